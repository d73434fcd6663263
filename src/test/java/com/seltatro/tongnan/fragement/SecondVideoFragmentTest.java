/*
 * Tests the 视听 tab's column pages on the started main screen. addColumn and addNews seed the
 * server, and openTab switches to the second bottom tab and taps a column title once it shows. The
 * tests cover the TV page with its channel and news blocks, and a column without a templetCode
 * that gets no tab. They also cover the tab keeping its pages after the activity is rebuilt, the
 * live column and a short-video column whose view count rises after opening.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 视听 tab (SecondVideoFragment): its TV, live and video columns. */
@Config(qualifiers = "w400dp-h2400dp")
public class SecondVideoFragmentTest extends AppTest {

    /**
     * Fills the fields every column row carries; templetCode may be null, as one test passes.
     */
    static void addColumn(String id, String code, String parentCode, String name, String templetCode, String sortNo) {
        server().add("columns", "id", id, "code", code, "parentCode", parentCode, "name", name, "templetCode", templetCode,
                "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", sortNo);
    }

    /**
     * The extra pairs in more are appended after the default ones, so a test can add fields such
     * as statusLabel or videoFormat.
     */
    static void addNews(String id, String columnId, String title, String... more) {
        java.util.List<Object> row = new java.util.ArrayList<>(java.util.Arrays.asList("id", id, "columnId", columnId, "title", title,
                "listViewType", "1", "images", "", "type", "1", "sourceType", "1", "viewCount", "3", "onlineTime", "2024-06-05 1" + id.charAt(3) + ":00:00"));
        row.addAll(java.util.Arrays.asList((Object[]) more));
        server().add("news", row.toArray());
    }

    static MainActicityBottomMenu openTab(String title) throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(title));
        tap(main.getWindow().getDecorView(), title);
        return main;
    }

    @Test
    public void theTvPagePlaysAChannelAndListsItsTwoNewsBlocks() throws Exception {
        // 看电视 with templetCode TV_PLF is the page; the two NEWS_NOMAR columns coded under
        // 47000.47014 are its children, and each gives one news block.
        addColumn("47014", "47000.47014", "47000", "看电视", "TV_PLF", "3");
        addColumn("47015", "47000.47014.47015", "47000.47014", "单条新闻", "NEWS_NOMAR", "1");
        addColumn("47016", "47000.47014.47016", "47000.47014", "潼南新闻", "NEWS_NOMAR", "2");
        addNews("2501", "47015", "今日头条：新区开园");
        addNews("2502", "47016", "县新闻：桥梁通车");
        addNews("2503", "47016", "县新闻：夏季防汛");
        MainActicityBottomMenu main = openTab("看电视");
        View root = main.getWindow().getDecorView();

        // The channel name 综合频道 is not seeded here, so it comes from data the server already
        // holds.
        waitFor(() -> "综合频道".equals(((TextView) main.findViewById(R.id.liveTvTitleTv)).getText().toString()));
        waitFor(() -> texts(root).containsAll(java.util.Arrays.asList("今日头条：新区开园", "县新闻：桥梁通车", "县新闻：夏季防汛")));
        assertTrue(tapToStart(main, "县新闻：桥梁通车").getComponent().getClassName().equals(X5Activity.class.getName()));
    }

    @Test
    public void aColumnWithoutATemplateGetsNoTab() throws Exception {
        addColumn("47023", "47000.47023", "47000", "未分栏", null, "0");
        // 广播电视节目单更新 appearing shows the tab has loaded, so the missing 未分栏 title is meaningful.
        View root = openTab("广播电视").getWindow().getDecorView();
        waitFor(() -> texts(root).contains("广播电视节目单更新") && !texts(root).contains("未分栏"));
    }

    @Test
    public void theRecreatedTabKeepsItsColumnAndItsLiveTv() throws Exception {
        // The home tab opens on no news-list page, whose own retained view fails on re-creation.
        server().find("columns", "id", "47002").put("templetCode", "HOT_PHONE_PLF");
        // Column 47000 is re-coded 47050, and the columns added next name 47050 as parent.
        server().find("columns", "id", "47000").put("code", "47050");
        addColumn("47014", "47050.47014", "47050", "看电视", "TV_PLF", "1");
        addColumn("6379", "47050.6379", "47050", "直播", "NEWS_LIVE", "2");
        addNews("2601", "6379", "直播：端午龙舟赛", "statusLabel", "2");
        // FirstColoumCenterFragmentTest.recreate rebuilds the screen and returns the view of the
        // new SecondVideoFragment.
        View video = FirstColoumCenterFragmentTest.recreate(openTab("看电视"), SecondVideoFragment.class);
        waitFor(() -> texts(video).containsAll(java.util.Arrays.asList("综合频道", "直播：端午龙舟赛")));
    }

    @Test
    public void theLivePageListsLiveNewsAndOpensOne() throws Exception {
        addColumn("6379", "47000.6379", "47000", "直播", "NEWS_LIVE", "3");
        addNews("2601", "6379", "直播：端午龙舟赛", "statusLabel", "2");
        MainActicityBottomMenu main = openTab("直播");

        waitFor(() -> texts(main.getWindow().getDecorView()).contains("直播：端午龙舟赛"));
        Intent web = tapToStart(main, "直播：端午龙舟赛");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void aVideoColumnOpensShortVideosInTheirOwnPage() throws Exception {
        // Column 47021 is not added here, so the tab 短视频 must already be on the server.
        addNews("2701", "47021", "短视频：油菜花开", "videoFormat", "2", "type", "2");
        MainActicityBottomMenu main = openTab("短视频");

        waitFor(() -> texts(main.getWindow().getDecorView()).contains("短视频：油菜花开"));
        // addNews stores viewCount 3; after the short video opens, the page shows 4浏览.
        assertTrue(texts(main.getWindow().getDecorView()).contains("3浏览"));
        Intent video = tapToStart(main, "短视频：油菜花开");
        assertEquals(TikTokDetailActivity.class.getName(), video.getComponent().getClassName());
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("4浏览"));
    }
}
