/*
 * Response for related items, held as data.dataList. Its NewListCorrelationInfo is a separate type
 * from the one in CorrelationDataClass, though both name the tb_newlist table. This one adds
 * multipleImgCount and has no titlename, indexname or listorbanner.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCorrelationDataClass extends DataClass{
	@Expose
	public NewListCorrelationData data;
	@Expose
	public String sessionId;
	/**
	 * If the JSON has no dataList key, the list stays null rather than empty.
	 */
	public static class NewListCorrelationData implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public ArrayList<NewListCorrelationInfo> dataList;
	}

	@DatabaseTable(tableName = "tb_newlist")
	public static class NewListCorrelationInfo extends BaseDaoEnabled<NewListCorrelationInfo, Integer> implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public String multipleImgCount;
		@Expose
		public String title;
		@Expose
		public String id;
		@Expose
		public String listViewType;
		@Expose
		public String sortNo;
		@Expose
		public String contentUrl;
		@Expose
		public String images;
		@Expose
		public String informationId;
		@Expose
		public String onlineDate;
		@Expose
		public String onlineTime;
		@Expose
		public String type;
		@Expose
		public String replyCount;
		@Expose
		public String viewCount;
		@Expose
		public String infoLabel;
		@Expose
		public String infoSource;
		@Expose
		public String contextType;
		@Expose
		public String detailViewType;
		@Expose
		public String sourceType;
		@Expose
		public String commentType;
	}
}
