/*
 * Holds a publish reply: a session id and a boolean data result, false when absent.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class ReleaseMsgDataClass extends DataClass {

	@Expose
	public String sessionId;
	
	@Expose
	public boolean data;
	
}
