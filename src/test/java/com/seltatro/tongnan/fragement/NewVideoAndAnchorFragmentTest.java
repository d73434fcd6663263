/*
 * Drives the 视听 tab's video page through Robolectric against rows seeded on the test server.
 * openVideoTab adds a 视频专区 column and three news rows, starts the app logged in, switches to the
 * second bottom tab and taps the column title. Both tests start from that screen. One taps a micro
 * video and checks the detail page it starts and the raised view count; the other follows 更多 into
 * the column's list screen and opens a row from there.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewMoreNewListActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 视听 tab's video-and-anchor page: micro videos (column 47012), the feature-film block, the "more" list. */
@Config(qualifiers = "w400dp-h2400dp")
public class NewVideoAndAnchorFragmentTest extends AppTest {

    static MainActicityBottomMenu openVideoTab() throws Exception {
        // The code 47000.47011 and parentCode 47000 place the column under the tab's root; its
        // news sit in columns 47012 and 47013, not in 47011 itself.
        server().add("columns", "id", "47011", "code", "47000.47011", "parentCode", "47000", "name", "视频专区",
                "templetCode", "NEWS_CHILD_NOTOP_PLF", "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", "3");
        // The view count is stored as the text 阅读12, so the test can later wait for 阅读13, one view
        // more, after a single tap.
        server().add("news", "id", "2401", "columnId", "47012", "title", "微视频：山城日出", "listViewType", "1", "images", "",
                "videoFormat", "2", "type", "2", "sourceType", "1", "viewCount", "阅读12", "onlineTime", "2024-06-05 10:00:00");
        server().add("news", "id", "2402", "columnId", "47012", "title", "微视频：江边晚风", "listViewType", "1", "images", "",
                "videoFormat", "1", "type", "2", "sourceType", "1", "viewCount", "8", "onlineTime", "2024-06-05 09:00:00");
        server().add("news", "id", "2403", "columnId", "47013", "title", "专题片：古镇匠人", "listViewType", "1", "images", "",
                "type", "1", "sourceType", "1", "viewCount", "5", "onlineTime", "2024-06-05 08:00:00");
        // The column titles arrive from the server only after the second tab opens, so the tap on
        // 视频专区 waits until that text is in the view tree.
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("视频专区"));
        tap(main.getWindow().getDecorView(), "视频专区");
        return main;
    }

    @Test
    public void microVideosOpenTheShortVideoPageAndCountTheView() throws Exception {
        MainActicityBottomMenu main = openVideoTab();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("微视频：山城日出") && texts(root).contains("专题片：古镇匠人"));

        // tapToStart returns the Intent the tap recorded; its serialized NewsEntity extra must be
        // row 2401.
        Intent video = tapToStart(main, "微视频：山城日出");
        assertEquals(TikTokDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2401", ((NewsEntity) video.getSerializableExtra(TikTokDetailActivity.EXTRA_NEWS_ITEM_INFO)).getId());
        waitFor(() -> texts(root).contains("阅读13"));
    }

    @Test
    public void moreListsTheMicroVideoColumn() throws Exception {
        MainActicityBottomMenu main = openVideoTab();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("微视频：山城日出"));

        Intent more = tapToStart(main, "更多");
        assertEquals(NewMoreNewListActivity.class.getName(), more.getComponent().getClassName());
        // Robolectric only records a started Intent, so the list screen is built from that Intent
        // here to see what it lists.
        NewMoreNewListActivity list = Robolectric.buildActivity(NewMoreNewListActivity.class, more).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("微视频", "微视频：山城日出", "微视频：江边晚风")));
        // 2402 differs from 2401 only in videoFormat 1 and the view count, and from this list it
        // opens a screen whose class name ends in X5Activity.
        assertTrue(tapToStart(list, "微视频：江边晚风").getComponent().getClassName().endsWith("X5Activity"));
    }
}
