/*
 * Builds signed xUtils request parameters. getMD5 walks the TreeMap in key order and adds every
 * entry as a body parameter. Only non-empty values go into the signed text, as key=value&. The
 * current millisecond time is appended as t=..., and both t and the MD5 of that text are sent as
 * headers. md5 returns the digest as 32 lowercase hex characters.
 */
package com.seltatro.tongnan.util;

import org.xutils.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键名排序后加时间戳做 MD5
 */
public class EncryptUtils {
    private static EncryptUtils instance;

    public static synchronized EncryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }

    /**
     * 以 url 建请求，带上全部参数、时间戳 t 与签名 sign
     */
    public RequestParams getMD5(TreeMap map, String url) throws NoSuchAlgorithmException {
        RequestParams params = new RequestParams(url);
        StringBuilder plain = new StringBuilder();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Null values are sent as empty strings but left out of the signed text. Example:
            // {a=1, b=null, c=x} signs "a=1&c=x&t=" followed by the time.
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            params.addBodyParameter(String.valueOf(entry.getKey()), value);
            if (value.length() > 0) {
                plain.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        String t = String.valueOf(System.currentTimeMillis());
        plain.append("t=").append(t);
        params.addHeader("t", t);
        params.addHeader("sign", md5(plain.toString()));
        return params;
    }

    public String md5(String text) throws NoSuchAlgorithmException {
        // getBytes uses the platform default charset (UTF-8 on Android), so non-ASCII values are
        // hashed as those bytes.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff maps the signed byte to 0..255 so %02x always gives two digits; for
            // example, byte -1 becomes "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
