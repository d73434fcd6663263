/*
 * A two-way result listener for a share: either shareSuccess, or shareError with a throwable that
 * may be null.
 */
package com.teltavia.basecomponet.interfacer

/**
 * 网页发起的分享的结果
 */
interface JsUMengCallBack {
    fun shareSuccess()
    fun shareError(t: Throwable?)
}
