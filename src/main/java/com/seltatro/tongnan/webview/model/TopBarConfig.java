/*
 * Serializable holder for four top-bar visibility settings, each kept as a String flag rather than
 * a boolean, with plain accessors.
 */
package com.seltatro.tongnan.webview.model;

import java.io.Serializable;

/**
 * 顶栏配置
 *
 */
public class TopBarConfig implements Serializable { 
    /**
     * Kept at 1 so Java serialization accepts copies written with this field set.
     */
    private static final long serialVersionUID = 1L; 
	/**
	 * Unset flags stay null, and nothing here converts them to booleans.
	 */
	private String isShowTop;
	private String isShowBackBtn;
	private String isShowTitle;
	private String isShowMoreBtn;
	
	public String getIsShowTop() {
		return isShowTop;
	}
	public void setIsShowTop(String isShowTop) {
		this.isShowTop = isShowTop;
	}
	public String getIsShowBackBtn() {
		return isShowBackBtn;
	}
	public void setIsShowBackBtn(String isShowBackBtn) {
		this.isShowBackBtn = isShowBackBtn;
	}
	public String getIsShowTitle() {
		return isShowTitle;
	}
	public void setIsShowTitle(String isShowTitle) {
		this.isShowTitle = isShowTitle;
	}
	public String getIsShowMoreBtn() {
		return isShowMoreBtn;
	}
	public void setIsShowMoreBtn(String isShowMoreBtn) {
		this.isShowMoreBtn = isShowMoreBtn;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
