/*
 * Single callback for when a title bar button is clicked.
 */
package com.seltatro.tongnan.interfacer;

/**
 * 标题栏左右按钮点击回调
 */
public interface OnCloseInterfaceCallBack {
    void onFinishListener();
}
