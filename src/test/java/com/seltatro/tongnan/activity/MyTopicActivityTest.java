/*
 * Tests the user's topic list. touch sends one synthetic touch event at height 10 to a view. The
 * first test reaches the list from the topic home's right title button, swipes the first row left
 * with a down, two moves and an up to show its menu, and deletes that topic. The second test signs
 * in as a user with no topics and pulls up. Both tests read the list through helpers from other
 * tests.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.conversation.HomePageSubjectActivity;
import com.seltatro.tongnan.conversation.utils.swip.SwipeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.seltatro.tongnan.ReadingViews.pull;
import static com.seltatro.tongnan.ReadingViews.texts;
import static com.seltatro.tongnan.conversation.HomePageSubjectActivityTest.topics;
import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MyTopicActivityTest extends AppTest {

    private static void touch(View view, int action, float x) {
        // downTime is 0, the event time is now and metaState is 0; y stays at 10 for every event,
        // so only x moves.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched.
        event.recycle();
    }

    /** From the topic home's "我的": my topics only; sliding a row open and tapping 删除 removes it. */
    @Test
    public void slidingARowOpenAndTappingDeleteRemovesMyTopic() throws Exception {
        login("1");
        // Topic 3 belongs to user 1, and with topic 2 it makes two topics of mine, with 3 listed
        // first.
        server().add("topics", "id", "3", "userId", "1", "types", "1", "name", "公交站台能加顶棚吗",
                "content", "下雨天等车太难了。", "imageUrls", "", "createTime", "2024-06-11 08:00:00");
        HomePageSubjectActivity home = Robolectric.buildActivity(HomePageSubjectActivity.class).setup().get();
        home.findViewById(R.id.tv_right).performClick();
        Intent mine = shadowOf(home).getNextStartedActivity();
        MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class, mine).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.xlvMyTopic);
        // Waits for both titles and a rendered swipe row, because the swipe needs a laid-out row
        // with a width.
        waitFor(() -> topics(list).size() == 2 && list.findViewById(R.id.swipe) != null);
        assertEquals(Arrays.asList("公交站台能加顶棚吗", "暑假带孩子去哪儿"), topics(list));

        // findViewById gives the first row, the one for topic 3.
        SwipeLayout row = (SwipeLayout) list.findViewById(R.id.swipe);
        View menu = row.findViewById(R.id.ll_menu);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        // The swipe starts 10 pixels inside the right edge and drags 250 to the left over two
        // moves.
        float right = row.getWidth() - 10;
        touch(row, MotionEvent.ACTION_DOWN, right);
        touch(row, MotionEvent.ACTION_MOVE, right - 100);
        touch(row, MotionEvent.ACTION_MOVE, right - 250);
        touch(row, MotionEvent.ACTION_UP, right - 250);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Tapping the revealed menu sends the delete.
        menu.performClick();
        waitFor(() -> server().find("topics", "id", "3") == null);

        assertEquals(Collections.singletonList("暑假带孩子去哪儿"), topics(list));
        // Topic 2 stays on the server as well as in the list.
        assertNotNull(server().find("topics", "id", "2"));
    }

    /** With no topics of mine, pulling up for more just ends the loading. */
    @Test
    public void pullingUpWithNoTopicsEndsTheLoading() throws Exception {
        // User 3 exists but owns no topics.
        server().add("users", "id", "3");
        login("3");
        MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.xlvMyTopic);
        // The first load's toast shows that the list is empty before the pull.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        pull(list, -600);
        // No loading footer remains after the pull.
        assertFalse(texts(list).contains("正在加载..."));
        assertEquals(Collections.emptyList(), topics(list));
    }
}
