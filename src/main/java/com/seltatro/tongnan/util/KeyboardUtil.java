/*
 * Hides the soft keyboard by asking the input method service to drop input from the window of the
 * focused view in an activity.
 */
package com.seltatro.tongnan.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 收起软键盘
 */
public class KeyboardUtil {

    public static void hideKeyboard(Context context) {
        // Only an activity has a focused view and a window, so any other context does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        // With nothing focused, the decor view still carries the window token, so the keyboard can
        // be hidden anyway.
        if (view == null) {
            view = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
