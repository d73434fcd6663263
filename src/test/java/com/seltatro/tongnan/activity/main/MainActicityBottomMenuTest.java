/*
 * Tests of the main screen, reached through the welcome flow. The home tab's floating ad opens its
 * page in the web screen and stays closed after being dismissed, even across a tab change. The
 * 新时代文明实践中心 entry opens its own page, and pressing back twice leaves the app.
 */
package com.seltatro.tongnan.activity.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's floating ad, the 新时代文明实践中心 entry, and leaving by pressing back twice. */
@Config(qualifiers = "w400dp-h2400dp")
public class MainActicityBottomMenuTest extends AppTest {

    /**
     * Drains every start recorded so far, so the intent returned is the one this click caused; the
     * loop body is empty because each getNextStartedActivity call removes what it returns.
     */
    static Intent tapToStart(MainActicityBottomMenu main, int id) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theFloatingAdOpensItsPageAndClosesForToday() throws Exception {
        // Turns ads on in the app row and adds an ad at position 4, which the home tab shows as
        // main_flow_ad, with its link and image on the test server.
        server().table("app").get(0).put("isShowAdver", true);
        server().add("adver", "id", "11", "positionId", "4", "position", "4", "imageUrl", "{base}img/ad.png".replace("{base}", standin.StandInServer.url()),
                "link", standin.StandInServer.url() + "page/356.html", "title", "端午特惠", "shareTitle", "端午特惠", "shareDescription", "", "shareImgUrl", "", "shareUrlQQ", "");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        waitFor(() -> main.findViewById(R.id.main_flow_ad).getVisibility() == View.VISIBLE);

        Intent web = tapToStart(main, R.id.main_flow_ad);
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        NewListItemDataClass.NewListInfo ad = (NewListItemDataClass.NewListInfo) web.getSerializableExtra("newscontent");
        // The ad opens as a news item of sourceType 27 whose url is the ad's link.
        assertEquals("27", ad.sourceType);
        assertEquals(standin.StandInServer.url() + "page/356.html", ad.url);

        main.findViewById(R.id.image_close_ad).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_flow_ad).getVisibility());
        // Switching tab and waiting for the new-era entry gives the home tab a chance to show the
        // ad again.
        main.setChoiceItem(1);
        waitFor(() -> main.findViewById(R.id.main_new_era_iv).getVisibility() == View.VISIBLE);
        // Ten trivially true waits let pending work settle before checking that the dismissed ad
        // is still hidden.
        for (int i = 0; i < 10; i++) {
            waitFor(() -> true);
        }
        assertEquals(View.GONE, main.findViewById(R.id.main_flow_ad).getVisibility());
    }

    @Test
    public void theNewEraEntryOpensItsPage() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        waitFor(() -> main.findViewById(R.id.main_new_era_iv).getVisibility() == View.VISIBLE);

        Intent web = tapToStart(main, R.id.main_new_era_iv);
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("新时代文明实践中心", ((com.seltatro.tongnan.webview.model.WebViewIntentParam) web.getSerializableExtra("intentParam")).getTitleTop());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        // The first back only shows a toast and keeps the screen; the second back finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
