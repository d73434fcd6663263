/*
 * Plays the video in extra "fileurl", a local path or a web address, with the system
 * MediaController, showing the cover from "videoPic" until the player is prepared. An empty
 * address only toasts and leaves the page open with the back button. onDestroy stops playback
 * before the activity goes away.
 */
package com.seltatro.tongnan.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;

/**
 * 预览视频：播放 extra "fileurl"（本地路径或网址），开播前显示封面 extra "videoPic"
 */
public class VideoPlayerActivity extends BaseActivity {

    private ImageView iv_back;
    private ImageView iv_video_pic;
    private VideoView video_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String videoPic = getIntent().getStringExtra("videoPic");
        if (!TextUtils.isEmpty(videoPic)) {
            GlideImageLoader.getInstance().loadImage(videoPic, iv_video_pic);
        } else {
            // With no cover the image is hidden so it never sits over the video.
            iv_video_pic.setVisibility(View.GONE);
        }
        String fileurl = getIntent().getStringExtra("fileurl");
        // Returns before any listener or path is set, so nothing plays on this page.
        if (TextUtils.isEmpty(fileurl)) {
            showToast("视频地址为空");
            return;
        }
        video_player.setMediaController(new MediaController(mContext));
        video_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The cover stays until the player is prepared, so it is not dropped while the
                // video is still loading.
                iv_video_pic.setVisibility(View.GONE);
            }
        });
        video_player.setVideoPath(fileurl);
        video_player.start();
    }

    @Override
    protected void onDestroy() {
        video_player.stopPlayback();
        super.onDestroy();
    }
}
