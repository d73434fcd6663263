/*
 * One moment or topic entry in a feed, mixing parsed server data with objects the client attaches.
 * Server values cover the author, text and images, praises, comments and official replies, one
 * share link per platform, video details, and layout hints such as listViewType and imgCount.
 * Other fields hold live client objects instead of server values: a WebView, a share dialog bean
 * and listener, and a NewListFragement. These travel with the item wherever it is kept.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;
import com.tencent.smtt.sdk.WebView;
import com.seltatro.tongnan.activity.ShareDialog;
import com.seltatro.tongnan.fragement.NewListFragement;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 话题Bean
 *
 */
public class MomentsParamsDataLisInfo implements Serializable{
	@Expose
	public String content;
	@Expose
	public String images;
	/**
	 * isCheck = 0,不显示复选框
	 * isCheck = 1,显示复选框，未选中
	 * isCheck = 2,显示复选框，已选中
	 */
	@Expose
	public String isCheck;
	@Expose
	public String id;
	@Expose
	public String informationId;
	@Expose
	public WebView mWebView;
	@Expose
	public String userNickname;
	@Expose
	public String userAvatar;
	@Expose
	public String place;
	@Expose
	public String isPraise;
	@Expose
	public String userPraise;
	@Expose
	public String praiseCount;
	@Expose
	public String replyCount;
	@Expose
	public String createTime;
	@Expose
	public String timestamp;
	@Expose
	public String isMine;
	/**
	 * The exposed booleans are isCollected, isSuccess and isShowCommentAndPraise. Flags such as
	 * isPraise, isMine and isSetTop are strings, so callers compare their text.
	 */
	@Expose
	public boolean isCollected;
	@Expose
	public boolean isSuccess;
	/**
	 * Replies here are plain strings. momentsOfficialReplyObjects pairs each content with a news
	 * item, and momentsOfficialReplyDtos adds a reply time.
	 */
	@Expose
	public ArrayList<String> momentsOfficialReply;
	@Expose
	public ArrayList<MomentsXiaoBianReplyBean> momentsOfficialReplyDtos;
	@Expose
	public ArrayList<PraisesAndCommentDatasInfo> praisesDatas;
	@Expose
	public ArrayList<CommentsDatasInfo> commentsDatas;
	@Expose
	public ArrayList<MomentsOfficialReplyBean> momentsOfficialReplyObjects;
	@Expose
	public int backPosition; //从新闻详情的评论页回来时，该动态所在的位置
//	1-新增：常规，
//    2-新增:空间
//    3-2:点赞
//    4-2：评论
	@Expose
	public int sortNo;//话题的时候，在图片上面角的位置
	@Expose
	public int isExpire;// 是不是已经删掉了  0:未删除   1：已删除
	@Expose
	public String point;//点赞获取的积分        1：含有获取的积分   0：暂时获取不积分
//	1：显示头像，昵称，标签背景，背后贴纸等
//  2：显示昵称，（小编）标签和变味小编，隐藏头像，背后不带nickname，不带贴纸
	@Expose
	public int authStatus;
	@Expose
	public int momentsInfoCount;//从动态列表回复时界面返回进行分组展示的数据源
	@Expose
	public String isSetTop;// 1:(单人) 置顶   2：总体置顶    官方置顶优先级大于总体置顶
	@Expose
	public String title;// 动态的title
	@Expose
	public String lableName;//动态的标签
	@Expose
	public String imgs;//动态的图片集合
	@Expose
	public String userId;//定位用户
	@Expose
	public String icon;//用户的头像
	@Expose
	public String name;//用户的名字
	@Expose
	public int listViewType; //区分item类型
	@Expose
	public int imgCount; //区分item是单图，两侧三侧布局
	/**
	 * Not exposed, so Gson never reads or writes it and it starts false.
	 */
	public boolean isLastTopic;  //用于判断是不是最后一个话题
	@Expose
	public String momentsTopicIds; //同个item的话题id集合  （id逗号分隔，之间没空格）
	@Expose
	public String momentsTopicNames; //同个item的话题names集合 (用引号，逗号隔开)
	@Expose
	public String description;  //描述
	@Expose
	public String synopsis;
	@Expose
	public String shareTitle;  //动态详情页 分享标题
	@Expose
	public String shareDescription;
	@Expose
	public String shareUrl;  //动态详情页 分享链接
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
	@Expose
	public String imgUrlMin;
	@Expose
	public String imgUrlMax;
	/**
	 * 0 初始显示；  1 灵囚狂欢 圈叉（点赞、下载）
	 */
	@Expose
	public String status ;
	
	@Expose
	public String shareImgUrl;  //动态详情页 分享图片
	@Expose
	public String sourceType;  //资源类型，0 ：资讯，1：动态
	@Expose
	public int configCommonTypeId;  //基础配置Id

	@Expose
	public int videoImgDirection; //0： 横屏   1：竖屏
	@Expose
	public String videoImg; //视频的首图
	@Expose
	public String listImgUrl; //列表选图
	
	@Expose
	public String[] shareItem; // 是否显示分享选项； 0：QQ分享；1：QQ空间分享； 2.：微信分享；3.：微信朋友圈分享；4：微博分享   
	
	@Expose
	public ShareDialogBean shareDialogBean;
	
	@Expose
	public ShareDialog.MyDialogListener listener;
	
	@Expose
	public boolean isShowCommentAndPraise; //是否显示评论点赞区域      true 显示    false 不显示
	
	@Expose
	public String videoUrl; //视频链接
	@Expose
	public String descs; //视频描述
	
	@Expose
	public NewListFragement mNewListFragement;
	
	/**
	 * Declared as an inner class rather than a static one, so each instance keeps a reference to
	 * an enclosing MomentsParamsDataLisInfo.
	 */
	public class MomentsOfficialReplyBean implements Serializable{
		@Expose
		public String content;
		@Expose
		public NewListItemDataClass.NewListInfo newsData;
	}
	
	/**
	 * Also an inner class, holding one reply's text and time, both as strings.
	 */
	public class MomentsXiaoBianReplyBean implements Serializable{
		@Expose
		public String replyContent;// 回复内容
		@Expose
		public String replyTime;//回复时间
	}
}
