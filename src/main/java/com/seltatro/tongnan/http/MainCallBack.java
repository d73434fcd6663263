/*
 * Adapts xUtils' progress callback so that subclasses implement only onMySuccess. Every other
 * callback has an empty body, so errors, cancellation and progress are silently ignored unless a
 * subclass overrides them.
 */
package com.seltatro.tongnan.http;

import org.xutils.common.Callback;

/**
 * xUtils 请求回调：成功时把结果交给 onMySuccess，其余回调默认不处理
 */
public abstract class MainCallBack implements Callback.ProgressCallback<String> {

    public abstract void onMySuccess(String result);

    @Override
    public void onSuccess(String result) {
        onMySuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
