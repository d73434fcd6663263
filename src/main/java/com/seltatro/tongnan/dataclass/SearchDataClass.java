/*
 * Holds a search reply whose data wraps a list of NewListItemDataClass.NewListInfo, so search
 * results share the news list's item type.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 新版资讯以及广告返回类
 * 
 */
public class SearchDataClass extends DataClass {

	@Expose
	public String sessionId;

	@Expose
	public SearchDataInfo data;

	public static class SearchDataInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Null when the reply has no dataList key; an empty JSON array gives an empty list
		 * instead.
		 */
		@Expose
		public List<NewListItemDataClass.NewListInfo> dataList;
	}

}
