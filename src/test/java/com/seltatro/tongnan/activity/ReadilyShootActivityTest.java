/*
 * Drives the readily-shoot square with no user signed in. It waits for the fragment to list the
 * server's posts, then taps the write button. It checks that the square first starts the login
 * screen for a result, and starts the post editor only after that login returns RESULT_OK. The
 * fragment is looked up in the activity's fragment manager, so it must already be attached by
 * setup().
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.fragement.HomePagerReadilyShootFragement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.posts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReadilyShootActivityTest extends AppTest {

    /** Signed out, the square still lists every post, and writing one goes through the login first. */
    @Test
    public void writingWhileSignedOutLogsInFirst() throws Exception {
        ReadilyShootActivity square = Robolectric.buildActivity(ReadilyShootActivity.class).setup().get();
        HomePagerReadilyShootFragement page = (HomePagerReadilyShootFragement) square.getSupportFragmentManager()
                .findFragmentById(R.id.fm_readily_shoot);
        // The list loads asynchronously, and three is the number of posts the server holds at the
        // start, so the click below only happens once the page is filled.
        waitFor(() -> posts(page).size() == 3);

        page.getView().findViewById(R.id.ivwrite_shoot).performClick();
        ShadowActivity.IntentForResult login = shadowOf(square).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Feeding the login result back as RESULT_OK is what lets the square carry on to the
        // release screen, which is checked as the next activity started for a result.
        shadowOf(square).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(ReleaseMessageActivity.class.getName(),
                shadowOf(square).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
