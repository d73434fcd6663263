/*
 * Serializable holder for two bottom-bar settings kept as strings rather than booleans, with plain
 * getters and setters.
 */
package com.seltatro.tongnan.webview.model;

import java.io.Serializable;

public class BottomBarConfig implements Serializable { 
    /**
     * Fixed at 1 so Java serialization keeps accepting stored copies as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L; 
	private String isShowBottom;
	private String callBack_replyList;
	
	public String getIsShowBottom() {
		return isShowBottom;
	}
	public void setIsShowBottom(String isShowBottom) {
		this.isShowBottom = isShowBottom;
	}
	public String getCallBack_replyList() {
		return callBack_replyList;
	}
	public void setCallBack_replyList(String callBack_replyList) {
		this.callBack_replyList = callBack_replyList;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
