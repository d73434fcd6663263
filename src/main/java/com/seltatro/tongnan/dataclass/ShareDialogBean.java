/*
 * Carries everything a share dialog needs: what is shared (sourceType, id, newsId, informationId,
 * communityId), per-platform links, title, text and images, the collect and praise state, and the
 * names of actions to run after a share succeeds or fails. Public fields and getters or setters
 * reach the same storage, so either may be used. Defaults are isCollected true, isPraised false
 * and userId an empty string; everything else starts null.
 */
package com.seltatro.tongnan.dataclass;

public class ShareDialogBean {
	public String sourceType; // 类型分享页面判别字段 0——即拍 ，1——动态，2——景点，3——资讯，4——活动，5——美食,6民生榜，7资讯第二层页面
	public String id;

	public String communityId;
	/**
	 * A Boolean object, not a primitive, so it can be set to null; unboxing a null into a boolean
	 * then throws NullPointerException.
	 */
	public Boolean isCollected = true; // 是否被收藏了 true——不包括收藏按钮，false——包括收藏按钮

	public String errorFun; // 判别分享错误后是否采取必要的事件 字符串为空则表示不采取必要事件
	public String successFun; // 判别分享成功后后是否采取必要的事件 字符串为空则表示不采取必要事件

	/**
	 * shareImageUrl and shareImgUrl are two separate fields with their own accessors; setting one
	 * leaves the other unchanged.
	 */
	public String shareImageUrl; // 分享页面图片
	public String shareImgUrl; // 分享页面图片
	public String shareDescription;// 分享文字描述

	/**
	 * shareUrl is a value of its own; none of the per-platform links below is filled from it here,
	 * so each one must be set on its own.
	 */
	public String shareUrl; // 分享页面内容url
	public String shareUrlQQ; // qq分享页面内容url
	public String shareUrlQzone; // qzone分享页面内容url
	public String shareUrlWx; // wx分享页面内容url
	public String shareUrlWxMoments; // 朋友圈分享页面内容url
	public String shareUrlWeibo; // 微博分享页面内容url

	public String shareTitle; // 分享页面标题
	public String shareContext; // 分享页面内容描述
	public String newsId;
	public String informationId; // 回复是资讯或者活动
	/**
	 * Read through isPraised() and written through setPraised(), the JavaBean form for a primitive
	 * boolean.
	 */
	public boolean isPraised = false;// 资讯是否点赞
	/**
	 * Starts non-null, so reading it before any set never gives null.
	 */
	public String userId = "";
	public  String detailTitle;  // 详情页面的标题

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	/**
	 * getCollected/setCollected and getIsCollected/setIsCollected all touch the same isCollected
	 * field; either pair may be used.
	 */
	public Boolean getCollected() {
		return isCollected;
	}

	public void setCollected(Boolean isCollected) {
		this.isCollected = isCollected;
	}

	public String getErrorFun() {
		return errorFun;
	}

	public void setErrorFun(String errorFun) {
		this.errorFun = errorFun;
	}

	public String getSuccessFun() {
		return successFun;
	}

	public void setSuccessFun(String successFun) {
		this.successFun = successFun;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public String getShareUrlQQ() {
		return shareUrlQQ;
	}

	public void setShareUrlQQ(String shareUrlQQ) {
		this.shareUrlQQ = shareUrlQQ;
	}

	public String getShareUrlQzone() {
		return shareUrlQzone;
	}

	public void setShareUrlQzone(String shareUrlQzone) {
		this.shareUrlQzone = shareUrlQzone;
	}

	public String getShareUrlWx() {
		return shareUrlWx;
	}

	public void setShareUrlWx(String shareUrlWx) {
		this.shareUrlWx = shareUrlWx;
	}

	public String getShareUrlWxMoments() {
		return shareUrlWxMoments;
	}

	public void setShareUrlWxMoments(String shareUrlWxMoments) {
		this.shareUrlWxMoments = shareUrlWxMoments;
	}

	public String getShareUrlWeibo() {
		return shareUrlWeibo;
	}

	public void setShareUrlWeibo(String shareUrlWeibo) {
		this.shareUrlWeibo = shareUrlWeibo;
	}

	public String getDetailTitle() {
		return detailTitle;
	}

	public void setDetailTitle(String detailTitle) {
		this.detailTitle = detailTitle;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContext() {
		return shareContext;
	}

	public void setShareContext(String shareContext) {
		this.shareContext = shareContext;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getInformationId() {
		return informationId;
	}

	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}

	public boolean isPraised() {
		return isPraised;
	}

	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Same as getCollected: both return isCollected, which may be null.
	 */
	public Boolean getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(Boolean isCollected) {
		this.isCollected = isCollected;
	}
	
	
}
