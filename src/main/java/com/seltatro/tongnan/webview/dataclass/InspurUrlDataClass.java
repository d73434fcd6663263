/*
 * Gson response model whose exposed data field holds a nested Serializable object carrying a
 * single url string.
 */
package com.seltatro.tongnan.webview.dataclass;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

import java.io.Serializable;

/**
 * 获取浪潮url的类
 */
public class InspurUrlDataClass extends DataClass {
    @Expose
    public InspurUrlInfo data;
    public static class InspurUrlInfo implements Serializable {
        @Expose
        public String url;
    }
}
