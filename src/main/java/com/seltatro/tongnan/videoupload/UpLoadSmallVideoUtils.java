/*
 * Sends one local video file to the OSS bucket "video" at Net.URL and reports back only through
 * the given VideoUpLoadListener. The SDK's progress, success and failure callbacks are each
 * forwarded unchanged. On success the listener also gets the public URL for the object key. The
 * client and key live only inside those callbacks; the object keeps no state after construction.
 */
package com.seltatro.tongnan.videoupload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.seltatro.tongnan.net.Net;

import java.io.File;

/**
 * 小视频上传到对象存储（地址为 Net.URL，存储桶 video），创建即开始上传
 */
public class UpLoadSmallVideoUtils {
    private static final String BUCKET = "video";

    public UpLoadSmallVideoUtils(Context context, String localPath, final VideoUpLoadListener listener) {
        final OSSClient oss = new OSSClient(context, Net.URL, new OSSPlainTextAKSKCredentialProvider("", ""));
        // The key is the current millisecond count, an underscore and the bare file name, so
        // /sdcard/a/clip.mp4 becomes <millis>_clip.mp4 and repeated uploads of one name get
        // separate keys.
        final String objectKey = System.currentTimeMillis() + "_" + new File(localPath).getName();
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.onProgress(request, currentSize, totalSize);
            }
        });
        // asyncPutObject returns at once and its task is not kept, so a caller can neither wait
        // for nor cancel this upload; every outcome arrives through the listener.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.onSuccess(request, result, oss.presignPublicObjectURL(BUCKET, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(request, clientException, serviceException);
            }
        });
    }
}
