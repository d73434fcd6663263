package com.teltavia.basecomponet.service.longclickvertifyqrcomponent

import android.arch.lifecycle.LifecycleObserver
import android.content.Context

/**
 * 长按识别图片中二维码的服务
 */
interface VerifyQrCodeService {
    /** 识别 base64 图片里的二维码 */
    fun verifyQr(context: Context, strBase64: String?)

    /** 跟随页面生命周期的观察者 */
    fun getInstance(): LifecycleObserver
}
