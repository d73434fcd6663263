/*
 * Reserves and paints the gaps between RecyclerView items. getItemOffsets sets aside room on each
 * item's right and bottom according to its column and row, and onDraw fills those same strips with
 * the paint colour, so the two must agree on the geometry. Builder turns dimension and colour
 * resources into pixels and a colour int before build creates the decoration, which cannot be
 * changed afterwards.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 网格（或单列列表）分割线：列之间留 horizontalSpan，行之间留 verticalSpan，并用 color 填充；
 * showLastLine 为 false 时最后一行下方不留间隔
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    private final Paint mPaint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mVerticalSpan = verticalSpan;
        mShowLastLine = showLastLine;
        mPaint.setColor(color);
    }

    /**
     * Any layout manager other than GridLayoutManager, including none at all, counts as a single
     * column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int itemCount, int spanCount) {
        // The last row holds itemCount % spanCount items, or a full spanCount when that is zero:
        // with 7 items in 3 columns it starts at 6, and with 6 items it starts at 3.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        // The column comes from the position alone, which holds only while every item takes one
        // span.
        int column = position % spanCount;
        // Each item gives up an equal share of the column gaps, so all columns keep one width.
        outRect.left = column * mHorizontalSpan / spanCount;
        // With horizontalSpan 30 in 3 columns, columns 0, 1 and 2 get left/right of 0/20, 10/10
        // and 20/0, so each item gives up 20 pixels and each pair of neighbours adds up to the
        // full 30 gap.
        outRect.right = mHorizontalSpan - (column + 1) * mHorizontalSpan / spanCount;
        outRect.bottom = (!mShowLastLine && isLastRow(position, itemCount, spanCount)) ? 0 : mVerticalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect insets = new Rect();
            // These bounds include offsets and margins, so their right and bottom edges are
            // exactly where the reserved gaps end.
            parent.getDecoratedBoundsWithMargins(child, insets);
            // Right gap, then bottom gap.
            c.drawRect(child.getRight() + lp.rightMargin, child.getTop(), insets.right, child.getBottom(), mPaint);
            // The bottom strip spans the whole decorated width, so it also fills the corner below
            // the right gap.
            c.drawRect(insets.left, child.getBottom() + lp.bottomMargin, insets.right, insets.bottom, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        private int mColor;
        /**
         * Spans and colour start at zero, which means no gap and a fully transparent colour; only
         * the last-line flag starts true.
         */
        private boolean mShowLastLine = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Takes a dimension resource id, not pixels; getDimensionPixelSize turns it into a whole
         * pixel count.
         */
        public Builder setHorizontalSpan(@DimenRes int horizontalSpan) {
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(horizontalSpan);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int verticalSpan) {
            mVerticalSpan = mContext.getResources().getDimensionPixelSize(verticalSpan);
            return this;
        }

        public Builder setColorResource(@ColorRes int color) {
            mColor = ContextCompat.getColor(mContext, color);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            mShowLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }
}
