/*
 * Reply to a comment post: the base DataClass plus a nested data object whose point arrives as a
 * string.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 发表评论返回，data.point 为获得的积分
 */
public class CommentDataClass extends DataClass {
    @Expose
    public CommentInfo data;

    public static class CommentInfo implements Serializable {
        @Expose
        public String point;

        public String getPoint() {
            return point;
        }
    }
}
