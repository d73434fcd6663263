package com.seltatro.tongnan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XListView for rows that slide open a delete menu: the rows' SwipeLayout takes the sideways
 * drag, the list keeps pull-to-refresh and load-more with the same listener.
 */
public class XListViewSlideDelete extends XListView {

    public XListViewSlideDelete(Context context) {
        super(context);
    }

    public XListViewSlideDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
