/*
 * Checks that the praised list opened from the personal centre shows the news the tester praised,
 * together with the praise's time, and omits news the tester did not praise.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPraisedActivityTest extends AppTest {

    @Test
    public void whatIPraisedIsListed() throws Exception {
        // Gives the seeded praise row a known createTime, so the time shown in the list can be
        // matched exactly.
        server().find("praises", "id", "1").put("createTime", "2024-06-09 20:00:00");
        LoginActivityTest.logInTester();
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.mine_zan_layout).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        final MyPraisedActivity praised = Robolectric.buildActivity(MyPraisedActivity.class, started).setup().get();

        waitFor(() -> texts(praised.getWindow().getDecorView()).contains("全县重点项目集中开工"));
        assertTrue(texts(praised.getWindow().getDecorView()).contains("2024-06-09 20:00:00"));
        assertTrue(!texts(praised.getWindow().getDecorView()).contains("夏粮收购工作有序开展"));
    }
}
