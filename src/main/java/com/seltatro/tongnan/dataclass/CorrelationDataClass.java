/*
 * Response for a related-news list: DataClass.getDataClassFromStr fills dataList and sessionId
 * from JSON, and each list item is also an ORMLite row of the tb_newlist table. The item class
 * extends BaseDaoEnabled, so an item that has been given a DAO can create, update or refresh
 * itself. Only @Expose fields take part in JSON parsing, and only @DatabaseField fields are
 * stored.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

public class CorrelationDataClass extends DataClass{
	@Expose
	public List<NewListCorrelationInfo> dataList;
	@Expose
	public String sessionId;   

	@DatabaseTable(tableName = "tb_newlist")
	public static class NewListCorrelationInfo extends BaseDaoEnabled<NewListCorrelationInfo, Integer> implements Serializable{
		private static final long serialVersionUID = 1L;
		@DatabaseField(generatedId = true)
		private int index;
		@Expose
		@DatabaseField
		public String title;
		@Expose
		@DatabaseField
		public String id;
		@Expose
		@DatabaseField
		public String listViewType;
		@Expose
		@DatabaseField
		public String sortNo;
		@Expose
		@DatabaseField
		public String contentUrl;
		@Expose
		@DatabaseField
		public String images;
		@Expose
		@DatabaseField
		public String informationId;
		@Expose
		@DatabaseField
		public String onlineDate;
		@Expose
		@DatabaseField
		public String onlineTime;
		@Expose
		@DatabaseField
		public String type;
		@Expose
		@DatabaseField
		public String commentType;
		@Expose
		@DatabaseField
		public String replyCount;
		@Expose
		@DatabaseField
		public String viewCount;
		@Expose
		@DatabaseField
		public String infoLabel;
		@Expose
		@DatabaseField
		public String infoSource;
		@Expose
		@DatabaseField
		public String contextType;
		@Expose
		public String detailViewType;
		@Expose
		public String sourceType;
		@Expose
		@DatabaseField
		public String titlename;
		@Expose
		@DatabaseField
		public String indexname;
		@Expose
		@DatabaseField
		public String listorbanner;
	}
}
