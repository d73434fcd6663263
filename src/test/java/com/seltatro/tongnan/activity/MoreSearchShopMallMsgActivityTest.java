/*
 * Drives the mall search screen against the test server. open builds the screen with an empty
 * category extra and returns its decor view. The test searches, reads the stored history straight
 * from the app database, then opens a second screen where that history is offered. The history
 * outlives the first screen because both screens use the one database of the test application.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.SearchSpDataClass;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoreSearchShopMallMsgActivityTest extends AppTest {

    private static View open() {
        Intent intent = new Intent().putExtra("shopDetailInfo", new ShoppingIndexDataClass.ShoppingIndexDlSecond());
        return Robolectric.buildActivity(MoreSearchShopMallMsgActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /** A search finds the goods whose name holds the words, is kept in the history and offered on the next visit. */
    @Test
    public void searchFindsGoodsAndKeepsHistory() throws Exception {
        MallLogin.install();
        final View root = open();
        // Waits for the first, unfiltered load before searching, so the later disappearance of
        // 土鸡蛋30枚 can only come from the search.
        waitFor(() -> texts(root).contains("土鸡蛋30枚"));
        ((EditText) root.findViewById(R.id.et_news_search)).setText("豆");
        root.findViewById(R.id.tv_news_search).performClick();
        waitFor(() -> texts(root).contains("豆干礼盒") && !texts(root).contains("土鸡蛋30枚"));

        List<SearchSpDataClass> history = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SearchSpDataClass.class).queryForAll();
        // Exactly one row: the single search with 豆 stored its word once.
        assertEquals(1, history.size());
        assertEquals("豆", history.get(0).getRecord());
        final View again = open();
        // The search field of the fresh screen is tapped before mflHistoryRecord is read for the
        // stored word.
        again.findViewById(R.id.et_news_search).performClick();
        assertTrue(texts(again.findViewById(R.id.mflHistoryRecord)).contains("豆"));
    }
}
