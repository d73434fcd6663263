/*
 * Reads a whole file and returns its bytes as a single-line Base64 string, with no compression or
 * resizing.
 */
package com.seltatro.tongnan.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件转 Base64
 */
public class Base64Code {

    /**
     * 图片文件原样编码成 Base64，读不到时返回空串
     */
    public static String encodeImageToBase64String(String path) {
        // A null path, a missing file or a read error all give an empty string rather than null.
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length cast to int.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends (-1).
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are encoded; NO_WRAP leaves out line breaks in the
            // output.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every path; a failure while closing is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
