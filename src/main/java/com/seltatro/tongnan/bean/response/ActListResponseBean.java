package com.seltatro.tongnan.bean.response;

import java.util.ArrayList;

public class ActListResponseBean extends AllBackData{

	public ActList data;
	
	/**
	 * Non-static inner class, so creating one with new needs an enclosing ActListResponseBean
	 * instance.
	 */
	public class ActList {
		
		public ArrayList<ActListItem>  dataList;
	}
}
