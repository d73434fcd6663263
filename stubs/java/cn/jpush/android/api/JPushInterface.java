// Stand-in for JPush's JPushInterface (no push service here: it records whether push is on or off).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean pushStopped;

    private JPushInterface() {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
