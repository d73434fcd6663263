/*
 * Response carrying a string data value and a session id.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class DeleteShootInfoDataClass extends DataClass{
	@Expose
	public String  data;
	@Expose
	public String sessionId;
}
