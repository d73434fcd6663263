/*
 * Maps the news-list reply and also serves as its offline cache. The reply parses into
 * `NewListData`, whose four lists (`news`, `carousels`, `dataList`, `topNews`) all hold
 * `NewListInfo`. Each `NewListInfo` is also an ORMLite row in `tb_newlist`. Every server field
 * carries both `@Expose` and `@DatabaseField`, so one object can move from the parsed reply into
 * the table and back without copying. The local `index` is the table key and is the only column
 * that is not a server field. `getItemType` gives the list adapter a fixed type, so it does not
 * vary from item to item.
 */
package com.seltatro.tongnan.dataclass;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻列表 info/news.html 的返回
 */
public class NewListItemDataClass extends DataClass {
	@Expose
	public NewListData data;

	/**
	 * All four lists share one item type. A list that is absent from the reply stays null, so
	 * callers must check before iterating.
	 */
	public static class NewListData {
		@Expose
		public ArrayList<NewListInfo> news;
		@Expose
		public ArrayList<NewListInfo> carousels;
		@Expose
		public ArrayList<NewListInfo> dataList;
		@Expose
		public ArrayList<NewListInfo> topNews;
	}

	/**
	 * 一条新闻，也存于本地表作离线缓存
	 */
	@DatabaseTable(tableName = "tb_newlist")
	public static class NewListInfo extends BaseDaoEnabled<NewListInfo, Integer> implements Serializable, MultiItemEntity {
		@DatabaseField(generatedId = true)
		public int index;
		/**
		 * Server identifier kept as a string. The column is neither unique nor indexed, so caching
		 * the same news item twice gives two rows with different `index` values.
		 */
		@Expose
		@DatabaseField
		public String id;
		@Expose
		@DatabaseField
		public String title;
		@Expose
		@DatabaseField
		public String listViewType;
		/**
		 * Counts such as `viewCount`, `replyCount` and `priseCount` are strings as sent. Display
		 * code can show them directly, but any arithmetic must parse them first.
		 */
		@Expose
		@DatabaseField
		public String viewCount;
		@Expose
		@DatabaseField
		public String replyCount;
		/**
		 * Several date forms are stored side by side as separate strings. Nothing here derives one
		 * from another, so setting one leaves the others unchanged.
		 */
		@Expose
		@DatabaseField
		public String onlineDate;
		@Expose
		@DatabaseField
		public String onlineTime;
		@Expose
		@DatabaseField
		public String onlineYear;
		@Expose
		@DatabaseField
		public String onlineMonthAndDay;
		@Expose
		@DatabaseField
		public String infoSource;
		@Expose
		@DatabaseField
		public String infoLabel;
		@Expose
		@DatabaseField
		public String images;
		@Expose
		@DatabaseField
		public String imgs;
		@Expose
		@DatabaseField
		public String type;
		@Expose
		@DatabaseField
		public String contextType;
		@Expose
		@DatabaseField
		public String detailViewType;
		@Expose
		@DatabaseField
		public String sourceType;
		@Expose
		@DatabaseField
		public String commentType;
		@Expose
		@DatabaseField
		public String url;
		@Expose
		@DatabaseField
		public String shareUrl;
		@Expose
		@DatabaseField
		public String shareTitle;
		@Expose
		@DatabaseField
		public String shareImgUrl;
		@Expose
		@DatabaseField
		public String synopsis;
		@Expose
		@DatabaseField
		public String videoFormat;
		@Expose
		@DatabaseField
		public String informationId;
		@Expose
		@DatabaseField
		public String sortNo;
		@Expose
		@DatabaseField
		public String liveStatus;
		@Expose
		@DatabaseField
		public String liveType;
		@Expose
		@DatabaseField
		public String liveBeginTime;
		@Expose
		@DatabaseField
		public String liveDuration;
		@Expose
		@DatabaseField
		public String statusLabel;
		@Expose
		@DatabaseField
		public String multipleImgCount;
		@Expose
		@DatabaseField
		public String favoriteId;
		@Expose
		@DatabaseField
		public String isCheckState;
		@Expose
		@DatabaseField
		public String isPraised;
		@Expose
		@DatabaseField
		public String priseCount;
		@Expose
		@DatabaseField
		public String userId;
		@Expose
		@DatabaseField
		public String content;
		@Expose
		@DatabaseField
		public String contentUrl;
		@Expose
		@DatabaseField
		public String shootType;
		@Expose
		@DatabaseField
		public String createTime;
		@Expose
		@DatabaseField
		public String place;
		@Expose
		@DatabaseField
		public String userImg;
		@Expose
		@DatabaseField
		public String nickname;
		@Expose
		@DatabaseField
		public String descs;
		@Expose
		@DatabaseField
		public String status;
		@Expose
		@DatabaseField
		public String isDataType;
		@Expose
		@DatabaseField
		public String indexname;
		@Expose
		@DatabaseField
		public String threeindexname;
		@Expose
		@DatabaseField
		public String titlename;

		/**
		 * Getters cover only some of the fields. The rest are read directly, since every field is
		 * public.
		 */
		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getListViewType() {
			return listViewType;
		}

		public String getViewCount() {
			return viewCount;
		}

		public String getOnlineDate() {
			return onlineDate;
		}

		public String getInfoSource() {
			return infoSource;
		}

		public String getInfoLabel() {
			return infoLabel;
		}

		public String getImages() {
			return images;
		}

		public String getType() {
			return type;
		}

		public String getContextType() {
			return contextType;
		}

		public String getDetailViewType() {
			return detailViewType;
		}

		public String getSourceType() {
			return sourceType;
		}

		public String getVideoFormat() {
			return videoFormat;
		}

		public String getInformationId() {
			return informationId;
		}

		public String getIsDataType() {
			return isDataType;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Setters store the value as given, with no validation or conversion, so an item can be
		 * filled by hand without a server reply.
		 */
		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setListViewType(String listViewType) {
			this.listViewType = listViewType;
		}

		public void setViewCount(String viewCount) {
			this.viewCount = viewCount;
		}

		public void setReplyCount(String replyCount) {
			this.replyCount = replyCount;
		}

		public void setOnlineDate(String onlineDate) {
			this.onlineDate = onlineDate;
		}

		public void setOnlineTime(String onlineTime) {
			this.onlineTime = onlineTime;
		}

		public void setInfoSource(String infoSource) {
			this.infoSource = infoSource;
		}

		public void setInfoLabel(String infoLabel) {
			this.infoLabel = infoLabel;
		}

		public void setImages(String images) {
			this.images = images;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setDetailViewType(String detailViewType) {
			this.detailViewType = detailViewType;
		}

		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setInformationId(String informationId) {
			this.informationId = informationId;
		}

		public void setIsCheckState(String isCheckState) {
			this.isCheckState = isCheckState;
		}

		public void setIsPraised(String isPraised) {
			this.isPraised = isPraised;
		}

		public void setPriseCount(String priseCount) {
			this.priseCount = priseCount;
		}

		public void setContentUrl(String contentUrl) {
			this.contentUrl = contentUrl;
		}

		public void setIsDataType(String isDataType) {
			this.isDataType = isDataType;
		}

		public void setIndexname(String indexname) {
			this.indexname = indexname;
		}

		public void setThreeindexname(String threeindexname) {
			this.threeindexname = threeindexname;
		}

		public void setSortNo(String sortNo) {
			this.sortNo = sortNo;
		}

		/**
		 * Changing `index` changes which row a later ORMLite update or delete of this object
		 * touches, because ORMLite locates rows by this id field.
		 */
		public void setIndex(int index) {
			this.index = index;
		}
		public void setTitlename(String titlename) {
			this.titlename = titlename;
		}

		public void setMultipleImgCount(String multipleImgCount) {
			this.multipleImgCount = multipleImgCount;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setShootType(String shootType) {
			this.shootType = shootType;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setPlace(String place) {
			this.place = place;
		}

		public void setUserImg(String userImg) {
			this.userImg = userImg;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setDescs(String descs) {
			this.descs = descs;
		}

		public void setStatus(String status) {
			this.status = status;
		}
		/**
		 * Always returns 0, so a multi-type adapter sees every news item as the same type,
		 * whatever `listViewType` holds.
		 */
		@Override
		public int getItemType() {
			return 0;
		}
	}
}
