/*
 * Stacks a fixed-height row of equal-width tab labels above a frame in which the caller's content,
 * a dimming mask and an options list are layered in that order. Tapping a tab fills the list with
 * the values of that tab's options and shows it with the mask; tapping the same tab, the mask or
 * an option hides both again. mOpenTab holds the open tab or -1, and each list click reads it to
 * know which tab's options and key to use. Options are looked up in the menus map by tab name, so
 * names and map keys must match.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.dataclass.DropDownDataClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 不用 PopupWindow 的下拉筛选菜单：上方一排标签，下方是内容视图；点标签在内容上方展开该标签的选项列表，
 * 选中后标签显示所选项并回调 onClick(标签键, 选项 key)。第一个标签的键为 "category"，第二个为 "order"。
 */
public class MyyDropDownMenuNoPop extends LinearLayout {

    public interface OnMenuOnClickListener {
        void onClick(String key, String value);
    }

    /**
     * Callback keys by tab index; tabs past these two report their own name instead.
     */
    private static final String[] TAB_KEYS = {"category", "order"};

    private final LinearLayout mTabBar;
    private final FrameLayout mContainer;
    private final View mMask;
    private final ListView mMenuList;
    private final ArrayList<String> mTabNames = new ArrayList<String>();
    private Map<String, ArrayList<DropDownDataClass>> mMenus;
    /**
     * -1 means no menu is open.
     */
    private int mOpenTab = -1;
    private OnMenuOnClickListener mListener;

    public MyyDropDownMenuNoPop(Context context) {
        this(context, null);
    }

    public MyyDropDownMenuNoPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabBar = new LinearLayout(context);
        mTabBar.setBackgroundColor(Color.WHITE);
        // The tab bar is 40dp high; the container takes all remaining height through weight 1.
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mMask = new View(context);
        mMask.setBackgroundColor(0x88000000);
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mMenuList = new ListView(context);
        mMenuList.setBackgroundColor(Color.WHITE);
        mMenuList.setVisibility(GONE);
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copied before closeMenu, which resets mOpenTab to -1.
                int tab = mOpenTab;
                DropDownDataClass item = getMenu(tab).get(position);
                setTabText(tab, item.value);
                closeMenu();
                if (mListener != null) {
                    // The tab shows the option's value, but the callback gets its key.
                    mListener.onClick(tab < TAB_KEYS.length ? TAB_KEYS[tab] : mTabNames.get(tab), item.key);
                }
            }
        });
    }

    /**
     * @param popupViews  不使用（选项列表由 menus 生成），调用方传 null
     * @param tabNames    标签名，同时是 menus 的键
     * @param menus       每个标签的选项
     * @param contentView 菜单下方的内容
     */
    public void addDropDownView(List<View> popupViews, ArrayList<String> tabNames,
                                Map<String, ArrayList<DropDownDataClass>> menus, View contentView) {
        mTabNames.clear();
        mTabNames.addAll(tabNames);
        mMenus = menus;
        mTabBar.removeAllViews();
        for (int i = 0; i < tabNames.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabNames.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenTab == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            // These are this class's LinearLayout params, which lets setTabHeightZ cast them back
            // later.
            mTabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each call clears the frame and re-adds the content below the mask and the list, so later
        // children draw on top; contentView must not already have another parent.
        mContainer.removeAllViews();
        mContainer.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mContainer.addView(mMask);
        mContainer.addView(mMenuList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 选项数据变化后刷新（已展开的菜单立即更新）
     */
    public void upDateDropDownMenu(Map<String, ArrayList<DropDownDataClass>> menus) {
        mMenus = menus;
        if (mOpenTab >= 0) {
            // Reopening rebuilds the open list from the new map.
            openMenu(mOpenTab);
        }
    }

    /**
     * 标签显示 name；name 是该标签某个选项的 key 或名称时显示该选项名称
     */
    public void setShowDropDownName(String name, int tabIndex) {
        String text = name;
        // The first option whose key or value equals name wins; with no match, the raw name is
        // shown.
        for (DropDownDataClass item : getMenu(tabIndex)) {
            if (name.equals(item.key) || name.equals(item.value)) {
                text = item.value;
                break;
            }
        }
        setTabText(tabIndex, text);
    }

    /**
     * 隐藏标签栏（高度为 0）
     */
    public void setTabHeightZ() {
        LayoutParams lp = (LayoutParams) mTabBar.getLayoutParams();
        lp.height = 0;
        mTabBar.setLayoutParams(lp);
    }

    public void setOnMenuOnClickListener(OnMenuOnClickListener listener) {
        mListener = listener;
    }

    private ArrayList<DropDownDataClass> getMenu(int tab) {
        ArrayList<DropDownDataClass> menu = null;
        if (mMenus != null && tab >= 0 && tab < mTabNames.size()) {
            menu = mMenus.get(mTabNames.get(tab));
        }
        // An unknown tab, a missing map or a missing entry gives an empty list, so callers can
        // loop over the result without null checks.
        return menu != null ? menu : new ArrayList<DropDownDataClass>();
    }

    private void setTabText(int tab, String text) {
        if (tab >= 0 && tab < mTabBar.getChildCount()) {
            ((TextView) mTabBar.getChildAt(tab)).setText(text);
        }
    }

    private void openMenu(int tab) {
        mOpenTab = tab;
        ArrayList<String> names = new ArrayList<String>();
        for (DropDownDataClass item : getMenu(tab)) {
            names.add(item.value);
        }
        // A fresh adapter each time, so a reopened or refreshed menu shows the current values.
        mMenuList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
        mMask.setVisibility(VISIBLE);
        mMenuList.setVisibility(VISIBLE);
    }

    private void closeMenu() {
        mOpenTab = -1;
        mMask.setVisibility(GONE);
        mMenuList.setVisibility(GONE);
    }
}
