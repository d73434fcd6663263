package com.seltatro.tongnan.dataclass;

//购物车移除商品

public class ShoppingCartRemoveDataClass extends DataClass{

}
