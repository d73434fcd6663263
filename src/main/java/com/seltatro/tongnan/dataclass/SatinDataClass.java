/*
 * Parsed reply for the joke list. `data` wraps `dataList`, and each `SatinInfo` carries text,
 * counts and share links as strings. Only the vote state and the two vote counts have setters, so
 * those three values can be changed on an item after parsing while the rest stay as received.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 段子列表返回
 */
public class SatinDataClass extends DataClass {
    @Expose
    public SatinData data;

    public static class SatinData implements Serializable {
        @Expose
        public ArrayList<SatinInfo> dataList;
    }

    public static class SatinInfo implements Serializable {
        @Expose
        public String id;
        @Expose
        public String title;
        @Expose
        public String content;
        @Expose
        public String synopsis;
        @Expose
        public String onlineTime;
        @Expose
        public String praiseCount;
        @Expose
        public String despiseCount;
        @Expose
        public String replyCount;
        /** "1" 已赞 "0" 已踩 */
        @Expose
        public String isPraised;
        @Expose
        public String url;
        @Expose
        public String shareUrl;
        @Expose
        public String detailViewType;
        @Expose
        public String sourceType;
        @Expose
        public String commentType;

        /**
         * Returns the raw string, so callers compare it against "1" and "0" as text rather than as
         * a boolean.
         */
        public String getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        /**
         * Counts are strings, so a caller changing one must parse it, adjust it and format it back
         * before passing it in here.
         */
        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setDespiseCount(String despiseCount) {
            this.despiseCount = despiseCount;
        }
    }
}
