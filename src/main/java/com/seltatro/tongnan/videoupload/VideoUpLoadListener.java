/*
 * Callbacks for an upload started by UpLoadSmallVideoUtils: bytes sent out of the total, success
 * with the SDK result plus the object's URL, or failure with the SDK's client-side and
 * service-side exceptions.
 */
package com.seltatro.tongnan.videoupload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 小视频上传进度与结果
 */
public interface VideoUpLoadListener {
    void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    /**
     * @param url 上传后视频的地址
     */
    void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
}
