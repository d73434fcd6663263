// Stand-in for GSYVideoPlayer's GSYVideoManager (no player engine here: nothing is playing to pause).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    private GSYVideoManager() {
    }

    public static void onPause() {
    }
}
