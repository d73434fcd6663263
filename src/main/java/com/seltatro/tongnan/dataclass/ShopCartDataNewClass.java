/*
 * Holds the cart reply as groups. Each ShopCartDataList has its own check state, receive-type name
 * and pickup address, plus its cart items. Items extend
 * ShoppingIndexDataClass.ShoppingIndexDlSecond and add cart id, quantity, check and delete state,
 * and receive types.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

//商城购物车数据解析

public class ShopCartDataNewClass extends DataClass{

	@Expose
	public ShopCartData data;
	
	public static class ShopCartData implements Serializable{
		@Expose
		public ArrayList<ShopCartDataList> dataList;
		
	}
	
	public static class ShopCartDataList implements Serializable{
		@Expose
		public ArrayList<ShopCartDataSecondList> shoppingCartWithTNData;
		/**
		 * The group's isCheck is its own value, not derived from its items' isCheck.
		 */
		@Expose
		public String  isCheck;
		@Expose
		public String  receiveTypeName;
		@Expose
		public String  takeAddress;// string 提货地址
		
	}
	
	public static class ShopCartDataSecondList extends ShoppingIndexDataClass.ShoppingIndexDlSecond implements Serializable{
		@Expose
		public String  cartId;
		@Expose
		public String  goodsId;
		@Expose
		public String isCheck;
		@Expose
		public String quantity;
		/**
		 * isDeleteStatu is a string from JSON and isDelete a separate boolean; nothing here keeps
		 * the two in step.
		 */
		@Expose
		public String isDeleteStatu;
		@Expose
		public boolean isDelete;
		@Expose
		public String receiveType; //收货方式,如：3，1 代表该商品既可到店自提，又可以物流快递【1到店自提，2物流快递，3均支持，0不支持】
		@Expose
		public String selectedReceiveType;//商品选中的收货类型【0待选择，1到店自提，2物流配送】目前只做展示
		@Expose
		public String takeAddress;// string 提货地址
	}
	
}
