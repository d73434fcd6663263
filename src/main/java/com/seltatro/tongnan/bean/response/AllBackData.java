package com.seltatro.tongnan.bean.response;

import com.google.gson.annotations.Expose;

public class AllBackData {

	/**
	 * Expose only takes effect when the Gson instance excludes fields without it; such an instance
	 * would also skip subclass fields that lack the annotation.
	 */
	@Expose
	public int code;
	@Expose
	public String message;
	@Expose
	public String sessionId;
}
