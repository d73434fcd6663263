/*
 * Serializable holder of one video URL, fixed at construction, so it can be passed between
 * screens.
 */
package com.seltatro.tongnan.bean.response;

import java.io.Serializable;

/**
 * 要播放的视频
 */
public class VideoBean implements Serializable {
    private String url;

    public VideoBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
