/*
 * Shows a looping image carousel built entirely in code: a ViewPager fills the frame, and a
 * translucent bottom bar holds the title, the dots and the count text. setImageResources copies
 * the lists, rebuilds the dots and jumps the pager to a middle page; every page change then runs
 * showPage, which maps the pager position back to a list index with a modulo. A Handler posts
 * mCycleTask every CYCLE_DELAY milliseconds to advance one page, and touch, attach and detach stop
 * or restart that timer. Image loading and clicks are handed to the listener.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 图片轮播：每 3 秒自动翻到下一张（循环），手指按住时暂停；底部显示标题和圆点。
 * 图片由调用方在 displayImage 中加载，点击回调 onImageClick(地址, 下标, 视图)。
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(String imageURL, int position, View imageView);
    }

    private static final long CYCLE_DELAY = 3000;
    /** Pages on each side of the start page, so the carousel can keep turning either way. */
    private static final int LOOPS = 1000;

    private final ViewPager mViewPager;
    private final TextView mTitle;
    private final LinearLayout mDots;
    private final TextView mCount;
    /**
     * Package-visible so a subclass can switch to count text; it is read when dots are built and
     * on every page change, so it must be set before setImageResources.
     */
    boolean mShowCount = false;

    private final ArrayList<String> mUrls = new ArrayList<String>();
    private final ArrayList<String> mTitles = new ArrayList<String>();
    private ImageCycleViewListener mListener;
    private final Handler mHandler = new Handler();
    /**
     * True while a cycle task is scheduled; onAttachedToWindow checks it so a running timer is not
     * restarted.
     */
    private boolean mCycling = false;

    /**
     * Reschedules itself only while more than one image is loaded, so a list of one or none ends
     * the loop after the current run.
     */
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new CycleAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(8);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        bar.setBackgroundColor(0x55000000);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDots = new LinearLayout(context);
        bar.addView(mDots);
        mCount = new TextView(context);
        mCount.setTextColor(Color.WHITE);
        mCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.addView(mCount);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 设置轮播图片地址和标题（标题可为 null），重新从第一张开始轮播
     */
    public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> titleList, ImageCycleViewListener listener) {
        mListener = listener;
        mUrls.clear();
        mTitles.clear();
        if (imageUrlList != null) {
            mUrls.addAll(imageUrlList);
        }
        if (titleList != null) {
            mTitles.addAll(titleList);
        }
        // Dots are rebuilt for each new list, and only for two or more images with count text off;
        // showPage colours them afterwards.
        mDots.removeAllViews();
        if (!mShowCount && mUrls.size() > 1) {
            for (int i = 0; i < mUrls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(4);
                mDots.addView(dot, lp);
            }
        }
        // Must come before setCurrentItem so the pager already sees the new page count; because
        // getItemPosition returns POSITION_NONE, every page is rebuilt from the new URLs.
        mViewPager.getAdapter().notifyDataSetChanged();
        // Starting LOOPS rounds in leaves room to swipe backwards: with 4 images the pager has
        // 8000 pages and starts at 4000, and 4000 % 4 is 0, the first image.
        int start = mUrls.size() > 1 ? mUrls.size() * LOOPS : 0;
        mViewPager.setCurrentItem(start, false);
        // Called directly so the title, dots and count are set even if no page-change callback
        // follows the jump.
        showPage(start);
        startImageCycle();
    }

    private void showPage(int position) {
        if (mUrls.isEmpty()) {
            mTitle.setText("");
            mCount.setText("");
            return;
        }
        // Pager positions repeat the list: with 4 images, position 4005 shows index 1; a missing
        // title shows as empty, and the count reads like 2/4.
        int index = position % mUrls.size();
        mTitle.setText(index < mTitles.size() ? mTitles.get(index) : "");
        mCount.setText(mShowCount ? (index + 1) + "/" + mUrls.size() : "");
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == index ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private void startImageCycle() {
        // Removing any pending task first keeps at most one cycle task queued, however often this
        // runs.
        stopImageCycle();
        if (mUrls.size() > 1) {
            mCycling = true;
            mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
        }
    }

    private void stopImageCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the carousel holds it; lifting it starts the timer again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopImageCycle();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // startImageCycle itself skips the restart when fewer than two images are loaded.
            startImageCycle();
        }
        // The event is always passed on, so the pager still gets its swipes and the pages get
        // their clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mCycling) {
            startImageCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach stops the Handler from turning pages of a view that is off
        // screen.
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One image or none gives a plain count with no looping; with zero pages,
            // instantiateItem is never asked for a page.
            return mUrls.size() > 1 ? mUrls.size() * LOOPS * 2 : mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The click callback captures the list index, not the pager position, so clicks report
            // 0 to size-1.
            final int index = position % mUrls.size();
            final String url = mUrls.get(index);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(url, index, v);
                    }
                }
            });
            container.addView(iv);
            if (mListener != null) {
                mListener.displayImage(url, iv);
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
