/*
 * Response carrying a session id and a CodeDataClass as its data.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class OrderCodeDataClass extends DataClass{
	@Expose
	public String sessionId;
	
	@Expose
	public CodeDataClass data;

}
