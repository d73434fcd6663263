package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ReadilyShootDataClass extends DataClass {
	
	@Expose
	public String sessionId;
	
	@Expose
	public DataInfo data;
	
	public static class DataInfo implements Serializable {
		/**
		 * A fixed serialVersionUID keeps saved instances loadable after compatible field changes.
		 */
		private static final long serialVersionUID = 1L;
		@Expose
		public List<DataListInfo> dataList;
	}
	/**
	 * The Javadoc gives int and bool types, but the fields are String. Gson's string adapter
	 * accepts JSON numbers and booleans, so compare values as text such as "1" or "true".
	 */
	public static class DataListInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * id int 所属即拍id
		 */
		@Expose
		public String id;
		/**
		 * shootType int 即拍类型
		 */
		@Expose
		public String shootType;
		/**
		 * content string 即拍内容
		 */
		@Expose
		public String content;
		/**
		 * descs string 即拍详细描述
		 */
		@Expose
		public String descs;
		/**
		 * imgs string 即拍图片
		 */
		@Expose
		public String imgs;
		/**
		 * place string 即拍发布地点
		 */
		@Expose
		public String place;
		/**
		 * createTime string 即拍发布时间
		 */
		@Expose
		public String createTime;
		/**
		 * priseCount string 点赞数
		 */
		@Expose
		public String priseCount;
		/**
		 * replyCount string 评论数
		 */
		@Expose
		public String replyCount;
		/**
		 * isPraised bool 是否点赞
		 */
		@Expose
		public String isPraised;
		/**
		 * userImg string 用户头像
		 */
		@Expose
		public String userImg;
		/**
		 * nickname string 用户名称
		 */
		@Expose
		public String nickname;
		
		@Expose
		public String userId;
	}
}
