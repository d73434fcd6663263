/*
 * Tests the feedback screen opened from the personal centre. With the tester logged in, the seeded
 * feedback is listed with its reply joined by a newline, and the server marks that reply as read.
 * Sending new text shows a success toast, adds it to the list and stores it on the server. If the
 * server's sessions are cleared while the app still holds a login, opening the screen leads to
 * LoginActivity.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;
import android.widget.EditText;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTest {

    @Test
    public void myFeedbackAndItsReplyAreListedAndANewOneIsSent() throws Exception {
        LoginActivityTest.logInTester();
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.linear_fankui).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();

        waitFor(() -> texts(feedback.getWindow().getDecorView()).contains("希望新闻能按时间排序\n回复：已按上线时间排序，感谢反馈"));
        // Loading the list is what sets replyRead on feedback 1, so this is checked only after the
        // text appears.
        assertEquals(true, server().find("feedbacks", "id", "1").get("replyRead"));

        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> texts(feedback.getWindow().getDecorView()).contains("希望增加夜间模式"));
        assertNotNull(server().find("feedbacks", "content", "希望增加夜间模式"));
    }

    @Test
    public void aStaleLoginLeadsToTheLoginScreen() throws Exception {
        LoginActivityTest.logInTester();
        // Clearing the sessions table leaves the app's local login in place while the server no
        // longer accepts it.
        server().table("sessions").clear();
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The redirect happens after an asynchronous request, so the test waits for a started
        // activity before reading it.
        waitFor(() -> shadowOf(feedback).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }
}
