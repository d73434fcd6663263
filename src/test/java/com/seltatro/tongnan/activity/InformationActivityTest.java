/*
 * Covers the moments list InformationActivity and the screens it leads to: a moment's detail,
 * full-screen pictures, pull-to-refresh, posting a moment with pictures, and the title check.
 * open() logs in user "1" and waits until two moments are listed. list, row and titles read the
 * XListView through the adapter wrapped inside its HeaderViewListAdapter and inflate each row
 * afresh, so titles reflects the adapter's data and not the children laid out on screen. The
 * posting test chains ReleasePostActivity and the MultiImageSelectorActivity result, then
 * refreshes the list through pause and resume.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.conversation.activity.MultiImageSelectorActivity;
import com.seltatro.tongnan.dataclass.MomentsParamsDataLisInfo;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragementTest;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;
import com.seltatro.tongnan.view.XListView;

import android.Manifest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationActivityTest extends AppTest {

    /** Menu 1 of the politics column opens the moments with no extras (only for a logged-in user). */
    private static ActivityController<InformationActivity> open() throws Exception {
        GovernanceHomeFragementTest.logIn("1");
        ActivityController<InformationActivity> moments = Robolectric.buildActivity(InformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)).setup();
        // Two titles show that the first load of the list has finished.
        waitFor(() -> titles(moments.get()).size() == 2);
        return moments;
    }

    private static XListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(XListView list, int position) {
        // Unwrapping skips the header, so position 0 is the first moment and not the XListView's
        // header.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A null convertView makes the adapter inflate a new row on every call, and that row is
        // not attached to any window.
        return rows.getView(position, null, list);
    }

    private static List<String> titles(Activity moments) {
        XListView list = list(moments, R.id.rv_information_fragment);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsMyMomentsAndOpensOneWithItsPicturesFullScreen() throws Exception {
        InformationActivity moments = open().get();
        // The second row, "河边步道的清晨", is the moment that has two pictures.
        assertEquals(Arrays.asList("社区义诊", "河边步道的清晨"), titles(moments));
        View second = row(list(moments, R.id.rv_information_fragment), 1);
        assertEquals(2, ((GridView) second.findViewById(R.id.gvpic)).getAdapter().getCount());

        second.performClick();
        Intent open = GovernanceHomeFragementTest.started(moments, InformationDetailActivity.class);
        // The detail receives the moment with id "1" under DATAKEY.
        assertEquals("1", ((MomentsParamsDataLisInfo) open.getSerializableExtra(InformationDetailActivity.DATAKEY)).id);
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, open).setup().get();
        View shown = row(list(detail, R.id.lv_information_detail), 0);
        List<String> texts = WelcomeActivityTest.texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("清晨的河边步道空气很好，很多市民在锻炼。"));
        assertTrue(texts.contains("2024-06-09 09:00:00"));

        GridView pictures = shown.findViewById(R.id.gvpic);
        // performItemClick with no view taps position 1, the second picture.
        pictures.performItemClick(null, 1, 1);
        // The start is read from the application's shadow and not from the detail activity's.
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigPicActivity2.class.getName(), big.getComponent().getClassName());
        // Both picture URLs of the moment are passed as one comma-joined string, in their original
        // order.
        assertEquals(StandInServer.url() + "img/m1_1.png," + StandInServer.url() + "img/m1_2.png", big.getStringExtra("strImage"));
        BigPicActivity2 fullScreen = Robolectric.buildActivity(BigPicActivity2.class, big).setup().get();
        android.support.v4.view.ViewPager pages = fullScreen.findViewById(R.id.viewpagerCompanyIntroduce);
        assertEquals(2, pages.getAdapter().getCount());
        // The pager opens on index 1, the picture that was tapped.
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void pullingTheListDownLoadsItAgain() throws Exception {
        ActivityController<InformationActivity> moments = open();
        // Row 4 is added after the first load, so it shows only once the list loads again.
        server().add("moments", "id", "4", "userId", "1", "title", "广场舞比赛", "content", "周末广场舞比赛。", "imgs", "",
                "createTime", "2024-06-12 09:00:00");
        // Straight to the list, as a row would take the finger's first move through dispatch.
        XListView list = list(moments.get(), R.id.rv_information_fragment);
        // Each step is (action, y) with x fixed at 10: down at y 10, move to 310 and up at 310
        // make a 300-pixel downward drag.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 310}, {MotionEvent.ACTION_UP, 310}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
        // A third title shows that the pull made the list load again.
        waitFor(() -> titles(moments.get()).size() == 3);
    }

    @Test
    public void postsAMomentWithThreePicturesAndSeesItInTheList() throws Exception {
        ActivityController<InformationActivity> moments = open();
        GovernanceHomeFragementTest.pause();
        moments.get().findViewById(R.id.iv_release).performClick();
        Intent write = GovernanceHomeFragementTest.started(moments.get(), ReleasePostActivity.class);
        ReleasePostActivity post = Robolectric.buildActivity(ReleasePostActivity.class, write).setup().get();
        ((EditText) post.findViewById(R.id.et_title)).setText("广场舞比赛");
        ((EditText) post.findViewById(R.id.et_content)).setText("周末广场舞比赛，欢迎报名，电话13900000000。");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = post.findViewById(R.id.gvaddpicture);
        // With no pictures yet, position 0 is the add tile, built fresh and then clicked.
        grid.getAdapter().getView(0, null, grid).performClick();
        ((BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton3().performClick();
        Intent pick = GovernanceHomeFragementTest.started(post, MultiImageSelectorActivity.class);
        // The selector is asked to allow at most three pictures.
        assertEquals(3, pick.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(GovernanceHomeFragementTest.photo("p1.png"),
                GovernanceHomeFragementTest.photo("p2.png"), GovernanceHomeFragementTest.photo("p3.png")));
        // The picked paths return under "select_result".
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The count is 3 with three pictures picked, so no add tile is counted.
        assertEquals(3, grid.getAdapter().getCount());

        GovernanceHomeFragementTest.pause();
        post.findViewById(R.id.bt_release).performClick();
        waitFor(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        Map<String, Object> posted = server().find("moments", "title", "广场舞比赛");
        assertEquals("1", posted.get("userId"));
        // The moment stores its pictures as one comma-joined string, here with three entries.
        assertEquals(3, String.valueOf(posted.get("imgs")).split(",").length);

        // Pausing and resuming the list makes it load again, and the new moment comes first.
        moments.pause().resume();
        waitFor(() -> titles(moments.get()).size() == 3);
        assertEquals("广场舞比赛", titles(moments.get()).get(0));
    }

    @Test
    public void aMomentWithoutATitleIsNotSent() throws Exception {
        GovernanceHomeFragementTest.logIn("1");
        ReleasePostActivity post = Robolectric.buildActivity(ReleasePostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleasePostActivity.class)).setup().get();
        ((EditText) post.findViewById(R.id.et_content)).setText("只有内容。");
        GovernanceHomeFragementTest.pause();
        post.findViewById(R.id.bt_release).performClick();
        // The missing title stops the release before any request.
        assertEquals("请输入标题", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The moments table still holds only its three seeded rows.
        assertEquals(3, server().table("moments").size());
    }
}
