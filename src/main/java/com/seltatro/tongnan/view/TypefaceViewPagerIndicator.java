/*
 * Draws a horizontal tab strip for a NoLoadViewPager, with a small filled bar under the selected
 * tab, and keeps tab styling, the bar position and an outer BounceScrollView in step with page
 * swipes. setTabItemTitles builds one TextView per title and stores it in mapView under its index.
 * setViewPager then registers onLoadOnPageChangeListener on the pager. On page selection every tab
 * is reset to its normal look and the new one is highlighted. On scrolling, scroll() recomputes
 * mTriangleWidth, mTranslationX and the visible tab count, then invalidates so dispatchDraw
 * rebuilds and draws the bar. A caller's PageChangeListener receives each pager event after the
 * strip has handled it.
 */
package com.seltatro.tongnan.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypefaceViewPagerIndicator extends LinearLayout {
    /**
     * Callback the host registers to receive the pager's events after the strip has updated
     * itself; its methods mirror those of the pager listener.
     */
    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    /**
     * 三角形的宽度
     */
    private int mTriangleWidth;
    /**
     * 三角形的高度
     */
    private int mTriangleHeight;
    /**
     * 初始时的偏移量
     */
    private int mInitTranslationX;
    /**
     * 手指滑动时的偏移量
     */
    private float mTranslationX;
    /**
     * 默认的Tab数量
     */
    private static final int COUNT_DEFAULT_TAB = 4;
    private static final float RADIO_TRIANGEL = 1.0f / 6;
    private final int DIMENSION_TRIANGEL_WIDTH = (int) (getScreenWidth() / 3 * RADIO_TRIANGEL);

    private static final int COLOR_TEXT_NORMAL = 0xFF666666;
    private static final int COLOR_TEXT_HIGHLIGHTCOLOR = 0xFF298CF7;
    private Activity mActivity;
    private Paint mPaint;
    private Path mPath;
    /**
     * Holds the value BaseTools reports through GetResolutionHeight; generateTextView compares it
     * with 1440 to pick the tab margin.
     */
    private int widthPixels;
    /**
     * Full screen width from ScreenUtils, unlike getScreenWidth(), which subtracts 100; it is used
     * to split the strip evenly when there are four or fewer tabs.
     */
    private int screenWidth;
    /**
     * Per-tab scroll step computed in scroll(): the tab's measured width plus 70, plus SPACING,
     * minus 25.
     */
    private int tabWidth;

    /**
     * Tab的数量
     */
    private int mTabVisibleCount;
    private List<String> mTabTitles;
    /**
     * Tab TextViews keyed by index; scroll() and initTabConut() read widths from it, so it must
     * hold one entry for each index from 0 upward.
     */
    private Map<String, View> mapView = new HashMap<>();
    /**
     * Running total of tab widths plus margins, summed by initTabConut.
     */
    private int allCountLength = 0;
    private int mTitleCount;
    /**
     * A single LayoutParams instance is shared by every generated tab, so margins set while
     * building one tab apply to all of them.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * Horizontal margin on each side of a tab. It is static, so when generateTextView sets it to
     * 35 or 25 this affects every instance and every later width and offset calculation.
     */
    private static int SPACING = 25;

    public TypefaceViewPagerIndicator(Context context) {
        this(context, null);
    }

    public TypefaceViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ViewPagerIndicator);
        a.recycle();
        // The cast requires an Activity context; any other Context throws ClassCastException.
        mActivity = (Activity) context;
        widthPixels = BaseTools.getInstance().GetResolutionHeight(mActivity);
        screenWidth = ScreenUtils.getScreenWidth(mActivity);

        lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#c9131f"));
        mPaint.setStyle(Paint.Style.FILL);
        // Rounds the corners of the indicator path with a radius of 3 pixels.
        mPaint.setPathEffect(new CornerPathEffect(3));

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw because scroll() changes mTriangleWidth.
        initLine();
        // save/restore keeps the translation from shifting the children drawn by
        // super.dispatchDraw. That call runs afterwards, so tab text is drawn over the bar.
        canvas.save();
        // 画笔平移到正确的位置
        canvas.translate(mInitTranslationX + mTranslationX, getHeight() + 1);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * 初始化指示条的初始偏移量
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Fixed starting offset in pixels, independent of the new size.
        mInitTranslationX = 25;
    }

    /**
     * 设置当前选中的tab
     *
     * @param position
     */
    public void setCurrentItem(int position) {
        // Goes through the pager listener's onPageSelected, so the tabs are restyled and the
        // caller's listener is notified, but the pager's page does not change.
        onLoadOnPageChangeListener.onPageSelected(position);
    }

    /**
     * 设置可见的tab的数量
     *
     * @param count
     */
    public void setVisibleTabCount(int count) {
        this.mTabVisibleCount = count;
    }

    /**
     * 设置tab的标题内容 可选，可以自己在布局文件中写死
     *
     * @param datas
     */
    public void setTabItemTitles(List<String> datas) {
        // 如果传入的list有值，则移除布局文件中设置的view
        if (datas != null && datas.size() > 0) {
            // Clearing the children and mapView together keeps view indices and map keys aligned.
            this.removeAllViews();
            this.mTabTitles = datas;
            mapView.clear();
            // mTitleCount must be set before generateTextView runs, because it chooses the sizing
            // mode from this count.
            mTitleCount = mTabTitles.size();
            for (int i = 0; i < mTabTitles.size(); i++) {
                addView(generateTextView(mTabTitles.get(i), i));
            }
            // 设置item的click事件
            setItemClickEvent();
        }
    }

    /**
     * 根据title创建tab
     *
     * @param text
     * @return
     */
    private TextView generateTextView(String text, int j) {
        TextView tv = new TextView(getContext());
        // With more than four titles, tabs wrap their text and get side margins. Otherwise each
        // tab gets an equal share of screenWidth, e.g. 1080 / 3 = 360 pixels.
        if (mTitleCount > 4) { //大于4跟屏幕动态适配
            if (widthPixels >= 1440) {
                SPACING = 35;
            } else {
                SPACING = 25;
            }
            lp.setMargins(SPACING, 0, SPACING, 0);
        } else {
            tv.setWidth(screenWidth / mTitleCount);
        }
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(COLOR_TEXT_NORMAL);
        // The two special titles show a drawable background instead of text; highLightTextView and
        // resetTextViewColor switch them between their normal and pressed drawables.
        if (!TextUtils.isEmpty(mTabTitles.get(j)) && mTabTitles.get(j).equals("问政")) {
            tv.setBackground(getResources().getDrawable(R.drawable.typeface_icon_wz_normal));
            tv.setText("");
        } else if (!TextUtils.isEmpty(mTabTitles.get(j)) && mTabTitles.get(j).equals("随手拍")) {
            tv.setBackground(getResources().getDrawable(R.drawable.typeface_icon_ssp_normal));
            tv.setText("");
        } else {
            tv.setText(text);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Keyed by index as a string.
        mapView.put(j + "", tv);
        return tv;
    }

    private PageChangeListener onPageChangeListener;

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.onPageChangeListener = pageChangeListener;
    }

    // 设置关联的ViewPager
    public NoLoadViewPager mViewPager;
    public BounceScrollView scrollView;

    /**
     * pos sets the start page and the first highlighted tab, so the tabs must already exist. Tab
     * clicks call mViewPager, so this must run before any tab is clicked.
     */
    public void setViewPager(NoLoadViewPager mViewPager, BounceScrollView scrollView, int pos) {
        this.mViewPager = mViewPager;
        this.scrollView = scrollView;
        // 设置ViewPager切换监听
        mViewPager.setOnPageChangeListener(onLoadOnPageChangeListener);
        // The listener is registered first, so any selection event this call triggers reaches
        // onLoadOnPageChangeListener.
        mViewPager.setCurrentItem(pos);
        // 设置当前页
        highLightTextView(pos);
    }

    /**
     * viewpager切换的监听
     */
    NoLoadViewPager.OnPageChangeListener onLoadOnPageChangeListener = new NoLoadViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // 重置文本颜色
            resetTextViewColor();
            // 高亮文本
            highLightTextView(position);
            // 回调
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // 滚动
            scroll(scrollView, position, positionOffset);

            // 回调
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 回调
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * 高亮文本
     *
     * @param position
     */
    protected void highLightTextView(int position) {
        // position serves both as a child index and as an index into mTabTitles, so children and
        // titles must be in the same order.
        View view = getChildAt(position);
        if (view instanceof TextView) {
            if (mTabTitles != null && !TextUtils.isEmpty(mTabTitles.get(position)) && mTabTitles.get(position).equals("问政")) {
                TextView tv = (TextView) view;
                tv.setBackground(getResources().getDrawable(R.drawable.typeface_icon_wz_press));
                tv.setText("");
            } else if (mTabTitles != null && !TextUtils.isEmpty(mTabTitles.get(position)) && mTabTitles.get(position).equals("随手拍")) {
                TextView tv = (TextView) view;
                tv.setBackground(getResources().getDrawable(R.drawable.typeface_icon_ssp_press));
                tv.setText("");
            } else {
                TextView tv = (TextView) view;
                // Ordinary tabs are highlighted by colour and by growing from 16sp to 18sp;
                // resetTextViewColor reverses both.
                tv.setTextColor(COLOR_TEXT_HIGHLIGHTCOLOR);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }

        }
    }

    /**
     * 重置文本颜色,时刻能获取到最新的正在使用的值
     */
    private void resetTextViewColor() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {

                if (mTabTitles != null && !TextUtils.isEmpty(mTabTitles.get(i)) && mTabTitles.get(i).equals("问政")) {
                    TextView tv = (TextView) view;
                    tv.setBackground(getResources().getDrawable(R.drawable.typeface_icon_wz_normal));
                    tv.setText("");
                } else if (mTabTitles != null && !TextUtils.isEmpty(mTabTitles.get(i)) && mTabTitles.get(i).equals("随手拍")) {
                    TextView tv = (TextView) view;
                    tv.setBackground(getResources().getDrawable(R.drawable.typeface_icon_ssp_normal));
                    tv.setText("");
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(COLOR_TEXT_NORMAL);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        }
    }

    /**
     * 设置点击事件
     */
    public void setItemClickEvent() {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            // Copied into a final local so that each click listener captures its own index.
            final int j = i;
            View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(j);
                }
            });
        }
    }

    /**
     * 初始化Tab数量
     */
    private void initTabConut() {
        // 获取可见Tab的数量
        if (mTabVisibleCount == 0) {
            for (int i = 0; i < mapView.size(); i++) {
                allCountLength = allCountLength + mapView.get(i + "").getWidth() + SPACING * 2;
                if ((screenWidth - 100) < allCountLength) {
                    mTabVisibleCount = i;
                    break;
                }
            }
        }
        // If every tab fits, or the first one already overflows, the count is still 0 and falls
        // back to COUNT_DEFAULT_TAB.
        if (mTabVisibleCount < 1) {
            mTabVisibleCount = COUNT_DEFAULT_TAB;
        }
    }

    /**
     * 初始化指示条的路径
     */
    private void initLine() {
        // Builds a four-sided shape. Its left edge, SPACING / 3 pixels left of the origin, spans
        // -mTriangleHeight to +mTriangleHeight; its right edge spans -mTriangleHeight to 0.
        mPath = new Path();
        mTriangleHeight = 5;
        mPath.moveTo(0 - SPACING / 3, 0 - mTriangleHeight);
        mPath.lineTo(0 - SPACING / 3, mTriangleHeight);
        if (mTitleCount > 4) { //大于4跟屏幕动态适配
            // With SPACING 25 the right edge sits at mTriangleWidth - 16 + 25 - 15 =
            // mTriangleWidth - 6, because 25 * 2 / 3 is 16 in integer arithmetic.
            mPath.lineTo(mTriangleWidth - SPACING * 2 / 3 + SPACING - 15, 0); //x,y
            mPath.lineTo(mTriangleWidth - SPACING * 2 / 3 + SPACING - 15, 0 - mTriangleHeight);
        } else if (mTitleCount > 0) {
            // For equal-width tabs: with screenWidth 1080, four titles and SPACING 25, the right
            // edge is at 270 - 50 = 220.
            mPath.lineTo((screenWidth / mTitleCount) - SPACING * 2, 0);
            mPath.lineTo((screenWidth / mTitleCount) - SPACING * 2, 0 - mTriangleHeight);
        }
        mPath.close();
    }

    /**
     * 指示条滚动，并且ViewPager初始化时，文字内容高亮
     *
     * @param position           当前显示区域Index
     * @param positionOffset     从0到1回显示区域对的偏移量
     */
    public void scroll(BounceScrollView scrollView, int position,
                       float positionOffset) {
        // Width of the tab at position. mapView must contain this position, and getWidth() returns
        // 0 until the tabs have been laid out.
        mTriangleWidth = mapView.get(position + "").getWidth();
        initTabConut();

        if (mTitleCount > 4) { //大于4跟屏幕动态适配
            int tempWidth = 0;
            // Sums the full slot width (tab plus both margins) of every tab before position.
            // Example: tabs 100 wide, SPACING 25, position 2, offset 0.5 give tempWidth 300, plus
            // 150 * 0.5 = 75, plus 5, so mTranslationX is 380.
            for (int i = 0; i < position; i++) {
                tempWidth = tempWidth + mapView.get(i + "").getWidth() + SPACING * 2;
            }
            // 不断改变偏移量，invalidate
            mTranslationX = tempWidth + (mapView.get(position + "").getWidth() + SPACING * 2) * positionOffset + SPACING - 20;
        } else {
            // Example: 1080 / 4 = 270. Position 1 at offset 0.5 gives 270 + 270 * 0.5 + 5 = 410.
            mTranslationX = screenWidth / mTitleCount * position + (screenWidth / mTitleCount) * positionOffset + SPACING - 20;
        }
        // With SPACING 25 this is width + 70; with 35 it is width + 80.
        tabWidth = mapView.get(position + "").getWidth() + 70 + SPACING - 25;

        // The outer scroll view moves only when swiping forward from the last fully visible tab or
        // beyond, with more tabs than fit. Example: visible count 4, position 4, offset 0.5 and
        // tabWidth 170 give 170 * 1 + 85 + 5 = 260.
        if (positionOffset > 0 && position >= mTabVisibleCount - 1) {
            if (getChildCount() > mTabVisibleCount) {
                if (mTabVisibleCount != 1
                        && mTitleCount > mTabVisibleCount) {
                    scrollView.setScrolledTo(tabWidth * (position - (mTabVisibleCount - 1)) + (int) (tabWidth * positionOffset)
                            + SPACING - 20, 0);
                    invalidate();
                    return;
                }
                if (mTitleCount < mTabVisibleCount) { // 如果当前应该显示的title小于设置的总数
                    // Scrolls this layout itself rather than scrollView.
                    scrollTo(tabWidth * position + (int) (tabWidth * positionOffset), 0);
                }
                invalidate();
                return;
            }
        }
        // Swipes at or before the last visible tab that did not return above move the outer scroll
        // view back to the start.
        if (positionOffset > 0 && position <= mTabVisibleCount - 1) {
            scrollView.setScrolledTo(0, 0);
        }
        invalidate();
    }

    /**
     * 设置布局中view的一些必须属性，如宽度 宽度为屏幕宽度/mTabVisibleCount
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int cCount = getChildCount();

        if (cCount == 0)
            return;

        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            lp.weight = 0;
            // Tabs declared in layout XML get equal widths from getScreenWidth(), e.g. (1080 -
            // 100) / 4 = 245 while mTabVisibleCount is still 0. Setting weight to 0 keeps the
            // fixed width from being stretched.
            lp.width = getScreenWidth() / (mTabVisibleCount > 0 ? mTabVisibleCount : COUNT_DEFAULT_TAB);
            view.setLayoutParams(lp);
        }

        // 设置item的click事件
        setItemClickEvent();

    }

    /**
     * 获得屏幕的宽度减去100
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels - 100;
    }
}
