/*
 * Tests the change-password screen reached from the settings screen. fromSettings logs the tester
 * in, opens settings, clicks the change-password row and builds the screen from the intent that
 * click started. change fills the old and new passwords and submits. Success is judged by the
 * screen finishing, a toast and the stored password on the server. A wrong old password must leave
 * the stored "123456" unchanged.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;
import android.widget.EditText;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChangPassWordActivityTest extends AppTest {

    private static ChangPassWordActivity fromSettings() throws Exception {
        LoginActivityTest.logInTester();
        SettingActivity settings = SettingActivityTest.open();
        settings.findViewById(R.id.liner_changePwd).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Building from the captured intent runs the screen with whatever extras settings passes.
        return Robolectric.buildActivity(ChangPassWordActivity.class, started).setup().get();
    }

    private static void change(ChangPassWordActivity screen, String oldPassword, String password) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(password);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void thePasswordIsChangedFromTheSettings() throws Exception {
        final ChangPassWordActivity screen = fromSettings();
        change(screen, "123456", "654321a");
        // Finishing is the screen's signal that the server accepted the change, so the assertions
        // come only after it.
        waitFor(screen::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321a", server().find("users", "id", "1").get("password"));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception {
        ChangPassWordActivity screen = fromSettings();
        change(screen, "000000", "654321a");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("123456", server().find("users", "id", "1").get("password"));
    }
}
