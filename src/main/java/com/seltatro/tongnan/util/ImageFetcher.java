/*
 * Lists the file paths of all images in the shared MediaStore, newest modification first. The list
 * is cached in a lazily created, process-wide instance. getImagesBucketList queries only on first
 * use or when refresh is true; other calls return the same list object. A caller that changes that
 * list therefore changes what later callers see.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机相册里的图片路径
 */
public class ImageFetcher {
    private static ImageFetcher instance;
    private Context context;
    private List<String> imageList;

    private ImageFetcher(Context context) {
        // Keeps only the application context so the long-lived instance holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    /**
     * 全部图片路径，新的在前
     *
     * @param refresh true 时重新查询，否则用上一次的结果
     */
    public List<String> getImagesBucketList(boolean refresh) {
        if (refresh || imageList == null) {
            // A fresh list is assigned before querying, so a failed query leaves an empty or
            // partial list cached until the next refresh.
            imageList = new ArrayList<String>();
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                if (cursor != null) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(index);
                        // Rows without a path are skipped.
                        if (path != null) {
                            imageList.add(path);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return imageList;
    }
}
