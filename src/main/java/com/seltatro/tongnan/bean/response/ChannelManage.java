/*
 * Keeps one shared instance, created on the first getManage call. Later calls return that instance
 * and ignore their arguments until the public static field is set back to null.
 */
package com.seltatro.tongnan.bean.response;

import com.seltatro.tongnan.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * 频道管理，全局一份；栏目更新后置空 channelManage 以便按新栏目重建
 */
public class ChannelManage {
    /**
     * Public and writable so callers can reset it.
     */
    public static ChannelManage channelManage;

    private DatabaseHelper dbHelper;
    private ArrayList<String> channelNames;

    private ChannelManage(DatabaseHelper dbHelper, ArrayList<String> channelNames) {
        this.dbHelper = dbHelper;
        this.channelNames = channelNames;
    }

    public static ChannelManage getManage(DatabaseHelper dbHelper, ArrayList<String> channelNames) {
        if (channelManage == null) {
            channelManage = new ChannelManage(dbHelper, channelNames);
        }
        return channelManage;
    }
}
