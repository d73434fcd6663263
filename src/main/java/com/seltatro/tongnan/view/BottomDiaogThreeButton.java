/*
 * Bottom sheet with three stacked white buttons and a separate Cancel button, built in code and
 * shown by its own constructor. Callers set button texts through the getters and click handlers
 * through the btn_*_Listener methods after construction. None of the buttons dismiss the dialog by
 * themselves; only a touch outside cancels it.
 */
package com.seltatro.tongnan.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seltatro.tongnan.R;

/**
 * 底部弹出的三按钮 + 取消对话框，构造时即显示；按钮文字和点击事件由调用方设置
 */
public class BottomDiaogThreeButton extends Dialog {
    private Button btn1, btn2, btn3, btnCancel;

    public BottomDiaogThreeButton(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        // 8dp in px, used for the outer padding and as the gap above Cancel.
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin, margin, margin, margin);
        // Top margins of 0, 1px and 1px leave hairline gaps between the first three buttons, while
        // Cancel sits a full 8dp lower.
        btn1 = addButton(layout, 0);
        btn2 = addButton(layout, 1);
        btn3 = addButton(layout, 1);
        btnCancel = addButton(layout, margin);
        btnCancel.setText("取消");
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Full-width window of content height, anchored to the bottom edge and animated with
        // main_menu_animstyle.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        // The dialog is already visible when the constructor returns, so texts and listeners set
        // afterwards update a showing dialog.
        show();
    }

    /**
     * Appends a full-width white button with the given top margin in px; the order of calls fixes
     * the order on screen.
     */
    private Button addButton(LinearLayout layout, int topMargin) {
        Button button = new Button(getContext());
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        layout.addView(button, lp);
        return button;
    }

    public Button getButton1() {
        return btn1;
    }

    public Button getButton2() {
        return btn2;
    }

    public Button getButton3() {
        return btn3;
    }

    public Button getButtonCancel() {
        return btnCancel;
    }

    public void btn_1_Listener(View.OnClickListener listener) {
        btn1.setOnClickListener(listener);
    }

    public void btn_2_Listener(View.OnClickListener listener) {
        btn2.setOnClickListener(listener);
    }

    public void btn_3_Listener(View.OnClickListener listener) {
        btn3.setOnClickListener(listener);
    }

    public void btn_cancel_Listener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }
}
