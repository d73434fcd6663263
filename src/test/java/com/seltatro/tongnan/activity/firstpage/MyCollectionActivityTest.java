/*
 * Checks that the favourites screen opened from the personal centre lists the logged-in user's
 * collected news and opens the tapped item. A second test checks that an emptied collects table
 * shows the hint view and an empty list.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;
import android.widget.ListView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectionActivityTest extends AppTest {

    @Test
    public void myFavouritesAreListedAndOpen() throws Exception {
        LoginActivityTest.logInTester();
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.mine_shoucang_layout).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        final MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class, started).setup().get();

        // The list loads asynchronously, so the test waits until the title appears among the texts
        // of the whole view tree, as collected by WelcomeActivityTest.texts.
        waitFor(() -> texts(collection.getWindow().getDecorView()).contains("全县重点项目集中开工"));
        ListView list = collection.findViewById(R.id.lv_list);
        // Tapping position 0 starts a page whose "newscontent" extra carries the item's
        // NewListInfo, here with a url ending in news page 1004.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(collection).getNextStartedActivity();
        assertTrue(((NewListItemDataClass.NewListInfo) page.getSerializableExtra("newscontent")).url.endsWith("news/1004.html"));
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        // The table is cleared before logging in so the screen's first load already finds nothing.
        server().table("collects").clear();
        LoginActivityTest.logInTester();
        final MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitFor(() -> collection.findViewById(R.id.tv_list_hint).isShown());
        assertEquals(0, ((ListView) collection.findViewById(R.id.lv_list)).getCount());
    }
}
