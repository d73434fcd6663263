/*
 * Response shape whose data field holds one activity entry; every field, including times and sort
 * order, is a String, so callers must parse any numbers themselves.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 首页消息页面传递数据
 *
 */
public class ActIndexDataClass extends DataClass {
    @Expose
    public ActIndexDataInfo data;

    /**
     * Serializable, allowing the whole entry to go through Java serialization.
     */
    public static class ActIndexDataInfo implements Serializable {
        @Expose
        public String id;
        @Expose
        public String title;
        @Expose
        public String linkUrl;// 标准跳转url
        @Expose
        public String url;
        @Expose
        public String shareUrl;
        @Expose
        public String synopsis;// 描述
        @Expose
        public String endTime;// 结束时间
        @Expose
        public String startTime;// 开始时间
        @Expose
        public String startTimestamp;
        @Expose
        public String sourceType;// 跳转类型
        @Expose
        public String detailViewType;// 数据类型
        @Expose
        public String recommendImageUrl;// 推荐显示图片或者视频地址
        @Expose
        public String sortNo;
        @Expose
        public String overdue;
        @Expose
        public String showTypeStr;
        @Expose
        public String showType;//显示分类
        @Expose
        public String imageUrl; // 显示图片
    }
}
