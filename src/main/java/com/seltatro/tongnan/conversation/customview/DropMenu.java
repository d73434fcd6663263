/*
 * A TextView that works as a filter button. Each click toggles a popup list, built fresh from the
 * copied option strings. Picking a row dismisses the popup and reports the row position plus this
 * view's id to the registered DropMenuClickInterface. Picking changes neither the title nor the
 * highlight on its own; the listener has to call setIndex, which records the position to highlight
 * next time and shows that option as the title. While the popup is open the title takes the
 * pressed colour, and it returns to the colour read from the layout when the popup closes.
 */
package com.seltatro.tongnan.conversation.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选按钮：显示标题（布局中的 android:text 为初始标题），点击在下方弹出选项列表，选中后回调
 * DropMenuClickInterface.dropMenuItemClick(下标, 本控件 id)；setIndex 记下选中项并把标题换成该项
 */
public class DropMenu extends TextView {
    private final List<String> mData = new ArrayList<String>();
    /**
     * Highlighted option position; -1 highlights none, and an out-of-range value is kept but
     * matches no row.
     */
    private int mIndex = -1;
    private int mBackground = Color.WHITE;
    private int mPressedTitleColor = Color.parseColor("#298CF7");
    private int mChoiceColor = Color.parseColor("#298CF7");
    private int mNormalTitleColor;
    private DropMenuClickInterface mClickInterface;
    private PopupWindow mPopupWindow;

    public DropMenu(Context context) {
        this(context, null);
    }

    public DropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Captured once, after the layout attributes are applied, and restored on every popup
        // dismiss.
        mNormalTitleColor = getCurrentTextColor();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    showMenu();
                }
            }
        });
    }

    /**
     * Takes a colour resource id and resolves it at once; like the two setters below, it affects
     * the list from the next showMenu on, not a popup already open.
     */
    public void setBackgroud(int colorRes) {
        mBackground = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setmMenuPressedTitleTextColor(int colorRes) {
        mPressedTitleColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setChoiceFrontColor(int colorRes) {
        mChoiceColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setDropMenuClickInterface(DropMenuClickInterface clickInterface) {
        mClickInterface = clickInterface;
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen until this is called
     * again; null leaves no options.
     */
    public void setDataSouece(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setIndex(int index) {
        mIndex = index;
        if (index >= 0 && index < mData.size()) {
            setText(mData.get(index));
        }
    }

    public void setTitleText(String title) {
        setText(title);
    }

    private void showMenu() {
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(mBackground);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(position == mIndex ? mChoiceColor : Color.parseColor("#333333"));
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (mClickInterface != null) {
                    mClickInterface.dropMenuItemClick(position, getId());
                }
            }
        });
        // The popup spans the full screen width and is focusable, so outside touches and the back
        // key dismiss it, which runs the listener that restores the title colour.
        mPopupWindow = new PopupWindow(listView, getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mBackground));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTextColor(mNormalTitleColor);
            }
        });
        setTextColor(mPressedTitleColor);
        mPopupWindow.showAsDropDown(this);
    }
}
