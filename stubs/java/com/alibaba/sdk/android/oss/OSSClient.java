// Stand-in for Aliyun OSS's OSSClient (PUTs the file to endpoint/bucket/key on the server the caller names).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient {

    private final String endpoint;

    /**
     * The context and credential provider are ignored and every request goes out unsigned, unlike
     * the SDK's client, which signs each request with the provider's keys.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        String base = endpoint.contains("://") ? endpoint : "http://" + endpoint;
        this.endpoint = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Where an object is stored and read back: endpoint/bucket/key. */
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        // The bucket goes in the path here, whereas the SDK puts it in the host name, as
        // bucket.endpoint/key.
        return endpoint + "/" + bucketName + "/" + objectKey;
    }

    /** Uploads on a worker thread; the callback is told there, as the real client does. */
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Returns nothing here, while the SDK's asyncPutObject returns an OSSAsyncTask for
        // cancelling or waiting on the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectResult result = put(request);
                    if (result.getStatusCode() / 100 == 2) {
                        callback.onSuccess(request, result);
                    } else {
                        callback.onFailure(request, null, new ServiceException(result.getStatusCode(), "upload refused"));
                    }
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e), null);
                }
            }
        }).start();
    }

    private PutObjectResult put(PutObjectRequest request) throws IOException {
        File file = new File(request.getUploadFilePath());
        long total = file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(
                presignPublicObjectURL(request.getBucketName(), request.getObjectKey())).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            InputStream in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            try {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, sent, total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            return new PutObjectResult(connection.getResponseCode(), connection.getHeaderField("ETag"));
        } finally {
            connection.disconnect();
        }
    }
}
