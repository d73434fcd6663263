/*
 * Extends ListView with a pull-down header and a pull-up footer, both driven by raw touch moves.
 * onTouchEvent divides finger travel by OFFSET_RADIO and applies it to the header height or the
 * footer's bottom padding. On release it compares those with mPullDelta (60dp) to start a refresh
 * or a load. mPullRefreshing and mPullLoading block repeats until stopRefresh or stopLoadMore. The
 * list is its own scroll listener, relays events to the caller's listener, and also loads more
 * when scrolling stops at the end. The footer is added once, on the first setAdapter call.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 在顶部下拉超过 PULL_DELTA 松手回调 onRefresh，在底部上拉超过 PULL_DELTA 松手、点击底部或滑动停在最后一条时回调
 * onLoadMore；调用方在数据返回后用 stopRefresh / stopLoadMore 结束状态。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 列表被手指拖动时额外回调 onXScrolling
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Drag resistance: the header or footer grows by finger travel divided by 1.8, so a 90px move
     * adds 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no drag is being tracked. It is reset on any action other than down or move.
     */
    private float mLastY = -1;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderContent;
    private TextView mHeaderText;
    public Footer mFooterView;
    /**
     * Set on the first setAdapter so the footer is added only once.
     */
    private boolean mIsFooterReady = false;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private final int mPullDelta;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPullDelta = dp(context, 60);
        // Registered through super, because this class's own setOnScrollListener only stores the
        // caller's listener for relaying.
        super.setOnScrollListener(this);

        LinearLayout header = new LinearLayout(context);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderText = makeText(context, "下拉刷新");
        mHeaderContent.addView(mHeaderText);
        // The header content starts at height 0 and grows through this LayoutParams height. It is
        // bottom-aligned, so the text rises into view as the header opens.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so it does not act as a list item.
        addHeaderView(header, null, false);

        mFooterView = new Footer(context);
        // The footer text starts collapsed. setPullLoadEnable(true) shows it.
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in last, after any footers the caller added before setting the adapter.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Clears the loading flag so that a new load can start.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setText("查看更多");
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        // Calls made while no refresh is running do nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderText.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderText.setText("正在刷新...");
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while a load or refresh is running or loading is disabled. Taps, pulls and
        // stopping at the end therefore cannot fire onLoadMore twice.
        if (mPullLoading || mPullRefreshing || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // Reads the layout height rather than the measured height, so it reflects values set by
        // setHeaderHeight at once.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Never negative, so pushing up past zero just keeps the header closed.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // Adds the scaled delta. A negative delta shrinks the header.
        setHeaderHeight((int) delta + getHeaderHeight());
        if (!mPullRefreshing) {
            // Shows the release prompt once the height passes mPullDelta. The text is left alone
            // during a refresh.
            mHeaderText.setText(getHeaderHeight() > mPullDelta ? "松开刷新数据" : "下拉刷新");
        }
        // Keeps the list at the top so the growing header stays in view.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        // The footer pull is stored as bottom padding, and delta is positive when pulling up. For
        // example, padding 40 and delta 30 gives 70.
        int margin = mFooterView.getPaddingBottom() + (int) delta;
        mFooterView.setPadding(0, 0, 0, Math.max(margin, 0));
        if (!mPullLoading) {
            mFooterView.setText(margin > mPullDelta ? "松开载入更多" : "查看更多");
        }
    }

    private boolean isAtEnd() {
        int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // Needs at least one data row, with the last visible position on or past the last data
        // row. For example, 1 header, 10 rows and 1 footer make a count of 12, so the end is
        // reached when the last visible position is 10 or more.
        return dataCount > 0 && getLastVisiblePosition() >= getCount() - getFooterViewsCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Catches moves whose down event was not seen here, so their first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mScrollListener instanceof OnXScrollListener) {
                    ((OnXScrollListener) mScrollListener).onXScrolling(this);
                }
                // The header takes the move only at the top and only when it is already open or
                // the finger is pulling down. Pushing up on an open header therefore shrinks it
                // first.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    // Negated so that an upward drag, which has a negative deltaY, grows the
                    // footer padding.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                mLastY = -1;
                if (getHeaderHeight() > 0) {
                    // A release past mPullDelta starts a refresh. At density 2 the header must be
                    // taller than 120px.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mPullDelta) {
                        startRefresh();
                    }
                    // While refreshing the header stays open at PULL_DELTA until stopRefresh.
                    setHeaderHeight(mPullRefreshing ? mPullDelta : 0);
                }
                if (mFooterView.getPaddingBottom() > 0) {
                    if (mFooterView.getPaddingBottom() > mPullDelta) {
                        startLoadMore();
                    }
                    // The footer pull always springs back. The loading state shows only in its
                    // text.
                    mFooterView.setPadding(0, 0, 0, 0);
                }
                break;
        }
        // Super still gets every event, so normal list scrolling continues alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stopping at the end also loads more, subject to the same guards in startLoadMore.
        if (scrollState == SCROLL_STATE_IDLE && isAtEnd()) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels with the display density, dropping any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    /**
     * 底部“查看更多 / 正在加载...”；hide() 收起（高度为 0），show() 显示
     */
    public static class Footer extends LinearLayout {
        private final TextView mText;

        public Footer(Context context) {
            super(context);
            setOrientation(VERTICAL);
            mText = makeText(context, "查看更多");
            addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setText(String text) {
            mText.setText(text);
        }

        /**
         * Only the text height collapses. The Footer itself stays in the list.
         */
        public void hide() {
            LayoutParams lp = (LayoutParams) mText.getLayoutParams();
            lp.height = 0;
            mText.setLayoutParams(lp);
        }

        public void show() {
            LayoutParams lp = (LayoutParams) mText.getLayoutParams();
            lp.height = LayoutParams.WRAP_CONTENT;
            mText.setLayoutParams(lp);
        }
    }
}
