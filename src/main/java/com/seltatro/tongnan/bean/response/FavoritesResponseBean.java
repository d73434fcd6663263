package com.seltatro.tongnan.bean.response;

import java.util.ArrayList;

public class FavoritesResponseBean extends AllBackData {
	
	public FavoritesData data;
	
	/**
	 * Non-static inner class, so it can only be created with an enclosing FavoritesResponseBean.
	 */
	public class FavoritesData {
		
		public ArrayList<FavoritesItem> dataList;
		
	}
}
