/*
 * Holds a home-page list response after it has been regrouped into sections. The outer class
 * carries the response envelope: status, code, message, a session id and a list of DataBean
 * sections. Each DataBean is one list entry, and its hotOrTop value doubles as the view type
 * reported to the multi-type RecyclerView adapter. It carries a list of ObjectBean content items.
 * An ObjectBean can nest further ObjectBean lists in topList and hotList, and it feeds the banner
 * through its imgUrls and title. No method here validates, copies or transforms data; every
 * accessor reads or writes one field directly.
 */
package com.seltatro.tongnan.dataclass;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页重新封装后数据
 */

public class NewRecommendData {

    /**
     * Like code, this is a primitive int, so it reads 0 until set; 0 here cannot tell a real zero
     * from a missing value.
     */
    private int status;
    private int code;
    /**
     * Stays null until setMessage is called; nothing here supplies a default text.
     */
    private String message;
    private String sessionId;
    /**
     * Null until setData is called, so callers must check for null before iterating; an empty list
     * and a missing list are different states here.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through this reference changes
     * this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, without copying it; later changes to that list
     * show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One section of the regrouped home list. It implements the adapter library's MultiItemEntity,
     * so the adapter asks each entry for its item type to pick a layout, and the answer comes from
     * hotOrTop.
     */
    public static class DataBean implements MultiItemEntity {

        private String columnId;
        private String columnImage;
        private String columnName;
        /**
         * This one field serves both as data and as the adapter item type, so any value written
         * here also decides which layout the row gets.
         */
        private int hotOrTop;//同时作为列表条目类型
        /**
         * The content items shown inside this section. It can be null when the no-argument
         * constructor is used and setObject is never called.
         */
        private List<ObjectBean> object;
        /**
         * Only the three-argument constructor and setPaginationId write this, and no logic in this
         * class reads it.
         */
        private String paginationId;
        /**
         * Kept apart from hotOrTop and not consulted by getItemType, so changing it does not
         * change the adapter view type.
         */
        private int listViewType;
        /**
         * Public field with no accessor, read and written directly; it defaults to 0.
         */
        public int isPlaying;

        @Override
        public int getItemType() {
            // Returns hotOrTop unchanged. For example, new DataBean(items, 2).getItemType() yields
            // 2, and the adapter then uses whatever layout is registered for type 2.
            return hotOrTop;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public int getHotOrTop() {
            return hotOrTop;
        }

        /**
         * Because getItemType reads this field, calling this setter also changes the view type
         * this entry reports.
         */
        public void setHotOrTop(int hotOrTop) {
            this.hotOrTop = hotOrTop;
        }

        /**
         * Sets the item type directly. columnId, columnName, columnImage, paginationId and
         * listViewType stay at their defaults: null, or 0 for the int.
         */
        public DataBean(List<ObjectBean> object, int hotOrTop) {
            this.object = object;
            this.hotOrTop = hotOrTop;
        }

        /**
         * Does not set hotOrTop, so entries built this way report item type 0 from getItemType
         * whatever listViewType is passed. For example, new DataBean(1, items, "p") has
         * listViewType 1 but item type 0.
         */
        public DataBean(int listViewType, List<ObjectBean> object,String paginationId) {
            this.listViewType = listViewType;
            this.object = object;
            this.paginationId=paginationId;
        }

        public String getPaginationId() {
            return paginationId;
        }

        public void setPaginationId(String paginationId) {
            this.paginationId = paginationId;
        }

        /**
         * Leaves every field at its default: null for the strings and the list, 0 for the ints.
         */
        public DataBean() {
        }

        public int getListViewType() {
            return listViewType;
        }

        public void setListViewType(int listViewType) {
            this.listViewType = listViewType;
        }

        public List<ObjectBean> getObject() {
            return object;
        }

        /**
         * Replaces the item list by reference; the caller's list is shared, not copied.
         */
        public void setObject(List<ObjectBean> object) {
            this.object = object;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnImage() {
            return columnImage;
        }

        public void setColumnImage(String columnImage) {
            this.columnImage = columnImage;
        }

        /**
         * A single content item. It extends SimpleBannerInfo so it can be handed to a banner as
         * is, and it carries two parallel groups of fields: the plain ones and a news-prefixed
         * copy.
         */
        public static class ObjectBean extends SimpleBannerInfo {

            private int id;
            private int informationId;//内容ID
            private String title;//标题
            public int authStatus;

            private String sortNo;//排序编号
            /**
             * Stored as an int although the trailing note compares it with quoted strings. The
             * values 1 and 2 arrive here as the integers 1 and 2.
             */
            private int listViewType;//左图右文或者单图右文数据listViewType==“1”||listViewType==“2”
            private String detailTitle;//标题
            private String contentUrl;//详情链接地址
            private String infoSource;//来源 ---重庆-晚报
            private String onlineYear;//在线年
            private String onlineMonthAndDay;//在线月和日时间
            private String onlineHourAndMinute;//在线时和分
            private String onlineDate;//在线日期 ---2017-04-01
            private String onlineTime;//在线时间 ---18:00
            private String replyCount;//回复数量
            private String viewCount;//查看数量
            /**
             * A numeric code held as a String, so comparisons must be string comparisons, for
             * example "2".equals(type); comparing it with the int 2 would never match.
             */
            private String type;//信息类型(1:首页广告 或banner,2: 单图 3：多图，4：组图, 7:webview，13:组图or 多图 对应 contextType)
            /**
             * Also a numeric code kept as text, with the same string-comparison rule as type.
             */
            private String contextType;//（1：图片、2：video、3：live、4：音频、5：专题、6：栏目、7： 链接活动、8：新鲜事、9：投票、10：积分、11文字、12：图片、13组图、14：礼品兑换、15：专题、16：论坛、17：webView、18：搜查询、19：附近 11 图 12 文 13 图文) 对应 type
            private String infoLabel;//标识
            /**
             * One string holding several paths separated by commas. For example, "a.jpg,b.jpg"
             * stands for two images; splitting is left to the caller.
             */
            private String images;//多图或组图图片路径 逗号分隔
            private String commentType;//(0-不加载评论 10-允许评论)
            private String url;//外链地址
            private String shareUrl;//分享url
            private String shareTitle;//分享标题
            private String shareImgUrl;//分享图片
            private String detailViewType;//(5：一次加载多个连接，8:朋友圈，61：生命验证，62：相遇主题，63.微社区，65.微话题，66.微招聘， 67.微零散工)
            private String sourceType;//(1:正常内容，2:与微社区共享内容)
            private String multipleImgCount;//多图或组图张数

            private String synopsis;//内容摘要
            /**
             * Milliseconds kept as a String, so it must be parsed, for example with
             * Long.parseLong, before any time arithmetic.
             */
            private String liveBeginTime;//直播开始时间casinfo.liveBeginTime 是毫秒
            private String liveStatus;//直播状态(-1:未开始，0：正在直播中，1： 已结束，2:禁止，3：已删除)
            private String liveType;//直播状态(0：未开始或正在直播中，1： 已结束，2:禁止，3：已删除)
            private String recommendCode;//推荐类型(0、不加载公益行，1、加载近3天内最热公益义，推荐类型)
            private String gSafeListImg;//图组或多图图片组
            /**
             * An int here, while newsShowViewCount is a String. Copying between the two groups
             * needs a conversion.
             */
            private int showViewCount;//浏览真实数/浏览虚拟数/浏览总数相加
            private String themeId;//查看评论回复关键字
            /**
             * This string is also what getXBannerUrl hands to the banner, so changing its content
             * changes the banner image.
             */
            private String imgUrls;//图片地址组
            /**
             * An int here, while newsAutoPlayTime is a String.
             */
            private int autoPlayTime;//自动轮播时间
            private String praiseCount;//点赞数量
            private String columnsId;//第一级栏目ID
            private String templetCode;//第一级栏目模板编码
            private String width;//图片宽度
            private String hight;//图片高度
            private String audioUrl;//新闻中音频
            private String indexShowType;//(1-板块 2-内容 3-广告)
            private String question;
            private String reply;
            private String avatar;
            private String nickname;
            private String mingjiaId;
            private String newsId;
            private String newsTitle;
            private String rewardPoints;
            private String questionCount;
            private String answerCount;
            /**
             * Nested reply entries of type ReplyListBean; null until set.
             */
            private List<ReplyListBean> replyList;
            /**
             * Public, yet also wrapped by getIsPlaying and setIsPlaying, so direct writes and
             * setter writes hit the same value. Separate from DataBean.isPlaying.
             */
            public int isPlaying;//是否正在播放
            private String statusNum;
            /**
             * The news-prefixed fields from here on repeat the plain fields above in separate
             * storage. Setting title does not set newsTitle, for example, and most of them are
             * Strings even where the plain field is an int.
             */
            private String newsInformationId;
            private String newsSortNo;//排序编号
            private String newsListViewType;//左图右文或者单图右文数据listViewType==“1”||listViewType==“2”
            private String newsDetailTitle;//标题
            private String newsContentUrl;//详情链接地址
            private String newsInfoSource;//来源 ---重庆-晚报
            private String newsOnlineDate;//在线日期 ---2017-04-01
            private String newsOnlineTime;//在线时间 ---18:00
            private String newsReplyCount;//回复数量
            private String newsViewCount;//查看数量
            private String newsType;//信息类型(1:首页广告 或banner,2: 单图 3：多图，4：组图, 7:webview，13:组图or 多图 对应 contextType)
            private String newsContextType;//（1：图片、2：video、3：live、4：音频、5：专题、6：栏目、7： 链接活动、8：新鲜事、9：投票、10：积分、11文字、12：图片、13组图、14：礼品兑换、15：专题、16：论坛、17：webView、18：搜查询、19：附近 11 图 12 文 13 图文) 对应 type
            private String newsInfoLabel;//标识
            private String newsImages;//多图或组图图片路径 逗号分隔
            private String newsCommentType;//(0-不加载评论 10-允许评论)
            private String newsUrl;//外链地址
            private String newsShareUrl;//分享url
            private String newsShareTitle;//分享标题
            private String newsShareImgUrl;//分享图片
            private String newsDetailViewType;//(5：一次加载多个连接，8:朋友圈，61：生命验证，62：相遇主题，63.微社区，65.微话题，66.微招聘， 67.微零散工)
            private String newsSourceType;//(1:正常内容，2:与微社区共享内容)
            private String newsMultipleImgCount;//多图或组图张数
            private String newsSynopsis;//内容摘要

            private String newsLiveBeginTime;//直播开始时间casinfo.liveBeginTime 是毫秒
            private String newsLiveStatus;//直播状态(-1:未开始，0：正在直播中，1： 已结束，2:禁止，3：已删除)
            private String newsLiveType;//直播状态(0：未开始或正在直播中，1： 已结束，2:禁止，3：已删除)
            private String newsRecommendCode;//推荐类型(0、不加载公益行，1、加载近3天内最热公益义，推荐类型)
            private String newsGSafeListImg;//图组或多图图片组
            /**
             * A String, unlike the int showViewCount.
             */
            private String newsShowViewCount;//浏览真实数/浏览虚拟数/浏览总数相加
            private String newsThemeId;//查看评论回复关键字
            private String newsImgUrls;//图片地址组
            /**
             * A String, unlike the int autoPlayTime.
             */
            private String newsAutoPlayTime;//自动轮播时间
            private String newsPraiseCount;//点赞数量
            private String newsColumnsId;//第一级栏目ID
            private String newsTempletCode;//第一级栏目模板编码
            private String newsWidth;//图片宽度
            private String newsHight;//图片高度
            private String newsAudioUrl;//新闻中音频
            /**
             * A list of this same type, so items can nest to any depth. Code that walks it must
             * handle null here, at every level.
             */
            private List<ObjectBean> topList;//头条中置顶数据
            /**
             * Same nesting and null rules as topList.
             */
            private List<ObjectBean> hotList;//头条中推荐数据
            /**
             * Independent of DataBean.hotOrTop. Only DataBean's field feeds getItemType, so
             * setting this one does not change any adapter view type.
             */
            private int hotOrTop;//头条中推荐数据类型 该显示推荐还是置顶
            /**
             * A plain int code with no accessor logic; it reads 0 until set.
             */
            private int cqUnion;//登录与渝快联类型

            /**
             * These three ints default to 0, which is what readers get when nothing assigns them.
             */
            private int localImageView;
            private int isShowVideo;
            private int videoFormat;
            /**
             * 小程序未打卡跳转的页面
             */
            private String dakaIndexUrl;
            private String detailsUrl;
            /*是否跳转到system内置浏览器*/
            private String outerLinkOpenType;

            /**
             * The public fields from here down have no accessors and are read and written
             * directly; strings and lists default to null, ints to 0 and booleans to false.
             */
            public String place;
            public String descs;
            public String lableName;
            public int backPosition;
            public int configCommonTypeId;

            /**
             * These ArrayList fields are null until assigned, not empty, so iterating them needs a
             * null check.
             */
            public ArrayList<CommentsDatasInfo> commentsDatas;
            public String content;
            public String createTime;
            public String description;
            public String icon;
            public int imgCount;
            public String imgUrlMax;
            public String imgUrlMin;
            public String imgs;
            public String isCheck;
            public int isCollected;
            public int isExpire;
            public String isMine;
            public String isPraise;
            public int isPraised;
            /**
             * Defaults to false. Like the other public flags, nothing in this class sets it.
             */
            public boolean isSelected;
            public String isSetTop;
            public boolean isShowCommentAndPraise;
            public boolean isSuccess;
            public String listImgUrl;
            public int momentsInfoCount;
            public ArrayList<String> momentsOfficialReply;
            public ArrayList<MomentsParamsDataLisInfo.MomentsOfficialReplyBean> momentsOfficialReplyObjects;
            public String momentsTopicIds;
            public String momentsTopicNames;
            public String name;
            public String point;
            public ArrayList<PraisesAndCommentDatasInfo> praisesDatas;
            public String shareDescription;
            public String shareUrlQQ;
            public String shareUrlQzone;
            public String shareUrlWeibo;
            public String shareUrlWx;
            public String shareUrlWxMoments;
            public String status;
            public String timestamp;
            public String userAvatar;
            public String userId;
            public String userImg;
            public String userNickname;
            public String userPraise;
            public String videoImg;
            public int videoImgDirection;
            public String videoM3u8Url;
            public String videoUrl;

            /**
             * Leaves every field at its default; the item lists topList, hotList and replyList
             * start as null.
             */
            public ObjectBean() {
            }

            public List<ObjectBean> getTopList() {
                return topList;
            }

            /**
             * Stores the list by reference, so the nested items stay shared with the caller.
             */
            public void setTopList(List<ObjectBean> topList) {
                this.topList = topList;
            }

            public List<ObjectBean> getHotList() {
                return hotList;
            }

            public void setHotList(List<ObjectBean> hotList) {
                this.hotList = hotList;
            }

            public int getHotOrTop() {
                return hotOrTop;
            }

            /**
             * Writes only this item's own hotOrTop. The enclosing DataBean's item type is
             * unaffected.
             */
            public void setHotOrTop(int hotOrTop) {
                this.hotOrTop = hotOrTop;
            }

            public int getLocalImageView() {
                return localImageView;
            }

            public void setLocalImageView(int localImageView) {
                this.localImageView = localImageView;
            }

            public int getIsShowVideo() {
                return isShowVideo;
            }

            public void setIsShowVideo(int isShowVideo) {
                this.isShowVideo = isShowVideo;
            }

            public String getOuterLinkOpenType() {
                return outerLinkOpenType;
            }

            public void setOuterLinkOpenType(String outerLinkOpenType) {
                this.outerLinkOpenType = outerLinkOpenType;
            }

            public int getVideoFormat() {
                return videoFormat;
            }

            public void setVideoFormat(int videoFormat) {
                this.videoFormat = videoFormat;
            }

            public String getDakaIndexUrl() {
                return dakaIndexUrl;
            }

            public void setDakaIndexUrl(String dakaIndexUrl) {
                this.dakaIndexUrl = dakaIndexUrl;
            }

            public String getDetailsUrl() {
                return detailsUrl;
            }

            public void setDetailsUrl(String detailsUrl) {
                this.detailsUrl = detailsUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInformationId() {
                return informationId;
            }

            public void setInformationId(int informationId) {
                this.informationId = informationId;
            }

            public String getSortNo() {
                return sortNo;
            }

            public void setSortNo(String sortNo) {
                this.sortNo = sortNo;
            }

            /**
             * Returns the int form; compare it with 1 or 2, not with "1" or "2".
             */
            public int getListViewType() {
                return listViewType;
            }

            public void setListViewType(int listViewType) {
                this.listViewType = listViewType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDetailTitle() {
                return detailTitle;
            }

            public void setDetailTitle(String detailTitle) {
                this.detailTitle = detailTitle;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public String getInfoSource() {
                return infoSource;
            }

            public void setInfoSource(String infoSource) {
                this.infoSource = infoSource;
            }

            public String getOnlineDate() {
                return onlineDate;
            }

            public void setOnlineDate(String onlineDate) {
                this.onlineDate = onlineDate;
            }

            public String getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }

            public String getOnlineYear() {
                return onlineYear;
            }

            public void setOnlineYear(String onlineYear) {
                this.onlineYear = onlineYear;
            }

            public String getOnlineMonthAndDay() {
                return onlineMonthAndDay;
            }

            public void setOnlineMonthAndDay(String onlineMonthAndDay) {
                this.onlineMonthAndDay = onlineMonthAndDay;
            }

            public String getOnlineHourAndMinute() {
                return onlineHourAndMinute;
            }

            public void setOnlineHourAndMinute(String onlineHourAndMinute) {
                this.onlineHourAndMinute = onlineHourAndMinute;
            }

            public String getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(String replyCount) {
                this.replyCount = replyCount;
            }

            public String getViewCount() {
                return viewCount;
            }

            public void setViewCount(String viewCount) {
                this.viewCount = viewCount;
            }

            /**
             * Returns the raw code string, which may be null if never set.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContextType() {
                return contextType;
            }

            public void setContextType(String contextType) {
                this.contextType = contextType;
            }

            public String getInfoLabel() {
                return infoLabel;
            }

            public void setInfoLabel(String infoLabel) {
                this.infoLabel = infoLabel;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getCommentType() {
                return commentType;
            }

            public void setCommentType(String commentType) {
                this.commentType = commentType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareImgUrl() {
                return shareImgUrl;
            }

            public void setShareImgUrl(String shareImgUrl) {
                this.shareImgUrl = shareImgUrl;
            }

            public String getDetailViewType() {
                return detailViewType;
            }

            public void setDetailViewType(String detailViewType) {
                this.detailViewType = detailViewType;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getMultipleImgCount() {
                return multipleImgCount;
            }

            public void setMultipleImgCount(String multipleImgCount) {
                this.multipleImgCount = multipleImgCount;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public String getLiveBeginTime() {
                return liveBeginTime;
            }

            public void setLiveBeginTime(String liveBeginTime) {
                this.liveBeginTime = liveBeginTime;
            }

            public String getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(String liveStatus) {
                this.liveStatus = liveStatus;
            }

            public String getLiveType() {
                return liveType;
            }

            public void setLiveType(String liveType) {
                this.liveType = liveType;
            }

            public String getRecommendCode() {
                return recommendCode;
            }

            public void setRecommendCode(String recommendCode) {
                this.recommendCode = recommendCode;
            }

            /**
             * Reads the same gSafeListImg field as getgSafeListImg further down, so both getters
             * always return the same value.
             */
            public String getGSafeListImg() {
                return gSafeListImg;
            }

            /**
             * Writes the same field as setgSafeListImg; a change through either setter shows
             * through both getters.
             */
            public void setGSafeListImg(String gSafeListImg) {
                this.gSafeListImg = gSafeListImg;
            }

            /**
             * Returns the int count, 0 if never set.
             */
            public int getShowViewCount() {
                return showViewCount;
            }

            public void setShowViewCount(int showViewCount) {
                this.showViewCount = showViewCount;
            }

            public String getThemeId() {
                return themeId;
            }

            public void setThemeId(String themeId) {
                this.themeId = themeId;
            }

            public String getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(String imgUrls) {
                this.imgUrls = imgUrls;
            }

            /**
             * Returns the int value, 0 if never set. A zero here is indistinguishable from an
             * unset value.
             */
            public int getAutoPlayTime() {
                return autoPlayTime;
            }

            public void setAutoPlayTime(int autoPlayTime) {
                this.autoPlayTime = autoPlayTime;
            }

            public String getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(String praiseCount) {
                this.praiseCount = praiseCount;
            }

            public String getColumnsId() {
                return columnsId;
            }

            public void setColumnsId(String columnsId) {
                this.columnsId = columnsId;
            }

            public String getTempletCode() {
                return templetCode;
            }

            public void setTempletCode(String templetCode) {
                this.templetCode = templetCode;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHight() {
                return hight;
            }

            public void setHight(String hight) {
                this.hight = hight;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getIndexShowType() {
                return indexShowType;
            }

            public void setIndexShowType(String indexShowType) {
                this.indexShowType = indexShowType;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMingjiaId() {
                return mingjiaId;
            }

            public void setMingjiaId(String mingjiaId) {
                this.mingjiaId = mingjiaId;
            }

            public String getNewsId() {
                return newsId;
            }

            public void setNewsId(String newsId) {
                this.newsId = newsId;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public void setNewsTitle(String newsTitle) {
                this.newsTitle = newsTitle;
            }

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public String getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(String questionCount) {
                this.questionCount = questionCount;
            }

            public String getAnswerCount() {
                return answerCount;
            }

            public void setAnswerCount(String answerCount) {
                this.answerCount = answerCount;
            }

            public String getRewardPoints() {
                return rewardPoints;
            }

            public void setRewardPoints(String rewardPoints) {
                this.rewardPoints = rewardPoints;
            }

            /**
             * Reads the public isPlaying field, so it also sees values written to the field
             * directly.
             */
            public int getIsPlaying() {
                return isPlaying;
            }

            public void setIsPlaying(int isPlaying) {
                this.isPlaying = isPlaying;
            }

            @Override
            public String getXBannerUrl() {
                // Gives the banner the whole imgUrls string unchanged; nothing here splits it or
                // picks one entry, and a null imgUrls is passed on as null.
                return imgUrls;
            }

            @Override
            public String getXBannerTitle() {
                // Uses title, not detailTitle or newsTitle, so only a value set through setTitle
                // appears as the banner caption.
                return title;
            }

            public String getStatusNum() {
                return statusNum;
            }

            public void setStatusNum(String statusNum) {
                this.statusNum = statusNum;
            }

            public String getNewsInformationId() {
                return newsInformationId;
            }

            public void setNewsInformationId(String newsInformationId) {
                this.newsInformationId = newsInformationId;
            }

            public String getNewsSortNo() {
                return newsSortNo;
            }

            public void setNewsSortNo(String newsSortNo) {
                this.newsSortNo = newsSortNo;
            }

            public String getNewsListViewType() {
                return newsListViewType;
            }

            public void setNewsListViewType(String newsListViewType) {
                this.newsListViewType = newsListViewType;
            }

            public String getNewsDetailTitle() {
                return newsDetailTitle;
            }

            public void setNewsDetailTitle(String newsDetailTitle) {
                this.newsDetailTitle = newsDetailTitle;
            }

            public String getNewsContentUrl() {
                return newsContentUrl;
            }

            public void setNewsContentUrl(String newsContentUrl) {
                this.newsContentUrl = newsContentUrl;
            }

            public String getNewsInfoSource() {
                return newsInfoSource;
            }

            public void setNewsInfoSource(String newsInfoSource) {
                this.newsInfoSource = newsInfoSource;
            }

            public String getNewsOnlineDate() {
                return newsOnlineDate;
            }

            public void setNewsOnlineDate(String newsOnlineDate) {
                this.newsOnlineDate = newsOnlineDate;
            }

            public String getNewsOnlineTime() {
                return newsOnlineTime;
            }

            public void setNewsOnlineTime(String newsOnlineTime) {
                this.newsOnlineTime = newsOnlineTime;
            }

            public String getNewsReplyCount() {
                return newsReplyCount;
            }

            public void setNewsReplyCount(String newsReplyCount) {
                this.newsReplyCount = newsReplyCount;
            }

            public String getNewsViewCount() {
                return newsViewCount;
            }

            public void setNewsViewCount(String newsViewCount) {
                this.newsViewCount = newsViewCount;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsContextType() {
                return newsContextType;
            }

            public void setNewsContextType(String newsContextType) {
                this.newsContextType = newsContextType;
            }

            public String getNewsInfoLabel() {
                return newsInfoLabel;
            }

            public void setNewsInfoLabel(String newsInfoLabel) {
                this.newsInfoLabel = newsInfoLabel;
            }

            public String getNewsImages() {
                return newsImages;
            }

            public void setNewsImages(String newsImages) {
                this.newsImages = newsImages;
            }

            public String getNewsCommentType() {
                return newsCommentType;
            }

            public void setNewsCommentType(String newsCommentType) {
                this.newsCommentType = newsCommentType;
            }

            public String getNewsUrl() {
                return newsUrl;
            }

            public void setNewsUrl(String newsUrl) {
                this.newsUrl = newsUrl;
            }

            public String getNewsShareUrl() {
                return newsShareUrl;
            }

            public void setNewsShareUrl(String newsShareUrl) {
                this.newsShareUrl = newsShareUrl;
            }

            public String getNewsShareTitle() {
                return newsShareTitle;
            }

            public void setNewsShareTitle(String newsShareTitle) {
                this.newsShareTitle = newsShareTitle;
            }

            public String getNewsShareImgUrl() {
                return newsShareImgUrl;
            }

            public void setNewsShareImgUrl(String newsShareImgUrl) {
                this.newsShareImgUrl = newsShareImgUrl;
            }

            public String getNewsDetailViewType() {
                return newsDetailViewType;
            }

            public void setNewsDetailViewType(String newsDetailViewType) {
                this.newsDetailViewType = newsDetailViewType;
            }

            public String getNewsSourceType() {
                return newsSourceType;
            }

            public void setNewsSourceType(String newsSourceType) {
                this.newsSourceType = newsSourceType;
            }

            public String getNewsMultipleImgCount() {
                return newsMultipleImgCount;
            }

            public void setNewsMultipleImgCount(String newsMultipleImgCount) {
                this.newsMultipleImgCount = newsMultipleImgCount;
            }

            public String getNewsSynopsis() {
                return newsSynopsis;
            }

            public void setNewsSynopsis(String newsSynopsis) {
                this.newsSynopsis = newsSynopsis;
            }

            public String getNewsLiveBeginTime() {
                return newsLiveBeginTime;
            }

            public void setNewsLiveBeginTime(String newsLiveBeginTime) {
                this.newsLiveBeginTime = newsLiveBeginTime;
            }

            public String getNewsLiveStatus() {
                return newsLiveStatus;
            }

            public void setNewsLiveStatus(String newsLiveStatus) {
                this.newsLiveStatus = newsLiveStatus;
            }

            public String getNewsLiveType() {
                return newsLiveType;
            }

            public void setNewsLiveType(String newsLiveType) {
                this.newsLiveType = newsLiveType;
            }

            public String getNewsRecommendCode() {
                return newsRecommendCode;
            }

            public void setNewsRecommendCode(String newsRecommendCode) {
                this.newsRecommendCode = newsRecommendCode;
            }

            public String getNewsGSafeListImg() {
                return newsGSafeListImg;
            }

            public void setNewsGSafeListImg(String newsGSafeListImg) {
                this.newsGSafeListImg = newsGSafeListImg;
            }

            /**
             * Returns text, unlike getShowViewCount; parse it before doing any arithmetic on it.
             */
            public String getNewsShowViewCount() {
                return newsShowViewCount;
            }

            public void setNewsShowViewCount(String newsShowViewCount) {
                this.newsShowViewCount = newsShowViewCount;
            }

            public String getNewsThemeId() {
                return newsThemeId;
            }

            public void setNewsThemeId(String newsThemeId) {
                this.newsThemeId = newsThemeId;
            }

            public String getNewsImgUrls() {
                return newsImgUrls;
            }

            public void setNewsImgUrls(String newsImgUrls) {
                this.newsImgUrls = newsImgUrls;
            }

            /**
             * Returns text, unlike the int getAutoPlayTime.
             */
            public String getNewsAutoPlayTime() {
                return newsAutoPlayTime;
            }

            public void setNewsAutoPlayTime(String newsAutoPlayTime) {
                this.newsAutoPlayTime = newsAutoPlayTime;
            }

            public String getNewsPraiseCount() {
                return newsPraiseCount;
            }

            public void setNewsPraiseCount(String newsPraiseCount) {
                this.newsPraiseCount = newsPraiseCount;
            }

            public String getNewsColumnsId() {
                return newsColumnsId;
            }

            public void setNewsColumnsId(String newsColumnsId) {
                this.newsColumnsId = newsColumnsId;
            }

            public String getNewsTempletCode() {
                return newsTempletCode;
            }

            public void setNewsTempletCode(String newsTempletCode) {
                this.newsTempletCode = newsTempletCode;
            }

            public String getNewsWidth() {
                return newsWidth;
            }

            public void setNewsWidth(String newsWidth) {
                this.newsWidth = newsWidth;
            }

            public String getNewsHight() {
                return newsHight;
            }

            public void setNewsHight(String newsHight) {
                this.newsHight = newsHight;
            }

            public String getNewsAudioUrl() {
                return newsAudioUrl;
            }

            public void setNewsAudioUrl(String newsAudioUrl) {
                this.newsAudioUrl = newsAudioUrl;
            }

            /**
             * A second getter for gSafeListImg, differing only in letter case from
             * getGSafeListImg. Renaming the field means updating both pairs.
             */
            public String getgSafeListImg() {
                return gSafeListImg;
            }

            /**
             * Returns 0 when the value was never set.
             */
            public int getCqUnion() {
                return cqUnion;
            }

            public void setCqUnion(int cqUnion) {
                this.cqUnion = cqUnion;
            }


            /**
             * Writes the same field as setGSafeListImg; either setter overwrites what the other
             * stored.
             */
            public void setgSafeListImg(String gSafeListImg) {
                this.gSafeListImg = gSafeListImg;
            }

            /**
             * One reply attached to an ObjectBean. It holds three strings and has only direct
             * accessors.
             */
            public static class ReplyListBean {
                /**
                 * replyCreator : replyCreator
                 * mainContent : mainContent
                 * isSubjectOwner : 9
                 */

                private String replyCreator;
                /**
                 * Null until set; no trimming or length checks happen here.
                 */
                private String mainContent;
                /**
                 * A flag kept as a String rather than a boolean, so readers must compare its text.
                 */
                private String isSubjectOwner;

                public String getReplyCreator() {
                    return replyCreator;
                }

                public void setReplyCreator(String replyCreator) {
                    this.replyCreator = replyCreator;
                }

                public String getMainContent() {
                    return mainContent;
                }

                public void setMainContent(String mainContent) {
                    this.mainContent = mainContent;
                }

                public String getIsSubjectOwner() {
                    return isSubjectOwner;
                }

                /**
                 * Stores the text as given, without any check on its value.
                 */
                public void setIsSubjectOwner(String isSubjectOwner) {
                    this.isSubjectOwner = isSubjectOwner;
                }
            }


        }
    }
}
