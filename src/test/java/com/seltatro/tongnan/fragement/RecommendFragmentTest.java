/*
 * Tests the home tab's recommend page on the started main screen. openRecommend taps 推荐 and waits
 * for a title that is already on the server, since this class never adds it. The tests add rows in
 * the recommend column 47003 and check the titles from other columns that show beside them, the
 * more link and the web page of a news item. They also check the 活动 and 看电视 shortcuts, and that
 * pulling up at the end of a column with no news keeps the page.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.activity.TongnanCircleActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.pull;
import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's recommend page (INDEX_PLF, RecommendFragment with RecommendPageAdapter). */
@Config(qualifiers = "w400dp-h2400dp")
public class RecommendFragmentTest extends AppTest {

    static MainActicityBottomMenu openRecommend() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        tap(main.getWindow().getDecorView(), "推荐");
        // No other signal marks the page as loaded, so the wait looks for this title as it appears
        // in the view tree.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("推荐：本地特色美食"));
        return main;
    }

    @Test
    public void theNewsFlashAndTopicRowsShowTheirColumnsAndNewsOpens() throws Exception {
        // The rows with listViewType 51 and 74 are plain titles in column 47003; the test then
        // expects news of columns 47007 and 47008 to show on the page next to them.
        server().add("news", "id", "3301", "columnId", "47003", "title", "快讯", "listViewType", "51", "onlineTime", "2024-06-08 09:30:00");
        server().add("news", "id", "3302", "columnId", "47003", "title", "专题", "listViewType", "74", "onlineTime", "2024-06-08 09:20:00");
        server().add("news", "id", "3303", "columnId", "47007", "title", "快讯：高速路段限行", "listViewType", "0", "onlineTime", "2024-06-08 08:00:00");
        server().add("news", "id", "3304", "columnId", "47008", "title", "专题：乡村振兴", "listViewType", "1", "images", "", "onlineTime", "2024-06-08 08:00:00");
        MainActicityBottomMenu main = openRecommend();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("专题：乡村振兴") && texts(root).contains("快讯：高速路段限行"));

        // Robolectric queues every started Intent; the loop drains the ones started while loading,
        // so the next read is the one from ll_more.
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        main.findViewById(com.seltatro.tongnan.R.id.ll_more).performClick();
        Intent more = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
        Intent web = tapToStart(main, "推荐：本地特色美食");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        // The web page receives the column id 47003 in its WebViewIntentParam extra, the recommend
        // column the tapped item belongs to.
        assertEquals("47003", ((WebViewIntentParam) web.getSerializableExtra("intentParam")).getColumnsId());
    }

    @Test
    public void theShortcutsOpenActivitiesTvAndTheMediaMatrix() throws Exception {
        MainActicityBottomMenu main = openRecommend();
        View root = main.getWindow().getDecorView();

        // 活动 starts a separate activity, while 看电视 switches within the same screen, so it is
        // checked through the visible fragments.
        assertEquals(TongnanCircleActivity.class.getName(), tapToStart(main, "活动").getComponent().getClassName());
        tap(root, "看电视");
        waitFor(() -> texts(root).contains("广播电视节目单更新"));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SecondVideoFragment && f.isVisible()));
    }

    /** A column without news yet: pulling up at its end stops loading and keeps the page. */
    @Test
    public void pullingUpAColumnWithoutNewsStopsLoading() throws Exception {
        // Every row of column 47003 is removed before the start, so the recommend column has no
        // news at all.
        server().table("news").removeIf(n -> "47003".equals(n.get("columnId")));
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        tap(main.getWindow().getDecorView(), "推荐");
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RecommendFragment && f.isVisible()));
        // With no title to wait for, the test lets 1500 ms of wall-clock time pass so the first
        // loads can settle.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        View list = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RecommendFragment)
                .findFirst().get().getView().findViewById(R.id.lvHomePageHotNews);
        // After a drag of -600 on the list, the 查看更多 footer is still in the view tree.
        pull(list, -600);
        assertTrue(texts(list).contains("查看更多"));
    }
}
