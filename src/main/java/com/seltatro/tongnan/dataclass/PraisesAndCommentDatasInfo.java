/*
 * Holds one entry of the like-and-comment notice list: the source user's picture and nickname,
 * time, types, ids and content. Every field is a string.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

//点赞及评论通知列表
public class PraisesAndCommentDatasInfo implements Serializable {

	@Expose
	public String id;
	@Expose
	public String imageUrl;
	@Expose
	public String sourceUserImage;
	@Expose
	public String nickName;
	@Expose
	public String praiseTime;
	@Expose
	public String sourceType;
	@Expose
	public String userId;
	@Expose
	public String sourceId;//原ID；1用户，2社区，3活动，4民生，5商家
	@Expose
	public String type;
	@Expose
	public String content;
}
