/*
 * RecyclerView with load-more and pull-to-refresh built in. A scroll listener calls startLoading
 * when a downward scroll hits the end, asking OnLoadListener for the next page number.
 * onTouchEvent shifts the whole view down while the list sits at its top and starts a refresh if
 * released past 60dp. isLoading and isRefreshing block new requests until the caller reports back,
 * and a refresh resets the page counter to 1.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动加载更多的 RecyclerView：滑到最后一项时回调 OnLoadListener.onStartLoading(页码)；
 * 在顶部下拉超过一定距离松手回调 OnRefreshListener.onStartRefreshing()。
 * 调用方在数据返回后调用 completeLoad() / completeRefresh()。
 */
public class AutoLoadRecyclerView extends RecyclerView {
    /**
     * Finger travel is divided by this, so a 120px drag moves the list 60px.
     */
    private static final float OFFSET_RADIO = 2f;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    /**
     * Last page requested; startLoading pre-increments it, so the first load after a refresh asks
     * for page 2.
     */
    private int mCurPage = 1;
    /**
     * -1 means no finger is being tracked; the first MOVE of a gesture then measures from its own
     * position, giving dy 0.
     */
    private float mLastY = -1;
    private float mPull = 0;
    private final int mPullDelta;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Release threshold of 60dp in px, e.g. 180 at density 3.
        mPullDelta = (int) (60 * context.getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is scrolling toward the end, and canScrollVertically(1) false means the
                // bottom has been reached.
                if (dy > 0 && !canScrollVertically(1)) {
                    startLoading();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    private void startLoading() {
        // No listener, no adapter or an empty list never asks for a next page, and loading waits
        // while a refresh is running.
        if (isLoading || isRefreshing || mOnLoadListener == null || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        isLoading = true;
        mOnLoadListener.onStartLoading(++mCurPage);
    }

    public void completeLoad() {
        isLoading = false;
    }

    public void completeRefresh() {
        isRefreshing = false;
        mPull = 0;
        animate().translationY(0).setDuration(200).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = e.getRawY();
                }
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // At the top, pulling down moves the whole list down; the gap is the pull distance.
                if (!isRefreshing && mOnRefreshListener != null && !canScrollVertically(-1) && (mPull > 0 || dy > 0)) {
                    // The offset is clamped at 0, so dragging back up shrinks the gap and stops at
                    // the top instead of going negative.
                    mPull = Math.max(0, mPull + dy / OFFSET_RADIO);
                    setTranslationY(mPull);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                // On up or cancel: past the threshold the list rests at exactly 60dp until
                // completeRefresh animates it back; a shorter pull springs back at once.
                if (mPull > 0 && !isRefreshing) {
                    if (mPull > mPullDelta) {
                        isRefreshing = true;
                        mCurPage = 1;
                        setTranslationY(mPullDelta);
                        mOnRefreshListener.onStartRefreshing();
                    } else {
                        mPull = 0;
                        animate().translationY(0).setDuration(200).start();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
