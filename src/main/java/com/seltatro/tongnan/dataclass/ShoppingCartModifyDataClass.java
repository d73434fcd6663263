/*
 * Holds the quantity-change reply: a session id and data as a plain string.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

//购物车商品数量修改接口

public class ShoppingCartModifyDataClass extends DataClass{

	@Expose
	public String sessionId;
	
	@Expose
	public String data;
	
}
