/*
 * A single-method contract that shares the given JSON content on the context and reports the
 * outcome through JsUMengCallBack.
 */
package com.teltavia.basecomponet.service.umengsharecomponent

import android.content.Context
import com.teltavia.basecomponet.interfacer.JsUMengCallBack

/**
 * 分享组件提供的服务；shareMsg 为网页给的分享内容 JSON
 */
interface ShareService {
    fun doShare(context: Context, shareMsg: String?, callBack: JsUMengCallBack)
}
