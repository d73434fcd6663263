/*
 * Screen measurements taken from the default Display. Real pixel size comes from getRealMetrics
 * called by reflection, with getMetrics as the fallback, and the gap between the real height and
 * the usable metrics height is treated as the bottom bar height. isNavigationBarShow compares real
 * and usable sizes on API 17 and later and checks hardware keys before that; removeBarTopAndBottom
 * combines these to give a usable height. The tall-screen test runs once per process and is cached
 * in static fields.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenBarUtil {
    private static volatile ScreenBarUtil instance;

    /**
     * Cache for isAllScreenDevice; static, so the first answer is shared by every caller and
     * context.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    public static ScreenBarUtil getInstance() {
        if (instance == null) {
            synchronized (ScreenBarUtil.class) {
                if (instance == null) {
                    instance = new ScreenBarUtil();
                }
            }
        }
        return instance;
    }

    //获取屏幕分辨率宽度
    public int getScreenWidth(Context context) {
        return getAccurateScreenDpi(context)[0];
    }

    //获取屏幕分辨率高度
    public int getScreenHeight(Context context) {
        return getAccurateScreenDpi(context)[1];
    }

    //获取底部虚拟键盘高度
    public int getBottomKeyboardHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int[] accurate = getAccurateScreenDpi(context);
        DisplayMetrics outMetrics1 = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics1);
        // Real height minus usable height, e.g. 2340 - 2210 = 130 pixels; it is zero when the two
        // match.
        return accurate[1] - outMetrics1.heightPixels;
    }

    public int[] getAccurateScreenDpi(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int[] arrayOfInt = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // Reflection reaches getRealMetrics; if the call fails, the catch uses getMetrics,
            // which can report less than the full physical screen.
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            arrayOfInt[0] = dm.widthPixels;
            arrayOfInt[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            display.getMetrics(dm);
            arrayOfInt[0] = dm.widthPixels;
            arrayOfInt[1] = dm.heightPixels;
        }
        return arrayOfInt;
    }

    /**
     * 判断虚拟按键栏是否显示
     *
     * @return
     */
    public boolean isNavigationBarShow(Context context) {
        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // Only heights are compared, so a bar that changes just the width, such as a side bar
            // in landscape, gives false.
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Before API 17, a hardware menu or back key is taken to mean there is no on-screen
            // bar.
            if (menu || back) {
                return false;
            } else {
                return true;
            }
        }
    }

    // 是否为全面屏设备
    public boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // Marked as checked before computing, so the pre-Lollipop early return also caches false.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        if (windowManager != null) {
            Point point = new Point();
            display.getRealSize(point);
            float width;
            float height;
            // Long side divided by short side, so orientation does not matter: 1080x2340 gives
            // about 2.17, at least 1.97, so true; 1080x1920 gives about 1.78, so false.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * Real screen height minus getBottomKeyboardHeight when a bar is shown, otherwise the full
     * real height; only the bottom gap is subtracted.
     */
    public int removeBarTopAndBottom(Context context) {
        if (isNavigationBarShow(context)) {
            return getScreenHeight(context) - getBottomKeyboardHeight(context);
        } else {
            return getScreenHeight(context);
        }
    }
}
