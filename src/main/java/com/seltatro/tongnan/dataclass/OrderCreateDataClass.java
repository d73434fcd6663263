/*
 * Holds the order-creation reply: the new order id and the amount, both as a raw value and as
 * display text.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

//创建订单界面数据处理Bean

public class OrderCreateDataClass extends DataClass {

	@Expose
	public OrderCreateData data;

	public static class OrderCreateData implements Serializable {
		@Expose
		public String orderId;
		@Expose
		public String money;
		@Expose
		public String moneyStr;
	}

}
