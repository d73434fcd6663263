/*
 * One scenic spot or topic for a list, with getters only. `distance` is stored in meters, and
 * `getDistanceFormatted` turns it into a short label. The type fields are ints here, unlike the
 * string types in the news and politics classes.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

/**
 * 旅游景点或专题
 */
public class SceneryContentVo implements Serializable {
    private long id;
    private String name;
    private String typeName;
    private String place;
    private String imageUrl;
    private String synopsis;
    private String price;
    /** 距离，单位米 */
    private double distance;
    private int sourceType;
    /** 10 景点详情，11 专题详情，3 外链 */
    private int detailViewType;
    private int commentType;
    private String url;
    private String shareUrl;
    private String linkUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPlace() {
        return place;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getPrice() {
        return price;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * 不足 1 公里显示米，否则显示公里（一位小数）
     */
    public String getDistanceFormatted() {
        // Below 1000 the value is cut, not rounded, to whole meters: 999.9 gives "999m". A
        // distance missing from the reply reads as 0 and gives "0m".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        // From 1000 up, the value is divided by 1000 and rounded to one decimal: 2340 gives
        // "2.3km". `String.format` without a locale uses the device locale, so the decimal mark
        // may appear as a comma.
        return String.format("%.1fkm", distance / 1000);
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getDetailViewType() {
        return detailViewType;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
