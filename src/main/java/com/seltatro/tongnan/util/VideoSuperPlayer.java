/*
 * A frame layout that stacks a full-size SurfaceView under a bottom bar of three text buttons and
 * drives a MediaPlayer passed in by loadAndPlay. The surface callbacks track mSurfaceReady, and
 * attachDisplay binds the player only when both a player and a ready surface exist, so whichever
 * of surface creation and loading comes second does the binding. Fullscreen, close and playback
 * end are reported to the callback. close detaches this view from the player without releasing the
 * player.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * 列表里内嵌的视频播放器：画面、暂停/播放、全屏、关闭
 */
public class VideoSuperPlayer extends FrameLayout {

    /**
     * 播放器事件
     */
    public interface VideoPlayCallbackImpl {
        /**
         * Sent when the close button is tapped.
         */
        void onCloseVideo();

        /**
         * Sent when the fullscreen button is tapped.
         */
        void onSwitchPageType();

        /**
         * Sent from the player's completion listener when playback reaches the end.
         */
        void onPlayFinish();
    }

    private SurfaceView mSurfaceView;
    private TextView mPlayPause;
    /**
     * The player this view currently drives; it is null before loadAndPlay and after close.
     */
    private MediaPlayer mMediaPlayer;
    private VideoPlayCallbackImpl mCallback;
    /**
     * True between surfaceCreated and surfaceDestroyed, and attachDisplay binds only while it is
     * true.
     */
    private boolean mSurfaceReady;

    public VideoSuperPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        // The surface is added first, so it is child 0, and the control bar added below becomes
        // child 1, which loadAndPlay shows or hides by that index.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceReady = true;
                attachDisplay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceReady = false;
                if (mMediaPlayer != null) {
                    try {
                        // Dropping the display stops the player from drawing into a destroyed
                        // surface; the player itself is not paused here.
                        mMediaPlayer.setDisplay(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // This is semi-transparent black, with alpha 0x66 giving about 40% opacity.
        bar.setBackgroundColor(0x66000000);
        mPlayPause = newButton(context, "暂停");
        TextView full = newButton(context, "全屏");
        TextView close = newButton(context, "关闭");
        // Zero width with weight 1 splits the bar into three equal columns.
        bar.addView(mPlayPause, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(full, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(close, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles both ways: it pauses when playing and otherwise resumes
                // through start.
                if (isPlaying()) {
                    pausePlay();
                } else {
                    startPlayVideo();
                }
            }
        });
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSwitchPageType();
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCloseVideo();
                }
            }
        });
    }

    private TextView newButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // The padding is 16 raw pixels, not dp.
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        mCallback = callback;
    }

    /**
     * 用 mediaPlayer 播放 videoUrl，从 seekTime 毫秒处开始
     *
     * @param isHideControl 是否隐藏底部按钮
     */
    public void loadAndPlay(MediaPlayer mediaPlayer, String videoUrl, final int seekTime, boolean isHideControl) {
        mMediaPlayer = mediaPlayer;
        getChildAt(1).setVisibility(isHideControl ? View.GONE : View.VISIBLE);
        // The label resets to pause because playback starts by itself once the player is prepared.
        mPlayPause.setText("暂停");
        try {
            // reset returns a shared player to idle, which setDataSource requires if the player
            // held an earlier video.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(videoUrl);
            // This binds the surface now if it already exists; otherwise surfaceCreated binds it
            // later.
            attachDisplay();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Seeking before start makes playback begin at the offset, so 15000 resumes at
                    // 15 s, while 0 or less starts from the beginning.
                    if (seekTime > 0) {
                        mp.seekTo(seekTime);
                    }
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mCallback != null) {
                        mCallback.onPlayFinish();
                    }
                }
            });
            // Preparation is asynchronous, so this returns before playback begins. Load errors are
            // only logged and leave the player unstarted.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void attachDisplay() {
        if (mMediaPlayer != null && mSurfaceReady) {
            try {
                mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player throws in some states, and that is counted as not playing.
     */
    private boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Returns the milliseconds played, or 0 when there is no player or the player is in an invalid
     * state; the value can be passed back to loadAndPlay as seekTime.
     */
    public int getCurrentPosition() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void pausePlay() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
        // The label switches to play even when there is no player.
        mPlayPause.setText("播放");
    }

    public void startPlayVideo() {
        if (mMediaPlayer != null) {
            try {
                // start also resumes a paused player; on a player that is not yet prepared it
                // throws, and the label stays as it was.
                mMediaPlayer.start();
                mPlayPause.setText("暂停");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止播放与画面输出，播放器本身由 MediaHelp.release 释放
     */
    public void close() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                // Removing the completion listener keeps a later end of playback from reaching
                // this view's callback.
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.setDisplay(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the reference makes later taps, isPlaying and getCurrentPosition behave as
            // if there were no player.
            mMediaPlayer = null;
        }
        // Resetting the label leaves the view ready for the next loadAndPlay.
        mPlayPause.setText("暂停");
    }
}
