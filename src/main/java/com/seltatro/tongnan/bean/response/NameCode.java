/*
 * A serializable pair of code and name with public fields and matching accessors. Both start as
 * null, since no constructor sets them.
 */
package com.seltatro.tongnan.bean.response;

import java.io.Serializable;

/**
 * 编码与名称
 */
public class NameCode implements Serializable {
    public String code;
    public String name;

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
