/*
 * Response listing comments under data.dataList. Each comment carries the author's name, id,
 * avatar, level and level image; the content, image URL, time and place; praise and reply counts;
 * and the content, image and name of a passive reply.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GetCommentsDataClass extends DataClass{
	@Expose
	public CommentsDataInfo data;

	public static class CommentsDataInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public List<CommentsInfo> dataList;
	}

	public static class CommentsInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		// 用户头像
		@Expose
		public String headerImg;
		// 用户名
		@Expose
		public String userName;
		// 用户id
		@Expose
		public String userId;
		//内容
		@Expose
		public String content;
		//图片url列表
		@Expose
		public String imageUrl;
		//评论时间
		@Expose
		public String commentTime;
		@Expose
		public String place;
		/**
		 * Every value here, counts and flags included, is a string, so callers must parse numbers
		 * and compare flag text themselves.
		 */
		@Expose
		public String isPraised;
		@Expose
		public String praiseCount;
		@Expose
		public String replyCount;
		@Expose
		public String replyId;
		@Expose
		public String praise;
		@Expose
		public String level;
		@Expose
		public String levelImage;
		@Expose
		public String passiveRelpsyStatus;
		@Expose
		public String passiveReplyContent;
		@Expose
		public String passiveReplyImageUrl;
		@Expose
		public String passiveReplyName;
		
		
	}
}
