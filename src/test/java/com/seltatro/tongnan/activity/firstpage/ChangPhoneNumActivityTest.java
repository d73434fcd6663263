/*
 * Tests changing the tester's phone number. The code request and submission are reused from
 * RegisterActivityTest, with an empty password. A free number must update both the server's users
 * row and the local UserDao record, and the screen must finish. A number already bound to another
 * user is refused with a toast, and the local record keeps 13800000001.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dao.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChangPhoneNumActivityTest extends AppTest {

    @Test
    public void thePhoneIsChangedFromTheSettings() throws Exception {
        LoginActivityTest.logInTester();
        SettingActivity settings = SettingActivityTest.open();
        settings.findViewById(R.id.liner_changePhoneNum).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        final ChangPhoneNumActivity screen = Robolectric.buildActivity(ChangPhoneNumActivity.class, started).setup().get();

        // askForCode's result feeds submit, so the code must be requested for the same number
        // before submitting.
        RegisterActivityTest.submit(screen, RegisterActivityTest.askForCode(screen, "13900000005"), "");
        waitFor(screen::isFinishing);

        assertEquals("更换手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000005", server().find("users", "id", "1").get("phone"));
        assertEquals("13900000005", new UserDao(screen).queryForId(1).getTelephone());
    }

    @Test
    public void anotherUsersPhoneCannotBeTaken() throws Exception {
        LoginActivityTest.logInTester();
        ChangPhoneNumActivity screen = Robolectric.buildActivity(ChangPhoneNumActivity.class).setup().get();
        // 13800000002 belongs to a different seeded user, so the server rejects the binding.
        RegisterActivityTest.submit(screen, RegisterActivityTest.askForCode(screen, "13800000002"), "");
        waitFor(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("13800000001", new UserDao(screen).queryForId(1).getTelephone());
    }
}
