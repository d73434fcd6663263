/*
 * A single-entry contract for running a payment of a given int type with optional order info and
 * encrypted data, given the JavaScript interface object that receives the result.
 */
package com.teltavia.basecomponet.service.paycomponent

import android.content.Context
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils

/**
 * 支付组件提供的服务；结果经 XHLJavascriptInterfaceUtils.payCallbackFn 回给网页
 */
interface PayComponentService {
    fun doPayUtils(jsInterface: XHLJavascriptInterfaceUtils, context: Context, type: Int, orderInfo: String?, encryption: String?)
}
