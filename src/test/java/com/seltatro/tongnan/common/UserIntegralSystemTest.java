/*
 * Tests of signing in for points. The first test follows a signed-out user from the home tab's
 * sign button through login and back, after which a success dialog shows five points and the
 * server records one sign. The second shows that getSignStatus answers from the local sign cache,
 * without a server sign, when today is already marked signed.
 */
package com.seltatro.tongnan.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivityTest;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivityTest;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dao.IsSignDao;
import com.seltatro.tongnan.dataclass.IsSignClass;
import com.seltatro.tongnan.view.SinginSuccessDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserIntegralSystemTest extends AppTest {

    @Test
    public void theHomeTabsSignButtonLogsInAndSigns() throws Exception {
        final MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        waitFor(() -> main.findViewById(R.id.iv_sign).isShown());

        main.findViewById(R.id.iv_sign).performClick();
        // peek reads the login intent without removing it; the get that follows removes it and
        // checks request code 200, which the result is matched on.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(200, shadowOf(main).getNextStartedActivityForResult().requestCode);
        final LoginActivity login = LoginActivityTest.logIn(started, "13800000001", "123456");
        waitFor(login::isFinishing);
        // Feeds the login's OK back to the main screen, which then signs and shows the dialog.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SinginSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("+5 积分"));
        assertEquals(1, server().findAll("signs", "userId", "1").size());
    }

    @Test
    public void todaysSignIsReadFromTheLocalCache() throws Exception {
        LoginActivityTest.logInTester();
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        final IsSignDao cache = new IsSignDao(centre);
        // The personal centre fills the cache on its own, and the test waits for that row before
        // marking it signed.
        waitFor(() -> !cache.queryForAll().isEmpty());
        IsSignClass today = cache.queryForAll().get(0);
        today.setIsSign(1);
        cache.update(today);
        ImageView sign = centre.findViewById(R.id.iv_sign);
        LinearLayout signed = centre.findViewById(R.id.ll_signed);
        // The views are set to the unsigned state first, so the swap afterwards can only come from
        // getSignStatus.
        sign.setVisibility(View.VISIBLE);
        signed.setVisibility(View.GONE);

        UserIntegralSystem.getInstance().getSignStatus(centre, sign, signed, null, true);

        assertEquals(View.GONE, sign.getVisibility());
        assertEquals(View.VISIBLE, signed.getVisibility());
        assertTrue(server().table("signs").isEmpty());
    }
}
