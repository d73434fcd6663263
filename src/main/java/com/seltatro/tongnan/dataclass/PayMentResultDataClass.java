/*
 * Mirrors the Alipay app-payment result: the alipay_trade_app_pay_response object plus sign and
 * sign_type. Field names keep the JSON's snake_case keys, so Gson matches them without any
 * renaming.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PayMentResultDataClass extends DataClass{

	@Expose
	public AlipayTradeAppPayResponseInfo  alipay_trade_app_pay_response;
	@Expose
	public String sign;
	@Expose
	public String sign_type;
	/**
	 * Every response value stays a string, so total_amount must be parsed before any arithmetic,
	 * and code is compared as text.
	 */
	public static class AlipayTradeAppPayResponseInfo implements Serializable {
		@Expose
		public String app_id;
		@Expose
		public String auth_app_id;
		@Expose
		public String charset;
		@Expose
		public String code;
		@Expose
		public String msg;
		@Expose
		public String out_trade_no;
		@Expose
		public String seller_id;
		@Expose
		public String timestamp;
		@Expose
		public String total_amount;
		@Expose
		public String trade_no;
	}
}
