/*
 * Holds a remove-favourite reply: a session id and a boolean result, false when absent.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class RremoveFavoritesDataClass extends DataClass{

	@Expose
	public String sessionId;
	
	@Expose
	public boolean data;
}
