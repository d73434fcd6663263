/*
 * Singleton HTTP helper built on one shared OkHttpClient that downloads files, saves downloaded
 * images to the gallery, and sends signed GET or form POST requests, all asynchronously. OkHttp
 * runs each network callback on a worker thread. Results go back to the caller's
 * GetDataFromServerCallBackInterface as Runnables posted to a main-looper Handler, so success or
 * error and then finish run on the UI thread. Posted requests carry a t timestamp and a sign
 * header computed from the request map in sorted key order. The response text is parsed into the
 * caller's DataClass, whose numeric code decides between success, failure and one special
 * finish-only case.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发送数据请求
 */
public class RequestDataAndGetNoteMsg {
    /**
     * Created lazily by getInstance; volatile so a thread that sees a non-null reference also sees
     * a fully constructed object under double-checked locking.
     */
    private static volatile RequestDataAndGetNoteMsg instance;

    /**
     * One client for every call, so the 30-second connect, write and read timeouts and the retry
     * on connection failure set in the constructor apply to all requests.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Handler bound to the main looper; every send*Callback helper posts through it, so callbacks
     * never run on OkHttp's worker thread.
     */
    private Handler mDelivery;
    /**
     * Default download directory, empty until one of the shorter downloadFileAsyn overloads fills
     * it; after that the same value is reused for the life of the singleton.
     */
    private String saveDir = "";
    private RequestDataAndGetNoteMsg() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The first null check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from building two clients.
     */
    public static RequestDataAndGetNoteMsg getInstance() {
        if (instance == null) {
            synchronized (RequestDataAndGetNoteMsg.class) {
                if (instance == null) {
                    instance = new RequestDataAndGetNoteMsg();
                }
            }
        }

        return instance;
    }


    /**
     * 异步的get请求
     */
    private void getAsyn() {
        final Request request = new Request.Builder()
                .url("www.baidu.com")
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {//请求加入调度
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    /**
     * 异步下载文件
     *
     * @param url 下载链接
     */
    public void downloadFileAsyn(Context context, String url) {
        // Computed only while still empty, so the first short-overload call fixes the directory as
        // external storage root/APPSAVEADDRESS/image.
        if(TextUtils.isEmpty(saveDir)){
            saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Configs.APPSAVEADDRESS + "/image";
        }
        // A null callback is accepted because every send* helper checks for null, so this download
        // runs without any notification.
        downloadFileAsyn(context, url, saveDir, null);
    }

    /**
     * 异步下载文件
     *
     * @param url 下载链接
     */
    public void downloadFileAsyn(Context context, String url, GetDataFromServerCallBackInterface gdfscbi) {
        if(TextUtils.isEmpty(saveDir)){
            saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Configs.APPSAVEADDRESS + "/image";
        }
        downloadFileAsyn(context, url, saveDir, gdfscbi);
    }

    /**
     * 异步下载文件
     *
     * @param url         下载链接
     * @param destFileDir 下载到sd卡的路径
     */
    public void downloadFileAsyn(final Context context, final String url, final String destFileDir, final GetDataFromServerCallBackInterface getDataFromServerCallBackInferface) {
        // Streams the response body to destFileDir/<last URL segment>, creating the directory if
        // needed; a non-2xx status or any IOException ends in the failure callback.
        final Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport-level failure such as a timeout reports error("error") and then
                // finish(0) on the main thread.
                sendFailedStringCallback(getDataFromServerCallBackInferface);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();//获取输入流，这里会把下载文件转为输入流
                    // Checked after the stream is opened so the finally block still closes it;
                    // throwing here sends a non-2xx reply through the same catch as I/O errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(destFileDir);
                    if(!file.exists()){
                        // The mkdirs result is not checked; if the directory is still missing,
                        // opening the FileOutputStream throws and the failure callback is sent.
                        file.mkdirs();
                    }
                    File file1 = new File(destFileDir, getFileName(url));
                    int l = (int) response.body().contentLength();//获取文件大小

                    long sss = l;
                    BaseTools.getInstance().convertFileSizeInt(sss);

                    fos = new FileOutputStream(file1);
                    while ((len = is.read(buf)) != -1) {//不断从输入流中读取数据
                        fos.write(buf, 0, len);//把读取到的数据写入到本地文件中去
                    }
                    // Success passes only the bare file name, not the full path, so the caller
                    // joins it with the directory it chose.
                    fos.flush();
                    //如果下载文件成功 ，第一个参数为文件名
                    sendSuccessResultCallback(getFileName(url), getDataFromServerCallBackInferface);
                } catch (IOException e) {
                    //下载文件失败
                    sendFailedStringCallback(getDataFromServerCallBackInferface);
                } finally {
                    // Both streams are closed on every path; close errors are ignored because the
                    // outcome has already been posted.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }

                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                }
            }
        });
    }
    /**
     * Downloads an image, decodes it to a Bitmap, rewrites it as JPEG at quality 100 under
     * destFileDir with the URL's last segment as its name, then adds it to the media store and
     * asks the scanner to index the file.
     */
    public void saveImageToGallery(final Context context, String url, final String destFileDir, final GetDataFromServerCallBackInterface getDataFromServerCallBackInferface) {
        final Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(getDataFromServerCallBackInferface);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();//获取输入流，这里会把下载文件转为输入流
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    //将Stream转换成Bitmap
                    Bitmap mBitmap = BitmapFactory.decodeStream(is);
                    //构建目标文件
                    File file = new File(destFileDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileName = getFileName(url);

                    File CompressFile = new File(file, fileName);
                    //压缩Bitmap到目标文件
                    try {
                        fos = new FileOutputStream(CompressFile);
                        // If decodeStream produced no Bitmap or compress returns false, an
                        // exception reaches the outer catch of Exception and the failure callback
                        // is sent.
                        if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            throw new IOException("compress failed");
                        }
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rethrown after logging so the outer catch reports failure instead of
                        // going on to the gallery steps.
                        throw e;
                    }

                    //扫描一下相册，将刚刚保存的图片插入到相册
                    try {
                        // Failure to add the image to the media store is only logged, so the
                        // download is still reported as a success.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), CompressFile.getAbsolutePath(), fileName, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Requests a media scan of the saved file itself, separately from the media
                    // store insert above.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(CompressFile)));
                    //如果下载文件成功 ，第一个参数为文件名
                    sendSuccessResultCallback(getFileName(url), getDataFromServerCallBackInferface);
                } catch (Exception e) {
                    //下载文件失败
                    sendFailedStringCallback(getDataFromServerCallBackInferface);
                } finally {
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }

                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                }
            }
        });
    }
    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    private String getFileName(String url) {
        // Takes the substring after the last '/', or the whole string when there is none; a URL
        // ending in '/' gives an empty name, and a query is kept, e.g. .../img.png?x=1 gives
        // img.png?x=1.
        String filename = url;
        int lastUnixPos = filename.lastIndexOf("/");
        lastUnixPos = lastUnixPos < 0 ? 0 : lastUnixPos + 1;//xx.apk
        filename = filename.substring(lastUnixPos, filename.length());
        return filename;
    }

    /**
     * Success for posted requests: the raw response text and the DataClass already filled from it
     * go to success, then finish(0); nothing runs when the callback is null.
     */
    private void sendSuccessResultCallback(final String result, final DataClass dc, final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    postGetDataCallBackInferface.success(result, dc);
                    postGetDataCallBackInferface.finish(0);
                }
            }
        });
    }

    /**
     * Download success: reports the name with a null DataClass, then finish(0).
     */
    private void sendSuccessResultCallback(final String filePath, final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    postGetDataCallBackInferface.success(filePath, null);
                    postGetDataCallBackInferface.finish(0);
                }
            }
        });
    }

    //失败，返回参数为失败结果
    private void sendFailedStringCallback(final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
        // Failure for downloads, with the fixed message "error" followed by finish(0).
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    postGetDataCallBackInferface.error("error");
                    postGetDataCallBackInferface.finish(0);
                }
            }
        });
    }

    //失败，返回参数为失败结果
    private void sendFailedStringCallback(final DataClass dc, final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
        // Failure for posted requests: uses the msg held by the DataClass when it is non-empty,
        // otherwise Configs.COMMENT_FAIL, so a reply parsed with a negative code shows the
        // server's own message.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        postGetDataCallBackInferface.error(dc.msg);
                    } else {
                        postGetDataCallBackInferface.error(Configs.COMMENT_FAIL);
                    }
                    postGetDataCallBackInferface.finish(0);
                }
            }
        });
    }

    /**
     * 异步的post请求---有参数
     */
    public void postAsynGetData(RequestBuilder.RequestObject requestObject, GetDataFromServerCallBackInterface gdfscbi, DataClass dc) {
        // The DataClass is filled in place from the response, so the caller can read the parsed
        // result from it as well as from the success string.
        getDataFromServerPost(requestObject, gdfscbi, dc);
    }

    /**
     * okHttpClient post起请求
     */
    private void getDataFromServerPost(final RequestBuilder.RequestObject requestObject, final GetDataFromServerCallBackInterface postGetDataCallBackInferface, final DataClass dataClass) {
        // RequestBuilder supplies the URL and, when there are form fields, a form builder; the
        // signature below is computed from requestObject.map on its own.
        RequestBuilder.RequestAssembleData data = RequestBuilder.buildData(requestObject);
        new UserDao(Utils.getApp()).queryForId(1);
        //要添加的sign验证
        String t = String.valueOf(System.currentTimeMillis());
        // Stays empty when the request has no map, in which case an empty sign header is sent.
        String sign = "";
        HashMap<String, Object> map = requestObject.map;
        if (map != null) {
            // TreeMap sorts the keys, so the signed text does not depend on HashMap iteration
            // order.
            TreeMap<String, Object> iMap = new TreeMap<>();
            String ciphertext = "";
            for (String key : requestObject.map.keySet()) {
                iMap.put(key, requestObject.map.get(key));
            }
            for (String key : iMap.keySet()) {
                // Only values whose String.valueOf is empty are skipped; each kept pair appends
                // key=value& in sorted key order.
                if (!TextUtils.isEmpty(String.valueOf(iMap.get(key)))) { //假如null值，就不添加该字段
                    ciphertext = ciphertext + key + "=" + iMap.get(key) + "&";
                }
            }
            String ciphertextLast = "";
            // The inner string uses only the first sorted key plus t, and only when the map has
            // two or more entries; with one entry it stays empty before hashing.
            if (iMap.size() > 1) {
                if (iMap.get(iMap.firstKey()) != null && !TextUtils.isEmpty(iMap.get(iMap.firstKey()).toString())) {
                    ciphertextLast = ciphertextLast + iMap.firstKey() + "=" + iMap.get(iMap.firstKey()) + "&";
                }
                ciphertextLast = ciphertextLast + "t=" + t;
            }
            // Example with map {b=2, a=1} and t=100: ciphertext is a=1&b=2&t=100&ciphertext=
            // followed by getMD5 of a=1&t=100, and sign is getMD5 of that whole string.
            ciphertext = ciphertext + "t=" + t + "&ciphertext=" + BaseTools.getInstance().getMD5(ciphertextLast);
            sign = BaseTools.getInstance().getMD5(ciphertext);
            // sessionId and token are overwritten with the current user's values, null becoming
            // empty, only when the caller already put those keys and only after sign was computed.
            if (requestObject.map.containsKey("sessionId")) {
                requestObject.map.put("sessionId", Configs.getUserInfo().sessionId == null ? "" : Configs.getUserInfo().sessionId);
            }
            if (requestObject.map.containsKey("token")) {
                requestObject.map.put("token", Configs.getUserInfo().token == null ? "" : Configs.getUserInfo().token);
            }
        }
        Request request;
        // Without form fields the request is a GET with just the headers; otherwise the form is
        // sent as the POST body.
        if (data.formEncodingBuilder == null) {
            request = new Request.Builder()
                    .url(data.url)
                    .addHeader("t", t)
                    .addHeader("sign", sign)
                    .addHeader("appId", Configs.appId)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(data.url)
                    .addHeader("t", t)
                    .addHeader("sign", sign)
                    .addHeader("appId", Configs.appId)
                    .post(data.formEncodingBuilder.build())
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response was parsed here, so the message comes from whatever the DataClass
                // already holds, or the default.
                sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only 2xx responses are read; body().string() reads the whole body and closes
                    // it.
                    if (response != null && response.isSuccessful()) {
                        String str = response.body().string();
                        if (dataClass != null) {
                            // Fills the caller's DataClass from the text; a JsonParseException
                            // thrown here is caught below and reported as failure.
                            dataClass.getDataClassFromStr(str);
                        }
                        // Stays -1 when there is no DataClass or its code is empty or not an
                        // integer, so such replies are reported as failures.
                        int code = -1;
                        if (dataClass != null && !TextUtils.isEmpty(dataClass.code)) {
                            try {
                                code = Integer.parseInt(dataClass.code);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 特定错误码：弹出提示框并结束回调
                        if (code == -101000134) {
                            // For this single code a dialog is shown and only finish(code) is
                            // posted; neither success nor error is called.
                            SingletonDialogJava.getInstance().showDialog(1);
                            //不处理
                            sendFinishCallback(postGetDataCallBackInferface, code);
                        }else if (code >= 0) {
                            // Zero or positive codes count as success, e.g. "0" or "200"; every
                            // other negative code goes to the failure branch.
                            sendSuccessResultCallback(str, dataClass, postGetDataCallBackInferface);
                        } else {
                            sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                        }
                    } else {
                        if (response != null && response.body() != null) {
                            // An unread non-2xx body is closed here to release the connection.
                            response.body().close();
                        }
                        sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                    }
                } catch (IOException e) {
                    //failed
                    sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                }
            }
        });
    }

    /**
     * Posts only finish with the given code, so the caller gets no success or error call.
     */
    private void sendFinishCallback(final GetDataFromServerCallBackInterface postGetDataCallBackInferface,final int code) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    postGetDataCallBackInferface.finish(code);
                }
            }
        });
    }
}
