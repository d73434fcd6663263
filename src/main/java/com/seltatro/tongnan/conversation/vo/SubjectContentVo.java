/*
 * Holds one topic item as plain fields, with setters for every field but getters only for id and
 * title; because it is Serializable, it can be passed in an Intent extra or a Bundle.
 */
package com.seltatro.tongnan.conversation.vo;

import java.io.Serializable;

/**
 * 首页的今日话题
 */
public class SubjectContentVo implements Serializable {
    private int id;
    private String title;
    private String listImageUrl;
    private String recommendImageUrl;
    private String url;
    private String shareUrl;
    /**
     * detailViewType and sourceType are kept as strings, as in
     * GetColumnRequestDataClass.LoadingImgInfo, which has fields of the same names.
     */
    private String detailViewType;
    private String sourceType;
    private String synopsis;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListImageUrl(String listImageUrl) {
        this.listImageUrl = listImageUrl;
    }

    public void setRecommendImageUrl(String recommendImageUrl) {
        this.recommendImageUrl = recommendImageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setDetailViewType(String detailViewType) {
        this.detailViewType = detailViewType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
