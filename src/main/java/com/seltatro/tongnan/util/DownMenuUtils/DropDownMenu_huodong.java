/*
 * Builds a vertical layout: a 44dp tab row, a 1px rule, then a frame stacking the content view, a
 * translucent mask and the popup frame, so the mask and popups draw over the content.
 * setDropDownMenu must run before any tab is tapped or closeMenu is called, because it creates
 * maskView and popupMenuViews. A tap stores the tab in tempTab. When F4_fourf.instance exists, the
 * tab goes to refreshList and waits for switchMenuTemp; otherwise it opens at once.
 * current_tab_position holds the tab's child index in tabMenuView, which counts dividers too.
 */
package com.seltatro.tongnan.util.DownMenuUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.fourpage.F4_fourf;

import java.util.List;

/**
 * 活动列表的下拉筛选：一排标签，点开标签在内容上方展开对应的选项列表。
 * 点标签时先让活动页重新取筛选数据，取完后由 switchMenuTemp() 展开该标签。
 */
public class DropDownMenu_huodong extends LinearLayout {
    private static final int TEXT_NORMAL = Color.parseColor("#666666");

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** 当前展开的标签位置，-1 为都没展开 */
    private int current_tab_position = -1;
    /** 等数据取完再展开的标签 */
    private View tempTab;

    public DropDownMenu_huodong(Context context) {
        this(context, null);
    }

    public DropDownMenu_huodong(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param tabTexts    各标签文字
     * @param popupViews  各标签展开的内容，与 tabTexts 一一对应
     * @param contentView 下面的主体内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        // Tabs and dividers alternate in tabMenuView, with no divider after the last tab, so tab k
        // sits at child index 2k. Example: three tabs give tab, divider, tab, divider, tab at
        // indices 0 to 4. switchMenu, setTabText and closeMenu all depend on this layout.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i));
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, dp(20));
                lp.gravity = Gravity.CENTER_VERTICAL;
                tabMenuView.addView(divider, lp);
            }
        }
        containerView.removeAllViews();
        // Content goes in at index 0 so the mask and popups added after it draw on top.
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        // Tapping the dimmed area outside the popup closes the open menu.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Popups are added in the same order as tabTexts, so the popup for tab k is child k of
        // popupMenuViews.
        for (View popup : popupViews) {
            // A view can have only one parent, so it is detached first; this lets setDropDownMenu
            // be called again with the same popup views.
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popup.setBackgroundColor(Color.WHITE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_NORMAL);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tempTab = tab;
                if (F4_fourf.instance != null) {
                    // The tab is made unclickable while refreshList runs so repeat taps are
                    // ignored; this class does not make it clickable again.
                    tab.setClickable(false);
                    F4_fourf.instance.refreshList(true, tab);
                } else {
                    switchMenu(tab);
                }
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the row.
        tabMenuView.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * 当前展开标签的文字改为 text
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    public void closeMenu() {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setTextColor(TEXT_NORMAL);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    /**
     * 展开等待中的标签（数据取完后调用）
     */
    public void switchMenuTemp() {
        // Does nothing if no tab was tapped yet. tempTab is not cleared, so a later call acts on
        // the same tab again and toggles it.
        if (tempTab != null) {
            switchMenu(tempTab);
        }
    }

    /**
     * 展开 target 对应的选项；已展开则收起
     */
    private void switchMenu(View target) {
        // Steps by 2 to skip dividers, and i / 2 maps a tab to its popup. Example: tapping the tab
        // at child 4 shows popup 2 and sets current_tab_position to 4. Tapping it again while open
        // calls closeMenu.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            View tab = tabMenuView.getChildAt(i);
            View popup = popupMenuViews.getChildAt(i / 2);
            if (target == tab) {
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    popup.setVisibility(VISIBLE);
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    ((TextView) tab).setTextColor(getResources().getColor(R.color.app_theme_color));
                    current_tab_position = i;
                }
            } else {
                ((TextView) tab).setTextColor(TEXT_NORMAL);
                // getChildAt returns null when fewer popups than tabs were supplied, so this check
                // covers tabs without a popup.
                if (popup != null) {
                    popup.setVisibility(GONE);
                }
            }
        }
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density and truncates; for example, 44dp at
        // density 2.0 is 88px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
