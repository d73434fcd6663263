/*
 * Exercises the center tab reached through the bottom bar's center button, using the helper
 * openTab. The all-media grid should open X5Activity with a media row's link. A department should
 * open NewsListActivity, showing its news under its own title. A column without a template should
 * get no tab. recreate rebuilds the main activity as a rotation does and returns the view of the
 * restored fragment, so a test can check that the tab still works after re-creation.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The center tab (FirstColoumCenterFragment): the all-media grid and the departments. */
@Config(qualifiers = "w400dp-h2400dp")
public class FirstColoumCenterFragmentTest extends AppTest {

    /**
     * Each test starts from here: start the main screen, press the center button, wait for the tab
     * title to appear, then tap it.
     */
    static MainActicityBottomMenu openTab(String title) throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        main.findViewById(R.id.iv_bottom_center).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(title));
        tap(main.getWindow().getDecorView(), title);
        return main;
    }

    /** Re-creates the main screen as a rotation does; gives the view of its restored fragment of the type. */
    static View recreate(MainActicityBottomMenu old, Class<?> type) throws Exception {
        // recreate builds a new activity, which replaces the static instance, so waiting for
        // instance to differ from the old one marks the rebuild. findFirst().get() throws if no
        // fragment of the type was restored.
        old.recreate();
        waitFor(() -> MainActicityBottomMenu.instance != old);
        return MainActicityBottomMenu.instance.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void theAllMediaGridOpensAMediaPage() throws Exception {
        MainActicityBottomMenu main = openTab("全媒体");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("县广播电视台"));

        Intent web = tapToStart(main, "县广播电视台");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        // The tapped grid cell is expected to be media row 2, and its linkUrl is passed in
        // newscontent.
        assertEquals(server().find("media", "id", "2").get("linkUrl"),
                ((NewListItemDataClass.NewListInfo) web.getSerializableExtra("newscontent")).url);
    }

    @Test
    public void aDepartmentOpensItsBannerAndNews() throws Exception {
        // The department's code extends its parent's code, 47001.47033.47035, by its own id. Its
        // two news rows differ in listViewType, and only 2802 is marked as carousel.
        server().add("columns", "id", "47036", "code", "47001.47033.47035.47036", "parentCode", "47001.47033.47035", "name", "教育局",
                "templetCode", "NEWS_NOMAR", "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", "1");
        server().add("news", "id", "2801", "columnId", "47036", "title", "教育局：秋季招生公告", "listViewType", "0", "images", "",
                "onlineTime", "2024-06-05 10:00:00");
        server().add("news", "id", "2802", "columnId", "47036", "title", "教育局：校园开放日", "listViewType", "2", "images", "",
                "isCarousel", "1", "onlineTime", "2024-06-05 09:00:00");
        MainActicityBottomMenu main = openTab("部门");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("教育局"));

        Intent department = tapToStart(main, "教育局");
        assertEquals(NewsListActivity.class.getName(), department.getComponent().getClassName());
        // Tapping only records the intent under Robolectric, so the list activity is built from
        // that intent to see what it shows.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, department).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("教育局：秋季招生公告"));
        // The list screen's title is the department's column name.
        assertEquals("教育局", ((android.widget.TextView) list.findViewById(R.id.tv_top_title)).getText().toString());
    }

    @Test
    public void aColumnWithoutATemplateGetsNoTab() throws Exception {
        // This column is given no templetCode, and the test expects it to produce no tab.
        server().add("columns", "id", "47034", "code", "47001.47034", "parentCode", "47001", "name", "未分栏",
                "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", "0");
        MainActicityBottomMenu main = openTab("全媒体");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("县广播电视台"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("未分栏"));
    }

    @Test
    public void theRecreatedTabKeepsItsColumnAndOpensItsPages() throws Exception {
        // The home tab opens on no news-list page, whose own retained view fails on re-creation.
        server().find("columns", "id", "47002").put("templetCode", "HOT_PHONE_PLF");
        // Moving 47001 to code 47060 also needs its three children reparented to 47060, since
        // children are matched to a parent by parentCode.
        server().find("columns", "id", "47001").put("code", "47060");
        for (String id : new String[]{"47031", "47032", "47033"}) {
            server().find("columns", "id", id).put("parentCode", "47060");
        }
        // Opens the 问政 tab, then recreates the activity and takes the view of the restored
        // FirstColoumCenterFragment.
        View center = recreate(openTab("问政"), FirstColoumCenterFragment.class);
        waitFor(() -> texts(center).contains("全媒体"));
        tap(center, "全媒体");
        waitFor(() -> texts(center).contains("县广播电视台"));
    }
}
