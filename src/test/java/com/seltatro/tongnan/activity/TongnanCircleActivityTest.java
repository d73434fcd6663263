/*
 * Tests the activities list hosted by TongnanCircleActivity on a tall screen, so that every row is
 * laid out. It adds a second activity to the server's acts table, opens the screen, and uses the
 * ReadingViews tap helpers to pick time and type filters from the drop-down labels. It checks
 * which titles vanish and return. Finally it taps 夏日读书会 and expects X5Activity to start with that
 * activity's NewListInfo.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.tapWhenShown;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;

/** The activities list (TongnanCircleActivity hosting F4_fourf): filter by time and type, open one. */
@Config(qualifiers = "w400dp-h2400dp")
public class TongnanCircleActivityTest extends AppTest {

    @Test
    public void activitiesFilterByTimeAndTypeAndOpen() throws Exception {
        // The added activity's end time is one the 未过期 filter counts as past, so that filter hides
        // it while 夏日读书会 stays.
        server().add("acts", "id", "8002", "title", "志愿者招募", "imageUrl", "", "url", "{base}page/356.html", "sourceType", "1",
                "detailViewType", "1", "showType", "2", "startTime", "2024-01-01", "endTime", "2024-02-01", "sortNo", "0");
        WelcomeActivityTest.start(true);
        TongnanCircleActivity circle = Robolectric.buildActivity(TongnanCircleActivity.class, new Intent()).setup().get();
        View root = circle.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("夏日读书会") && texts(root).contains("志愿者招募"));

        tap(root, "全部活动");
        tapWhenShown(root, "未过期");
        waitFor(() -> !texts(root).contains("志愿者招募"));
        assertEquals(true, texts(root).contains("夏日读书会"));
        tap(root, "全部类型");
        tapWhenShown(root, "志愿服务");
        // Under the 志愿服务 type, 夏日读书会 disappears, so its type must differ.
        waitFor(() -> !texts(root).contains("夏日读书会"));

        // The filter label now reads 志愿服务, so tapping it reopens the type menu to choose 全部类型
        // again.
        tap(root, "志愿服务");
        tapWhenShown(root, "全部类型");
        waitFor(() -> texts(root).contains("夏日读书会"));
        Intent web = tapToStart(circle, "夏日读书会");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        // "8001" is the seeded id of 夏日读书会, which travels to the web screen inside the
        // "newscontent" extra.
        assertEquals("8001", ((NewListItemDataClass.NewListInfo) web.getSerializableExtra("newscontent")).id);
    }
}
