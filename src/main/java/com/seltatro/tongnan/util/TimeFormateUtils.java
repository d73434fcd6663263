/*
 * Formats a millisecond epoch time as a 14-digit yyyyMMddHHmmss string in the default time zone,
 * e.g. 0 gives 19700101000000 under UTC; null is returned only if formatting throws.
 */
package com.seltatro.tongnan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormateUtils {
    public static String timestamp(long millisecond){
        Date date = new Date(millisecond);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = null;
        try {
            time = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
