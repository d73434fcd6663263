/*
 * Plays a video in landscape with its own MediaPlayer, starting at the given offset. Closing,
 * switching page type, reaching the end and pressing back all go through finishWithPosition, which
 * returns the current position so the caller can resume from there. The player view is closed and
 * the MediaPlayer released on destroy.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.bean.response.VideoBean;
import com.seltatro.tongnan.util.VideoSuperPlayer;

/**
 * 全屏播放：从 extra "position"（毫秒）接着播 extra "video"，退出时把当前进度放在 "position" 里 RESULT_OK 返回
 */
public class FullVideoActivity extends BaseActivity {

    private VideoSuperPlayer video_full;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_full_video);
        VideoBean video = (VideoBean) getIntent().getSerializableExtra("video");
        // Defaults to 0, so without the extra playback starts at the beginning.
        int position = getIntent().getIntExtra("position", 0);
        // 自己的播放器，列表共用的 MediaHelp 播放器留给返回后接着播
        mMediaPlayer = new MediaPlayer();
        video_full.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                finishWithPosition();
            }

            @Override
            public void onSwitchPageType() {
                finishWithPosition();
            }

            @Override
            public void onPlayFinish() {
                finishWithPosition();
            }
        });
        if (video != null) {
            // Nothing plays when the video extra is missing.
            video_full.loadAndPlay(mMediaPlayer, video.getUrl(), position, false);
        }
    }

    /**
     * Reports the player's current position. For example, leaving 90 seconds in returns 90000
     * under "position".
     */
    private void finishWithPosition() {
        Intent intent = new Intent();
        intent.putExtra("position", video_full.getCurrentPosition());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the position result is always set before
        // finishing.
        finishWithPosition();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Closes the player view before releasing the MediaPlayer it plays on.
        video_full.close();
        mMediaPlayer.release();
        super.onDestroy();
    }
}
