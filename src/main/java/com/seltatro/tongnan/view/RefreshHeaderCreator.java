/*
 * Abstract hooks for a RecyclerView refresh header: a subclass builds the header view and reacts
 * as it is pulled, released, refreshing and restored, using the displayed percentage and the total
 * drag height.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract public class RefreshHeaderCreator {
    protected View mRefreshView;

    //创建刷新头的视图
    abstract public View getRefreshView(Context context, RecyclerView view);

    //开始刷新
    abstract public void onStartRefreshing();

    //刷新头准备建立的过程
    abstract public boolean onStartPull(float displayPercentage, int totalDragHeight);

    //释放刷新头，开始刷新
    abstract public boolean onReleaseToRefresh(float displayPercentage, int totalDragHeight);

    //刷新结束，头部恢复
    abstract public void onStopRefresh();
}
