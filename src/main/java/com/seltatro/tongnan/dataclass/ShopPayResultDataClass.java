/*
 * Holds a payment result: amount paid, order id, order number and payforStatus, all as strings
 * inside a nested data object.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

//支付宝支付结果返回

public class ShopPayResultDataClass extends DataClass{

	@Expose
	public ShopPayResultData data;
	
	public static class ShopPayResultData implements Serializable{
		@Expose
		public String payMoney;
		@Expose
		public String orderId;//订单id
		@Expose
		public String payforStatus;
		@Expose
		public String orderNo;//支付订单号
	}
}
