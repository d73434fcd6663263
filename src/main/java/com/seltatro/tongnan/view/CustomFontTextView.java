/*
 * A TextView whose three constructors each apply the typeface already held in the application's
 * static TypeFaceFounder field, so no font file is read per view.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltatro.tongnan.application.XinhualongApplication;

public class CustomFontTextView extends TextView {
    /**
     * Field initializers run before the constructor body, so when a constructor runs mContext and
     * typeface are null and it assigns both.
     */
    private Context mContext;
    private Typeface typeface = null;

    public CustomFontTextView(Context context) {
        super(context);
        if (mContext == null) {
            mContext = context;
        }
        if (typeface == null) {
            // Read once at construction; a later change to the static field does not reach views
            // that already exist.
            typeface = XinhualongApplication.TypeFaceFounder;
        }
        this.setTypeface(typeface);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mContext == null) {
            mContext = context;
        }
        if (typeface == null) {
            typeface = XinhualongApplication.TypeFaceFounder;
        }
        this.setTypeface(typeface);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mContext == null) {
            mContext = context;
        }
        if (typeface == null) {
            typeface = XinhualongApplication.TypeFaceFounder;
        }
        this.setTypeface(typeface);
    }
}
