/*
 * Response shape for the home carousel: data wraps dataList, and each entry carries an image, a
 * name, target URLs and type codes, all as Strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页轮播数据
 *
 */
public class CarouselDataClass extends DataClass {
    @Expose
    public CarouselData data;

    public static class CarouselDataList implements Serializable {
        @Expose
        public String id;
        @Expose
        public String imageUrl;
        @Expose
        public String name;
        @Expose
        public String url;
        @Expose
        public String shareUrl;
        @Expose
        public String detailViewType;
        @Expose
        public String sourceType;
        @Expose
        public String synopsis;
        @Expose
        public String commentType;
    }

    public static class CarouselData implements Serializable {

        /**
         * A missing dataList key leaves this list null after Gson parsing, so check it before
         * iterating.
         */
        @Expose
        public ArrayList<CarouselDataList> dataList;

    }
}
