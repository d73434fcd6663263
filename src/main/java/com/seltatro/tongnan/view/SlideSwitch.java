/*
 * Draws an on/off switch as a rounded track with a white knob and toggles it from touch. The state
 * lives in isOpen. onDraw reads isOpen to pick the track colour and the knob side. onTouchEvent
 * changes isOpen only on finger-up, comparing the up position with the down position kept in
 * mDownX. Listener callbacks fire only when a touch actually changes the state.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件：点击或左右滑动切换，切换后回调 SlideListener.open() / close()；setState 只改变显示，不回调
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private static final int COLOR_ON = Color.parseColor("#4cd964");
    private static final int COLOR_OFF = Color.parseColor("#dddddd");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isOpen = false;
    private float mDownX;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50x30dp and lets resolveSize honour exact or at-most limits from the parent.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track ends are semicircles. The knob has radius r-2,
        // leaving a 2px ring of track colour, and is centred at r when off or at w-r when on.
        float w = getWidth(), h = getHeight(), r = h / 2;
        mPaint.setColor(isOpen ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(isOpen ? w - r : r, r, r - 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembered for the comparison on ACTION_UP. Moves are ignored, so the knob does
                // not follow the finger.
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // With a 150px width the threshold is 37.5. A dx of 50 turns the switch on, a dx
                // of -50 turns it off, and a dx of 10 counts as a tap and toggles.
                float dx = event.getX() - mDownX;
                // A slide decides by its direction, a tap toggles.
                boolean open = Math.abs(dx) > getWidth() / 4f ? dx > 0 : !isOpen;
                // No redraw and no callback when the gesture leaves the state unchanged, for
                // example sliding right on a switch that is already on.
                if (open != isOpen) {
                    isOpen = open;
                    invalidate();
                    if (listener != null) {
                        if (isOpen) {
                            listener.open();
                        } else {
                            listener.close();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event, so ACTION_UP is still delivered after ACTION_DOWN.
        return true;
    }
}
