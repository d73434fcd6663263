/*
 * An ImageView that clips its drawing so that only its two top corners are rounded, by radiuSize
 * pixels, while the bottom corners stay square. It reads the radius from the
 * CustomRoundAngleImageView styleable, defaulting to 5dp, and stores its size in onLayout for the
 * path built in onDraw.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;
import com.seltatro.tongnan.R;

public class CustomTopRoundAngleImageView extends AppCompatImageView {
    private int radiuSize;
    float width, height;

    public CustomTopRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomTopRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTopRoundAngleImageView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomRoundAngleImageView, defStyleAttr, 0);
        // The first attribute of the shared styleable sets the radius here as well; without it the
        // radius is 5dp for every constructor.
        radiuSize = a.getDimensionPixelSize(0, ConvertUtils.dp2px(5));
        a.recycle();

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Clipping a canvas to a path is not supported with hardware acceleration before API 18,
        // so older devices draw this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 100, height 60 and radius 5, the outline runs from (5, 0) to (95, 0), curves
        // to (100, 5), goes straight down to (100, 60), across to (0, 60), up to (0, 5), and
        // curves back to (5, 0).
        Path path = new Path();
        //        左上角圆弧
        path.moveTo(radiuSize, 0);
        //        右上角圆弧
        path.lineTo(width - radiuSize, 0);
        path.quadTo(width, 0, width, radiuSize);
//        底部直线
        path.lineTo(width, height);
        path.lineTo(0, height);
//        左边直线
        path.lineTo(0, radiuSize);
        path.quadTo(0, 0, radiuSize, 0);
        //通过Path类画路径
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
