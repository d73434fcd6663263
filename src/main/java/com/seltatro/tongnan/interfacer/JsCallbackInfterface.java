package com.seltatro.tongnan.interfacer;

import com.seltatro.tongnan.dataclass.PushToControllerDataClass;

/**
 * H5 通过 JS 桥调用的页面操作
 */
public interface JsCallbackInfterface {
    /**
     * 把用户身份交给 H5 的回调函数
     */
    void callBackAuthorization(String callbackName);

    /**
     * 问政评分弹框
     */
    void showGradeDialog(String id);

    /**
     * 回复一条评论
     */
    void callbackReplyComment(PushToControllerDataClass ptcdc);
}
