/*
 * Holds the reply when a refund is started: the refund amount as display text and the payment
 * account, inside a nested data object.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 申请退款获取退款金额
 */
public class OrderGetApplyRefundDataClass extends DataClass {

	@Expose
	public OrderGetApplyRefundData data;

	public static class OrderGetApplyRefundData implements Serializable {
		@Expose
		public String moneyStr;
		@Expose
		public String payAccount;

	}

}
