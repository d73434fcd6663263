/*
 * Holds an order-detail reply: a session id and a CargoVo read from the data key.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class OrderDetailDataClass extends DataClass {

	@Expose
	public String sessionId;
	
	@Expose
	public CargoVo data;
	
}
