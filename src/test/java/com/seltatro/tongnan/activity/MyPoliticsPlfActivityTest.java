/*
 * Tests the user's own questions in the politics column, as user 1, who has two questions on the
 * test server. open logs in, starts the screen with a plain intent and waits for both rows. rows
 * unwraps the XListView's HeaderViewListAdapter to the data adapter, row builds a fresh view for a
 * position, and titles collects each row's title. The tests search and open a question, edit a
 * pending one through PoliticsIssueActivity and relay its result back, and delete one, checking
 * the server tables each time.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.governance.controller.activity.GovernanceMyPoliticsActivity;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragementTest;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyPoliticsPlfActivityTest extends AppTest {

    /** "我的" in the politics column opens the user's questions with no extras. */
    private static GovernanceMyPoliticsActivity open() throws Exception {
        GovernanceHomeFragementTest.logIn("1");
        GovernanceMyPoliticsActivity mine = Robolectric.buildActivity(GovernanceMyPoliticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GovernanceMyPoliticsActivity.class)).setup().get();
        // Two titles mean the first answer has been bound to the list.
        waitFor(() -> titles(mine).size() == 2);
        return mine;
    }

    private static ListAdapter rows(Activity mine) {
        // The XListView wraps its adapter with header and footer views, and unwrapping keeps
        // positions aligned with the data.
        return ((HeaderViewListAdapter) ((XListView) mine.findViewById(R.id.mypolicts_xlistview)).getAdapter()).getWrappedAdapter();
    }

    private static View row(Activity mine, int position) {
        // A null convertView makes the adapter build a new row, so the row reflects the current
        // data rather than what is on screen.
        return rows(mine).getView(position, null, mine.findViewById(R.id.mypolicts_xlistview));
    }

    private static List<String> titles(Activity mine) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(mine).getCount(); i++) {
            titles.add(((TextView) row(mine, i).findViewById(R.id.politics_home_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsMyQuestionsSearchesThemAndOpensOne() throws Exception {
        GovernanceMyPoliticsActivity mine = open();
        assertEquals(Arrays.asList("学校周边交通拥堵", "公交站台缺少遮阳棚"), titles(mine));
        // Only the first question shows the operation buttons; the second hides them.
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.politics_operation).getVisibility());
        assertEquals(View.GONE, row(mine, 1).findViewById(R.id.politics_operation).getVisibility());

        ((EditText) mine.findViewById(R.id.et_politics_search)).setText("公交");
        mine.findViewById(R.id.tv_politics_search).performClick();
        waitFor(() -> titles(mine).equals(Arrays.asList("公交站台缺少遮阳棚")));

        XListView list = mine.findViewById(R.id.mypolicts_xlistview);
        // Position 1 on the XListView is the first data row after the header, here 公交站台缺少遮阳棚.
        list.performItemClick(null, 1, 1);
        Intent detail = GovernanceHomeFragementTest.started(mine, X5Activity.class);
        // That question's detail page is id 3 under wz/detail on the test server's base url.
        assertEquals(StandInServer.url() + "wz/detail/3.html", ((NewListItemDataClass.NewListInfo) detail.getSerializableExtra("newscontent")).url);
    }

    @Test
    public void editsAPendingQuestionAndTheListReloads() throws Exception {
        String picture = StandInServer.url() + "img/wz2_1.png";
        // Question 4 is given one image, so the edit form shows one picture and the save can be
        // checked to keep it.
        server().find("questions", "id", "4").put("images", picture);
        GovernanceMyPoliticsActivity mine = open();
        row(mine, 0).findViewById(R.id.politics_update).performClick();
        Intent edit = GovernanceHomeFragementTest.waitStarted(mine, PoliticsIssueActivity.class);
        // Question 4 is the first row, 学校周边交通拥堵.
        assertEquals(4L, edit.getLongExtra("politics_id", 0));

        PoliticsIssueActivity issue = Robolectric.buildActivity(PoliticsIssueActivity.class, edit).setup().get();
        assertEquals("学校周边交通拥堵", ((EditText) issue.findViewById(R.id.et_politics_title)).getText().toString());
        assertEquals("上和镇", ((TextView) issue.findViewById(R.id.tv_politics_area)).getText().toString());
        assertEquals(1, ((LinearLayout) issue.findViewById(R.id.ll_pictures)).getChildCount());
        ((EditText) issue.findViewById(R.id.et_politics_title)).setText("学校周边上下学拥堵");
        ((EditText) issue.findViewById(R.id.et_politics_content)).setText("建议错峰放学。");
        ((EditText) ((LinearLayout) issue.findViewById(R.id.ll_politics_fields)).getChildAt(0)).setText("李四");
        // Besides title and content, the first input of ll_politics_fields is filled before
        // saving; the screen finishes once the server answers.
        issue.findViewById(R.id.tv_right).performClick();
        waitFor(issue::isFinishing);

        Map<String, Object> edited = server().find("questions", "id", "4");
        assertEquals("学校周边上下学拥堵", edited.get("title"));
        assertEquals("建议错峰放学。", edited.get("synopsis"));
        assertEquals("上和镇", edited.get("regionName"));
        // Area and phone come through unchanged, although the form never retyped the area and the
        // test never entered a phone.
        assertEquals("13800000001", edited.get("phone"));
        assertEquals(picture, edited.get("images"));
        // Still five rows: the edit updated question 4 in place rather than adding a question.
        assertEquals(5, server().table("questions").size());

        // Relays the issue screen's result code to the list screen, which reloads and shows the
        // new title first.
        shadowOf(mine).receiveResult(edit, shadowOf(issue).getResultCode(), null);
        waitFor(() -> titles(mine).get(0).equals("学校周边上下学拥堵"));
    }

    @Test
    public void deletesAQuestion() throws Exception {
        GovernanceMyPoliticsActivity mine = open();
        row(mine, 0).findViewById(R.id.politics_delete).performClick();
        // The server row goes first, then the list reloads with only the other question, so both
        // are awaited.
        waitFor(() -> server().find("questions", "id", "4") == null);
        waitFor(() -> titles(mine).equals(Arrays.asList("公交站台缺少遮阳棚")));
        assertNull(server().find("questions", "title", "学校周边交通拥堵"));
    }
}
