/*
 * Builds a sign-in success dialog entirely in code: a white, round-cornered vertical column of
 * centred text rows inside a frame style from resources. Rows stack in call order: the title, the
 * points earned, an optional bonus line, then a text row that acts as the button and dismisses.
 * All padding scales with screen density.
 */
package com.seltatro.tongnan.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;

/**
 * 签到成功对话框：显示本次签到积分，连续签到积分不为空时一并显示；调用方 show()
 */
public class SinginSuccessDialog extends Dialog {

    public SinginSuccessDialog(Activity context, String signPoint, String continuousPoint) {
        super(context, R.style.transparentFrameWindowStyle);
        // 16dp in pixels. For example, at density 2.0 pad is 32, giving 64px side padding, 32px
        // top and bottom padding and a 16px corner radius.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2);
        layout.setBackground(bg);

        addText(layout, "签到成功", 18, Color.parseColor("#333333"));
        // A null or empty signPoint shows as +0.
        addText(layout, "+" + (TextUtils.isEmpty(signPoint) ? "0" : signPoint) + " 积分", 24, Color.parseColor("#FF4711"));
        // The bonus row is left out entirely when continuousPoint is null or empty.
        if (!TextUtils.isEmpty(continuousPoint)) {
            addText(layout, "连续签到额外获得 +" + continuousPoint + " 积分", 14, Color.parseColor("#666666"));
        }
        // The last row is the close control. Touching outside the dialog also closes it, through
        // setCanceledOnTouchOutside below.
        TextView ok = addText(layout, "知道了", 16, Color.parseColor("#00a0e7"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Appends a centred text row with 8dp padding on every side and returns it, so the caller can
     * attach a click listener.
     */
    private TextView addText(LinearLayout layout, String text, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        layout.addView(tv);
        return tv;
    }
}
