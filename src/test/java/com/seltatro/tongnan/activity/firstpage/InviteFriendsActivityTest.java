/*
 * Drives the invite-friends screen with Robolectric against the test server returned by server().
 * The tests check that the user's own code and invite count are shown, copied, linked and shared,
 * that a friend's code is checked and accepted only once, and that a logged-out tap in the
 * personal centre asks for a login first. Tests that need a user log in through
 * LoginActivityTest.logInTester before opening any screen. forgetShares resets ShareAction's share
 * outcome after every test, so a success set by one test cannot decide the result of a later one.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.webview.BottomLifeWebView;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendsActivityTest extends AppTest {

    private static String text(InviteFriendsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String clip(InviteFriendsActivity screen) {
        return ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /**
     * Fills the code field and taps the submit button. Results that need the server come back
     * later as toasts, so callers wait for them instead of asserting straight away.
     */
    private static void enterCode(InviteFriendsActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.edtext_invitation_code)).setText(code);
        screen.findViewById(R.id.button_invitation_code).performClick();
    }

    @After
    public void forgetShares() {
        ShareAction.setTestShared(false);
    }

    @Test
    public void myCodeAndCountAreShownCopiedAndShared() throws Exception {
        LoginActivityTest.logInTester();
        // Seeds an invite row whose inviterId is the logged-in tester (user 1), so the count shown
        // for the tester must read "1人".
        server().add("invites", "userId", "2", "inviterId", "1", "createTime", "2024-06-04 10:00:00");
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.linear_invite_code).performClick();
        // The centre only fires an intent, and the screen is built from that intent so it gets
        // whatever extras the centre attached.
        Intent started = shadowOf(centre).getNextStartedActivity();
        final InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, started).setup().get();

        // The user's code arrives asynchronously, so the test waits until the view is non-empty
        // before comparing it.
        waitFor(() -> !text(invite, R.id.tv_invitation_code).isEmpty());
        // The expected code is read back from the server's inviteCodes row for user 1 because the
        // server assigns it.
        String code = (String) server().find("inviteCodes", "userId", "1").get("code");
        assertEquals(code, text(invite, R.id.tv_invitation_code));
        assertEquals("1人", text(invite, R.id.text_invite_number));
        assertTrue(invite.findViewById(R.id.linearlayou_write_friends_invite_code).isShown());

        invite.findViewById(R.id.button_copyinvitecode).performClick();
        assertEquals(code, clip(invite));
        invite.findViewById(R.id.llShareCopeLink).performClick();
        assertTrue(clip(invite).endsWith("my/inviteFlow.html?ic=" + code));
        invite.findViewById(R.id.linear_invite_flow).performClick();
        Intent flow = shadowOf(invite).getNextStartedActivity();
        assertEquals(BottomLifeWebView.class.getName(), flow.getComponent().getClassName());
        assertEquals("邀请好友流程", flow.getStringExtra("location"));
        assertTrue(flow.getStringExtra("url").endsWith("my/inviteFlow.html"));

        // Sharing needs both the consent preference and a successful ShareAction outcome; without
        // the preference the share is refused.
        SPreferencesmyy.setData(invite, Configs.SHARE_AUTHORIZE, true);
        ShareAction.setTestShared(true);
        invite.findViewById(R.id.llShareWeiXin).performClick();
        waitFor(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFriendsCodeIsTakenOnceAndCreditsTheFriend() throws Exception {
        LoginActivityTest.logInTester();
        // Not resumed: a resume loads my invite data again, and that answer could come after the code is taken
        final InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).create().start().postCreate(null).visible().get();
        waitFor(() -> !text(invite, R.id.tv_invitation_code).isEmpty());

        // A blank code is rejected before any request, so the toast is checked at once.
        enterCode(invite, " ");
        assertEquals("请输入好友邀请码", ShadowToast.getTextOfLatestToast());
        enterCode(invite, "999999");
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        enterCode(invite, text(invite, R.id.tv_invitation_code));
        waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // The server must hold code 200002 for user 2: the asserts below expect user 1's inviter
        // to become "2" and user 2 to receive 50 points.
        enterCode(invite, "200002");
        waitFor(() -> "好友邀请码验证成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting the same code again is refused because the tester already has an inviter.
        enterCode(invite, "200002");
        waitFor(() -> "您已填写过好友邀请码".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(!invite.findViewById(R.id.linearlayou_write_friends_invite_code).isShown());
        assertEquals("2", server().find("invites", "userId", "1").get("inviterId"));
        assertEquals("50", server().find("points", "userId", "2").get("point"));
    }

    @Test
    public void withoutALoginTheCentreAsksForOne() {
        PersonalCenterActivity centre = PersonalCenterActivityTest.open();
        centre.findViewById(R.id.linear_invite_code).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // A logged-out tap starts LoginActivity for a result with request code 16, rather than
        // opening the invite screen.
        assertEquals(16, shadowOf(centre).getNextStartedActivityForResult().requestCode);
    }
}
