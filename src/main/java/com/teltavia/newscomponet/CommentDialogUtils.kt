/*
 * Builds a full-width comment dialog anchored at the bottom of the screen and posts its text
 * through the news service. getInstance makes a new helper on each call, and getCommentDialogView
 * wires the cancel and send buttons. The send handler checks the text, disables the button and
 * calls doComment in a main-thread coroutine. It then re-enables the button and closes the dialog
 * only when the response counts as a success.
 */
package com.teltavia.newscomponet

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.utils.isSuccess
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 资讯评论输入框：输入内容后发表到 sourceId 的资讯下；replyId 非空时是回复 passiveReplyName 的评论
 */
class CommentDialogUtils private constructor(private val activity: Activity) {

    companion object {
        fun getInstance(activity: Activity): CommentDialogUtils = CommentDialogUtils(activity)
    }

    /**
     * isShowPic、isShowAnonymous、isShowLocation：这个输入框没有配图、匿名、位置，发表时均为空（不匿名）
     */
    fun getCommentDialogView(
        isShowPic: Boolean, isShowAnonymous: Boolean, isShowLocation: Boolean,
        sourceId: String, sourceType: String, columnsType: String,
        replyId: String, passiveReplyName: String, passiveReplyId: String
    ): Dialog {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.comment_dialog)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val input = dialog.findViewById<EditText>(R.id.etinputcommont)
        // A non-empty passiveReplyName marks a reply, so the hint names the person being answered;
        // otherwise the layout's own hint stays.
        if (passiveReplyName.isNotEmpty()) input?.hint = "回复 $passiveReplyName"
        dialog.findViewById<View>(R.id.tvcommentcancel)?.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btsendcomment)?.setOnClickListener { button ->
            val content = input?.text?.toString()?.trim() ?: ""
            // Input of only spaces trims to empty and is refused with a toast, so no request is
            // sent.
            if (content.isEmpty()) {
                ToastUtils.showLong("请输入内容")
                return@setOnClickListener
            }
            // Without a news service the click does nothing and the button stays enabled.
            val service = NewsComponentConfigs.getNewsService() ?: return@setOnClickListener
            button.isEnabled = false
            MainScope().launch {
                // Read against the parameter order of NewsRequestKt.submitComment, the empty
                // strings fill place, lng, lat and img, "0" fills isAnonymous and "1" fills v.
                val response = service.doComment(
                    sourceId, sourceType, columnsType, "", "", "",
                    replyId, passiveReplyName, passiveReplyId, content, "0", "", "1"
                )
                // The button is re-enabled whatever the outcome, so the user can send again. On
                // failure the dialog and its text stay open.
                button.isEnabled = true
                if (response?.isSuccess(1) == true) {
                    ToastUtils.showLong(response.body()?.message)
                    dialog.dismiss()
                }
            }
        }
        return dialog
    }
}
