/*
 * Tests the home tab's column pages shown in F1_firstf's pager. open taps a column title and
 * returns the view of the current page, and rows counts list items without headers or footers. The
 * tests cover paging with "查看更多", resetting to the first page on return, offline reads from cache,
 * child-column strips, a two-column grid, the media matrix, and the politics shortcut.
 * seedTopicColumn and addHomeColumn add server rows before the main screen is started.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.seltatro.tongnan.activity.firstpage.F1_firstf;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tap;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's column pages (F1_firstf) that NewListFragement shows. */
@Config(qualifiers = "w400dp-h2400dp")
public class NewListFragementTest extends AppTest {

    /** Eleven more items of the 专题 column (6447), so that it has two pages. */
    static void seedTopicColumn() {
        // Ids run 2101 to 2111 and hours 01 to 11, and viewCount is string-joined, giving "11" up
        // to "111". With the column's one seeded item this makes 12 items, more than one page of
        // 10.
        for (int i = 1; i <= 11; i++) {
            server().add("news", "id", String.valueOf(2100 + i), "columnId", "6447", "title", "专题报道" + i,
                    "listViewType", "0", "images", "", "type", "1", "contextType", "1", "detailViewType", "1",
                    "sourceType", "1", "viewCount", "1" + i, "onlineTime", String.format("2024-06-04 %02d:00:00", i), "sortNo", "0");
        }
    }

    /** Taps the home tab's column title and returns the view of the page it shows. */
    static View open(MainActicityBottomMenu main, String title) throws Exception {
        tap(main.getWindow().getDecorView(), title);
        // The page is whichever the pager shows after the tap, taken from F1_firstf's static
        // instance.
        ViewPager pager = F1_firstf.instance.mViewPager;
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    static int rows(View page) {
        ListView list = page.findViewById(R.id.xlvinformationitem);
        // The ListView wraps its adapter in HeaderViewListAdapter, so the wrapped count leaves out
        // header and footer rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void aColumnListsItsNewsPagesAndOpensThem() throws Exception {
        seedTopicColumn();
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View page = open(main, "专题");
        waitFor(() -> texts(page).contains("专题：防汛救灾在行动"));
        // The first page shows 10 of the column's 12 items.
        assertEquals(10, rows(page));

        tap(page, "查看更多");
        // Loading more brings in the remaining 2, for 12 rows.
        waitFor(() -> rows(page) == 12);
        // Switching to another column and back should bring the list back to its first page of 10.
        open(main, "便民");
        open(main, "专题");
        waitFor(() -> rows(page) == 10);

        // 专题报道11 is the row with id 2111.
        Intent web = tapToStart(main, "专题报道11");
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("2111", ((NewListItemDataClass.NewListInfo) web.getSerializableExtra("newscontent")).id);
        Intent topic = tapToStart(main, "专题：防汛救灾在行动");
        assertEquals(NewDetailZhuanTiActivity_AndroidCreate.class.getName(), topic.getComponent().getClassName());
    }

    @Test
    public void anEmptyColumnShowsNoRows() throws Exception {
        // Removing news 1020, the column's one seeded item, leaves it empty.
        server().table("news").remove(server().find("news", "id", "1020"));
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View page = open(main, "专题");
        // The footer comes back when the first request has finished.
        waitFor(() -> texts(page).contains("查看更多"));
        assertEquals(0, rows(page));
    }

    @Test
    public void offlineTheColumnShowsWhatItCachedOnline() throws Exception {
        seedTopicColumn();
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View page = open(main, "专题");
        waitFor(() -> rows(page) == 10);

        String online = Net.URL;
        // Loopback port 1 refuses connections, so every request fails. The old url is restored in
        // finally because Net.URL is static and shared with later tests.
        Net.URL = "http://127.0.0.1:1/";
        try {
            // A second main screen built with the same intent must show the 10 rows the first one
            // cached.
            MainActicityBottomMenu again = Robolectric.buildActivity(MainActicityBottomMenu.class, main.getIntent()).setup().get();
            View cached = open(again, "专题");
            waitFor(() -> texts(cached).contains("专题：防汛救灾在行动"));
            assertEquals(10, rows(cached));
        } finally {
            Net.URL = online;
        }
    }

    @Test
    public void aChildColumnStripShowsTheChosenChildsNews() throws Exception {
        // Adds a second child under 330.47011. News 2201 goes to child 47041 and news 2202 to the
        // new child 47042.
        server().add("columns", "id", "47042", "code", "330.47011.47042", "parentCode", "330.47011", "name", "本地新闻",
                "templetCode", "NEWS_NOMAR", "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", "2");
        server().add("news", "id", "2201", "columnId", "47041", "title", "视频：古镇夜景", "listViewType", "0", "images", "", "onlineTime", "2024-06-05 10:00:00");
        server().add("news", "id", "2202", "columnId", "47042", "title", "新闻：夏季用电高峰", "listViewType", "0", "images", "", "onlineTime", "2024-06-05 11:00:00");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View page = open(main, "视频");
        waitFor(() -> texts(page).contains("视频：古镇夜景"));

        tap(page, "本地新闻");
        waitFor(() -> texts(page).contains("新闻：夏季用电高峰"));
        // Choosing a child replaces the list rather than adding to it.
        assertFalse(texts(page).contains("视频：古镇夜景"));
    }

    static void addHomeColumn(String id, String name, String templetCode) {
        // The code is "330." plus the id, for example 330.47081, with parent 330, so the column
        // becomes a home tab.
        server().add("columns", "id", id, "code", "330." + id, "parentCode", "330", "name", name, "templetCode", templetCode,
                "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", "9", "showCount", "0", "viewCountType", "0");
    }

    @Test
    public void aTwoColumnGridSharesTheNewsBetweenItsColumns() throws Exception {
        addHomeColumn("47081", "图说", "NEWS_TWO_LINE_PLF");
        for (int i = 1; i <= 3; i++) {
            // String joining gives ids 2301 to 2303 and hours 11 to 13.
            server().add("news", "id", "230" + i, "columnId", "47081", "title", "图说" + i, "listViewType", "1",
                    "images", "", "onlineTime", "2024-06-05 1" + i + ":00:00");
        }
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View page = open(main, "图说");
        waitFor(() -> texts(page).containsAll(java.util.Arrays.asList("图说1", "图说2", "图说3")));
        // Three items at two per row need two rows.
        assertEquals(2, rows(page));
    }

    @Test
    public void theMediaMatrixOpensAMediaPage() throws Exception {
        addHomeColumn("47082", "矩阵", "JJ_DUOMEITI");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View page = open(main, "矩阵");
        waitFor(() -> texts(page).contains("县广播电视台"));

        Intent web = tapToStart(main, "县广播电视台");
        // Unlike the center tab's grid, the media matrix opens BottomLifeWebView and passes the
        // link under the qmt extra.
        assertEquals(com.seltatro.tongnan.activity.webview.BottomLifeWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(server().find("media", "id", "2").get("linkUrl"), web.getStringExtra("qmt"));
    }

    @Test
    public void theHomeShortcutToPoliticsOpensThePoliticsTab() throws Exception {
        // Column 357 gets the INDEX_PLF template, whose page is where the politics shortcut is
        // shown.
        server().find("columns", "id", "357").put("templetCode", "INDEX_PLF");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        main.findViewById(R.id.rl_bottom_menu4).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("网络问政"));

        tap(main.getWindow().getDecorView(), "网络问政");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("问政"));
        // The tap must leave a visible FirstColoumCenterFragment, meaning the politics tab is
        // showing.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FirstColoumCenterFragment && f.isVisible()));
    }
}
