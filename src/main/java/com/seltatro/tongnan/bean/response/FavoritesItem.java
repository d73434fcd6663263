package com.seltatro.tongnan.bean.response;

/**
 * Combines favorite fields and list fields, so two ids (id, favoriteId) and two list types
 * (listViewType, type) coexist and are set independently.
 */
public class FavoritesItem {
	
	//收藏属性
	/**
	 * 收藏实体Id
	 */
	public int id;
	/**
	 * 信息标题
	 */
	public String title;
	/**
	 * 信息Id
	 */
	public int informationId;
	/**
	 * 列表类型
	 */
	public int listViewType;
	/**
	 * 观看次数
	 */
	public int viewCount;

	/**
	 * 回复次数
	 */
	public int replyCount;
	
	//列表属性
	
	/**
	 * 收藏实体Id
	 */
	public int favoriteId;
	
	/**
	 * 收藏排序号
	 */
	public int sortNo;
	
	/**
	 * 内容url
	 */
	public String contentUrl;
	
	/**
	 * 信息来源
	 */
	public String infoSource;
	
	/**
	 * 上线时间
	 */
	public String onlineTime;
	
	/**
	 * 发布时间
	 */
	public String onlineDate;
	
	/**
	 * 列表类型
	 */
	public int type;
	
	/**
	 * 内容类型
	 */
	public int contextType;
	
	/**
	 * 标签
	 */
	public String infoLabel;
	/**
	 * 图片url
	 */
	public String images;
	
	/**
	 * 判断是否选中（自定义属性）
	 * true 选中
	 * false 未选中
	 */
	public boolean isSelect = false;
	
	/**
	 * isSelect is local selection state, false by default; it does not come from the server
	 * response.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getInformationId() {
		return informationId;
	}
	public void setInformationId(int informationId) {
		this.informationId = informationId;
	}
	public int getListViewType() {
		return listViewType;
	}
	public void setListViewType(int listViewType) {
		this.listViewType = listViewType;
	}
	/**
	 * Numeric fields default to 0 when the response omits them, so 0 cannot be told apart from
	 * absent.
	 */
	public int getViewCount() {
		return viewCount;
	}
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	/**
	 * favoriteId is separate from id even though both are documented as the favorite entity id;
	 * setting one does not change the other.
	 */
	public int getFavoriteId() {
		return favoriteId;
	}
	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}
	public int getSortNo() {
		return sortNo;
	}
	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public String getInfoSource() {
		return infoSource;
	}
	public void setInfoSource(String infoSource) {
		this.infoSource = infoSource;
	}
	public String getOnlineTime() {
		return onlineTime;
	}
	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}
	public String getOnlineDate() {
		return onlineDate;
	}
	public void setOnlineDate(String onlineDate) {
		this.onlineDate = onlineDate;
	}
	/**
	 * type and listViewType are separate fields; updating one leaves the other unchanged.
	 */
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
	public String getInfoLabel() {
		return infoLabel;
	}
	public void setInfoLabel(String infoLabel) {
		this.infoLabel = infoLabel;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
}
