/*
 * Configures an xUtils request for HTTPS by giving it the platform's default SSL socket factory
 * and the default hostname verifier. The same params object is changed in place and returned, so
 * callers can chain it. The check on the URI prefix is case-sensitive, so a URI starting with
 * "HTTPS" is left untouched.
 */
package com.seltatro.tongnan.http;

import org.xutils.http.RequestParams;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * xUtils 请求的 https 设置
 */
public class HttpsUtils {

    /**
     * https 地址配上 SSL 工厂与域名校验后返回同一个 params；http 地址原样返回
     */
    public static RequestParams setXtuilsHttps(RequestParams params) {
        // A null params object, a null URI or any non-https URI skips all setup and is returned as
        // received.
        if (params == null || params.getUri() == null || !params.getUri().startsWith("https")) {
            return params;
        }
        try {
            // SSLContext.getDefault can throw NoSuchAlgorithmException before anything is set; in
            // that case the stack trace is printed and params goes back without a factory or
            // verifier.
            params.setSslSocketFactory(SSLContext.getDefault().getSocketFactory());
            params.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return params;
    }
}
