/*
 * Tests the favourite goods screen for user 1, who has three favourites on the test server. The
 * title's right text toggles manage mode, which shows a tick box on each row. linear_delete sends
 * a delete for the ticked rows, and the test checks both the server table and the shown list.
 * manage sets up that state for the second and third tests.
 */
package com.seltatro.tongnan.activity;

import android.view.View;
import android.widget.ListView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.seltatro.tongnan.activity.ShopCartActivityTest.all;
import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyCollectionCommodityActivityTest extends AppTest {

    /** Favourite goods are listed; in manage mode a ticked one is deleted from the server and the list. */
    @Test
    public void listsFavouritesAndDeletesTheTickedOne() throws Exception {
        MallLogin.as("1");
        MyCollectionCommodityActivity screen = Robolectric.buildActivity(MyCollectionCommodityActivity.class).setup().get();
        final View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("竹编果篮") && texts(root).contains("土鸡蛋30枚"));

        // The first tap enters manage mode, and the label switches to 完成.
        root.findViewById(R.id.subject_title_tv_issue).performClick();
        assertEquals("完成", texts(root.findViewById(R.id.subject_title_tv_issue)).get(0));
        ListView list = (ListView) root.findViewById(R.id.xlvCommodity);
        // Tick boxes appear only after the list redraws in manage mode, hence the wait.
        waitFor(() -> list.findViewById(R.id.cbisdelete).isShown());
        // list.findViewById returns the first row's box, which the later checks show to be the
        // 竹编果篮 row.
        list.findViewById(R.id.cbisdelete).performClick();
        root.findViewById(R.id.linear_delete).performClick();
        waitFor(() -> "删除收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // goodsId 106 is the deleted favourite, and the other two of user 1 remain.
        assertNull(server().find("goodsFavorites", "goodsId", "106"));
        assertEquals(2, server().findAll("goodsFavorites", "userId", "1").size());
        waitFor(() -> !texts(root).contains("竹编果篮"));
        assertTrue(texts(root).contains("土鸡蛋30枚"));
    }

    /** The favourites of user 1, in manage mode. */
    private static View manage() throws Exception {
        MallLogin.as("1");
        MyCollectionCommodityActivity screen = Robolectric.buildActivity(MyCollectionCommodityActivity.class).setup().get();
        final View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("竹编果篮"));
        root.findViewById(R.id.subject_title_tv_issue).performClick();
        return root;
    }

    /** A second delete (another row ticked instead) sent before the first one's answer: each removes its own row. */
    @Test
    public void twoDeletesInFlightRemoveTheirOwnRows() throws Exception {
        View root = manage();
        waitFor(() -> root.findViewById(R.id.cbisdelete).isShown());
        // Ticks row 0 and sends its delete without waiting for the answer.
        all(root, R.id.cbisdelete).get(0).performClick();
        root.findViewById(R.id.linear_delete).performClick();
        // Tapping row 0 again unticks it, so with row 1 ticked the second request carries row 1
        // alone.
        all(root, R.id.cbisdelete).get(0).performClick();
        all(root, R.id.cbisdelete).get(1).performClick();
        root.findViewById(R.id.linear_delete).performClick();
        // Each answer shows one toast, so two toasts mean both requests came back.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Each answer removes its own row: 竹编果篮 from the first, 手工麻花500克 from the second.
        waitFor(() -> !texts(root).contains("竹编果篮") && !texts(root).contains("手工麻花500克"));
        assertTrue(texts(root).contains("土鸡蛋30枚"));
    }

    @Test
    public void deletingWithNothingTickedSendsNothing() throws Exception {
        View root = manage();
        // Nothing is ticked before this tap.
        root.findViewById(R.id.linear_delete).performClick();
        assertEquals("请选择收藏的商品", ShadowToast.getTextOfLatestToast());
        // Still three favourites: the toast stops the request before it is sent.
        assertEquals(3, server().findAll("goodsFavorites", "userId", "1").size());
    }
}
