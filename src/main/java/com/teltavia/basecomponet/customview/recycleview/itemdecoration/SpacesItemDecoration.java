/*
 * Adds a size-pixel gap after each item, to the right for horizontal lists and below otherwise,
 * and paints that gap in the chosen color. hasSpace decides both the offsets and the drawing, so a
 * skipped item gets neither space nor paint.
 */
package com.teltavia.basecomponet.customview.recycleview.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表条目之间的分隔：size 像素宽、color 颜色；showLast 为 false 时最后一项后面不留
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only RecyclerView.HORIZONTAL is treated specially; every other value lays the gaps out
     * vertically.
     */
    private final int orientation;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int size;

    private boolean showLast = true;

    public SpacesItemDecoration(Context context, int orientation) {
        // Color 0 and size 0, so there is no gap until setParam is called.
        this(context, orientation, 0, 0);
    }

    public SpacesItemDecoration(Context context, int orientation, int color, int size) {
        this.orientation = orientation;
        paint.setColor(color);
        this.size = size;
    }

    public void setParam(int color, int size) {
        // This form also turns showLast back on.
        setParam(color, size, true);
    }

    public void setParam(int color, int size, boolean showLast) {
        paint.setColor(color);
        this.size = size;
        this.showLast = showLast;
    }

    private boolean hasSpace(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: 5 items with showLast false give gaps after positions 0 to 3 only; detached
        // views (-1) get none.
        return position >= 0 && (showLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasSpace(view, parent, state)) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = size;
        } else {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A transparent color (alpha 0, as with color 0) leaves the gap as plain space and skips
        // the drawing.
        if (size <= 0 || paint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasSpace(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
