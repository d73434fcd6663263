/*
 * Adds nothing to LinearLayout. Both constructors only pass their arguments on.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 话题列表条目的容器视图，由 MainSubjectVo 持有
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
