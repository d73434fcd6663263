/*
 * Tests the home tab's 咸段子 jokes column. openJokes adds the column, starts the app logged out and
 * waits for joke 7001, which this class does not add. The row helpers find a joke's row from its
 * text, and the tests press the praise and despise buttons there. They read the server's praises
 * and despises tables, the counts shown and the toasts, then check what opens from a joke and that
 * the next tab still has its own page.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.SatinDetailActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.SatinDataClass;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.seltatro.tongnan.ReadingViews.logIn;
import static com.seltatro.tongnan.ReadingViews.tapToStart;
import static com.seltatro.tongnan.ReadingViews.tapWhenShown;
import static com.seltatro.tongnan.ReadingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's jokes column (INFORMATION_DUANZHI_PLF): praise, despise, open one. */
@Config(qualifiers = "w400dp-h2400dp")
public class SatinFragmentTest extends AppTest {

    static MainActicityBottomMenu openJokes() throws Exception {
        // The templetCode INFORMATION_DUANZHI_PLF turns the column into a jokes page; the code
        // 330.47090 under parent 330 puts it among the home tab's columns.
        server().add("columns", "id", "47090", "code", "330.47090", "parentCode", "330", "name", "咸段子", "templetCode", "INFORMATION_DUANZHI_PLF",
                "imageUrl", "", "columnsUrl", "", "columnsType", "1", "sortNo", "5");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        tapWhenShown(main.getWindow().getDecorView(), "咸段子");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("今天的太阳真大。"));
        return main;
    }

    static View row(MainActicityBottomMenu main) {
        return row(main, "今天的太阳真大。");
    }

    /**
     * Finds the view showing the joke's text and takes its parent, the row that holds the praise
     * and despise buttons, so the lookup depends on that nesting.
     */
    private static View row(MainActicityBottomMenu main, String content) {
        return (View) com.seltatro.tongnan.ReadingViews.find(main.getWindow().getDecorView(), content).getParent();
    }

    @Test
    public void aLoggedInUserPraisesAndDespisesAJokeOnce() throws Exception {
        MainActicityBottomMenu main = openJokes();
        logIn(main);

        row(main).findViewById(R.id.item_satin_zan).performClick();
        // Waits until exactly one praise for source 7001 is stored on the server before checking
        // the shown count.
        waitFor(() -> server().findAll("praises", "sourceId", "7001").size() == 1);
        waitFor(() -> "1".equals(((android.widget.TextView) row(main).findViewById(R.id.item_satin_zan_count)).getText().toString()));
        // A second praise on the same joke is refused with a toast, and the server still holds one
        // row.
        row(main).findViewById(R.id.item_satin_zan).performClick();
        waitFor(() -> "您已经赞过了".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server().findAll("praises", "sourceId", "7001").size());

        row(main).findViewById(R.id.item_satin_cai).performClick();
        waitFor(() -> server().findAll("despises", "sourceId", "7001").size() == 1);
        waitFor(() -> "点踩成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoQuickPraisesEachCountOnTheirOwnJoke() throws Exception {
        // A second joke, 7002, gives the page two rows, so praises on neighbouring rows can be
        // told apart.
        server().add("jokes", "id", "7002", "title", "段子二", "content", "明天要下雨。", "synopsis", "", "onlineTime", "2024-06-08 10:00:00",
                "url", "", "shareUrl", "", "detailViewType", "1", "sourceType", "15", "commentType", "1");
        MainActicityBottomMenu main = openJokes();
        logIn(main);
        // The two presses come back to back with no wait in between, and each count of 1 must land
        // on its own row.
        row(main).findViewById(R.id.item_satin_zan).performClick();
        row(main, "明天要下雨。").findViewById(R.id.item_satin_zan).performClick();
        waitFor(() -> server().findAll("praises", "sourceId", "7002").size() == 1);
        waitFor(() -> "1".equals(((android.widget.TextView) row(main).findViewById(R.id.item_satin_zan_count)).getText().toString())
                && "1".equals(((android.widget.TextView) row(main, "明天要下雨。").findViewById(R.id.item_satin_zan_count)).getText().toString()));
    }

    @Test
    public void withoutLoginAPraiseIsRefusedAndAJokeOpens() throws Exception {
        MainActicityBottomMenu main = openJokes();
        // Without logIn the press only brings a login toast, and nothing is stored.
        row(main).findViewById(R.id.item_satin_zan).performClick();
        waitFor(() -> "请先登录".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(server().findAll("praises", "sourceId", "7001").isEmpty());

        Intent detail = tapToStart(main, "今天的太阳真大。");
        assertEquals(SatinDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", ((SatinDataClass.SatinInfo) detail.getSerializableExtra("SatinInfo")).id);
    }

    @Test
    public void theColumnsAfterTheJokesKeepTheirOwnPages() throws Exception {
        MainActicityBottomMenu main = openJokes();
        tapWhenShown(main.getWindow().getDecorView(), "便民");
        // F1_firstf.instance is a static field holding the home tab's fragment, read here to reach
        // its pager.
        android.support.v4.view.ViewPager pager = com.seltatro.tongnan.activity.firstpage.F1_firstf.instance.mViewPager;
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof ConvenienceFragment);
        // The pager is expected to hold 11 pages once the jokes column is among them.
        assertEquals(11, pager.getAdapter().getCount());
    }
}
