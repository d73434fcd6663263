/*
 * Read-only view of one politics question. All fields are private with getters only, so values
 * arrive through reflective parsing and callers cannot change them afterward. Counts and
 * `createTime` are strings, while `id` is a long that reads 0 when absent from the reply.
 */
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
    /** 区域、联系方式（只在我的问政里有），逗号连起来的图片 URL */
    private String regionName;
    private String phone;
    /**
     * One comma-joined string, so split on commas to get the URLs. Note that `String.split` on an
     * empty string returns one empty element, not zero.
     */
    private String images;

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

    public String getRegionName() {
        return regionName;
    }

    public String getPhone() {
        return phone;
    }

    public String getImages() {
        return images;
    }
}
