/*
 * Wraps a caller-supplied view in a Dialog themed with transparentFrameWindowStyle; a touch
 * outside that view cancels the dialog.
 */
package com.seltatro.tongnan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.seltatro.tongnan.R;

/**
 * 以传入的 View 为内容、居中显示的透明背景对话框；调用 show() 才显示
 */
public class DialogView extends Dialog {

    public DialogView(Context context, View view) {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }
}
