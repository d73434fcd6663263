/*
 * Holds the parsed hotline list reply. `data` wraps `dataList`, and each `HotlineInfo` pairs a
 * display name with a phone number kept as a plain string.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 便民热线列表返回
 */
public class HotlineDataClass extends DataClass {
    @Expose
    public HotlineData data;

    public static class HotlineData implements Serializable {
        @Expose
        public ArrayList<HotlineInfo> dataList;
    }

    public static class HotlineInfo implements Serializable {
        @Expose
        public String name;
        @Expose
        public String phone;
    }
}
