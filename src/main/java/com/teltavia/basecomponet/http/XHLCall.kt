package com.teltavia.basecomponet.http

import android.content.Context
import retrofit2.Call
import retrofit2.Response

/**
 * 接口方法的返回类型：一个 Retrofit Call，可以带回调发出，也可以在协程里等结果
 */
interface XHLCall<T> : Call<T> {

    /** 发出请求，结果在主线程交给 callBack；context 是已结束的 Activity 时不再回调 */
    fun request(callBack: HttpCallBack<T>?, context: Context?)

    /** 挂起直到有响应；网络出错时为 null */
    suspend fun asyncRequest(): Response<T>?
}
