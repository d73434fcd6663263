/*
 * City node in the province, city and county tree, with its counties in regionList. The @Expose
 * marks let Gson include these fields when it is set to read only exposed fields.
 */
package com.seltatro.tongnan.mall.vo.addr;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 市，下级为区县
 */
public class City implements Serializable {
    @Expose
    private String code;
    @Expose
    private String name;
    @Expose
    private ArrayList<County> regionList;

    public City() {
    }

    /**
     * Sets only the county list; code and name stay null until their setters are called.
     */
    public City(ArrayList<County> regionList) {
        this.regionList = regionList;
    }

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

    public ArrayList<County> getRegionList() {
        return regionList;
    }
}
