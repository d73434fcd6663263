/*
 * Drives the politics question column of the main screen under Robolectric. openColumn starts the
 * app, taps the centre tab and waits until the fragment's list has rows. list, row and titles then
 * read the bound rows through the static GovernanceHomeFragement.instance. The tests filter and
 * sort the list through its popups, open a question's web detail, check no-picture mode and inline
 * video, ask a question through the issue, area, contact and picture screens, and search. started
 * and waitStarted consume the started-activity queue of the screen they are given, so each intent
 * is found once.
 */
package com.seltatro.tongnan.governance.controller.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.GovernanceContactInformationActivity;
import com.seltatro.tongnan.activity.PoliticsAreaActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.activity.MultiImageSelectorActivity;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.seltatro.tongnan.util.MediaHelp;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.seltatro.tongnan.webview.controller.X5Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GovernanceHomeFragementTest extends AppTest {

    /** Logs a seeded user in: a session on the server and user row 1, as LoginActivity writes them. */
    public static void logIn(String userId) {
        // The token and session id are built from the user id, so user "1" gets token "token1" and
        // session "session1". The same pair goes into the server's sessions table and into the
        // local user row.
        String token = "token" + userId;
        server().add("sessions", "token", token, "sessionId", "session" + userId, "userId", userId);
        UserClass uc = new UserClass();
        // Row 1 is overwritten with this user and marked logged in with is_login 1. The same
        // object is also handed to Configs, so code that reads either place sees the login.
        uc.setId(1);
        uc.setToken(token);
        uc.setSessionId("session" + userId);
        uc.setUserId(userId);
        uc.setIs_login(1);
        new UserDao(RuntimeEnvironment.getApplication()).update(uc);
        Configs.setUserInfo(uc);
    }

    /** Waits as a user would between taps: the app ignores a tap within 1.5 s of the last (SingleClickUtil). */
    public static void pause() throws InterruptedException {
        // 1600 ms leaves a 100 ms margin over the 1.5 s window.
        Thread.sleep(1600);
    }

    /** The politics column: the centre tab of the main screen, its first page (POLITICS_PLF). */
    static MainActicityBottomMenu openColumn() throws Exception {
        // Clearing the static instance first makes titles() report empty until the newly opened
        // fragment sets it again. Without this, the wait below could pass on a fragment left by an
        // earlier test.
        GovernanceHomeFragement.instance = null;
        MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        main.findViewById(R.id.iv_bottom_center).performClick();
        waitFor(() -> !titles().isEmpty());
        return main;
    }

    static XListView list() {
        // The list is looked up in the fragment's root view on each call, so it follows whichever
        // fragment is current.
        return GovernanceHomeFragement.instance.getView().findViewById(R.id.xlistview);
    }

    /** A question row as the list binds it (the list's own rows are only those on screen). */
    static View row(int position) {
        // The cast expects a HeaderViewListAdapter. Unwrapping it makes position 0 the first
        // question rather than a header row.
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        // A null convertView makes the adapter bind a new row, so positions that are off screen
        // can be read too, and each call yields a fresh view.
        return rows.getView(position, null, list());
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Before the fragment or its view exists, this returns an empty list instead of failing,
        // so waitFor can poll it straight after a tap.
        if (GovernanceHomeFragement.instance == null || GovernanceHomeFragement.instance.getView() == null) {
            return titles;
        }
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** A small picture file, as the album would give its path. */
    public static String photo(String name) throws Exception {
        // Writes a 40 by 30 PNG into the app cache. try-with-resources closes the stream before
        // the path is returned, so the file is complete when the app reads it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The next screen the activity started (for a result or not) of the given class, or null. */
    public static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so intents of other classes
        // passed over here are lost to later calls. A null result means the queue is empty and
        // ends the loop.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Waits until the activity starts a screen of the given class, and gives its intent. */
    public static Intent waitStarted(Activity activity, Class<?> screen) throws Exception {
        // A one-element array holds the match because the lambda can only capture effectively
        // final variables. The condition searches and stores in one step.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = started(activity, screen)) != null);
        return found[0];
    }

    /** Taps a row of a filter popup (its rows carry their own click listeners). */
    private static void choose(int listId, String name) {
        // Reads the most recently shown popup window, so call this right after the tap that opens
        // it.
        ListView pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        for (int i = 0; i < pop.getAdapter().getCount(); i++) {
            // Each row is bound afresh and clicked on the row view itself, not through
            // performItemClick on the ListView.
            View item = pop.getAdapter().getView(i, null, pop);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        // If no row has that name, the test fails with the name as the message.
        throw new AssertionError(name);
    }

    @Test
    public void browsesQuestionsByStatusAndSortWithTheirMediaAndOpensOne() throws Exception {
        MainActicityBottomMenu main = openColumn();
        // The unfiltered list comes in its default order. Row 2 holds three pictures in its strip,
        // and row 1 shows its icon layout and the label #交通.
        assertEquals(Arrays.asList("学校周边交通拥堵", "公交站台缺少遮阳棚", "小区门口积水严重", "城区路灯夜间不亮", "老旧小区加装电梯进展"), titles());
        assertEquals(3, ((LinearLayout) row(2).findViewById(R.id.scrollview_linnear)).getChildCount());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.icon_layout).getVisibility());
        assertEquals("#交通", ((TextView) row(1).findViewById(R.id.tv_label)).getText().toString());

        // The filter controls are looked up in the fragment's root view, the same view the list
        // lives in.
        View header = GovernanceHomeFragement.instance.getView();
        header.findViewById(R.id.linear_status).performClick();
        choose(R.id.listview_status_pop, "已回复");
        // Choosing 已回复 reloads the list with a single row, and the header label then shows the
        // chosen status.
        waitFor(() -> titles().equals(Arrays.asList("城区路灯夜间不亮")));
        assertEquals("已回复", ((TextView) header.findViewById(R.id.tv_status)).getText().toString());

        header.findViewById(R.id.linear_status).performClick();
        choose(R.id.listview_status_pop, "全部");
        // Choosing 全部 brings back all five rows before the sort is applied, so the sort works on
        // the full list.
        waitFor(() -> titles().size() == 5);
        header.findViewById(R.id.rl_sort).performClick();
        choose(R.id.listview_sort_pop, "浏览");
        // Sorting by views gives the exact reverse of the default order for these five questions.
        waitFor(() -> titles().equals(Arrays.asList("老旧小区加装电梯进展", "城区路灯夜间不亮", "小区门口积水严重", "公交站台缺少遮阳棚", "学校周边交通拥堵")));

        // After sorting, row 1 is the question titled 城区路灯夜间不亮, whose detail is checked below.
        View first = row(1);
        first.performClick();
        // The view count is read from the same row object that was clicked.
        assertEquals("121", ((TextView) first.findViewById(R.id.tv_viewCount)).getText().toString());
        // The click starts X5Activity with the question as a serializable NewListInfo under
        // "newscontent". Its url is the server's detail page for question 1.
        Intent detail = started(main, X5Activity.class);
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) detail.getSerializableExtra("newscontent");
        assertEquals("城区路灯夜间不亮", info.title);
        assertEquals(StandInServer.url() + "wz/detail/1.html", info.url);
        // The detail intent is built into a real X5Activity. Its first fragment's web view must
        // hold that url, and the page text must then show the comment count.
        X5Activity page = Robolectric.buildActivity(X5Activity.class, detail).setup().get();
        X5Fragment shown = (X5Fragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(info.url, shown.getWebView().getWebview().getUrl());
        waitFor(() -> WelcomeActivityTest.texts(page.getWindow().getDecorView()).contains("评论 3"));
    }

    @Test
    public void noPictureModeLoadsNoQuestionPictures() throws Exception {
        openColumn();
        SettingDao settings = new SettingDao(RuntimeEnvironment.getApplication());
        SettingClass setting = settings.queryForId(1);
        setting.setIsNoPic(1);
        settings.update(setting);
        ImageView picture = (ImageView) ((LinearLayout) row(2).findViewById(R.id.scrollview_linnear)).getChildAt(0);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(picture).startsWith("drawable://"));
    }

    @Test
    public void aVideoRowPlaysInlineAfterTheMobileDataNotice() throws Exception {
        // Robolectric's ShadowMediaPlayer only plays data sources it has info for. This registers
        // the server's wz3.mp4 address with a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandInServer.url() + "video/wz3.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        openColumn();
        // Tapping play first shows a notice dialog. Playback follows only after the dialog's start
        // button is pressed.
        row(1).findViewById(R.id.play_btn).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.tvstartplayvideo).performClick();
        // Only row 1 switches to its video view and hides its play button; row 0 keeps its play
        // button.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.video).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.play_btn).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.play_btn).getVisibility());
        waitFor(() -> MediaHelp.getInstance().isPlaying());
        // The shared player is released so playback from this test does not carry into the next
        // one.
        MediaHelp.release();
    }

    @Test
    public void askingAQuestionStoresItForReviewAndReloadsTheList() throws Exception {
        // The user is logged in before the column opens, and the tap throttle is waited out before
        // the ask button is pressed.
        logIn("1");
        MainActicityBottomMenu main = openColumn();
        pause();
        GovernanceHomeFragement.instance.getView().findViewById(R.id.iv_wz_release).performClick();
        // The ask button starts the issue screen. The same intent is used at the end to hand a
        // result back to main.
        Intent ask = waitStarted(main, GovernancePoliticsIssueActivity.class);

        GovernancePoliticsIssueActivity issue = Robolectric.buildActivity(GovernancePoliticsIssueActivity.class, ask).setup().get();
        ((EditText) issue.findViewById(R.id.et_politics_title)).setText("菜市场周边乱停车");
        ((EditText) issue.findViewById(R.id.et_politics_content)).setText("早市时段车辆占道。");
        ((EditText) ((LinearLayout) issue.findViewById(R.id.ll_politics_fields)).getChildAt(0)).setText("张三");

        // The area and contact screens run as separate activities. receiveResult passes each one's
        // result code and intent back to the issue screen, as the platform would on return.
        issue.findViewById(R.id.tv_politics_area).performClick();
        Intent pickArea = started(issue, PoliticsAreaActivity.class);
        PoliticsAreaActivity area = Robolectric.buildActivity(PoliticsAreaActivity.class, pickArea).setup().get();
        XListView areas = area.findViewById(R.id.politics_area_xlistview);
        // The area list loads asynchronously, so all five entries must be present before the pick.
        waitFor(() -> areas.getAdapter().getCount() == 5);
        // Position and id 2 pick the area whose name is checked below as the question's
        // regionName.
        areas.performItemClick(null, 2, 2);
        shadowOf(issue).receiveResult(pickArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        issue.findViewById(R.id.tv_politics_contact).performClick();
        Intent enterContact = started(issue, GovernanceContactInformationActivity.class);
        GovernanceContactInformationActivity contact = Robolectric.buildActivity(GovernanceContactInformationActivity.class, enterContact).setup().get();
        ((EditText) contact.findViewById(R.id.politics_issue_et_describe)).setText("13900000000");
        contact.findViewById(R.id.politics_contact_finish).performClick();
        shadowOf(issue).receiveResult(enterContact, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());

        // The picture picker is not run. Its result is given directly: RESULT_OK with one
        // generated PNG path under "select_result".
        issue.findViewById(R.id.tv_add_picture).performClick();
        Intent pickPictures = started(issue, MultiImageSelectorActivity.class);
        shadowOf(issue).receiveResult(pickPictures, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo("a.png")))));
        // tv_right submits the question. The screen is expected to finish with RESULT_OK.
        issue.findViewById(R.id.tv_right).performClick();
        waitFor(issue::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());

        // The stored question carries the asker's id, the status 待审核, the first custom field's
        // value, the region, the phone and the uploaded picture's URL. One row is also added to
        // politicsPictures.
        Map<String, Object> asked = server().find("questions", "title", "菜市场周边乱停车");
        assertEquals("1", asked.get("userId"));
        assertEquals("待审核", asked.get("status"));
        assertEquals("张三", ((Map<?, ?>) ((List<?>) asked.get("fields")).get(0)).get("value"));
        assertEquals("梓潼街道", asked.get("regionName"));
        assertEquals("13900000000", asked.get("phone"));
        assertEquals(StandInServer.url() + "wz/img/1.jpg", asked.get("images"));
        assertEquals(1, server().table("politicsPictures").size());

        // Handing RESULT_OK for the ask intent back to main makes the column reload, and the new
        // question then comes first of six.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        waitFor(() -> titles().size() == 6);
        assertEquals("菜市场周边乱停车", titles().get(0));
    }

    @Test
    public void askingNeedsALoginAndAStaleOneOpensNothing() throws Exception {
        MainActicityBottomMenu main = openColumn();
        View release = GovernanceHomeFragement.instance.getView().findViewById(R.id.iv_wz_release);
        // Intents queued while the column opened are cleared, so only a screen started by the tap
        // can be found.
        shadowOf(main).clearNextStartedActivities();
        pause();
        release.performClick();
        // Without a login, the tap opens the login screen with isOnlyPhoneLogin set.
        Intent login = waitStarted(main, LoginActivity.class);
        assertTrue(login.getBooleanExtra("isOnlyPhoneLogin", false));
        shadowOf(main).clearNextStartedActivities();

        // The user is logged in locally but the server's session is gone, and then no screen may
        // open at all.
        logIn("1");
        server().table("sessions").clear();
        pause();
        release.performClick();
        // There is no event to wait for here, so a fixed 1.5 s passes first; any late start would
        // then be queued before the null check.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A search sent with the keyboard's Enter key lists each match once. */
    @Test
    public void searchingWithEnterListsEachMatchOnce() throws Exception {
        openColumn();
        EditText search = GovernanceHomeFragement.instance.getView().findViewById(R.id.et_search);
        search.setText("路灯");
        // Both the down and up events of Enter are sent, as a key press delivers them. The fixed
        // 1.5 s wait lets a second search reply arrive, so a duplicated row would show up in the
        // titles.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(Arrays.asList("城区路灯夜间不亮"), titles());
    }
}
