/*
 * Checks the unread-reply flow between the personal centre and the my-comments screen. A seeded
 * reply makes the centre show and pass a count of one. Opening the list shows the new reply and
 * stores a statistics time in preferences. After that, a freshly opened centre shows zero and
 * hides the badge.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.util.SPreferencesmyy;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCommentActivityTest extends AppTest {

    @Test
    public void myCommentsAreListedAndTheirNewRepliesCountAsRead() throws Exception {
        // Seeds a reply from user 2 to comment 1 on source 1004, which is what the tester's unread
        // count of "1" comes from.
        server().add("comments", "id", "9", "sourceId", "1004", "sourceType", "1", "userId", "2", "replyId", "1",
                "content", "同感", "createTime", "2024-06-10 08:00:00");
        LoginActivityTest.logInTester();
        final PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        waitFor(() -> centre.findViewById(R.id.personal_unread_comment).getVisibility() == View.VISIBLE);
        centre.findViewById(R.id.mine_comment_layout).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        // The centre passes its unread count to the list as the string extra "commentNumber".
        assertEquals("1", started.getStringExtra("commentNumber"));
        final MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class, started).setup().get();

        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("好消息！"));
        assertTrue(texts(comments.getWindow().getDecorView()).contains("1条新回复"));
        // Opening the list writes a non-empty value under COMMENT_STATISTICS_TIME. After that
        // write, a new centre reports "0" and hides the badge.
        assertTrue(!((String) SPreferencesmyy.getData(comments, PersonalCenterActivity.COMMENT_STATISTICS_TIME, "")).isEmpty());

        final PersonalCenterActivity again = PersonalCenterActivityTest.open();
        waitFor(() -> "0".equals(((android.widget.TextView) again.findViewById(R.id.personal_unread_comment)).getText().toString()));
        assertEquals(View.GONE, again.findViewById(R.id.personal_unread_comment).getVisibility());
    }
}
