/*
 * An ImageView that clips its drawing to a rectangle with all four corners rounded by radiuSize
 * pixels. The radius comes from the first attribute of the CustomRoundAngleImageView styleable,
 * defaulting to 0, and the one-argument constructor then replaces it with 13dp. onLayout stores
 * the current size, and onDraw builds the clip path from that size before the superclass draws the
 * image.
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

public class CustomRoundAngleImageView extends AppCompatImageView {
    private int radiuSize = 0;
    float width, height;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);

        // Runs after the chained constructors have read the attributes, so views created in code
        // get 13dp, while views inflated from XML keep the attribute value or 0.
        radiuSize = ConvertUtils.dp2px(13);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomRoundAngleImageView, defStyleAttr, 0);
        // Index 0 is the first attribute declared in the styleable.
        radiuSize = a.getDimensionPixelSize(0, ConvertUtils.dp2px(0));
        a.recycle();

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        // Clipping a canvas to a path is not supported with hardware acceleration before API 18,
        // so older devices draw this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // onDraw relies on this size; before the first layout both values are 0.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 100, height 60 and radius 10, the top edge runs from x 10 to 90, then curves
        // through the control point (100, 0) to (100, 10), and so on around all four corners. A
        // radius of 0 gives a plain rectangle.
        Path path = new Path();

        path.moveTo(radiuSize, 0);
        path.lineTo(width - radiuSize, 0);
        path.quadTo(width, 0, width, radiuSize);
        path.lineTo(width, height - radiuSize);
        path.quadTo(width, height, width - radiuSize, height);
        path.lineTo(radiuSize, height);
        path.quadTo(0, height, 0, height - radiuSize);
        path.lineTo(0, radiuSize);
        // Each quadTo uses the corner point as its control, giving a curve close to a quarter
        // circle.
        path.quadTo(0, 0, radiuSize, 0);

        //通过Path类画路径
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
