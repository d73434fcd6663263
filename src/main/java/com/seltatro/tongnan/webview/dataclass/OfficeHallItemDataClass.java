/*
 * Gson response model for a two-level category tree: the exposed data list holds top-level
 * categories, each with two icon URLs and a children list of items.
 */
package com.seltatro.tongnan.webview.dataclass;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 办事大厅接口模型
 */

public class OfficeHallItemDataClass extends DataClass {
    public boolean isAdd;
    @Expose
    public ArrayList<DataInfo> data;

    public static class DataInfo implements Serializable {
        @Expose
        public String categoryId;
        @Expose
        public String categoryName;
        @Expose
        public String topId;
        @Expose
        public String countyId;
        @Expose
        public String categoryMinIconUrl;
        @Expose
        public String categoryMaxIconUrl;
        @Expose
        public ArrayList<ChildenDataInfo> children;
    }
    /**
     * One item under a category, keyed by itemId, with its own icons, type, linkUrl and the
     * inspurAppKey and inspurAppSecret strings.
     */
    public static class ChildenDataInfo  implements Serializable{
        @Expose
        public String categoryId;
        @Expose
        public String topId;
        @Expose
        public String countyId;
        @Expose
        public String itemId;
        @Expose
        public String code;
        @Expose
        public String itemMaxIconUrl;
        @Expose
        public String itemMinIconUrl;
        @Expose
        public String itemName;
        @Expose
        public String inspurAppKey;
        @Expose
        public String inspurAppSecret;
        @Expose
        public String type;
        @Expose
        public String linkUrl;
    }

}
