/*
 * Politics list reply for Gson-style parsing. `data` holds the question list, the carousel list,
 * and `others` with the two daily counts. `CarouseItem` reuses every `WzListItem` field and only
 * adds getters, so the same JSON item shape parses into either type. All fields are public, and
 * missing numbers read as 0 while missing lists read as null.
 */
package com.seltatro.tongnan.governance.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问政列表返回：列表、轮播、今日新增数与回复数
 */
public class Back_WzList implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public ArrayList<WzListItem> dataList;
        public ArrayList<CarouseItem> carouselList;
        public Others others;
    }

    public static class Others implements Serializable {
        /**
         * Absent counts parse as 0, so a 0 cannot distinguish "none today" from "not sent".
         */
        public int newAddCnt;
        public int newReplyCnt;
    }

    /**
     * 一条问政
     */
    public static class WzListItem implements Serializable {
        public long id;
        public String title;
        public String synopsis;
        /** 逗号分隔的图片 */
        public String images;
        /** "视频地址,封面" */
        public String videoUrl;
        public String labelStr;
        /** 已回复、已受理、已转交等 */
        public String status;
        /**
         * `viewCount` and `replyCount` are ints here, unlike the string counts in
         * `PoliticsHomeVo`, so a non-numeric value in the reply makes Gson fail the whole parse.
         */
        public int viewCount;
        public int replyCount;
        public String createTime;
        /** 创建时间戳，翻页时作游标 */
        public long createTimeObj;
        public String url;
        public String shareUrl;
        public String shareTitle;
        public String shareImgUrl;
        public String detailViewType;
        public String sourceType;
    }

    /**
     * 轮播的一条问政
     */
    public static class CarouseItem extends WzListItem {
        /**
         * Getters expose the inherited public fields, for code that reads carousel items through
         * methods rather than fields.
         */
        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUrl() {
            return url;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getDetailViewType() {
            return detailViewType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getSynopsis() {
            return synopsis;
        }
    }
}
