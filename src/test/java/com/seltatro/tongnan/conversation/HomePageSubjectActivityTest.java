/*
 * Tests the topic home screen. After a login it lists topics from the server, a tapped topic opens
 * the detail screen, and the send button starts the issue screen with the topic types. topics()
 * and position() read the list through its adapter and skip any item that is not a
 * SubjectTopListVo.
 */
package com.seltatro.tongnan.conversation;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.conversation.activity.SubjectDetailActivity;
import com.seltatro.tongnan.conversation.activity.SubjectIssueActivity;
import com.seltatro.tongnan.conversation.vo.SubjectTopListVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomePageSubjectActivityTest extends AppTest {

    /** The topics a list shows, in order. */
    public static List<String> topics(ListView list) {
        List<String> names = new ArrayList<>();
        // Goes by the adapter rather than the child views, so rows scrolled off screen still
        // count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SubjectTopListVo) {
                names.add(((SubjectTopListVo) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    /** The list position of the topic with this name. */
    public static int position(ListView list, String name) {
        int i = 0;
        // Steps through the adapter to the first topic with this name; the name must be in the
        // list, as nothing stops the loop at the adapter's end.
        while (!(list.getAdapter().getItem(i) instanceof SubjectTopListVo)
                || !name.equals(((SubjectTopListVo) list.getAdapter().getItem(i)).getName())) {
            i++;
        }
        return i;
    }

    @Test
    public void listsTopicsOpensOneAndStartsATopicWithItsTypes() throws Exception {
        login("1");
        HomePageSubjectActivity home = Robolectric.buildActivity(HomePageSubjectActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.xlv_subject);
        waitFor(() -> topics(list).size() == 2);
        assertEquals(Arrays.asList("暑假带孩子去哪儿", "小区停车难怎么办"), topics(list));

        // The item is clicked at its adapter position, which position() finds even when other
        // items come first; the topic with id 1 opens with toporlist 0.
        list.performItemClick(null, position(list, "小区停车难怎么办"), 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((SubjectTopListVo) detail.getSerializableExtra("subjectTopInfo")).getId());
        assertEquals(0, detail.getIntExtra("toporlist", -1));

        // The topic types come in a request of their own, which the button needs.
        StandInServer.awaitQuiet();
        // Runs the main-thread work that delivers the types response, so the button finds the
        // types loaded.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_send_topic).performClick();
        Intent issue = shadowOf(home).getNextStartedActivity();
        assertEquals(SubjectIssueActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(Arrays.asList("1", "2", "3"), issue.getStringArrayListExtra("typeIds"));
        assertEquals(Arrays.asList("城市建设", "教育", "民生"), issue.getStringArrayListExtra("typeIdContent"));
    }
}
