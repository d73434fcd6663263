/*
 * Response whose data is a GargosDataClass list of CargoVo, beside a session id.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class OrCentreDataClass extends DataClass{
	@Expose
	public String sessionId;
	@Expose
	public GargosDataClass data;
}
