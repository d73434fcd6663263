/*
 * Immutable record of one video on the device. The id, display name and file path are fixed at
 * construction and only read afterward.
 */
package com.seltatro.tongnan.fileupload.dataclass;

/**
 * 手机里的一个视频文件
 */
public class VideoInfo {
    private long id;
    private String displayName;
    private String path;

    public VideoInfo(long id, String displayName, String path) {
        this.id = id;
        this.displayName = displayName;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }
}
