/*
 * Shows a horizontal row of equal-width title tabs linked to a ViewPager, recolouring the selected
 * title and drawing an underline that slides as pages scroll. setTabItemTitles builds the tabs.
 * setViewPager adds a page listener that calls scroll on each scroll step and highLight on
 * selection, and forwards every event to the optional PageChangeListener. mSelected and mLineLeft
 * are shared by these paths, onLayout and dispatchDraw, which paints the underline under the
 * selected tab. setViewPager and setItemClickEvent act only on tabs that already exist, so titles
 * come first.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 与 ViewPager 联动的标签栏：选中标签变色，下方指示条随翻页移动，标签多于一屏时滚动外层 BounceScrollView
 */
public class ViewPagerIndicator extends LinearLayout {

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Tabs are sized so that at most four fit across the screen width.
     */
    private static final int COUNT_VISIBLE_TAB = 4;

    private int mColorNormal = 0xFF666666;
    private int mColorSelect = 0xFF298CF7;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;
    private float mLineLeft;
    private int mSelected = 0;

    private ViewPager mViewPager;
    private BounceScrollView mScrollView;
    private PageChangeListener mListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
    }

    public void setColorSelect(int color) {
        mColorSelect = color;
        mPaint.setColor(color);
    }

    public void setTabItemTitles(List<String> titles) {
        if (titles == null || titles.isEmpty()) {
            return;
        }
        // Old tabs are discarded, so click listeners from setItemClickEvent have to be set again
        // afterwards.
        removeAllViews();
        // Splits the screen width among up to four tabs. For example, a 1080px screen gives 360px
        // each with 3 titles, and 270px each with 6 titles, making a 1620px row that must scroll.
        int tabWidth = getResources().getDisplayMetrics().widthPixels / Math.min(titles.size(), COUNT_VISIBLE_TAB);
        for (String title : titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(mColorNormal);
            addView(tv, new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
        }
        // Keeps the previous selection if it is still in range, otherwise falls back to the first
        // tab.
        highLight(mSelected < titles.size() ? mSelected : 0);
    }

    /**
     * 关联 ViewPager 和外层滚动容器，并切到 pos 页
     */
    public void setViewPager(ViewPager viewPager, BounceScrollView scrollView, int pos) {
        mViewPager = viewPager;
        mScrollView = scrollView;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highLight(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Highlights the tab and places the line directly, rather than waiting for listener
        // callbacks.
        viewPager.setCurrentItem(pos);
        highLight(pos);
        scroll(pos, 0);
    }

    /**
     * 点击标签切换到对应页
     */
    public void setItemClickEvent() {
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Only TextView children are recoloured. mSelected is stored even when it is out of range;
     * then getChildAt returns null and no underline is drawn.
     */
    private void highLight(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(i == position ? mColorSelect : mColorNormal);
            }
        }
    }

    private void scroll(int position, float offset) {
        View tab = getChildAt(position);
        if (tab == null) {
            return;
        }
        // The line's left edge moves between this tab and the next. For example, a tab at 270 with
        // width 270 and offset 0.5 gives 405.
        mLineLeft = tab.getLeft() + tab.getWidth() * offset;
        if (mScrollView != null) {
            // Keep the selected tab one tab in from the left edge once the strip is wider than the screen.
            int x = (int) mLineLeft - tab.getWidth();
            // Clamped at 0 so the row never scrolls before its start. For example, mLineLeft 810
            // with a 270px tab scrolls to 540.
            mScrollView.setScrolledTo(Math.max(x, 0), 0);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The line snaps to the selected tab's left edge once child positions are known. This
        // drops any in-between scroll offset.
        super.onLayout(changed, l, t, r, b);
        View tab = getChildAt(mSelected);
        if (tab != null) {
            mLineLeft = tab.getLeft();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the underline sits on top of the tab views.
        super.dispatchDraw(canvas);
        View tab = getChildAt(mSelected);
        if (tab != null) {
            mPaint.setColor(mColorSelect);
            // Insets a quarter of the tab width on each side, so the line spans the middle half. A
            // 270px tab gets an inset of 67 and a 136px line.
            int inset = tab.getWidth() / 4;
            canvas.drawRect(mLineLeft + inset, getHeight() - mLineHeight, mLineLeft + tab.getWidth() - inset, getHeight(), mPaint);
        }
    }
}
