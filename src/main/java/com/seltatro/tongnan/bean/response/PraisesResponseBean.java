package com.seltatro.tongnan.bean.response;

import com.seltatro.tongnan.dataclass.PraisesAndCommentDatasInfo;

import java.util.ArrayList;

public class PraisesResponseBean extends AllBackData{

	public Praises data;
	
	/**
	 * Non-static inner class that holds the praise list under dataList.
	 */
	public class Praises {
		
		public ArrayList<PraisesAndCommentDatasInfo> dataList;
	}
}
