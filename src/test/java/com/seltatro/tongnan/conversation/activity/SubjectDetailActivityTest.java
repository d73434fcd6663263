/*
 * Drives the topic detail screen under Robolectric and checks three things: a topic's name, body
 * and replies load; a signed-in user's reply is stored under their user id and shown first in the
 * list; and a reply sent without login starts LoginActivity and stores nothing. topic builds the
 * launch intent, and replies reads the reply texts back out of the list's adapter. The first test
 * calls login before it builds the activity, so the screen starts with a session and a stored
 * user.
 */
package com.seltatro.tongnan.conversation.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.conversation.vo.SubjectTopListVo;
import com.seltatro.tongnan.dataclass.GetCommentsDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SubjectDetailActivityTest extends AppTest {

    /** The intent the topic lists start this screen with. */
    private static Intent topic(int id) {
        // The value object is parsed from JSON holding only an id, so every other field keeps its
        // default, and it goes in under the extra name the screen reads.
        SubjectTopListVo vo = new Gson().fromJson("{\"id\":" + id + "}", SubjectTopListVo.class);
        return new Intent().putExtra("subjectTopInfo", vo).putExtra("toporlist", 0);
    }

    private static List<String> replies(ListView list) {
        List<String> replies = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only CommentsInfo items count as replies, so rows of any other type in the adapter
            // don't change the count or the order.
            if (list.getAdapter().getItem(i) instanceof GetCommentsDataClass.CommentsInfo) {
                replies.add(((GetCommentsDataClass.CommentsInfo) list.getAdapter().getItem(i)).content);
            }
        }
        return replies;
    }

    @Test
    public void showsTheTopicAndItsRepliesAndAReplyIsSavedAndListed() throws Exception {
        login("2");
        SubjectDetailActivity detail = Robolectric.buildActivity(SubjectDetailActivity.class, topic(1)).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.xlv_subject_reply);
        TextView content = (TextView) detail.findViewById(R.id.tv_subject_content);
        // Waits for both the one seeded reply and the topic body, because either may still be
        // loading after setup returns.
        waitFor(() -> replies(list).size() == 1 && content.getText().length() > 0);
        assertEquals("小区停车难怎么办", ((TextView) detail.findViewById(R.id.tv_subject_name)).getText().toString());
        assertEquals("晚上回家总找不到车位，大家有什么办法？", content.getText().toString());

        ((EditText) detail.findViewById(R.id.et_reply)).setText("小区里可以错时停车。");
        detail.findViewById(R.id.tv_reply_send).performClick();
        waitFor(() -> replies(list).size() == 2);

        // The new reply is expected at index 0, ahead of the seeded one.
        assertEquals("小区里可以错时停车。", replies(list).get(0));
        // The stored reply carries the user id "2" that login set up.
        assertEquals("2", server().find("topicReplies", "content", "小区里可以错时停车。").get("userId"));
    }

    @Test
    public void aReplyWithoutLoginAsksForItAndSavesNothing() throws Exception {
        SubjectDetailActivity detail = Robolectric.buildActivity(SubjectDetailActivity.class, topic(1)).setup().get();
        ((EditText) detail.findViewById(R.id.et_reply)).setText("路过");
        detail.findViewById(R.id.tv_reply_send).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The table still holds only its one seeded reply.
        assertEquals(1, server().table("topicReplies").size());
    }
}
