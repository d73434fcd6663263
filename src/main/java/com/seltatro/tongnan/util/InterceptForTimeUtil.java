/*
 * Throttles repeated actions per key through one shared, lazily created instance, and formats
 * timestamps as day strings. isInterceptTime is synchronized, so two threads asking about the same
 * key at the same moment cannot both pass.
 */
package com.seltatro.tongnan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 防止短时间内重复操作
 */
public class InterceptForTimeUtil {
    /** 同一个 key 两次操作的最短间隔 */
    private static final long INTERVAL = 1000;
    private static InterceptForTimeUtil instance;
    private HashMap<String, Long> lastTimes = new HashMap<String, Long>();

    public static synchronized InterceptForTimeUtil getInstance() {
        if (instance == null) {
            instance = new InterceptForTimeUtil();
        }
        return instance;
    }

    /**
     * 距离该 key 上一次放行不到 INTERVAL 时返回 true（拦截）；否则记下本次时间并返回 false
     */
    public synchronized boolean isInterceptTime(String key) {
        long now = System.currentTimeMillis();
        Long last = lastTimes.get(key);
        // Example: a pass at 1000 ms, then a call at 1800 is blocked and 1000 stays stored. A call
        // at 2000 passes and stores 2000, so blocked calls never extend the wait.
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        lastTimes.put(key, now);
        return false;
    }

    /**
     * 时间戳所在的日期 yyyyMMdd，可按字符串比较先后
     */
    public String timeForDayStamp(long time) {
        // Formats in the device's default time zone; the fixed-width yyyyMMdd text sorts in date
        // order.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
    }
}
