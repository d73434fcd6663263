/*
 * Runs blocking HTTP calls and fills a DataClass from the response text. doRequest sends a GET and
 * doRequestpost sends a form POST, both with the appId header. Both go through execute, which
 * rejects non-2xx replies and returns the body as a string. Since execute blocks, callers must be
 * off the main thread, where Android forbids network calls.
 */
package com.seltatro.tongnan.util;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.DataClass;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步请求：在调用线程里请求并把返回的 json 填进数据类
 */
public class IjConnect {
    /**
     * One shared client means every request reuses the same connection pool and the same 30-second
     * limits.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * GET url，结果填入 dc
     */
    public static void doRequest(String url, DataClass dc) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("appId", Configs.appId)
                .build();
        dc.getDataClassFromStr(execute(request));
    }

    /**
     * 以 params 为表单 POST 到 url，结果填入 dc
     */
    public static void doRequestpost(String url, DataClass dc, List<NameValuePair> params) throws Exception {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // Null values become empty fields, so the name is still posted.
                builder.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("appId", Configs.appId)
                .post(builder.build())
                .build();
        dc.getDataClassFromStr(execute(request));
    }

    private static String execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        try {
            // A non-2xx status such as 404 throws IOException("HTTP 404") before dc is filled.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection whether reading the body succeeds or
            // throws.
            response.close();
        }
    }
}
