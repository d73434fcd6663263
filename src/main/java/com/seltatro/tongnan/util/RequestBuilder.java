/*
 * Turns a RequestObject, which is a method path under Net.URL plus a parameter map, into either a
 * URL with a percent-encoded query string or a URL plus a form body. In both forms a null value
 * becomes an empty string. Parameter order follows HashMap iteration and is unspecified.
 */
package com.seltatro.tongnan.util;

import com.seltatro.tongnan.net.Net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 按接口名与参数拼装请求地址和表单
 */
public class RequestBuilder {

    /**
     * 一次请求：接口名（相对 Net.URL）与参数
     */
    public static class RequestObject {
        public String method;
        public HashMap<String, Object> map = new HashMap<String, Object>();
    }

    /**
     * 拼好的地址与表单；表单为 null 时按 GET 发送
     */
    public static class RequestAssembleData {
        public String url;
        public FormBody.Builder formEncodingBuilder;
    }

    /**
     * Net.URL + method，参数拼在地址后面
     */
    public static String build(RequestObject obj) {
        StringBuilder url = new StringBuilder(Net.URL + obj.method);
        if (obj.map != null && !obj.map.isEmpty()) {
            // The separator is & if the method already carries a query: for example, method a?x=1
            // with map {y:2} gives a?x=1&y=2.
            url.append(url.indexOf("?") < 0 ? "?" : "&");
            boolean first = true;
            for (Map.Entry<String, Object> entry : obj.map.entrySet()) {
                if (!first) {
                    url.append("&");
                }
                first = false;
                url.append(encode(entry.getKey())).append("=").append(encode(valueOf(entry.getValue())));
            }
        }
        return url.toString();
    }

    /**
     * 地址为 Net.URL + method，参数放进表单
     */
    public static RequestAssembleData buildData(RequestObject obj) {
        RequestAssembleData data = new RequestAssembleData();
        data.url = Net.URL + obj.method;
        // A null map leaves formEncodingBuilder null, while an empty map gives an empty form
        // builder.
        if (obj.map != null) {
            data.formEncodingBuilder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : obj.map.entrySet()) {
                data.formEncodingBuilder.add(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        return data;
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String encode(String s) {
        // UTF-8 is a charset every Java platform must support, so the fallback to the raw string
        // is not expected to run.
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
