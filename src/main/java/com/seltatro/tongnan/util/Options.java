/*
 * Builds the display settings the image loader uses for list images, and each call returns a new
 * options object.
 */
package com.seltatro.tongnan.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seltatro.tongnan.R;

/**
 * Universal-Image-Loader 的显示设置
 */
public class Options {

    /**
     * 列表图片：内存与磁盘缓存，加载中、失败时显示默认图
     */
    public static DisplayImageOptions getListOptions() {
        // RGB_565 uses two bytes per pixel with no alpha, which halves memory compared with
        // ARGB_8888. considerExifParams lets the loader rotate photos by their EXIF orientation.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default4x3)
                .showImageForEmptyUri(R.drawable.icon_default4x3)
                .showImageOnFail(R.drawable.icon_default4x3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
