// Stand-in for Umeng share's ShareAction (shares nothing: answers the listener as when the platform app is absent).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static boolean testShared;

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** For tests only: true makes every later share answer onResult instead of onError. */
    public static void setTestShared(boolean shared) {
        testShared = shared;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Answers onStart, then onError (no platform app installed here) or onResult, on the main thread. */
    public void share() {
        if (listener == null) {
            return;
        }
        final boolean shared = testShared;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (shared) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("2008 没有安装应用"));
                }
            }
        });
    }
}
