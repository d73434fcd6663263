/*
 * The contract for the web view component: it builds the parameter JSON for opening a page and
 * forwards back navigation, resume, pause and URL loading.
 */
package com.teltavia.basecomponet.service.x5webviewcomponent

/**
 * 网页组件提供的服务（实现为 com.teltavia.x5webviewcomponent.serviceimpl.WebviewServiceImpl）
 */
interface WebviewService {
    /** 打开网页用的参数（WebViewIntentParam 的 JSON） */
    fun getWebParam(
        hideHead: Boolean, hideMore: Boolean, hideBottom: Boolean, hideZan: Boolean,
        hideComment: Boolean, hideCollect: Boolean, backMain: Boolean, title: String?
    ): String

    fun goBack(): Boolean
    fun onResume()
    fun onPause()
    fun loadUrl(s: String?)
}
