package com.seltatro.tongnan.bean.response;

import java.io.Serializable;

/**
 * Fields are private and the outer class has only getters, so they are filled by reflection rather
 * than by setters.
 */
public class NewBusinessDetail implements Serializable{
    private NewBusinessDetailInfo data;

    private int code;
    private String message;
    private String sessionId;

    /**
     * Null when the response carries no data object, so check before reading the detail fields.
     */
    public NewBusinessDetailInfo getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Final, non-static inner class; each instance needs an enclosing NewBusinessDetail.
     */
    public final class NewBusinessDetailInfo implements Serializable {

        /**
         * The counts are Strings, so parse them before doing arithmetic; a missing count is null,
         * not 0.
         */
        private String replyCount;
        private String viewCount;
        private String praiseCount;
        /**
         * Field names drive the JSON keys, so the isCollected and isPraised names must stay as
         * they are even though the setters are setCollected and setPraised.
         */
        private boolean isCollected; //是否收藏了
        private boolean isPraised; //是否点赞了

        /**
         * Share fields describe the content when it is shared; each target has its own URL field
         * below.
         */
        private String shareTitle;
        private String shareImgUrl;
        private String shareDescription;
        /**
         * One share URL per share target, named after the target; each one can be null on its own.
         */
        private String shareUrlQQ;
        private String shareUrlQzone;
        private String shareUrlWx;
        private String shareUrlWxMoments;
        private String shareUrlWeibo;

        private String detailTitle;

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

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public void setCollected(boolean collected) {
            isCollected = collected;
        }

        public boolean isPraised() {
            return isPraised;
        }

        public void setPraised(boolean praised) {
            isPraised = praised;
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

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public String getShareUrlQQ() {
            return shareUrlQQ;
        }

        public void setShareUrlQQ(String shareUrlQQ) {
            this.shareUrlQQ = shareUrlQQ;
        }

        public String getShareUrlQzone() {
            return shareUrlQzone;
        }

        public void setShareUrlQzone(String shareUrlQzone) {
            this.shareUrlQzone = shareUrlQzone;
        }

        public String getShareUrlWx() {
            return shareUrlWx;
        }

        public void setShareUrlWx(String shareUrlWx) {
            this.shareUrlWx = shareUrlWx;
        }

        public String getShareUrlWxMoments() {
            return shareUrlWxMoments;
        }

        public void setShareUrlWxMoments(String shareUrlWxMoments) {
            this.shareUrlWxMoments = shareUrlWxMoments;
        }

        public String getShareUrlWeibo() {
            return shareUrlWeibo;
        }

        public void setShareUrlWeibo(String shareUrlWeibo) {
            this.shareUrlWeibo = shareUrlWeibo;
        }

        public String getDetailTitle() {
            return detailTitle;
        }

        public void setDetailTitle(String detailTitle) {
            this.detailTitle = detailTitle;
        }

        /**
         * String fields are wrapped in single quotes and booleans are not; a null String prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "NewBusinessDetailInfo{" +
                    "replyCount='" + replyCount + '\'' +
                    ", viewCount='" + viewCount + '\'' +
                    ", praiseCount='" + praiseCount + '\'' +
                    ", isCollected=" + isCollected +
                    ", isPraised=" + isPraised +
                    ", shareTitle='" + shareTitle + '\'' +
                    ", shareImgUrl='" + shareImgUrl + '\'' +
                    ", shareDescription='" + shareDescription + '\'' +
                    ", shareUrlQQ='" + shareUrlQQ + '\'' +
                    ", shareUrlQzone='" + shareUrlQzone + '\'' +
                    ", shareUrlWx='" + shareUrlWx + '\'' +
                    ", shareUrlWxMoments='" + shareUrlWxMoments + '\'' +
                    ", shareUrlWeibo='" + shareUrlWeibo + '\'' +
                    ", detailTitle='" + detailTitle + '\'' +
                    '}';
        }
    }
}
