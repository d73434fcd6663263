package com.seltatro.tongnan.bean.response;

import java.util.ArrayList;

/**
 * 反馈列表返回实体
 */

public class FeedBackListResponseBean extends AllBackData{

	public FeedBackItem data;
	
	/**
	 * Non-static inner class holding the feedback list under dataList.
	 */
	public class FeedBackItem{
		public ArrayList<FeedBackColumnItem> dataList;
	}
}
