/*
 * Holds the refund-progress reply: the refunded goods, its order number and refund amount, and a
 * statusList of steps, each with text and a time string.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的--我的商城--退款进度
 */
public class RefundProgressDataClass extends DataClass {

	@Expose
	public RefundProgressData data;

	/**
	 * statusList keeps the JSON array's order and stays null if the reply omits it.
	 */
	public static class RefundProgressData implements Serializable {
		@Expose
		public ArrayList<RefundProgressStatusList> statusList;
		@Expose
		public String goodsImageUrl;
		@Expose
		public String goodsName;
		@Expose
		public String goodsPrice;
		@Expose
		public String quantity;
		@Expose
		public String orderNo;
		@Expose
		public String goodsId;
		@Expose
		public String refundMoneyStr;

	}

	public static class RefundProgressStatusList implements Serializable {
		@Expose
		public String info;
		@Expose
		public String timeStr;

	}

}
