/*
 * Models the shop home response as a three-level tree: data wraps a list of categories, and each
 * category carries its id, name and its own list of item records. The item record is shared with
 * the goods-list response, which extends it with sales fields, so a field changed here changes
 * both payloads.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城首页
 */
public class ShoppingIndexDataClass extends DataClass {

    @Expose
    public ShoppingIndexDl data;



    public static class ShoppingIndexDl{
        @Expose
        public ArrayList<ShoppingIndexDlFirst> dataList;
    }

    public static class ShoppingIndexDlFirst{
        @Expose
        public String categoryId;
        @Expose
        public String categoryName;
        /**
         * Items of this category; Gson leaves this null when the key is absent, so check before
         * iterating.
         */
        @Expose
        public ArrayList<ShoppingIndexDlSecond> dataList;
    }

    /**
     * Every item field, prices and stock included, arrives as a string, so callers parse numbers
     * themselves. Only this level is Serializable; the two wrapper levels above it are not.
     */
    public static class ShoppingIndexDlSecond  implements Serializable{
        @Expose
        public String labels;
        @Expose
        public String id;
        @Expose
        public String sourceType;
        @Expose
        public String categoryId;
        @Expose
        public String originalPrice;
        @Expose
        public String categoryName;
        @Expose
        public String url;
        @Expose
        public String stock;
        @Expose
        public String title;
        @Expose
        public String informationId;
        @Expose
        public String commentType;
        @Expose
        public String synopsis;
        @Expose
        public String priceStr;
        @Expose
        public String detailViewType;
        @Expose
        public String price;
        @Expose
        public String collectCount;
        @Expose
        public String shareUrl;
        @Expose
        public String originalPriceStr;
        @Expose
        public String listImageUrl;
        @Expose
        public String contextType;
        @Expose
        public String status;
        @Expose
        public String name;
        @Expose
        public String images;
    }


}
