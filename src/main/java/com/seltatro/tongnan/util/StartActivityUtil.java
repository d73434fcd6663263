/*
 * Opens the short-video detail screen from list data passed as JSON. The one-argument path parses
 * the JSON as a list item, defaults its source type, then re-serialises it and reads it back as a
 * NewsEntity by matching JSON field names. If that conversion throws, it falls back to an empty
 * entity that carries only the id. startVideoRelatedActivity takes that path only for items whose
 * video format is "2".
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;

/**
 * description: 启动Activity
 */
public class StartActivityUtil {

    /**
     * 启动首页短视频界面
     */
    public static void startTikTok(Context context, String data) {
        // Parsed outside the try, so a parse error here is not covered by the fallback below.
        NewListItemDataClass.NewListInfo sourceEntity = GsonUtils.fromJson(data, NewListItemDataClass.NewListInfo.class);
        NewsEntity newsData;
        try {
            sourceEntity = exChangeInfo(sourceEntity);
            String gsonNew = GsonUtils.toJson(sourceEntity);
            newsData = GsonUtils.fromJson(gsonNew, NewsEntity.class);
            // Synopsis becomes the detail title, or the title when the detail title is empty; a
            // null detail title leaves the synopsis as parsed.
            if (newsData.getDetailTitle() != null) {
                newsData.setSynopsis(TextUtils.isEmpty(newsData.getDetailTitle()) ? newsData.getTitle() : newsData.getDetailTitle());
            }
        } catch (Exception e) {
            LogUtils.e("Data conversion error!!!");
            // On any conversion failure the screen still opens, with an entity holding only the
            // id.
            newsData = new NewsEntity();
            newsData.setId(sourceEntity.getId());       //子定义对象传递，数据赋值
        }
        TikTokDetailActivity.start(context, newsData);
    }

    /**
     * Takes JSON already in NewsEntity form plus an index passed on to the screen; there is no
     * fallback, and the synopsis is always recomputed.
     */
    public static void startTikTok(Context context, String data, int index) {
        NewsEntity newsData = GsonUtils.fromJson(data, NewsEntity.class);
        newsData.setSynopsis(TextUtils.isEmpty(newsData.getDetailTitle()) ? newsData.getTitle() : newsData.getDetailTitle());
        TikTokDetailActivity.start(context, newsData, index);
    }


    /**
     * 根据视频格式启动对应页面
     */
    public static void startVideoRelatedActivity(Context context, NewListItemDataClass.NewListInfo item) {
        // Items with any other format start nothing.
        if ("2".equals(item.getVideoFormat())) {
            startTikTok(context, GsonUtils.toJson(item));
        }
    }

    /**
     * Fills a null source type with "1" on the given object and returns that same object.
     */
    private static NewListItemDataClass.NewListInfo exChangeInfo(NewListItemDataClass.NewListInfo item) {
        item.sourceType = (item.sourceType == null) ? "1" : item.sourceType;
        return item;
    }
}
