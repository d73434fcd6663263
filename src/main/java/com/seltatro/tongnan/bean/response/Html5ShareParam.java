package com.seltatro.tongnan.bean.response;

/**
 * html5分享参数
 */
public class Html5ShareParam {

	/**
	 * All fields are Strings, including success and error, so any flag or status value has to be
	 * parsed by the caller.
	 */
	public String url;
	
	public String success;
	
	public String content;
	
	public String title;
	
	public String icon;
	
	public String error;
}
