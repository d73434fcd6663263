/*
 * The callback pair that RetrofitUtil calls on the main thread: onSuccess receives the Retrofit
 * Response, and onFailed receives a message that may be null.
 */
package com.teltavia.basecomponet.http;

import retrofit2.Response;

/**
 * 接口回调：成功时拿到整个响应，失败时拿到原因
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(Response<T> response);

    public abstract void onFailed(String failedMsg);
}
