/*
 * Leaf of the region tree: a county with a code and a name, marked @Expose for Gson.
 */
package com.seltatro.tongnan.mall.vo.addr;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 区县
 */
public class County implements Serializable {
    @Expose
    private String code;
    @Expose
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
