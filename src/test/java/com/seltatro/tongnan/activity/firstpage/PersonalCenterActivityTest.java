/*
 * Tests the personal centre, the hub from which the other screens are opened. The tests cover the
 * logged-in summary (level, points, unread counts, task hints), the logged-out redirects to login
 * with their request codes, signing in with its points toast, streak bonus and once-a-day rule,
 * camera permission and scan results, share consent, and the task centre, mall and about pages.
 * open() and freshPointsSystem() are shared with other test classes, and every open resets the
 * UserIntegralSystem singleton before building the activity. pointsToast reads the custom toast
 * view, and day() builds dates relative to today so seeded sign rows form a run of consecutive
 * days. The @After method clears CaptureActivity's test content and ShareAction's share outcome so
 * later tests start unset.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.android.CaptureActivity;
import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.AboutUsActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.webview.WebUrlActivity;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.dataclass.IsSignClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.mall.activity.MallMainActivity;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.seltatro.tongnan.webview.controller.X5ActivityTest;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;
import com.umeng.socialize.ShareAction;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterActivityTest extends AppTest {

    /** Opens the centre as the head icons do. */
    public static PersonalCenterActivity open() {
        freshPointsSystem();
        // setup() creates and resumes the centre, so it begins its loads as soon as it is built.
        return Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
    }

    /**
     * A fresh install runs in a fresh process: the points singleton keeps the last user it read when the
     * user table has no row, so it goes with the database the test base drops.
     */
    static void freshPointsSystem() {
        try {
            // The private static field "instance" is set to null through reflection, so the next
            // access builds the singleton again. A missing or renamed field fails loudly as an
            // IllegalStateException.
            Field instance = UserIntegralSystem.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Title and points of the points toast the centre shows after a sign-in. */
    private static String pointsToast() {
        // Before any toast has been shown the latest toast is null. A plain text toast lacks the
        // custom title view, and both cases return "" so waitFor keeps polling instead of
        // throwing.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        // The result joins the title and count with a space, so the title "签到成功" and the count
        // "+5" become "签到成功 +5".
        return view == null || view.findViewById(R.id.tv_title_custom_dialog) == null ? "" : text(view, R.id.tv_title_custom_dialog)
                + " " + text(view, R.id.tv_integral_count_custom_dialog);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * day(0) is today and day(1) is yesterday, formatted as yyyy-MM-dd. Calendar.add carries
     * across month ends, so one day before the 1st of a month gives the last day of the previous
     * month.
     */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @After
    public void forgetStandIns() {
        CaptureActivity.setTestContent(null);
        ShareAction.setTestShared(false);
    }

    @Test
    public void theHeadIconOpensTheOverviewOfTheSignedInUser() throws Exception {
        LoginActivityTest.logInTester();
        // This unread reply to comment 1 is what makes the badge read "1".
        server().add("comments", "id", "9", "sourceId", "1004", "sourceType", "1", "userId", "2", "replyId", "1",
                "content", "同感", "createTime", "2024-06-10 08:00:00");
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        main.findViewById(R.id.tv_main_head).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), started.getComponent().getClassName());
        // This centre is built from the intent rather than through open(), so the singleton has to
        // be reset here by hand.
        freshPointsSystem();
        final PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class, started).setup().get();

        // Level, unread count and task hint arrive in separate answers, so the test waits for all
        // three before asserting anything.
        waitFor(() -> "Lv.2".equals(text(centre, R.id.tv_level_count)) && "1".equals(text(centre, R.id.personal_unread_comment))
                && !text(centre, R.id.undone_task_hint).isEmpty());
        assertEquals("测试用户", text(centre, R.id.tv_user_name));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_register).getVisibility());
        assertEquals("剩余 120", text(centre, R.id.tv_integral_count));
        assertEquals("1条", text(centre, R.id.tv_noReadFeedbackCount));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_red).getVisibility());
        assertEquals("今日签到未完成", text(centre, R.id.undone_task_hint));
        assertEquals("填写好友邀请码，好友得50积分", text(centre, R.id.invite_code_hint));
        assertTrue(centre.findViewById(R.id.iv_sign).isShown());
    }

    @Test
    public void signingInWhenLoggedOutLogsInFirstAndThenSigns() throws Exception {
        final PersonalCenterActivity centre = open();
        assertEquals("点击登录", text(centre, R.id.tv_name));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_register).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.ll_integral_count).getVisibility());
        centre.findViewById(R.id.mine_shoucang_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.linear_my_shopping_mall).performClick();
        // The mall also requires a login and asks for it with request code 2005.
        assertEquals(2005, shadowOf(centre).getNextStartedActivityForResult().requestCode);

        centre.findViewById(R.id.iv_sign).performClick();
        Intent started = shadowOf(centre).peekNextStartedActivityForResult().intent;
        // The intent is peeked first so it can be handed back later, then taken to read its
        // request code, 200.
        assertEquals(200, shadowOf(centre).getNextStartedActivityForResult().requestCode);
        assertTrue(started.getBooleanExtra("isOnlyPhoneLogin", false));
        final LoginActivity login = LoginActivityTest.logIn(started, "13800000001", "123456");
        waitFor(login::isFinishing);
        // Answering request 200 with RESULT_OK lets the centre carry on and sign in once the login
        // has finished.
        shadowOf(centre).receiveResult(started, Activity.RESULT_OK, null);

        // The sign-in adds 5 points to the 120 shown before it, so the remaining count becomes
        // 125.
        waitFor(() -> "签到成功 +5".equals(pointsToast()) && "剩余 125".equals(text(centre, R.id.tv_integral_count)));
        assertEquals(day(0), server().find("signs", "userId", "1").get("day"));
    }

    @Test
    public void theSeventhDayInARowBringsTheBonusAndADaySignsOnce() throws Exception {
        // Six consecutive previous days are seeded, so today's sign-in is the seventh in a row.
        for (int i = 1; i <= 6; i++) {
            server().add("signs", "userId", "1", "day", day(i));
        }
        LoginActivityTest.logInTester();
        final PersonalCenterActivity centre = open();
        final Dao<IsSignClass, ?> cache = DatabaseHelper.getHelper(centre).getDao(IsSignClass.class);
        // The centre caches the sign state in the IsSignClass table. The test waits for its single
        // row so the click acts on loaded state.
        waitFor(() -> cache.countOf() == 1);
        assertTrue(centre.findViewById(R.id.iv_sign).isShown());

        centre.findViewById(R.id.iv_sign).performClick();
        waitFor(() -> "连续签到7天 +25".equals(pointsToast()));
        assertTrue(centre.findViewById(R.id.ll_signed).isShown());
        assertTrue(!centre.findViewById(R.id.iv_sign).isShown());
        // After signing, the cached row is tied to the tester's phone with isSign set to 1. A
        // second click on the same day is then refused.
        assertEquals("13800000001", cache.queryForAll().get(0).getTelPhone());
        assertEquals(1, cache.queryForAll().get(0).getIsSign());
        centre.findViewById(R.id.iv_sign).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // The six seeded days plus today make seven sign rows, which shows the refused click added
        // none.
        assertEquals(7, server().findAll("signs", "userId", "1").size());
        assertEquals(4, server().findAll("points", "userId", "1").size());
    }

    @Test
    public void grantingTheCameraRunsNoUpdateAndTheScanOpensWhatItRead() throws Exception {
        AppClass newer = new AppClass();
        newer.setId(1);
        newer.setVesionNo(3006);
        newer.setUrl(server().table("app").get(0).get("url").toString());
        PersonalCenterActivity centre = open();
        // An app row is stored locally before the scan is tapped, yet after the grant no dialog
        // may be shown. The permission path must therefore not raise an update prompt.
        DatabaseHelper.getHelper(centre).getDao(AppClass.class).createOrUpdate(newer);

        centre.findViewById(R.id.llScan).performClick();
        // Robolectric does not deliver permission results itself, so the centre's own request code
        // is read back and passed to onRequestPermissionsResult.
        int requestCode = shadowOf(centre).getLastRequestedPermission().requestCode;
        shadowOf(centre.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        centre.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // setTestContent decides what the capture screen returns. Its result code and intent are
        // relayed back to the centre through receiveResult.
        CaptureActivity.setTestContent("https://example.org/a.html");
        centre.findViewById(R.id.llScan).performClick();
        Intent scan = shadowOf(centre).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(centre).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent web = shadowOf(centre).getNextStartedActivity();
        // Scanned content that is a URL opens WebUrlActivity with that URL and the title "扫一扫".
        assertEquals(WebUrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a.html", web.getStringExtra("intentUrl"));
        assertEquals("扫一扫", web.getStringExtra("title"));

        // Scanned text that is not a URL is shown in an alert dialog titled "扫描结果", with the text
        // as its message.
        CaptureActivity.setTestContent("门票编号 0042");
        centre.findViewById(R.id.llScan).performClick();
        scan = shadowOf(centre).getNextStartedActivity();
        capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(centre).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("扫描结果", shadowOf(result).getTitle().toString());
        assertEquals("门票编号 0042", shadowOf(result).getMessage().toString());
    }

    @Test
    public void sharingTheAppNeedsTheShareConsent() throws Exception {
        PersonalCenterActivity centre = open();
        centre.findViewById(R.id.llShareWeiXin).performClick();
        // Without the consent preference, sharing only shows toast_please_open_um.
        assertEquals(centre.getString(R.string.toast_please_open_um), ShadowToast.getTextOfLatestToast());

        SPreferencesmyy.setData(centre, Configs.SHARE_AUTHORIZE, true);
        ShareAction.setTestShared(true);
        centre.findViewById(R.id.llShareQQ).performClick();
        waitFor(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // Switching the outcome to false makes the next share report failure.
        ShareAction.setTestShared(false);
        centre.findViewById(R.id.llShareSina).performClick();
        waitFor(() -> "分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTaskCentreMallAndAboutPagesOpen() throws Exception {
        PersonalCenterActivity centre = open();
        centre.findViewById(R.id.linear_task_center).performClick();
        Intent task = shadowOf(centre).getNextStartedActivity();
        // The task-centre intent carries its title in WebViewIntentParam and the page url,
        // Net.HTML5 plus point/view.html?appId=37, in NewListInfo.
        assertEquals("积分任务", ((WebViewIntentParam) task.getSerializableExtra("intentParam")).getTitleTop());
        assertEquals(Net.HTML5 + "point/view.html?appId=37",
                ((NewListItemDataClass.NewListInfo) task.getSerializableExtra("newscontent")).url);

        centre.findViewById(R.id.linear_integral_mall).performClick();
        assertEquals(MallMainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        centre.findViewById(R.id.linear_call_us).performClick();
        Intent about = shadowOf(centre).getNextStartedActivity();
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("版本 3.0.5", text(page, R.id.tv_version));
    }

    @Test
    public void theTaskCentreShowsTheSignedInUsersPointsAndTasks() throws Exception {
        LoginActivityTest.logInTester();
        // Seeding a sign row for today should make the page show the daily sign-in as done.
        server().add("signs", "userId", "1", "day", day(0));
        PersonalCenterActivity centre = open();
        centre.findViewById(R.id.linear_task_center).performClick();
        X5Activity task = Robolectric.buildActivity(X5Activity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = X5ActivityTest.page(task);
        // The page asks the app's bridge for the user, then opens itself again with the token it is handed.
        try (InputStream in = new URL(X5ActivityTest.last(page)).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("AppJsObj.getSessionToken('onUser')"));
        }
        ((JavascriptInterfaceUtils) shadowOf(page).getJavascriptInterface("AppJsObj")).getSessionToken("onUser");
        String token = (String) server().find("sessions", "userId", "1").get("token");
        waitFor(() -> X5ActivityTest.last(page).startsWith("javascript:onUser(") && X5ActivityTest.last(page).contains(token));
        // Fetching the page with that token from the test server should show the tester's points
        // and the completed daily sign-in.
        try (InputStream in = new URL(Net.HTML5 + "point/view.html?appId=37&token=" + token).openStream()) {
            String shown = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(shown.contains("当前积分：120") && shown.contains("每日签到 +5：已完成"));
        }
    }
}
