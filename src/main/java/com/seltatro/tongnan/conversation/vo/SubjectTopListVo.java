/*
 * Read-only row data for one topic: there are only getters, so its fields are filled reflectively,
 * as Gson does in JsonUtil.getListObject; the reply count and time arrive as text.
 */
package com.seltatro.tongnan.conversation.vo;

import java.io.Serializable;

/**
 * 我的话题列表中的一条
 */
public class SubjectTopListVo implements Serializable {
    private int id;
    private String name;
    private String createTimeStr;
    private String replyCount;
    private String listImageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getListImageUrl() {
        return listImageUrl;
    }
}
