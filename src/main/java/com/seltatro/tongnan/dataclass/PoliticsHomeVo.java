package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

/**
 * 一条问政
 */
public class PoliticsHomeVo implements Serializable {
    private long id;
    private String title;
    private String content;
    /** 已回复、待审核、已转交、已受理、删除、已拒绝 */
    private String status;
    private String viewCount;
    private String replyCount;
    private String createTime;
    private String sourceType;
    private String detailViewType;
    private String shareUrl;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getDetailViewType() {
        return detailViewType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }
}
