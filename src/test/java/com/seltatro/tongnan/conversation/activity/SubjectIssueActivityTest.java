/*
 * Starts the topic-issue screen with its type ids and labels passed as two parallel string lists,
 * then fills in the form. It answers the image picker's request with one picture path as the
 * picker's result and submits. The test waits until the screen finishes, then reads the saved
 * topic back from the server's topics table.
 */
package com.seltatro.tongnan.conversation.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static com.seltatro.tongnan.activity.ReleaseMessageActivityTest.picture;
import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SubjectIssueActivityTest extends AppTest {

    /** With the types the topic home passes, a topic of the chosen type with a picture is saved. */
    @Test
    public void aTopicOfTheChosenTypeWithAPictureIsSaved() throws Exception {
        login("1");
        // The two lists line up by index, so choosing spinner position 1 selects id "2", which the
        // assertion on types expects.
        Intent start = new Intent()
                .putStringArrayListExtra("typeIds", new ArrayList<>(Arrays.asList("1", "2", "3")))
                .putStringArrayListExtra("typeIdContent", new ArrayList<>(Arrays.asList("城市建设", "教育", "民生")));
        SubjectIssueActivity issue = Robolectric.buildActivity(SubjectIssueActivity.class, start).setup().get();
        ((Spinner) issue.findViewById(R.id.sp_subject_type)).setSelection(1);
        ((EditText) issue.findViewById(R.id.et_subject_name)).setText("图书馆周末开放吗");
        ((EditText) issue.findViewById(R.id.et_subject_content)).setText("想带孩子去看书。");
        issue.findViewById(R.id.tv_add_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(issue).getNextStartedActivityForResult();
        // The screen asks the picker to allow up to three images.
        assertEquals(3, pick.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        // Delivers the result the picker would return: one path under select_result, made by
        // picture("t").
        shadowOf(issue).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("t")))));
        issue.findViewById(R.id.tv_right).performClick();
        // Submitting finishes the activity, so isFinishing marks the point at which the topic has
        // been sent.
        waitFor(issue::isFinishing);

        Map<String, Object> topic = server().find("topics", "name", "图书馆周末开放吗");
        assertEquals("2", topic.get("types"));
        assertEquals("1", topic.get("userId"));
        assertEquals("想带孩子去看书。", topic.get("content"));
        // The image urls are joined by commas, so one picture gives exactly one element.
        assertEquals(1, String.valueOf(topic.get("imageUrls")).split(",").length);
    }
}
