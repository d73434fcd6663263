/*
 * Keeps one lazily created MediaPlayer for the whole process, and every method synchronizes on the
 * class so that creating, pausing and releasing never interleave. Release clears the field, so the
 * next getInstance builds a fresh player.
 */
package com.seltatro.tongnan.util;

import android.media.MediaPlayer;

/**
 * 列表里内嵌视频共用的一个播放器
 */
public class MediaHelp {
    private static MediaPlayer mPlayer;

    public static synchronized MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    public static synchronized void pause() {
        if (mPlayer != null) {
            try {
                // isPlaying throws IllegalStateException in some player states, and the catch
                // keeps pause from crashing there.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void release() {
        if (mPlayer != null) {
            try {
                // reset first returns the player to idle; if it fails, the error is logged and
                // release still runs.
                mPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
