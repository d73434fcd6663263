package com.seltatro.tongnan.bean.response;

/**
 * 个人中心等 未读消息数
 */

public class UnreadCountResponseBean extends AllBackData {
    /**
     * Plain int, so a missing data value reads as 0 unread.
     */
    public int data;
}
