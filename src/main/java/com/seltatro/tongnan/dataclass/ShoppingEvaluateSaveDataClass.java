package com.seltatro.tongnan.dataclass;

//商城商品评价

public class ShoppingEvaluateSaveDataClass extends DataClass {

}
