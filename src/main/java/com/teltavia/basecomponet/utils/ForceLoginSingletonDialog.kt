/*
 * A single process-wide holder for at most one dialog, whose isShowing treats a missing dialog as
 * not showing.
 */
package com.teltavia.basecomponet.utils

import android.app.Dialog

/**
 * 登录失效时要求重新登录的对话框，全局只有一个
 */
object ForceLoginSingletonDialog {

    private var dialog: Dialog? = null

    fun isShowing(): Boolean = dialog?.isShowing == true
}
