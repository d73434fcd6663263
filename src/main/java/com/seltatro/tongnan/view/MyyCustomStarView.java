/*
 * Draws five star shapes in equal cells across the view and lights the first currentChoose of
 * them. The rating changes only through setRatingCurrentChoose, which clamps it to 0 through 5 and
 * redraws. When a listener is set, lifting a finger maps its x position to a star count.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：setRatingCurrentChoose 设置点亮的星数；设置了点击监听后可点选，回调所选星数（1~5）
 */
public class MyyCustomStarView extends View {

    public interface setOnRatingStarItemClickListener {
        void onRatingItemClick(View view, int currentChoose);
    }

    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private int currentChoose = 0;
    private setOnRatingStarItemClickListener mRatingStarItemClickListener;

    public MyyCustomStarView(Context context) {
        this(context, null);
    }

    public MyyCustomStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatingCurrentChoose(int currentChoose) {
        this.currentChoose = Math.max(0, Math.min(STAR_COUNT, currentChoose));
        invalidate();
    }

    public void setmRatingStarItemClickListener(setOnRatingStarItemClickListener listener) {
        this.mRatingStarItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20dp per star, five stars wide and one star high, which resolveSize trims to
        // the parent's limits.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / STAR_COUNT;
        // The radius is 45% of the smaller of cell width and view height, so the stars fit a wide
        // view or a tall one.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            mPaint.setColor(i < currentChoose ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            mStar.reset();
            // Ten points at 36° steps from the top, alternating the outer radius with an inner one
            // 0.45 times as large, trace the five-pointed outline.
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    mStar.moveTo(x, y);
                } else {
                    mStar.lineTo(x, y);
                }
            }
            mStar.close();
            canvas.drawPath(mStar, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRatingStarItemClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each fifth of the width is one star: with width 500, x 230 gives 2 + 1 = 3; x past
            // the right edge can give 6, which setRatingCurrentChoose clamps to 5.
            int choose = (int) (event.getX() / ((float) getWidth() / STAR_COUNT)) + 1;
            setRatingCurrentChoose(choose);
            mRatingStarItemClickListener.onRatingItemClick(this, currentChoose);
        }
        // Consuming every event, the down included, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }
}
