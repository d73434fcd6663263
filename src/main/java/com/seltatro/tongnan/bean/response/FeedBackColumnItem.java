/*
 * A plain holder for one feedback entry, with every value kept as a string.
 */
package com.seltatro.tongnan.bean.response;

/**
 * 反馈列表中的一项：反馈内容、时间，及回复（未回复时为空）
 */
public class FeedBackColumnItem {
	public String id;
	public String content;
	public String createTime;
	public String replyContent;
	public String replyTime;
}
