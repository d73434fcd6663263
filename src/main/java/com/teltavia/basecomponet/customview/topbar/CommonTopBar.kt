/*
 * A back-and-title bar that inflates all_top into itself, finishes the host Activity on a back
 * tap, and shows the title from each TopBarConfig assigned to it.
 */
package com.teltavia.basecomponet.customview.topbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.teltavia.basecomponet.R

/**
 * 页面顶部栏：返回键和标题；改 topBarConfig 后按它重新显示
 */
class CommonTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class TopBarConfig {
        var showTitle: String? = null
    }

    var topBarConfig: TopBarConfig = TopBarConfig()
        set(value) {
            field = value
            // Runs only when a new config is assigned, not when showTitle changes on the current
            // one; a null title shows as empty.
            findViewById<TextView>(R.id.tv_top_title)?.text = value.showTitle ?: ""
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.all_top, this, true)
        // Does nothing when the context is not itself an Activity, such as a wrapped one.
        findViewById<View>(R.id.ll_back)?.setOnClickListener { (context as? Activity)?.finish() }
    }
}
