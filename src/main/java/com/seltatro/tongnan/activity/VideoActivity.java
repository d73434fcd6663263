/*
 * Records a video with the system camera and returns its file path in "filePath". The capture is
 * started only on first creation, so recreating the activity does not open a second camera. The
 * limit extra is in milliseconds and is converted to seconds for the camera. A file-scheme result
 * is used directly, a content result is copied into an app file, and a cancel or any copy failure
 * returns RESULT_CANCELED.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录视频：交给系统相机录像，时长上限为 extra Configs.VIDEOTIME（毫秒）；
 * 录好的文件路径放在 "filePath" 里 RESULT_OK 返回
 */
public class VideoActivity extends BaseActivity {

    private static final int REQUEST_VIDEO_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_result);
        if (savedInstanceState == null) {
            int videoTime = getIntent().getIntExtra(Configs.VIDEOTIME, 0);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (videoTime > 0) {
                // Integer division: 15500 ms becomes 15 s, and values under 1000 become 0.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoTime / 1000);
            }
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the activity stays open.
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        String filePath = null;
        // A missing Intent or Uri is treated like a cancel.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = getFilePath(data.getData());
        }
        if (filePath != null) {
            Intent result = new Intent();
            result.putExtra("filePath", filePath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * file 地址直接取路径；content 地址把视频拷到应用的影片目录，返回拷贝的路径
     */
    private String getFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files dir is used; the millisecond name keeps each copy from overwriting an earlier one.
        File file = new File(dir != null ? dir : getFilesDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // Copies 8 KB chunks until read reports end of stream with -1.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
