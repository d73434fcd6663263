/*
 * A news item that can sit in a multi-layout list and also feed a banner. Its fields are plain
 * bean properties, and the only logic is in the two banner methods, which pick a slide's image and
 * caption from the item's own fields. Numeric fields start at 0, booleans at false and strings at
 * null until set.
 */
package com.teltavia.basecomponet.entity;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

/**
 * 一条资讯。字段名与壳工程的 NewListItemDataClass.NewListInfo 相同，两边经 Gson 互相转换
 */
public class NewsEntity extends XHLMultiRcItemEntity implements BaseBannerInfo {
    /**
     * Gson matches JSON keys to these field names, so renaming a field stops its value being
     * carried across the conversion with the shell project's class.
     */
    private String id;
    private String informationId;
    /**
     * type, contextType, sourceType and detailViewType are primitive ints, so a missing value
     * reads as 0 and never as null.
     */
    private int type;
    private int contextType;
    private int sourceType;
    private int detailViewType;
    /**
     * A long, so sort numbers beyond the int range are kept whole.
     */
    private long sortNo;
    private String status;
    private String statusName;
    private String statusLabel;
    private String title;
    private String detailTitle;
    private String synopsis;
    /**
     * A comma-separated list of image addresses; getXBannerUrl uses only the part before the first
     * comma.
     */
    private String images;
    private String titleIndexImageUrl;
    private String url;
    private String audioUrl;
    private String videoFormat;
    private String highlightStr;
    private String infoSource;
    private String infoLabel;
    /**
     * The live fields (begin time, duration, status and type) are all strings, stored as received
     * and never parsed here.
     */
    private String liveBeginTime;
    private String liveDuration;
    private String liveStatus;
    private String liveType;
    /**
     * viewCount and showViewCount are both strings, and nothing in this class converts or formats
     * them.
     */
    private String viewCount;
    private String showViewCount;
    private String onlineDate;
    private String onlineTime;
    /**
     * Kept as a string, not a boolean, so whatever text the server sends is stored unchanged.
     */
    private String isTop;
    private String name;
    private String imgUrl;
    private String publisherHeadImgUrl;

    /** 音频条目里表示正在播放 */
    private boolean isSelected;

    /** 勾选状态 */
    private boolean isChecked;

    /**
     * All accessors below read or write a single field, with no validation and no defaults.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContextType() {
        return contextType;
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getDetailViewType() {
        return detailViewType;
    }

    public void setDetailViewType(int detailViewType) {
        this.detailViewType = detailViewType;
    }

    public long getSortNo() {
        return sortNo;
    }

    public void setSortNo(long sortNo) {
        this.sortNo = sortNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTitleIndexImageUrl() {
        return titleIndexImageUrl;
    }

    public void setTitleIndexImageUrl(String titleIndexImageUrl) {
        this.titleIndexImageUrl = titleIndexImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public String getHighlightStr() {
        return highlightStr;
    }

    public void setHighlightStr(String highlightStr) {
        this.highlightStr = highlightStr;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getInfoLabel() {
        return infoLabel;
    }

    public void setInfoLabel(String infoLabel) {
        this.infoLabel = infoLabel;
    }

    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(String liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getShowViewCount() {
        return showViewCount;
    }

    public void setShowViewCount(String showViewCount) {
        this.showViewCount = showViewCount;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(String onlineDate) {
        this.onlineDate = onlineDate;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublisherHeadImgUrl() {
        return publisherHeadImgUrl;
    }

    public void setPublisherHeadImgUrl(String publisherHeadImgUrl) {
        this.publisherHeadImgUrl = publisherHeadImgUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /** 轮播图：标题图，没有时取第一张图 */
    @Override
    public Object getXBannerUrl() {
        // A non-empty title image wins, and an empty string falls through to images just as null
        // does.
        if (titleIndexImageUrl != null && titleIndexImageUrl.length() > 0) {
            return titleIndexImageUrl;
        }
        // split keeps the first part: "a.jpg,b.jpg" gives "a.jpg", "a.jpg" alone gives itself, and
        // "" or ",b.jpg" gives an empty string. A null images field also gives an empty string, so
        // this method never returns null.
        return images == null ? "" : images.split(",")[0];
    }

    @Override
    public String getXBannerTitle() {
        // Returned as is, so the caption is null when no title has been set.
        return title;
    }
}
