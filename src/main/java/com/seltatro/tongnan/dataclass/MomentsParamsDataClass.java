/*
 * Response listing moments under data.dataList, each a MomentsParamsDataLisInfo with its content,
 * replies and share settings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class MomentsParamsDataClass extends DataClass{
	@Expose
	public MomentsParamsDataInfo data;
	
	public class MomentsParamsDataInfo implements Serializable{
		@Expose
		public ArrayList<MomentsParamsDataLisInfo> dataList;
	}
}
