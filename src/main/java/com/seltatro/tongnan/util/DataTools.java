/*
 * Filters a news list down to the entries the list screen can draw. It keeps non-null items whose
 * listViewType is empty or a whole number from 0 to MAX_LIST_VIEW_TYPE. The result is always a new
 * ArrayList, empty for a null input, so callers may change it without touching the source list.
 */
package com.seltatro.tongnan.util;

import android.text.TextUtils;

import com.seltatro.tongnan.dataclass.NewListItemDataClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据处理
 */
public class DataTools {
    /** 新闻列表能显示的样式 listViewType "0" 到 "6" */
    private static final int MAX_LIST_VIEW_TYPE = 6;

    /**
     * 去掉空条目和列表显示不了的样式，返回新列表
     *
     * @param columnName  栏目名
     * @param templetCode 栏目模板
     */
    public static ArrayList<NewListItemDataClass.NewListInfo> filterOnSupportNews(List<NewListItemDataClass.NewListInfo> list,
                                                                                 String columnName, String templetCode) {
        ArrayList<NewListItemDataClass.NewListInfo> result = new ArrayList<NewListItemDataClass.NewListInfo>();
        if (list == null) {
            return result;
        }
        for (NewListItemDataClass.NewListInfo info : list) {
            if (info != null && isSupportType(info.listViewType)) {
                result.add(info);
            }
        }
        return result;
    }

    private static boolean isSupportType(String listViewType) {
        // An empty or null type counts as supported, so such items pass. "7a" fails parsing and is
        // dropped; "7" parses but fails the range check.
        if (TextUtils.isEmpty(listViewType)) {
            return true;
        }
        try {
            int type = Integer.parseInt(listViewType);
            return type >= 0 && type <= MAX_LIST_VIEW_TYPE;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
