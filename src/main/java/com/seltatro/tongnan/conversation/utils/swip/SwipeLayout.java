/*
 * Turns a row into a swipe-to-reveal item by taking over touch dispatch. A horizontal move past
 * the touch slop claims the gesture, cancels the children's touch, stops the parent from
 * intercepting and slides the content child with the finger, clamped between closed and fully
 * open. On release the row snaps to the nearer end. A tap without a drag either closes an open row
 * or, when no child handled it, is passed to the enclosing AbsListView as an item click. onLayout
 * places the content at the current offset, so a relayout keeps an open row open.
 */
package com.seltatro.tongnan.conversation.utils.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * 列表行的左滑菜单：第一个子控件是菜单（靠右，收起时隐藏），第二个是行内容。
 * 向左滑露出菜单，向右滑或点击收起；没滑动的点击仍交给所在列表的条目点击。
 */
public class SwipeLayout extends FrameLayout {
    private int touchSlop;
    private float downX, downY;
    /**
     * Offset when the finger went down, so a drag on an open row continues from there: open at
     * -240 plus a 50 px move right gives -190.
     */
    private int startOffset;
    /** 内容向左的偏移，0 到 -菜单宽 */
    private int offset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getMenuView() {
        return getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildAt(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getMenuView() != null && getSurfaceView() != null) {
            getMenuView().setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        View surface = getSurfaceView();
        if (menu == null || surface == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        // The menu sits against the right edge at its measured width, under the content; with
        // width 1080 and a 240 px menu, an open row has the content at -240..840 and the menu at
        // 840..1080.
        menu.layout(width - menu.getMeasuredWidth(), 0, width, height);
        surface.layout(offset, 0, offset + width, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getSurfaceView() == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                super.dispatchTouchEvent(ev);
                // Returning true on down keeps the rest of the gesture coming here even when no
                // child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move counts as horizontal only when it exceeds both the slop and the vertical
                // distance, so vertical drags still scroll the list.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // Children get a cancel so a pressed button or row does not fire a click after
                    // the swipe.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setOffset((int) (startOffset + dx));
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The snap point is half the menu width: with a 240 px menu, -130 opens fully
                    // to -240 and -100 closes to 0.
                    setOffset(offset < -getMenuView().getWidth() / 2 ? -getMenuView().getWidth() : 0);
                    dragging = false;
                    return true;
                }
                boolean handled = super.dispatchTouchEvent(ev);
                if (offset != 0) {
                    // Only a tap on the content that is still visible closes the row; with width
                    // 1080 and offset -240 that means downX below 840, and taps on the menu are
                    // left to its children.
                    if (downX < getWidth() + offset) {
                        close();
                    }
                } else if (!handled) {
                    performItemClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    setOffset(0);
                    dragging = false;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void setOffset(int value) {
        int min = -getMenuView().getWidth();
        // Clamped to [-menu width, 0]; before layout the menu width is 0, so the offset stays 0.
        offset = Math.max(min, Math.min(0, value));
        getMenuView().setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        View surface = getSurfaceView();
        // Moves the content by the difference from its current left edge, without a new layout
        // pass.
        surface.offsetLeftAndRight(offset - surface.getLeft());
    }

    /**
     * 收起菜单
     */
    public void close() {
        if (getSurfaceView() != null) {
            setOffset(0);
        }
    }

    /**
     * 点击交给所在列表的条目点击
     */
    private void performItemClick() {
        View row = this;
        ViewParent parent = getParent();
        // Climbs to the list's direct child, which is the row passed to performItemClick.
        while (parent instanceof View && !(parent instanceof AbsListView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AbsListView) {
            AbsListView list = (AbsListView) parent;
            int position = list.getPositionForView(row);
            if (position != AbsListView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
