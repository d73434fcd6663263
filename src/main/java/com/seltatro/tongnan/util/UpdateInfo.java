/*
 * Holds app upgrade data: the minimum and latest version numbers as ints, a display version
 * string, a description and a download URL. Each field has a plain getter and setter that store
 * values as given, without checks.
 */
package com.seltatro.tongnan.util;

public class UpdateInfo {
	/**
	 *  升级信息
	 */

	// 最小版本
	private int minVersion;
	// 最新版本
	private int version;
	// 展现最新版本
	private String viewVersion;
	// 描述
	private String description;
	// 下载链接
	private String url;

	public int getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getViewVersion() {
		return viewVersion;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
