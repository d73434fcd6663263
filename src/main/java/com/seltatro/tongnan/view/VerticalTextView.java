/*
 * Cycles through a list of strings in a TextSwitcher, sliding each new line up from below while
 * the old one slides out the top. A Handler drives the loop: each start message shows the next
 * string and reschedules itself after the still time, and a stop message removes pending start
 * messages. Callers must call setTextStillTime before startAutoScroll or stopAutoScroll. They must
 * also call setText(float, int, int) before setAnimTime, which installs the factory whose makeView
 * reads the size, padding and colour.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.seltatro.tongnan.R;

import java.util.ArrayList;

public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Animation in;
    private Animation out;
    private Context mContext;
    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = Color.parseColor("#222222");

    /**
     * Only stores style values; they apply to views that makeView creates later, not to views
     * already made.
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
    }

    public VerticalTextView(Context context) {
        this(context, null);
        mContext = context;
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        textList = new ArrayList<>();
    }

    /**
     * 设置动画效果
     *
     * @param duration ：历时
     */
    public void setAnimTime(float textHeight, long duration) {
        // Runs once; later calls keep the first animations and duration. textHeight is the slide
        // distance.
        if (in == null && out == null) {
            setFactory(this);

            in = new TranslateAnimation(0, 0, textHeight, 0);//下面向上
            in.setDuration(duration);
            in.setInterpolator(new AccelerateInterpolator());
            out = new TranslateAnimation(0, 0, 0, -textHeight);//向上移出
            out.setDuration(duration);
            out.setInterpolator(new AccelerateInterpolator());

            setInAnimation(in);
            setOutAnimation(out);
        }
    }

    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private ArrayList<String> textList;
    private int currentId = -1;
    private Handler handler;

    /**
     * 设置文本停留时间
     */
    public void setTextStillTime(final long time) {
        if (handler == null) {
            // Handler() binds to the looper of the calling thread, so this must be called on a
            // thread that has one, normally the UI thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case FLAG_START_AUTO_SCROLL:
                            if (textList.size() > 0) {
                                // currentId only grows and the modulo wraps it, e.g. with 3
                                // strings, ids 3, 4 and 5 show indices 0, 1 and 2.
                                currentId++;
                                setText(textList.get(currentId % textList.size()));
                            }
                            // Reschedules even when the list is empty, so the loop keeps running
                            // until it is stopped.
                            handler.sendEmptyMessageDelayed(0, time);
                            break;
                        case FLAG_STOP_AUTO_SCROLL:
                            handler.removeMessages(FLAG_START_AUTO_SCROLL);
                            break;
                    }
                }
            };
        }
    }

    public void setTextList(ArrayList<String> textList) {
        this.textList.clear();
        // Copies the items into the view's own list, so later changes to the caller's list are not
        // seen. Resetting currentId makes the next tick show index 0.
        this.textList.addAll(textList);
        currentId = -1;
    }

    public void startAutoScroll() {
        // Clearing all queued messages first keeps repeated calls from running several loops at
        // once.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);


        String fontPath = StringUtils.getString(R.string.font_path);

        if (ObjectUtils.isNotEmpty(fontPath)) {
            Typeface type = Typeface.createFromAsset(mContext.getAssets(), fontPath);
            if (type != null) {
                textView.setTypeface(type);
            }
        }

        // Adds 5dp of extra spacing between the up to two lines shown, which are ellipsized at the
        // end.
        textView.setLineSpacing(SizeUtils.dp2px(5), 1.0f);
        textView.setMaxLines(2);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);

        textView.setPadding(mPadding, mPadding, mPadding, mPadding);
        textView.setTextColor(textColor);
        // setTextSize(float) treats mTextSize as sp.
        textView.setTextSize(mTextSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setClickable(true);
        textView.setOnClickListener(v -> {
            // A currentId of -1 means no string has been shown yet, so clicks before the first
            // tick are ignored. Otherwise the list index of the visible string is reported.
            if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                itemClickListener.onItemClick(currentId % textList.size());
            }
        });

        return textView;
    }


    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
