/*
 * Seeds a tree of columns under 看潼南 (47100), starts the app through
 * WelcomeActivityTest.start(true), and builds HomePageLookTVActivity from opening(). The first
 * test puts an INDEX_PLF child under the column and waits for its blocks (convenience shortcut,
 * recommended news and two hot news) before opening the convenience screen. The second test gives
 * the column three direct children and recreates the activity. It then checks that exactly one
 * HomePageLookTVFragment exists and that its pager still reaches the third page. Columns must be
 * added before the app starts so that the start can read them.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.fragement.HomePageLookTVFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;

/**
 * A third-level home column (NEWS_CHILD_THIRD_PLF) as RecyclerViewHomePageAdapter opens it: its
 * INDEX_PLF child is the Tongnan home page (banner, shortcut grid, recommended and hot news).
 */
@Config(qualifiers = "w400dp-h2400dp")
public class HomePageLookTVActivityTest extends AppTest {

    /**
     * Adds one columns row. Codes are dotted paths whose parentCode is the prefix one level up, so
     * "330.47100.47101" has parent "330.47100". columnsType is always "1" and the image and link
     * fields stay blank.
     */
    static void column(String id, String code, String parentCode, String name, String templetCode, String sortNo, String showCount) {
        server().add("columns", "id", id, "code", code, "parentCode", parentCode, "name", name, "templetCode", templetCode,
                "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", sortNo, "showCount", showCount);
    }

    /** The screen as RecyclerViewHomePageAdapter opens it for the column 看潼南 (47100). */
    static Intent opening() {
        GetColumnRequestDataClass.ColumnsInfo third = new GetColumnRequestDataClass.ColumnsInfo();
        third.setId("47100");
        third.setCode("330.47100");
        third.setName("看潼南");
        third.setTempletCode("NEWS_CHILD_THIRD_PLF");
        // Only id, code, name and template are set on the passed column, and its other fields keep
        // their defaults.
        return new Intent().putExtra("mColumnsInfo", third);
    }

    @Test
    public void theHomePageShowsItsBlocksAndOpensTheConvenienceShortcut() throws Exception {
        column("47100", "330.47100", "330", "看潼南", "NEWS_CHILD_THIRD_PLF", "20", "0");
        column("47101", "330.47100.47101", "330.47100", "潼南首页", "INDEX_PLF", "21", "0");
        column("47102", "330.47100.47101.47102", "330.47100.47101", "便民服务", "BIANMING_PLF", "22", "0");
        // Column 351 has showCount "2", which matches the two news rows added for it below.
        column("351", "330.47100.47101.351", "330.47100.47101", "热点", "NEWS_NOMAR", "23", "2");
        server().add("news", "id", "3401", "columnId", "351", "title", "热点：城区道路改造", "listViewType", "0", "onlineTime", "2024-06-05 10:00:00");
        server().add("news", "id", "3402", "columnId", "351", "title", "热点：夏季旅游推荐", "listViewType", "0", "onlineTime", "2024-06-05 09:00:00");
        // Flagging seeded news 1018 as recommended fills the recommended block that the wait below
        // expects.
        server().find("news", "id", "1018").put("isRecommend", "1");
        WelcomeActivityTest.start(true);

        HomePageLookTVActivity look = Robolectric.buildActivity(HomePageLookTVActivity.class, opening()).setup().get();
        View root = look.getWindow().getDecorView();
        // A single wait covers all four blocks, because they can load in any order.
        waitFor(() -> texts(root).containsAll(java.util.Arrays.asList("便民服务", "推荐：周末亲子好去处", "热点：城区道路改造", "热点：夏季旅游推荐")));

        // tapToStart clicks the view that shows "便民服务" and returns the intent that the click
        // started.
        Intent convenience = tapToStart(look, "便民服务");
        assertEquals(HomePageConvenienceActivity.class.getName(), convenience.getComponent().getClassName());
        HomePageConvenienceActivity services = Robolectric.buildActivity(HomePageConvenienceActivity.class, convenience).setup().get();
        waitFor(() -> texts(services.getWindow().getDecorView()).contains("公交查询"));
    }

    @Test
    public void theRecreatedScreenKeepsItsColumnAndOpensItsOtherPages() throws Exception {
        // Three direct children of 47100, sorted 21 to 23, so pager index 2 is the hotline column
        // 热线.
        column("47101", "330.47100.47101", "330.47100", "便民一", "BIANMING_PLF", "21", "0");
        column("47102", "330.47100.47102", "330.47100", "便民二", "BIANMING_PLF", "22", "0");
        column("47103", "330.47100.47103", "330.47100", "热线", "HOT_PHONE_PLF", "23", "0");
        WelcomeActivityTest.start(true);
        ActivityController<HomePageLookTVActivity> look = Robolectric.buildActivity(HomePageLookTVActivity.class, opening()).setup();
        // recreate destroys and rebuilds the activity, and its fragments are restored; counting
        // HomePageLookTVFragment instances catches a second copy added on top of the restored one.
        look.recreate();
        assertEquals(1, look.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomePageLookTVFragment).count());
        View restored = look.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageLookTVFragment).findFirst().get().getView();
        ((ViewPager) restored.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // The hotline page shows the seeded phone entry, which proves the restored pager still
        // loads its third page.
        waitFor(() -> texts(restored).contains("县人民医院：023-11111,023-22222"));
    }
}
