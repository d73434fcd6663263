/*
 * Response listing favorited goods under data.dataList. Each entry inherits the fields of
 * ShoppingIndexDataClass.ShoppingIndexDlSecond and adds a favorite id, a source id and an isCheck
 * string.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoritesShoppingDataClass extends DataClass{

	@Expose
	public FavoritesShoppingData data;
	
	
	public static class FavoritesShoppingData implements Serializable{
		@Expose
		public ArrayList<FavoritesShoppingDataList> dataList;
	}
	
	public static class FavoritesShoppingDataList extends ShoppingIndexDataClass.ShoppingIndexDlSecond implements Serializable{
		@Expose
		public String favoriteId;
		@Expose
		public String sourceId;
		@Expose
		public String isCheck;
	}
}
