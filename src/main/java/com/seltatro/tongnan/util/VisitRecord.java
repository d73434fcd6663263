/*
 * Writes one detail-page visit to the Android log under the VisitRecord tag: the item id, the
 * source type and the formatted entry and exit times. Nothing is stored or sent.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.util.Log;

import com.seltatro.tongnan.dataclass.NewListItemDataClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 详情页浏览记录：进入时间与离开时间（离开时间为空表示刚进入）
 */
public class VisitRecord {

    public static void visitIntoDetailRecord(Context context, NewListItemDataClass.NewListInfo info, Date intoDate, Date outDate) {
        if (info == null) {
            return;
        }
        // A new formatter is built on each call, and a null date prints as empty text, so a call
        // with only an entry time ends with "out=".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Log.i("VisitRecord", "id=" + info.id + " sourceType=" + info.sourceType
                + " into=" + (intoDate == null ? "" : format.format(intoDate))
                + " out=" + (outDate == null ? "" : format.format(outDate)));
    }
}
