/*
 * Turns on the base carousel's count text, which also keeps dots from being built; the
 * two-argument setImageResources passes null titles, so the title stays empty.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 图片轮播（无标题），右下角显示“当前张/总张数”而不是圆点
 */
public class ImageCycleViewCount extends ImageCycleView {

    public ImageCycleViewCount(Context context) {
        this(context, null);
    }

    public ImageCycleViewCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowCount = true;
    }

    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener listener) {
        setImageResources(imageUrlList, null, listener);
    }
}
