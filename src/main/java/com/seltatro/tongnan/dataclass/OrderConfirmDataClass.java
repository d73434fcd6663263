/*
 * Holds the order-confirmation reply: one nested data object with the receiving or pickup address,
 * the goods lines, and the order, shipping and total amounts. All fields are public and marked
 * with Gson's @Expose, so Gson fills them straight from the JSON keys of the same names. The
 * nested classes are Serializable, so a parsed reply can be written whole through Java
 * serialization.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

//创建订单界面数据处理Bean

public class OrderConfirmDataClass extends DataClass {

	/**
	 * Stays null when the JSON has no data object, so readers should check it before going deeper.
	 */
	@Expose
	public OrderConfirmData data;

	/**
	 * Amounts stay as text exactly as received; totalMoney is not computed here from orderMoney
	 * and shippingFare, so any check that they add up must parse all three first.
	 */
	public static class OrderConfirmData implements Serializable {
		@Expose
		public OrderConfirmRecAddress recAddress;
		@Expose
		public ArrayList<OrderConfirmGoodsList> goodsList;
		@Expose
		public String orderMoney;
		@Expose
		public String shippingFare;
		@Expose
		public String totalMoney;

	}

	/**
	 * One goods line; price and quantity are strings, so a line total such as 2 × 9.90 = 19.80
	 * needs both parsed first.
	 */
	public static class OrderConfirmGoodsList implements Serializable {
		@Expose
		public String goodsId;
		@Expose
		public String goodsImageUrl;
		@Expose
		public String goodsName;
		@Expose
		public String goodsPrice;
		@Expose
		public String quantity;
		@Expose// 标识商品是不是有退过货，如果退过货，订单界面的商品名称前面不显示退货标现
		public String isRefund;
		@Expose
		public String originalPrice;
	}

	/**
	 * Carries delivery fields (receiver name, phone, address) and pickup fields (take address,
	 * time window, coordinates, code image link) side by side in one object.
	 */
	public static class OrderConfirmRecAddress implements Serializable {
		@Expose
		public String receiverAddress;
		@Expose
		public String receiverName;
		@Expose
		public String receiverPhone;
		@Expose
		public String remarks;
		@Expose
		public String orderUserAddressId;
		@Expose
		public String receiveType;
		@Expose//提货方式编码
		public  String selectReceiveType;// 编码【1、到店 2、派送】
		@Expose//提货方式名称
		public String selectReceiveTypeFromCart;
		@Expose//提货地址
		public  String takeAddress;// string 提货地址
		@Expose//提货时间开始
		public String takeBeginTimeStr;
		@Expose//提货时间结束
		public String takeEndTimeStr;
		@Expose//提货信息二维码
		public String wirteOffQRCodeUrl;
		/**
		 * Coordinates arrive as strings and must be parsed, unlike PositionParam, which holds
		 * doubles.
		 */
		@Expose//提货地址经度
		public String takeLng;
		@Expose//提货地址纬度
		public String takeLat;
	}
}
