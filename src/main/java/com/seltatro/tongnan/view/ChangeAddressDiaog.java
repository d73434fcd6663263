/*
 * Rounded white dialog, built in code and shown by its constructor, for choosing self pickup or
 * express delivery for one cart item. The two radio buttons share one group, so exactly one is
 * checked, express by default. The pickup address line is visible only while pickup is checked and
 * the line has text. Callers preselect with changeToBySelf or changeToPost, attach both button
 * handlers and read getReceiveType; neither button dismisses the dialog itself.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltatro.tongnan.R;

/**
 * 购物车中修改单品配送方式的对话框（构造即显示）：自提（显示自提地址）或快递。
 * getReceiveType() 返回 "2" 自提、"1" 快递（与购物车、确认订单的编码一致）；textView1 为确定，textView2 为取消
 */
public class ChangeAddressDiaog extends Dialog {
    private final RadioButton rbBySelf, rbPost;
    private final TextView tvTakeAddress, textView1, textView2;

    public ChangeAddressDiaog(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        // 12dp unit: 24dp side padding, 12dp top and bottom, and a 6dp corner radius.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2);
        layout.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("配送方式");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        RadioGroup group = new RadioGroup(context);
        rbBySelf = new RadioButton(context);
        rbBySelf.setText("到店自提");
        rbPost = new RadioButton(context);
        rbPost.setText("快递配送");
        group.addView(rbBySelf);
        group.addView(rbPost);
        layout.addView(group);
        tvTakeAddress = new TextView(context);
        tvTakeAddress.setTextColor(Color.parseColor("#999999"));
        tvTakeAddress.setVisibility(View.GONE);
        layout.addView(tvTakeAddress);
        // Re-evaluated on every switch, so the address hides when express is picked and comes back
        // when pickup is picked again.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                tvTakeAddress.setVisibility(rbBySelf.isChecked() && !TextUtils.isEmpty(tvTakeAddress.getText())
                        ? View.VISIBLE : View.GONE);
            }
        });
        // Checked after the listener is attached, so the listener runs once and the still-empty
        // address stays hidden.
        rbPost.setChecked(true);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        // Cancel is added first, so it sits on the left; weight 1 with zero width gives each
        // button half the row.
        textView2 = addButton(buttons, "取消", "#999999");
        textView1 = addButton(buttons, "确定", "#00a0e7");
        layout.addView(buttons);

        setContentView(layout);
        setCanceledOnTouchOutside(true);
        show();
    }

    private TextView addButton(LinearLayout parent, String text, String color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        parent.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    /**
     * 选中自提，并显示自提地址
     */
    public void changeToBySelf(String takeAddress) {
        // The text is set before pickup is checked because the check listener reads it. The
        // visibility line after it repeats the rule directly, which matters when pickup was
        // already checked and the listener does not fire.
        tvTakeAddress.setText(TextUtils.isEmpty(takeAddress) ? "" : "自提地址：" + takeAddress);
        rbBySelf.setChecked(true);
        tvTakeAddress.setVisibility(TextUtils.isEmpty(takeAddress) ? View.GONE : View.VISIBLE);
    }

    public void changeToPost() {
        rbPost.setChecked(true);
    }

    public String getReceiveType() {
        // Anything but pickup maps to "1".
        return rbBySelf.isChecked() ? "2" : "1";
    }

    public void setTextView1ClickListener(View.OnClickListener listener) {
        textView1.setOnClickListener(listener);
    }

    public void setTextView2ClickListener(View.OnClickListener listener) {
        textView2.setOnClickListener(listener);
    }
}
