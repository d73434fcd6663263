/*
 * Plain holder pairing a release type's code and name with a region's code and name, read and
 * written only through getters and setters. Unlike its neighbours, its fields are private and
 * carry no @Expose, so a Gson instance that only honours exposed fields skips them.
 */
package com.seltatro.tongnan.dataclass;

/**
 * 实体类
 * 说明：小葫芦发布类别对象
 *
 */
public class TypeReleaseBusiness extends DataClass {

    /**
     * 类别编码
     */
    private String typeListcode;

    /**
     * 类别名字
     */
    private String typeListvalue;

    /**
     * 区域编码
     */
    private String regionListcode;

    /**
     * 区域名字
     */
    private String regionListvalue;

    public String getTypeListcode() {
        return typeListcode;
    }

    public void setTypeListcode(String typeListcode) {
        this.typeListcode = typeListcode;
    }

    public String getTypeListvalue() {
        return typeListvalue;
    }

    public void setTypeListvalue(String typeListvalue) {
        this.typeListvalue = typeListvalue;
    }

    public String getRegionListcode() {
        return regionListcode;
    }

    public void setRegionListcode(String regionListcode) {
        this.regionListcode = regionListcode;
    }

    public String getRegionListvalue() {
        return regionListvalue;
    }

    public void setRegionListvalue(String regionListvalue) {
        this.regionListvalue = regionListvalue;
    }
}
