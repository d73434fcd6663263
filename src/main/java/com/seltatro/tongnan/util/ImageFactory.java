/*
 * Shrinks photos for upload. getSmallBitmap decodes a file at a power-of-two sample size so the
 * longer side fits MAX_SIDE. bitmapToString encodes the result as JPEG at QUALITY and returns
 * single-line Base64, or "" if decoding fails. compressAndGenImage uses the same decode, then
 * lowers JPEG quality in steps of 10 until the bytes fit the limit or quality reaches 10. It
 * writes the result to outPath and can delete the source.
 */
package com.seltatro.tongnan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与转 Base64 字符串（上传用）
 */
public class ImageFactory {
    /** 转字符串前图片长边不超过这个像素 */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 按路径读图、缩小后压成 JPEG，返回 Base64
     */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return "";
        }
        return bitmapToString(bitmap);
    }

    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
        // NO_WRAP keeps the Base64 text on one line, without the line breaks that DEFAULT inserts.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把 imgPath 的图片压到不超过 maxSize KB 存到 outPath
     *
     * @param needsDelete 是否删掉原图
     */
    public static void compressAndGenImage(String imgPath, String outPath, int maxSize, boolean needsDelete) throws IOException {
        Bitmap bitmap = getSmallBitmap(imgPath);
        if (bitmap == null) {
            throw new IOException("cannot decode " + imgPath);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Sizes are compared in whole KB after integer division, so 200.9 KB counts as 200.
        // Example with maxSize 200: a 350 KB result at quality 100 is retried at 90, 80 and so on.
        // The loop stops at 10 even if the result is still too big, so the file can exceed
        // maxSize.
        while (os.toByteArray().length / 1024 > maxSize && options > 10) {
            os.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
        }
        // outPath is written before the source is removed, so a write failure throws IOException
        // and imgPath is kept.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        if (needsDelete) {
            new File(imgPath).delete();
        }
    }

    private static Bitmap getSmallBitmap(String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Example: 4000x3000 gives 4000 at sample 1, 2000 at 2 and 1000 at 4, so sample 4 decodes
        // about 1000x750. An unreadable file reports -1 sizes, so the loop is skipped and the
        // second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
