/*
 * Measures and empties the app's cache directories. getAllCacheSize walks the internal cache, and
 * the external cache only while shared storage is mounted. It sums file lengths recursively
 * through getFolderSize and formats the byte total with getFormatSize. cleanAllAppData empties the
 * same two directories with the recursive deleteDir. It then removes only the direct files of each
 * extra path with deleteFilesByDirectory, leaving their subfolders in place.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除
 */
public class DataCleanManager {

    /**
     * 内部与外部缓存目录的总大小，如 "12.34KB"，没有缓存时为 "0.0"
     */
    public static String getAllCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while shared storage is mounted; getFolderSize also
        // returns 0 for a null directory, so either case adds nothing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除内部、外部缓存，以及 filepath 各目录下的文件（只删目录里直接的文件）
     */
    public static void cleanAllAppData(Context context, String... filepath) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
        // This skips an explicit null array; calling with no paths passes an empty array, so the
        // loop simply does nothing.
        if (filepath != null) {
            for (String path : filepath) {
                deleteFilesByDirectory(new File(path));
            }
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File item : files) {
                    if (item.isFile()) {
                        item.delete();
                    }
                }
            }
        }
    }

    /**
     * 删除目录里的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // A null or non-directory input, or one whose listFiles returns null (unreadable), deletes
        // nothing.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child folder is emptied first because File.delete fails on a non-empty directory;
            // delete results are ignored, so a file that cannot be removed stays without any
            // error.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles returns null for a plain file or an unreadable folder, so passing a file
        // instead of a directory gives 0, not its length.
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Size is in bytes and any positive size gets a unit. Example: 100 bytes is 0.0977 KB,
        // which rounds to "0.10KB"; 12637 bytes gives "12.34KB".
        if (size <= 0) {
            return "0.0";
        }
        double kiloByte = size / 1024;
        // Each unit is kept while below 1024. Example: 5242880 bytes is 5120 KB, so it moves on to
        // "5.00MB". Anything at or above 1024 MB is shown in GB, with no larger unit.
        if (kiloByte < 1024) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gigaByte = megaByte / 1024;
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
