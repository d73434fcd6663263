/*
 * Splits space among the columns of a grid so every cell gets the same total horizontal inset and
 * the gaps between columns equal space. It adds top or bottom insets by row and can clear the
 * bottom inset of the last endFromSize items.
 */
package com.teltavia.basecomponet.customview.recycleview.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列与列、行与行之间留 space 像素；includeEdge 为 true 时四周也留
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    private final boolean includeEdge;

    /** 最后这么多个条目下方不留间距 */
    private int endFromSize = 0;

    public GridSpaceItemDecoration(int space) {
        this(space, false);
    }

    public GridSpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    public int getEndFromSize() {
        return endFromSize;
    }

    public void setEndFromSize(int endFromSize) {
        this.endFromSize = endFromSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // Any other layout manager is treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Example with space 12 and 3 columns: left/right are 12/4, 8/8 and 4/12, so every gap
            // and both outer edges are 12.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // Same 12 and 3 columns without edges: left/right are 0/8, 4/4 and 8/0, so inner gaps
            // are 12 and outer edges 0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
        // Without includeEdge the bottom inset is never set, so this only has an effect when edges
        // are included.
        if (endFromSize > 0 && position >= state.getItemCount() - endFromSize) {
            outRect.bottom = 0;
        }
    }
}
