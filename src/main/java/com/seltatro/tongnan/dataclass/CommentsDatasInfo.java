/*
 * One comment or reply, with author details, the quoted comment it answers and its counters;
 * counts, level and time all arrive as Strings, and isPraised is a String rather than a boolean.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 评论信息数据传递
 *
 */
public class CommentsDatasInfo implements Serializable {
    @Expose
    public String userId;
    @Expose
    public String place;
    @Expose
    public String headerImg;
    @Expose
    public String userName;
    @Expose
    public String level;
    @Expose
    public String passiveReplyName;// 被回复用于评论，如果是评论传空
    @Expose
    public String passiveReplyContent;// 被回复用于评论
    @Expose
    public String passiveReplyUserId;// 被回复用于评论
    @Expose
    public String passiveReplyImageUrl;// 被回复用于评论
    @Expose
    public String isPraised;
    @Expose
    public String content;
    @Expose
    public String imageUrl;
    /**
     * Numeric text; parse it before comparing or summing.
     */
    @Expose
    public String replyCount;
    @Expose
    public String praiseCount;
    @Expose
    public String levelImage;
    @Expose
    public String replyId;
    @Expose
    public String commentTime;// 当前时间
}
