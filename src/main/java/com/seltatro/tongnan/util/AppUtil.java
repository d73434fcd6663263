/*
 * Small static helpers: one shows or hides the soft keyboard for a view, and one reports whether
 * the active network is connected WiFi.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘与网络状态
 */
public class AppUtil {

    /**
     * @param status "open" 弹出软键盘，"close" 收起
     */
    public static void KeyBoard(View view, String status) {
        // A missing input method service makes the call do nothing.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Any status other than "open", including null, hides the keyboard.
        if ("open".equals(status)) {
            // The view takes focus first, because the keyboard is shown for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, it is not connected, or it is not WiFi,
        // e.g. mobile data alone returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
