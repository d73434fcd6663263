/*
 * Exercises the "more" sheet of X5Activity: sharing, praise and collect, reporting, and reading
 * settings. Helpers open the sheet from the top-bar button, tap an entry by its visible text, and
 * read the points toast. Each helper idles the main looper so that the dialog's views and
 * listeners exist before they are used. Article opening, login and page lookups come from
 * X5ActivityTest. Results are checked in the server's tables, in the article's web view, on its
 * top bar, and in the local SettingDao row.
 */
package com.seltatro.tongnan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.CommonTopBar;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.seltatro.tongnan.webview.controller.X5ActivityTest.findText;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.last;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.logIn;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.openArticle;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareDialogTest extends AppTest {

    /** Taps the article's "more" button; answers the share sheet. */
    static Dialog more(X5Activity article) {
        article.findViewById(R.id.tv_right).performClick();
        // Idling runs the posted work that shows the sheet, so getLatestDialog returns the new
        // sheet and not an earlier dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the tile or option that shows this text. */
    static void tap(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        // The matching text view may itself have no listener, so the loop climbs through its
        // parents to the tile that handles the click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String point() {
        // Assumes the latest toast uses the custom points layout, which holds the
        // tv_integral_count_custom_dialog view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_integral_count_custom_dialog)).getText().toString();
    }

    @Test
    public void shareToWeChatIsLoggedWithItsPoints() throws Exception {
        logIn();
        X5Activity article = openArticle("全县重点项目集中开工").get();
        // The SHARE_AUTHORIZE preference must be on for a share to go ahead; the second test sets
        // it off and expects a refusal.
        SPreferencesmyy.setData(article, Configs.SHARE_AUTHORIZE, true);
        // Puts ShareAction into its test mode; the finally block turns it back off so the setting
        // cannot leak into other tests.
        ShareAction.setTestShared(true);
        try {
            Dialog sheet = more(article);
            tap(sheet, "微信好友");

            // Tapping the WeChat-friends tile leads to a shareLogs row with platform "1", and the
            // row is written asynchronously.
            waitFor(() -> server().find("shareLogs", "platform", "1") != null);
            Map<String, Object> log = server().find("shareLogs", "platform", "1");
            assertEquals("1004", log.get("sourceId"));
            assertEquals("1", log.get("userId"));
            // After the share, the last URL the page loaded is this javascript: call.
            assertEquals("javascript:cq_callBack_share(1,'1')", last(page(article)));
            assertFalse(sheet.isShowing());
            // The points toast has a custom view, so getView() is not null, and it must show "+2"
            // for this share.
            waitFor(() -> ShadowToast.getLatestToast().getView() != null && "+2".equals(point()));
        } finally {
            ShareAction.setTestShared(false);
        }
    }

    @Test
    public void shareTurnedOffInTheSettingsIsNeitherMadeNorLogged() throws Exception {
        X5Activity article = openArticle("全县重点项目集中开工").get();
        SPreferencesmyy.setData(article, Configs.SHARE_AUTHORIZE, false);

        tap(more(article), "QQ好友");

        assertEquals("请先在设置中开启分享授权", ShadowToast.getTextOfLatestToast());
        assertTrue(server().table("shareLogs").isEmpty());
    }

    @Test
    public void adMenuPraisesThenCollectsAndUncollects() throws Exception {
        // Setting contextType "5" on article 1005 makes the sheet offer the menu used by this
        // test, including the praise entry.
        server().find("news", "id", "1005").put("contextType", "5");
        logIn();
        X5Activity article = openArticle("夏粮收购工作有序开展").get();
        CommonTopBar bar = (CommonTopBar) article.findViewById(R.id.mTopBar);
        Dialog sheet = more(article);

        tap(sheet, "赞");
        // Two praise rows for 1005 means this tap added one, and the assertion below takes the
        // second row as the new one.
        waitFor(() -> server().findAll("praises", "sourceId", "1005").size() == 2);
        assertEquals("1", server().findAll("praises", "sourceId", "1005").get(1).get("userId"));
        tap(sheet, "收藏");
        // The top bar's isCollected flips only after the server answers, hence the wait.
        waitFor(() -> bar.isCollected);
        assertEquals("1", server().find("collects", "sourceId", "1005").get("userId"));
        // A second tap on the same entry removes the collect row and shows the "取消收藏" toast.
        tap(sheet, "收藏");
        waitFor(() -> !bar.isCollected);
        assertNull(server().find("collects", "sourceId", "1005"));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArticleIsCollectedFromTheMoreSheet() throws Exception {
        logIn();
        X5Activity article = openArticle("夏粮收购工作有序开展").get();
        tap(more(article), "收藏");
        waitFor(() -> server().find("collects", "sourceId", "1005") != null);
        assertEquals("1", server().find("collects", "sourceId", "1005").get("userId"));
    }

    @Test
    public void reportSendsAtMostThreeReasons() throws Exception {
        logIn();
        X5Activity article = openArticle("全县重点项目集中开工").get();
        tap(more(article), "举报");
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btreportsubmit).performClick();
        // Submitting with nothing ticked is refused with a toast, and the dialog stays open.
        assertEquals("至少选择一个举报类型才可以提交", ShadowToast.getTextOfLatestToast());

        // Four reason rows are tapped, but only three codes reach the server, as asserted below.
        for (int id : new int[]{R.id.rlTypos, R.id.rladvertisement, R.id.rlObscene, R.id.rlrepeat}) {
            report.findViewById(id).performClick();
        }
        report.findViewById(R.id.btreportsubmit).performClick();

        waitFor(() -> !report.isShowing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = server().table("reports").get(0);
        // The codes are stored as one comma-joined string in this order, one row per report.
        assertEquals("4,1,5", row.get("reportCodes"));
        assertEquals("1004", row.get("sourceId"));
    }

    @Test
    public void reportWithoutASessionIsPostedOnceOneIsGot() throws Exception {
        X5Activity article = openArticle("全县重点项目集中开工").get();
        UserClass user = new UserDao(article).queryForId(1);
        // With the session blanked, the check waits for the reports row instead of expecting it at
        // once.
        user.setSessionId("");
        new UserDao(article).update(user);
        tap(more(article), "举报");
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.rlTypos).performClick();
        report.findViewById(R.id.btreportsubmit).performClick();

        waitFor(() -> !server().table("reports").isEmpty());
        assertEquals("4", server().table("reports").get(0).get("reportCodes"));
    }

    @Test
    public void readingSettingsAreStoredForEveryScreen() throws Exception {
        X5Activity article = openArticle("全县重点项目集中开工").get();
        Dialog sheet = more(article);

        // Each entry saves its setting to SettingDao row 1, and the checks read the settings back
        // through a new DAO.
        tap(sheet, "有图模式");
        tap(sheet, "日间模式");
        tap(sheet, "字体设置");
        AlertDialog sizes = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Choosing position 0 in the font list is expected to store fontsize 3 and set the web
        // view's text zoom to 120.
        sizes.getListView().performItemClick(sizes.getListView().getChildAt(0), 0, 0);

        SettingDao settings = new SettingDao(article);
        assertEquals(1, settings.queryForId(1).getIsNoPic());
        assertEquals(1, settings.queryForId(1).getIsNightStyle());
        assertEquals(3, settings.queryForId(1).fontsize);
        assertEquals(120, page(article).getSettings().getTextZoom());
        // The background color of the lldaynighmode view shows the stored mode is applied on
        // screen, not only in the database.
        assertEquals(0x99000000, ((ColorDrawable) article.findViewById(R.id.lldaynighmode).getBackground()).getColor());
    }
}
