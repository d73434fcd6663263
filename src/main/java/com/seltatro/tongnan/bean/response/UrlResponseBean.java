package com.seltatro.tongnan.bean.response;

public class UrlResponseBean extends AllBackData{

	public BackUrl data;
	
	/**
	 * Non-static inner class that holds only the returned url.
	 */
	public class BackUrl {
		public String url;
	}
}
