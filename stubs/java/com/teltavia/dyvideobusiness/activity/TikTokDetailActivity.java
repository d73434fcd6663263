// Stand-in for the outside short-video module's TikTokDetailActivity (shows the entity's title and hands its url to the
// video view stand-in; no player engine here).
package com.teltavia.dyvideobusiness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.videocomponet.activity.NormalPlayActivity;

import java.io.Serializable;

public class TikTokDetailActivity extends Activity {

    public static final String EXTRA_NEWS_ITEM_INFO = "EXTRA_NEWS_ITEM_INFO";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";

    public static void start(Context context, Serializable newsEntity) {
        start(context, newsEntity, 0);
    }

    public static void start(Context context, Serializable newsEntity, int index) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra(EXTRA_NEWS_ITEM_INFO, newsEntity);
        intent.putExtra(EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsEntity news = (NewsEntity) getIntent().getSerializableExtra(EXTRA_NEWS_ITEM_INFO);
        setContentView(NormalPlayActivity.screen(this, news.getTitle(), news.getUrl()));
    }
}
