/*
 * Offers and performs an app upgrade. updateAPP reads the AppClass row with id 1 from the local
 * database and, if the row has a download URL, shows a dialog. If the installed versionCode is
 * below the row's minimum version, that dialog cannot be dismissed and has no later button.
 * Choosing update calls download, which streams the file on a background thread into the app's
 * external files folder while posting progress, then back on the UI thread either installs it or
 * shows a failure toast.
 */
package com.seltatro.tongnan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：按库中 AppClass 第 1 行提示新版本，下载安装包后打开安装
 */
public class UpdataAPP {
    private Activity activity;
    private ProgressDialog progressDialog;

    public UpdataAPP(Activity activity) {
        this.activity = activity;
    }

    public void updateAPP() {
        AppClass appClass = null;
        try {
            // Any database error is logged and treated like a missing row, so no dialog appears.
            appClass = (AppClass) DatabaseHelper.getHelper(activity).getDao(AppClass.class).queryForId(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appClass == null || TextUtils.isEmpty(appClass.url)) {
            return;
        }
        final String url = appClass.url;
        // For example, installed 5 with minimum 6 makes the update mandatory. A failed version
        // lookup yields -1, which is below any positive minimum.
        boolean mustUpdate = getVersion() < appClass.getMinVersion();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (TextUtils.isEmpty(appClass.viewVersion) ? "" : " " + appClass.viewVersion))
                .setMessage(appClass.updateContext)
                .setCancelable(!mustUpdate)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url);
                    }
                });
        if (!mustUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private int getVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void download(final String url) {
        // The dialog is kept in a field so the worker's UI posts can update and dismiss it. It
        // cannot be cancelled, so the user waits until the download ends.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = new File(activity.getExternalFilesDir(null), Configs.APPSAVEADDRESS + ".apk");
                boolean ok = false;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    // getContentLength returns -1 when the server sends no length; progress
                    // updates are then skipped and the bar stays at 0.
                    int total = conn.getContentLength();
                    is = conn.getInputStream();
                    fos = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        done += len;
                        if (total > 0) {
                            // done is a long, so done * 100 does not overflow on large files; for
                            // example, 3,000,000 of 12,000,000 bytes gives 25.
                            final int percent = (int) (done * 100 / total);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress(percent);
                                }
                            });
                        }
                    }
                    fos.flush();
                    // ok becomes true only after the whole stream has been copied and flushed, and
                    // any IOException leaves it false.
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The streams are closed before the connection is released, and a close
                    // failure is logged without changing ok.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copying ok into a final local lets the UI runnable read the outcome.
                final boolean success = ok;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (success) {
                            install(apk);
                        } else {
                            BaseTools.getInstance().showToast(activity, "下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start as a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7, file URIs may not be handed to other apps, so the file is shared through
        // a FileProvider and read permission is granted to the receiver; older versions pass the
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.seltatro.tongnan.fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
