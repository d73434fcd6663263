package com.seltatro.tongnan.bean.response;

import com.seltatro.tongnan.dataclass.CommentsDatasInfo;

import java.util.ArrayList;

/**
 * The comment list sits under data.dataList, like the other list responses.
 */
public class MyCommentsResponseBean extends AllBackData{

	public Comments data;
	
	public class Comments {
		
		public ArrayList<CommentsDatasInfo> dataList;
	}
}
