/*
 * Response for one article's state. It has praised and collected flags as booleans, praise, view
 * and reply counts as strings, and a share title, description and image with one share URL per
 * target: WeChat, WeChat Moments, Weibo, QQ and Qzone.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfomationDetailDataClass extends DataClass{
	@Expose
	public String sessionId;
	@Expose
	public InfomationDetailInfo data;
	
	public static class InfomationDetailInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public boolean isPraised;
		@Expose
		public boolean isCollected;
		
		@Expose
		public String praiseCount;
		@Expose
		public String viewCount;
		@Expose
		public String replyCount;
		@Expose
		public String shareDescription;
		@Expose
		public String shareImgUrl;
		@Expose
		public String shareTitle;
		@Expose
		public String shareUrlWx;
		@Expose
		public String shareUrlWxMoments;
		@Expose
		public String shareUrlWeibo;
		@Expose
		public String shareUrlQQ;
		@Expose
		public String shareUrlQzone;
	};
}
