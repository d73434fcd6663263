/*
 * Response shape whose data wraps a list of convenience entries, each with a name, a type name, a
 * sort number, a link and two icon URLs.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 便民类型数据传递
 *
 */
public class ConvenienceDataClass extends DataClass {
    @Expose
    public ConvenienceDataInfo data;

    @Expose
    public String sessionId;

    public static class ConvenienceInfo implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized entries readable across changes to the class.
         */
        private static final long serialVersionUID = 1L;
        @Expose
        public String name;
        @Expose
        public String iconMinUrl;
        @Expose
        public String typeName;
        @Expose
        public String iconMaxUrl;
        @Expose
        public String linkUrl;
        @Expose
        public String typeSortNo;

        /**
         * The only constructor sets just name and iconMaxUrl; with no no-arg constructor, Gson
         * allocates instances without running it.
         */
        public ConvenienceInfo(String name, String iconMaxUrl) {
            this.name = name;
            this.iconMaxUrl = iconMaxUrl;
        }

    }

    public static class ConvenienceDataInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public List<ConvenienceInfo> dataList;
    }
}
