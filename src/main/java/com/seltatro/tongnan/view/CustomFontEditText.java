/*
 * An EditText that, in each of its three constructors, loads the typeface in the asset
 * fonts/font_founder.ttf and applies it.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomFontEditText extends EditText {
    public CustomFontEditText(Context context) {
        super(context);
        initFont(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(context);
    }


    // 从Assets中获取字体文件，生成Typeface对象并加载
    private void initFont(Context context) {
        // A missing or unreadable asset makes createFromAsset throw; the error is printed and the
        // view keeps its default font. Each instance loads the file again.
        try {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/font_founder.ttf");
            setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
