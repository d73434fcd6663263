/*
 * Bottom popup with Cancel and OK buttons above a CharacterPickerView. The caller fills the wheels
 * through getPickerView, may preset the selection, and shows the window itself. Cancel only
 * dismisses. OK dismisses and then, if a listener is set, passes the three current wheel indexes.
 */
package com.seltatro.tongnan.mall.widget.area;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的地区选择窗口：上方“取消 / 确定”，下方三级滚轮；确定时回调所选三列下标
 */
public class CharacterPickerWindow extends PopupWindow {

    /**
     * Receives the indexes of the first, second and third columns when OK is pressed.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final CharacterPickerView mPickerView;
    private OnOptionsSelectListener mListener;

    public CharacterPickerWindow(Activity context) {
        super(context);
        // 12 dp converted to pixels and truncated; at density 2.0 this gives 24 px of padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = makeButton(context, "取消", Gravity.LEFT);
        TextView submit = makeButton(context, "确定", Gravity.RIGHT);
        // Equal weights split the bar in half, and each label's gravity pushes it to its own edge.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(bar);
        mPickerView = new CharacterPickerView(context);
        layout.addView(mPickerView);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker view keeps its values after dismiss, so reading them afterwards still
                // gives the chosen indexes.
                dismiss();
                if (mListener != null) {
                    int[] items = mPickerView.getCurrentItems();
                    mListener.onOptionsSelect(items[0], items[1], items[2]);
                }
            }
        });

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside-touchable and a background drawable all set, touching outside the
        // popup or pressing back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Builds a text-only button: 16 sp text in a fixed blue, aligned by the given gravity.
     */
    private static TextView makeButton(Activity context, String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(gravity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#00a0e7"));
        return tv;
    }

    public CharacterPickerView getPickerView() {
        return mPickerView;
    }

    /**
     * Forwards to the picker, where any index past the end of its list becomes 0.
     */
    public void setDefineSelectOptions(int option1, int option2, int option3) {
        mPickerView.setSelectOptions(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }
}
