/*
 * Plain key/value string pair, both fields marked for Gson exposure.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 请求以及请求返回类的基类
 *
 */
public class AbsDataClass {
    @Expose
    public String value;
    @Expose
    public String key;
}
