/*
 * Models a goods-list response: data wraps a list of items, and each item inherits every
 * shop-index item field and adds discount, sales volume, score, price in cents and online time,
 * all kept as strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品列表
 */
public class ShoppingGoodsListDataClass extends DataClass {


    @Expose
    public ShoppingGoodsData data;


    public static class ShoppingGoodsData implements Serializable{

        @Expose
        public ArrayList<ShoppingGoodsDataList> dataList;
    }

    /**
     * Reusing the index item type lets code that reads index items also read list items unchanged.
     */
    public static class ShoppingGoodsDataList extends ShoppingIndexDataClass.ShoppingIndexDlSecond  implements Serializable{
        @Expose
        public String discount;
        @Expose
        public String salesVolume;
        @Expose
        public String goodsScore;
        @Expose
        public String priceCents;
        @Expose
        public String onlineTime;

    }



}
