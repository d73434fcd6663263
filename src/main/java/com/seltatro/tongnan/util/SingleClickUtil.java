/*
 * Debounces clicks with one static timestamp shared by every caller in the process.
 */
package com.seltatro.tongnan.util;

/**
 * 限制按钮只能连续点击一次
 */
public class SingleClickUtil {
    private static long lastClickTime;
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Accepts a click and records its time only when more than 1500 ms have passed since the
        // last accepted one: calls at T, T+1000 and T+1600 return false, true, false, because
        // rejected calls leave the time unchanged.
        if (timeD > 1500) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}
