/*
 * A politics region reduced to its name. The field is private and has no setter, so only
 * reflective parsing fills it.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

/**
 * 问政地区
 */
public class PoliticsAreaVo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
