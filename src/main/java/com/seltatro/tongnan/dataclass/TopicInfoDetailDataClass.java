/*
 * Maps a topic detail reply: a data object with the topic's content, types, image addresses and
 * name, next to the session id returned with it.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 话题详情
 */

public class TopicInfoDetailDataClass extends DataClass {


    @Expose
    public TopicInfoDetailDataInfo data;
    @Expose
    public String sessionId;


    public static class TopicInfoDetailDataInfo {
        @Expose
        public String content;
        @Expose
        public String types;
        @Expose
        public String imageUrls;
        @Expose
        public String name;

    }


}
