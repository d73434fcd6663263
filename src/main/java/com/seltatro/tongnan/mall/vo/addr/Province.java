/*
 * Top of the region tree, holding a province's code, name and cities. It has no setters, so its
 * fields are filled only by reflection-based mapping such as Gson.
 */
package com.seltatro.tongnan.mall.vo.addr;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省，下级为市
 */
public class Province implements Serializable {
    @Expose
    private String code;
    @Expose
    private String name;
    @Expose
    private ArrayList<City> regionList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<City> getRegionList() {
        return regionList;
    }
}
