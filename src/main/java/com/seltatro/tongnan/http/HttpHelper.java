/*
 * Single shared OkHttp client for form POSTs. `post` turns the map into a form body, adds the
 * `appId` header and enqueues the call. The reply is parsed on OkHttp's worker thread into the
 * type the callback declares, and the result or an error message is then posted to the main thread
 * through `handler`. A network error, non-2xx status, read or parse error, or null result each
 * ends in `onFailure`; otherwise `onSuccess` is called.
 */
package com.seltatro.tongnan.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.seltatro.tongnan.config.Configs;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求，结果在主线程回调
 */
public class HttpHelper {
    private static HttpHelper instance;

    private OkHttpClient client;
    private Handler handler;
    /**
     * One Gson instance is shared by every call, which Gson supports across threads.
     */
    private Gson gson = new Gson();

    private HttpHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread
        // posts them.
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * @param tag 请求标记，可用于取消
     */
    public <T> void post(Object tag, String url, Map<String, String> params, final HttpCallBack<T> callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings rather than passed to the form builder.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .addHeader("appId", Configs.appId)
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is reported as text such as "HTTP 500", and the body is
                        // not read.
                        sendFailure(callBack, "HTTP " + response.code());
                        return;
                    }
                    String body = response.body().string();
                    Type type = callBack.getType();
                    final T result;
                    // A `String` callback gets the raw body unchanged. Any other type goes through
                    // Gson.
                    if (type == String.class) {
                        result = (T) body;
                    } else {
                        result = gson.fromJson(body, type);
                    }
                    // Gson returns null for an empty body, which is reported as "empty response"
                    // instead of reaching `onSuccess`.
                    if (result == null) {
                        sendFailure(callBack, "empty response");
                        return;
                    }
                    // Only the finished result crosses to the main thread; parsing stays on the
                    // worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // Read and parse errors land here, and their message, which may be null, is
                    // passed on as is.
                    sendFailure(callBack, e.getMessage());
                } finally {
                    // Runs on every path, including the early returns, so the response and its
                    // connection are always released.
                    response.close();
                }
            }
        });
    }

    private void sendFailure(final HttpCallBack callBack, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(msg);
            }
        });
    }
}
