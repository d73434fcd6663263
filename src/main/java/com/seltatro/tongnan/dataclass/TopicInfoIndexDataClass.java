/*
 * Maps the topic home reply to one Serializable data object describing a single topic: its images,
 * title, synopsis, share and detail addresses, reply count, creator and display settings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 话题首页
 */

public class TopicInfoIndexDataClass extends DataClass {


    @Expose
    public TopicDataInfo data;

    public static class TopicDataInfo implements Serializable{

        @Expose
        public String topImageUrl;

        @Expose
        public String title;

        @Expose
        public String shareUrl;

        @Expose
        public String synopsis;

        /**
         * Kept as a string, so counting or sorting by it needs parsing first.
         */
        @Expose
        public String replyCount;

        @Expose
        public String createTime;

        @Expose
        public String creator;

        @Expose
        public String recommendImageUrl;

        /**
         * Sits beside createTime; both are strings, and no formatting between them happens here.
         */
        @Expose
        public String createTimeStr;

        @Expose
        public String listImageUrl;

        @Expose
        public String name;

        @Expose
        public String id;

        @Expose
        public String url;

        @Expose
        public String commentType;

        @Expose
        public String detailViewType;

        @Expose
        public String sourceType;
    }


}
