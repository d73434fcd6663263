/*
 * ORMLite row holding the app's update information together with the splash image and column
 * version numbers; the fields mirror GetColumnRequestDataClass.AppInfo and the version fields of
 * its ColumnsData.
 */
package com.seltatro.tongnan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 应用版本、启动图与栏目版本，单行 id 1
 */
@DatabaseTable(tableName = "tb_app")
public class AppClass {
	/**
	 * Not generated, so the caller sets it with setId before a create or update.
	 */
	@DatabaseField(id = true)
	public int id;
	/**
	 * The version numbers are ints and compare as numbers, while viewVersion is kept as text.
	 */
	@DatabaseField
	public int vesionNo;
	@DatabaseField
	public String viewVersion;
	@DatabaseField
	public int minVersion;
	@DatabaseField
	public String updateContext;
	@DatabaseField
	public String url;
	@DatabaseField
	public String name;
	@DatabaseField
	public String publishTime;
	/**
	 * Same names as ColumnsData.imgVersion and colVersionNo, so a stored value can be compared
	 * with the one just returned.
	 */
	@DatabaseField
	public int imgVersion;
	@DatabaseField
	public int colVersionNo;
	@DatabaseField
	public String loadImageUrl;
	@DatabaseField
	public String loadLinkUrl;
	/**
	 * An int here, while ColumnsData.isExpired is a boolean, so copying between the two needs a
	 * conversion.
	 */
	@DatabaseField
	public int isExpired;

	public void setId(int id) {
		this.id = id;
	}

	public int getVesionNo() {
		return vesionNo;
	}

	public void setVesionNo(int vesionNo) {
		this.vesionNo = vesionNo;
	}

	public String getViewVersion() {
		return viewVersion;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}

	public void setUpdateContext(String updateContext) {
		this.updateContext = updateContext;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getImgVersion() {
		return imgVersion;
	}

	public void setImgVersion(int imgVersion) {
		this.imgVersion = imgVersion;
	}

	public int getColVersionNo() {
		return colVersionNo;
	}

	public void setColVersionNo(int colVersionNo) {
		this.colVersionNo = colVersionNo;
	}

	public void setLoadImageUrl(String loadImageUrl) {
		this.loadImageUrl = loadImageUrl;
	}

	public void setLoadLinkUrl(String loadLinkUrl) {
		this.loadLinkUrl = loadLinkUrl;
	}

	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}
}
