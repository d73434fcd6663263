/*
 * Covers posting to the square. The test signs in, sets a current place, opens the editor from the
 * square's write button, enters text, and attaches two generated PNG files through the image
 * selector's result before sending. It then checks the row the server saved. It also checks that
 * the square, once given the editor's RESULT_OK, relists its posts with the new one first. A
 * second case checks that blank text is refused before anything is uploaded. The place fields on
 * Configs are static and shared between tests, which is why they are reset after each test.
 */
package com.seltatro.tongnan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.activity.MultiImageSelectorActivity;
import com.seltatro.tongnan.fragement.HomePagerReadilyShootFragement;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.login;
import static com.seltatro.tongnan.fragement.HomePagerReadilyShootFragementTest.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseMessageActivityTest extends AppTest {

    /** A small picture file, as the gallery would give its path. */
    public static String picture(String name) throws Exception {
        // Files go in the app's cache directory so the editor can read them back by path; reusing
        // a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 16×16 ARGB bitmap; PNG is lossless, so the quality value 100 has no effect.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @After
    public void forgetPlace() {
        // Configs.place, lng and lat are static, so without this reset the place set by one test
        // would carry into the next.
        Configs.place = Configs.lng = Configs.lat = "";
    }

    /** The square's write button opens this screen; the post it sends is listed when it returns. */
    @Test
    public void aPostWithPicturesAndPlaceIsSavedAndListed() throws Exception {
        login("1");
        Configs.place = "文化广场";
        Configs.lng = "105.83";
        Configs.lat = "30.19";
        ReadilyShootActivity square = Robolectric.buildActivity(ReadilyShootActivity.class).setup().get();
        HomePagerReadilyShootFragement page = (HomePagerReadilyShootFragement) square.getSupportFragmentManager()
                .findFragmentById(R.id.fm_readily_shoot);
        // The server holds three posts before this test adds one; waiting for them gives the later
        // count of four its meaning.
        waitFor(() -> posts(page).size() == 3);

        page.getView().findViewById(R.id.ivwrite_shoot).performClick();
        ShadowActivity.IntentForResult write = shadowOf(square).getNextStartedActivityForResult();
        assertEquals(ReleaseMessageActivity.class.getName(), write.intent.getComponent().getClassName());
        ReleaseMessageActivity release = Robolectric.buildActivity(ReleaseMessageActivity.class, write.intent).setup().get();
        ((EditText) release.findViewById(R.id.et_content)).setText("广场上的晚会");
        release.findViewById(R.id.tv_add_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        // The picker intent carries the selection limit, nine pictures.
        assertEquals(9, pick.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("a"));
        picked.add(picture("b"));
        // The two paths are returned under "select_result" as the selector's RESULT_OK reply,
        // which is how the editor learns which files to attach.
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        release.findViewById(R.id.tv_right).performClick();
        // Sending runs asynchronously, and the editor finishing itself is the sign that it is
        // done.
        waitFor(release::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        Map<String, Object> post = server().find("shoots", "content", "广场上的晚会");
        assertEquals("1", post.get("userId"));
        assertEquals("文化广场", post.get("place"));
        // images is stored as one comma-separated string, so two attached files give two parts
        // after the split.
        assertEquals(2, String.valueOf(post.get("images")).split(",").length);
        // The square reloads its list only once it receives the editor's RESULT_OK, after which
        // four posts are shown with the new one at index 0.
        shadowOf(square).receiveResult(write.intent, Activity.RESULT_OK, null);
        waitFor(() -> posts(page).size() == 4);
        assertEquals("广场上的晚会", posts(page).get(0));
    }

    @Test
    public void aPostWithNoTextIsNotSent() throws Exception {
        login("1");
        ReleaseMessageActivity release = Robolectric.buildActivity(ReleaseMessageActivity.class).setup().get();
        ((EditText) release.findViewById(R.id.et_content)).setText("   ");
        release.findViewById(R.id.tv_right).performClick();

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        // The shoots table still has its three rows and uploads is empty, so the check happens
        // before any picture is sent.
        assertEquals(3, server().table("shoots").size());
        assertTrue(server().table("uploads").isEmpty());
    }
}
