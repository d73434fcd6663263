package com.seltatro.tongnan.conversation.customview;

/**
 * DropMenu 选项点击回调：index 为选项下标，rootViewId 为被点击的 DropMenu 的 id
 */
public interface DropMenuClickInterface {
    void dropMenuItemClick(int index, int rootViewId);
}
