/*
 * Receives the collect and praise states and the day/night mode action from the share dialog.
 */
package com.seltatro.tongnan.interfacer;

/**
 * 分享弹框里收藏、点赞、夜间模式的结果回调
 */
public interface IsCollectedInterface {
    void callBackIsCollected(Boolean isCollected);

    void callBackIsPraised(Boolean isPraised);

    void settinglldaynighmode();
}
