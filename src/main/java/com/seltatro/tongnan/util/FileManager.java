/*
 * Reads videos from the shared MediaStore through one ContentResolver. The resolver comes from the
 * application context and is held by a lazily created, process-wide instance, so the Activity
 * passed first is not kept. getVideos returns each row's id, display name and file path, newest
 * modification first. getVideoThumbnail looks up the system thumbnail for one of those ids.
 */
package com.seltatro.tongnan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.seltatro.tongnan.fileupload.dataclass.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机里的视频与视频缩略图
 */
public class FileManager {
    private static FileManager instance;
    private ContentResolver resolver;

    private FileManager(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        return instance;
    }

    /**
     * 全部视频，新的在前
     */
    public List<VideoInfo> getVideos() {
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA},
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    videos.add(new VideoInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when storage permission is missing, is
            // logged. The method then returns the rows read so far, possibly none; the cursor is
            // closed in every case.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * 系统生成的视频缩略图，没有时为 null
     */
    public Bitmap getVideoThumbnail(long id) {
        try {
            // id must be a MediaStore video _ID, such as one from getVideos; MINI_KIND asks for
            // the smaller thumbnail kind.
            return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
