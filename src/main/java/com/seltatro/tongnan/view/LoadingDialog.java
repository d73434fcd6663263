/*
 * Builds the dialog's content in code each time the fragment creates its dialog: a vertical,
 * centred panel with a progress spinner above a white label, on a rounded, mostly opaque black
 * background.
 */
package com.seltatro.tongnan.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltatro.tongnan.R;

/**
 * 网络请求时显示的“加载中...”对话框，由 BaseActivity / BaseFragement 以 tag "loading" 显示和关闭
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        // 16dp in pixels; the panel uses twice this at the sides, once at top and bottom, and half
        // of it for the corner radius and the gap above the text.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(getActivity()));
        TextView text = new TextView(getActivity());
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        // Touches outside the panel do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
