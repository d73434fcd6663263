/*
 * Gson target for the start-up reply. Under data it nests the splash image, the token and advert
 * flags, version numbers, app update info and the column list. ColumnsInfo doubles as the ORMLite
 * entity for table tb_columns, so columns parsed from the reply can be saved as they are.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 启动接口 initStart.html 的返回：启动图、栏目、应用版本
 */
public class GetColumnRequestDataClass extends DataClass {
	@Expose
	public ColumnsData data;

	/**
	 * Every field is read straight from the reply; Gson leaves a missing key at its default, so
	 * columns can be null.
	 */
	public static class ColumnsData {
		@Expose
		public LoadingImgInfo loadingImg;
		/**
		 * Booleans here, while isShowAdver is an int and AppClass stores isExpired as an int.
		 */
		@Expose
		public boolean isTokenFail;
		@Expose
		public int isShowAdver;
		@Expose
		public ArrayList<ColumnsInfo> columns;
		@Expose
		public int colVersionNo;
		@Expose
		public int imgVersion;
		@Expose
		public boolean isExpired;
		@Expose
		public AppInfo app;
	}

	/**
	 * Serializable, so the splash data can be passed in an Intent or Bundle; ColumnsData and
	 * AppInfo are not.
	 */
	public static class LoadingImgInfo implements Serializable {
		@Expose
		public String linkUrl;
		@Expose
		public String sourceId;
		@Expose
		public String sourceType;
		@Expose
		public String title;
		@Expose
		public String detailViewType;
		@Expose
		public String imageUrl;
		@Expose
		public String fullImageUrl;
		@Expose
		public String showTime;
	}

	public static class AppInfo {
		@Expose
		public int vesionNo;
		@Expose
		public String viewVersion;
		@Expose
		public int minVersion;
		@Expose
		public String updateContext;
		@Expose
		public String url;
		@Expose
		public String name;
		@Expose
		public String publishTime;

		public String getPublishTime() {
			return publishTime;
		}
	}

	/**
	 * 栏目，也存于本地表
	 */
	@DatabaseTable(tableName = "tb_columns")
	public static class ColumnsInfo extends BaseDaoEnabled<ColumnsInfo, Integer> implements Serializable {
		@DatabaseField(generatedId = true)
		public int index;
		@Expose
		@DatabaseField
		public String id;
		@Expose
		@DatabaseField
		public String code;
		@Expose
		@DatabaseField
		public String parentCode;
		/**
		 * parentId and viewCountType have no setters here; Gson or ORMLite fills them
		 * reflectively.
		 */
		@Expose
		@DatabaseField
		public String parentId;
		@Expose
		@DatabaseField
		public String name;
		@Expose
		@DatabaseField
		public String imageUrl;
		@Expose
		@DatabaseField
		public String columnsUrl;
		@Expose
		@DatabaseField
		public String templetCode;
		@Expose
		@DatabaseField
		public String columnsType;
		@Expose
		@DatabaseField
		public String sortNo;
		@Expose
		@DatabaseField
		public int viewCountType;
		@Expose
		@DatabaseField
		public int isSelected;
		@Expose
		@DatabaseField
		public int sortid;
		@Expose
		@DatabaseField
		public int showCount;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getTempletCode() {
			return templetCode;
		}

		public String getParentCode() {
			return parentCode;
		}

		public String getColumnsUrl() {
			return columnsUrl;
		}

		public String getCode() {
			return code;
		}

		public String getColumnsType() {
			return columnsType;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getSortNo() {
			return sortNo;
		}

		public int getIndex() {
			return index;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTempletCode(String templetCode) {
			this.templetCode = templetCode;
		}

		public void setParentCode(String parentCode) {
			this.parentCode = parentCode;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setColumnsUrl(String columnsUrl) {
			this.columnsUrl = columnsUrl;
		}

		public void setIsSelected(int isSelected) {
			this.isSelected = isSelected;
		}

		public void setSortid(int sortid) {
			this.sortid = sortid;
		}

		public void setColumnsType(String columnsType) {
			this.columnsType = columnsType;
		}

		public void setSortNo(String sortNo) {
			this.sortNo = sortNo;
		}

		/**
		 * BaseDaoEnabled.update and delete find the row by this generated key, so an object copied
		 * into a new instance needs its index set before those calls.
		 */
		public void setIndex(int index) {
			this.index = index;
		}
		public void setShowCount(int showCount) {
			this.showCount = showCount;
		}
	}
}
