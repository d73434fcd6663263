/*
 * Holds helpers that other tests import, together with a test of the home switch between all posts
 * and the user's own posts. login writes a server session and updates user row 1 to match it.
 * posts reads the post texts from a square's list, and tap clicks a post's row. The test signs in
 * as user 1, switches lists, opens a post in X5Activity, and checks that seeded comment and
 * collect rows show on that page.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePagerReadilyShootFragementTest extends AppTest {

    /** Signs in the seeded user as LoginActivity leaves it: a server session and user row 1. */
    public static void login(String userId) {
        // Token and session id come from the user id, so login("2") writes token2 and session2.
        server().add("sessions", "token", "token" + userId, "sessionId", "session" + userId, "userId", userId);
        UserClass uc = new UserClass();
        // Id 1 makes this an update of the existing user row, so the row must already be present.
        uc.setId(1);
        uc.setSessionId("session" + userId);
        uc.setToken("token" + userId);
        uc.setUserId(userId);
        uc.setIs_login(1);
        new UserDao(RuntimeEnvironment.getApplication()).update(uc);
        // Puts the same user in memory, so screens that read Configs see the login without
        // reloading from the database.
        Configs.setUserInfo(uc);
    }

    /** The contents of the posts a square's list holds. */
    public static List<String> posts(NewListFragement page) {
        ListView list = (ListView) page.getView().findViewById(R.id.xlvinformationitem);
        List<String> posts = new ArrayList<>();
        // Only NewListInfo items are collected, so other adapter items are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewListItemDataClass.NewListInfo) {
                posts.add(((NewListItemDataClass.NewListInfo) item).content);
            }
        }
        return posts;
    }

    /** Taps the row of the post with this text, as the list shows it. */
    public static void tap(NewListFragement page, String content) {
        ListView list = (ListView) page.getView().findViewById(R.id.xlvinformationitem);
        int i = 0;
        // The content must be present in the list; the loop's only stop is a matching NewListInfo.
        while (!(list.getAdapter().getItem(i) instanceof NewListItemDataClass.NewListInfo)
                || !content.equals(((NewListItemDataClass.NewListInfo) list.getAdapter().getItem(i)).content)) {
            i++;
        }
        // The row view comes from the adapter's getView and is clicked directly, so the row's own
        // click handler runs.
        list.getAdapter().getView(i, null, list).performClick();
    }

    @Test
    public void theHomeSwitchShowsAllPostsThenMineAndAPostOpensItsPageAndDetail() throws Exception {
        server().find("columns", "templetCode", "FORUM_PLF").put("sortNo", "0"); // the switch shows over a first column
        login("1");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        View shoot = main.findViewById(R.id.tvshoot);
        // Waits until the switch is shown, the fragment has a view and all three seeded posts are
        // listed.
        waitFor(() -> shoot.isShown() && HomePagerReadilyShootFragement.instance.getView() != null
                && posts(HomePagerReadilyShootFragement.instance).size() == 3);
        assertEquals("雨后的江边", posts(HomePagerReadilyShootFragement.instance).get(0));

        // The "mine" switch filters to user 1's posts, which leaves one post.
        main.findViewById(R.id.tvmyshoot).performClick();
        waitFor(() -> posts(HomePagerReadilyShootFragement.instance).size() == 1);
        assertEquals("老街的早市很热闹", posts(HomePagerReadilyShootFragement.instance).get(0));
        assertTrue(main.findViewById(R.id.tvmyshoot).isSelected());

        tap(HomePagerReadilyShootFragement.instance, "老街的早市很热闹");
        // The post is opened from the application context, so the started intent is read from the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), open.getComponent().getClassName());
        NewListItemDataClass.NewListInfo post = (NewListItemDataClass.NewListInfo) open.getSerializableExtra("newscontent");
        // The page url is the server base url plus shoot/ plus the post id, 2.
        assertEquals(StandInServer.url() + "shoot/2.html", post.url);

        // Comment and collect rows for source 2 of type 4 let the page show a count of 1 and the
        // collected state for user 1.
        server().add("comments", "id", "9", "sourceId", "2", "sourceType", "4", "userId", "2", "content", "真热闹");
        server().add("collects", "id", "9", "sourceId", "2", "sourceType", "4", "userId", "1");
        X5Activity page = Robolectric.buildActivity(X5Activity.class, open).setup().get();
        waitFor(() -> WelcomeActivityTest.texts(page.getWindow().getDecorView()).contains("评论 1"));
        assertTrue(WelcomeActivityTest.texts(page.getWindow().getDecorView()).contains("已收藏"));
    }
}
