/*
 * Tests resetting a forgotten password, starting from the login screen's link. The phone and code
 * steps come from RegisterActivityTest, and the screen must finish with a toast while the server
 * stores "newpass1". A fresh login with the new password must then succeed. For an unregistered
 * number, requesting a code gives a toast and the server's codes table stays empty.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordActivityTest extends AppTest {

    @Test
    public void aForgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, started).setup().get();

        RegisterActivityTest.submit(forget, RegisterActivityTest.askForCode(forget, "13800000001"), "newpass1");
        waitFor(forget::isFinishing);

        assertEquals("密码已重设，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server().find("users", "id", "1").get("password"));
        // Logging in again with the new password, and seeing that login screen finish, proves the
        // reset password works.
        final LoginActivity again = LoginActivityTest.logIn(new Intent(), "13800000001", "newpass1");
        waitFor(again::isFinishing);
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((android.widget.EditText) forget.findViewById(R.id.et_phone)).setText("13900000009");
        forget.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // No row in codes means the server refused to issue a code at all, not just that the
        // screen hid it.
        assertEquals(0, server().table("codes").size());
    }
}
