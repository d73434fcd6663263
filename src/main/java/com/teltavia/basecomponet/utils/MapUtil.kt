package com.teltavia.basecomponet.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Hands an address to whatever installed app handles geo: view intents, started from the topmost
 * Activity.
 */
object MapUtil {

    /** 用手机上的地图应用打开地址 */
    @JvmStatic
    fun openMapApp(address: String?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // The address is URI-encoded into the query of a geo:0,0 URI, and a null address sends an
        // empty query.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address ?: "")))
        // When no app matches, a toast is shown instead of calling startActivity, which would
        // throw.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtils.showLong("未安装地图应用")
        }
    }
}
