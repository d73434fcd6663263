/*
 * Response shape nesting a media list: data wraps dataList, and each entry there describes one
 * media item with small and large image URLs and a link.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 媒体数据类
 *
 */
public class AllMediaDataClass extends DataClass {
    @Expose
    public DataAllMedia data;

    /**
     * sessionId sits beside data at the top level, not inside it.
     */
    @Expose
    public String sessionId;

    public static class DataListAllMediaInfo implements Serializable {
        @Expose
        public String id;
        @Expose
        public String appId;
        @Expose
        public String columnsId;
        @Expose
        public String name;
        @Expose
        public String type; // 显示类型(1:定义图大小,2:自适应大小)
        @Expose
        public String minImageUrl;
        @Expose
        public String maxImageUrl;
        @Expose
        public String linkUrl;
        @Expose
        public String sortNo;
        @Expose
        public String topColumnsIndex;

    }

    public static class DataAllMedia implements Serializable {
        /**
         * Gson leaves this null when the list key is absent from the JSON.
         */
        @Expose
        public ArrayList<DataListAllMediaInfo> dataList;
    }
}
