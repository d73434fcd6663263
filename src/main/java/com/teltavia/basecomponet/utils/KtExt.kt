/*
 * Extension and top-level helpers shared by the components. They wrap Glide, BaseViewHolder, Gson
 * and Retrofit responses so callers handle missing views, null text and failed responses in one
 * way.
 */
package com.teltavia.basecomponet.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.teltavia.basecomponet.http.CustomResponse
import retrofit2.Response

/** dp 转 px */
fun Int.dp(): Int = SizeUtils.dp2px(this.toFloat())

/** 加载网络图片；placeholder、err 为 0 时不设 */
fun ImageView.loadUrl(url: String?, placeholder: Int = 0, err: Int = 0) {
    var options = RequestOptions()
    // Android resource ids are never 0, so 0 marks an option that is not set.
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (err != 0) options = options.error(err)
    // Glide.with(this) ties the load to the view's Activity or Fragment, and into(this) replaces
    // any earlier load into the same view.
    Glide.with(this).load(url).apply(options).into(this)
}

/** 加载本地图片资源 */
fun ImageView.loadUrl(res: Int) {
    Glide.with(this).load(res).into(this)
}

/** 布局里有这个 TextView 时才设文字 */
fun BaseViewHolder.setTextSafe(viewId: Int, text: CharSequence?) {
    // A null text becomes empty, so a recycled row never keeps the previous row's text.
    getView<TextView>(viewId)?.text = text ?: ""
}

/** 布局里有这个 View 时才设可见性 */
fun BaseViewHolder.setVisibleSafe(viewId: Int, visibility: Int) {
    getView<android.view.View>(viewId)?.visibility = visibility
}

/**
 * 接口是否成功：HTTP 成功且 code 为 "0"。showFailMsg 为 1 时失败会提示服务端的 message
 */
fun <T> Response<CustomResponse<T>>.isSuccess(showFailMsg: Int = 0): Boolean {
    // Both checks are needed: an HTTP 200 with body code "1" is false, and so is a 500 whose body
    // is null.
    val success = isSuccessful && body()?.code == "0"
    if (!success && showFailMsg == 1) {
        // Prefers the server's message and falls back to the HTTP reason phrase when there is no
        // body or no message.
        ToastUtils.showLong(body()?.message ?: message())
    }
    return success
}

/** 经 JSON 把一个对象转成另一个类的对象，字段按名字对应 */
fun <T> parseObjToObj(obj: Any?, clazz: Class<T>): T? {
    val gson = Gson()
    // A round trip through JSON: fields copy by name, fields missing from the JSON keep the
    // target's defaults, and a null obj becomes "null" and comes back as null.
    return gson.fromJson(gson.toJson(obj), clazz)
}

/**
 * Accepts null and returns "null" for it.
 */
fun toJsonStr(obj: Any?): String = Gson().toJson(obj)

/**
 * Both functions compile to the same static method on the file class, so the extension gets a
 * different JVM name.
 */
@JvmName("anyToJsonStr")
fun Any.toJsonStr(): String = Gson().toJson(this)

/** context 所在的 Activity；取不到时为最上层的 Activity */
fun getImplActivity(context: Context): Activity {
    var ctx: Context? = context
    // Walks the wrapper chain, so a Context wrapped by a theme or a dialog still finds its
    // Activity.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    // When the chain ends without an Activity, as with the Application context, the top Activity
    // is used, and it may not be the one the caller belongs to.
    return ActivityUtils.getTopActivity()
}
