/*
 * Holds a page of shop reviews: each entry has the reviewer's name and avatar, score, text, time
 * and two image strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

//商城评价列表界面数据分析

public class ShopCommentsDataClass extends DataClass{

	@Expose
	public ShopCommentsData data;
	
	public static class ShopCommentsData implements Serializable{
		@Expose
		public ArrayList<ShopCommentsDataList> dataList;
		
	}
	
	public static class ShopCommentsDataList implements Serializable{
		@Expose
		public String id;
		@Expose
		public String userName;
		@Expose
		public String avatar;
		@Expose
		public String goodsScore;
		@Expose
		public String content;
		@Expose
		public String createTime;
		/**
		 * imageUrls and listImageUrls are single strings, not lists, so a value naming several
		 * images must be split by the caller.
		 */
		@Expose
		public String imageUrls;
		@Expose
		public String listImageUrls;
	}
}
