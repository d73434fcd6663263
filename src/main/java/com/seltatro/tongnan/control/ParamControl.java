/*
 * Resolves the column type used in request parameters. It looks up, through ORMLite, the cached
 * column row whose id equals columnsId, and falls back to the given sourceType when the id is
 * empty, no row matches, the stored type is empty, or the query throws.
 */
package com.seltatro.tongnan.control;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.util.List;

/**
 * 请求参数取值
 */
public class ParamControl {

    /**
     * 栏目 columnsId 的栏目类型；找不到栏目时用内容的 sourceType
     */
    public static String getColumnsType(String columnsId, String sourceType) {
        if (!TextUtils.isEmpty(columnsId)) {
            try {
                Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao =
                        DatabaseHelper.getHelper(Utils.getApp()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                List<GetColumnRequestDataClass.ColumnsInfo> list = dao.queryForEq("id", columnsId);
                if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0).columnsType)) {
                    return list.get(0).columnsType;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null sourceType becomes an empty string, so callers never receive null.
        return sourceType == null ? "" : sourceType;
    }
}
