package com.seltatro.tongnan.bean.response;

import com.google.gson.annotations.Expose;
import com.seltatro.tongnan.dataclass.DataClass;

import java.io.Serializable;

/**
 * 邀请码返回数据
 */

public class InviteCodeResponseParm extends DataClass {
    /**
     * Inner fields carry Expose, so they are kept even by a Gson instance that only handles
     * annotated fields.
     */
    @Expose
    public DataEntity data;
    @Expose
    public String sessionId;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so it can be created without an outer instance and passed around on
     * its own.
     */
    public static class DataEntity implements Serializable{
        @Expose
        public String inviteFlowUrl;
        @Expose
        public String shareTitle;
        @Expose
        public String shareDescription;
        @Expose
        public boolean canSaveCode;
        @Expose
        public String myCode;
        @Expose
        public int invitedUserCount;
        @Expose
        public String shareUrl;

        public String getInviteFlowUrl() {
            return inviteFlowUrl;
        }

        public void setInviteFlowUrl(String inviteFlowUrl) {
            this.inviteFlowUrl = inviteFlowUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        /**
         * The boolean getter is named isCanSaveCode, following the field name canSaveCode.
         */
        public boolean isCanSaveCode() {
            return canSaveCode;
        }

        public void setCanSaveCode(boolean canSaveCode) {
            this.canSaveCode = canSaveCode;
        }

        public String getMyCode() {
            return myCode;
        }

        public void setMyCode(String myCode) {
            this.myCode = myCode;
        }

        public int getInvitedUserCount() {
            return invitedUserCount;
        }

        public void setInvitedUserCount(int invitedUserCount) {
            this.invitedUserCount = invitedUserCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }


}
