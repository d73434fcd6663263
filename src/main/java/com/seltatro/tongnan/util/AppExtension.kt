/*
 * Collects stand-alone extension helpers that share no state. The web-view pair builds a parameter
 * object through a receiver lambda, then passes it with a news item, both as JSON text, to
 * whichever shell service is registered. The rest are small conveniences for RecyclerView layout
 * managers, list mapping, keyword highlighting and empty-or-null checks.
 */
package com.seltatro.tongnan.util

import android.content.Context
import android.databinding.ObservableArrayList
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.blankj.utilcode.util.GsonUtils
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * 进行网页跳转的基础配置
 */

fun webViewIntentParams(init: WebViewIntentParam.() -> Unit): WebViewIntentParam {
    val webViewIntentParam = WebViewIntentParam()
    // The lambda runs with the new object as its receiver, so the assignments in it set fields on
    // the instance returned here.
    webViewIntentParam.init()
    return webViewIntentParam
}

fun toX5Activity(webviewIntentParam: WebViewIntentParam, newsEntity: NewsEntity) {
    // When no ShellService is registered the call does nothing; both objects cross the service
    // boundary as JSON strings.
    val shellService: ShellService? = ServiceManager.get(ShellService::class.java)
    shellService?.newsItemJumpToH5(GsonUtils.toJson(webviewIntentParam),GsonUtils.toJson(newsEntity))
}

fun Context.linearLayoutManager(@RecyclerView.Orientation orientation: Int =LinearLayoutManager.VERTICAL,
                                reverseLayout: Boolean = false): LinearLayoutManager {
    return LinearLayoutManager(this, orientation, reverseLayout)
}

fun Context.gridLayoutManager(@RecyclerView.Orientation orientation: Int =LinearLayoutManager.VERTICAL,
                              spanCount: Int=2,
                                reverseLayout: Boolean = false): GridLayoutManager {
    // The defaults give a vertical two-column grid; the argument order here follows the
    // GridLayoutManager constructor, not this function's parameter order.
    return GridLayoutManager(this, spanCount, orientation, reverseLayout)
}



/**
 * Builds a new list even for an empty source, so callers may mutate the result without touching
 * the original.
 */
fun <T, R> List<T>.listTransformation(transform: (T) -> R): ArrayList<R> {
    val destination = ArrayList<R>()
    for (item in this) {
        destination.add(transform(item))
    }

    return destination
}


/**
 * The observable list is filled before it is returned, so no listener can see the individual adds.
 */
fun <T, R> List<T>.observableTransformation(transform: (T) -> R): ObservableArrayList<R> {
    val destination = ObservableArrayList<R>()
    for (item in this) {
        destination.add(transform(item))
    }

    return destination
}

/**
 * String high light
 */
fun String.highlightKeyword(keyword: String, highlightColor: Int): SpannableString {
    // Only the first occurrence is colored; for example "abcabc" with keyword "bc" colors indices
    // 1 to 3, end exclusive. A missing keyword gives -1, and the text is returned unstyled.
    val startIndex = this.indexOf(keyword)
    val spannableString = SpannableString(this)
    if (startIndex >= 0 && this.length > startIndex) {
        spannableString.setSpan(ForegroundColorSpan(highlightColor), startIndex,
                startIndex + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return spannableString
}

/**
 * 普通的扩展函数
 * 传入一个真假的值
 * 传入一个操作
 */
fun Boolean.then(operation: () -> Unit) {
    if (this) {
        operation()
    }
}

fun String.toIntOrDefault(default: Int = 0): Int {
    // Any text that is not a valid Int, including an overflowing one such as "3000000000", yields
    // the default.
    return toIntOrNull() ?: default
}


// 扩展函数， 如果为空，则返回我们需要的null
fun String.nullIfEmpty(): String? {
    return if (this.isEmpty()) { null } else { this }
}

// 判断不为空的扩展函数
fun String.whenNotEmpty(op: (String) -> Unit) {
    if (this.isNotEmpty()) {
        op(this)
    }
}

fun <T> List<T>.whenNotEmpty(op: (List<T>) -> Unit) {
    if (!this.isEmpty()) {
        op(this)
    }
}


/**
 * Pairs with nullIfEmpty: null becomes "", while nullIfEmpty turns "" into null.
 */
fun String?.emptyIfNull(): String {
    return this ?: ""
}
