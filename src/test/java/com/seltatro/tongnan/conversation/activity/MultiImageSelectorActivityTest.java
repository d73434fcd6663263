/*
 * Tests for picking pictures: a topic's add button goes through MultiImageSelectorActivity to the
 * ReadLocalImageActivity gallery and back, and the gallery stops at the caller's count. Media is a
 * content provider registered under the media store's authority, so media-store queries are
 * answered from its two static lists. media() fills those lists and grants storage access, and
 * must run before the gallery is built. Results travel back by hand: each test takes the intent a
 * screen started for a result, builds or answers the next screen, then feeds the result to the
 * caller with receiveResult.
 */
package com.seltatro.tongnan.conversation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ReadLocalImageActivity;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragementTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.seltatro.tongnan.activity.ReleaseMessageActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MultiImageSelectorActivityTest extends AppTest {

    /** The device's media store: the pictures (and videos) a test puts in rows. */
    public static class Media extends ContentProvider {
        /**
         * Static so that media() can fill them before Robolectric creates the provider; every test
         * shares them, which is why media() clears them first.
         */
        public static final ArrayList<String> pictures = new ArrayList<>();
        public static final ArrayList<String> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A query under the external video URI gets video columns, and any other URI, image
            // URIs included, gets one DATA column of picture paths.
            boolean video = uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
            MatrixCursor cursor = new MatrixCursor(video ? new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA} : new String[]{MediaStore.Images.Media.DATA});
            ArrayList<String> paths = video ? videos : pictures;
            for (int i = 0; i < paths.size(); i++) {
                // Video rows get ids from 1 and their last path segment as the name, so videos
                // {"/v/a.mp4"} give the row (1, "a.mp4", "/v/a.mp4"); a picture row holds only its
                // path.
                cursor.addRow(video ? new Object[]{i + 1, Uri.parse(paths.get(i)).getLastPathSegment(), paths.get(i)} : new Object[]{paths.get(i)});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started; the write methods below change
            // nothing and report no change.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Registers the media store with these pictures and videos, and grants storage access. */
    public static void media(String[] pictures, String[] videos) {
        Media.pictures.clear();
        Media.pictures.addAll(Arrays.asList(pictures));
        Media.videos.clear();
        Media.videos.addAll(Arrays.asList(videos));
        // Registering under MediaStore.AUTHORITY routes every media-store query in the test to
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A topic takes three pictures: the gallery stops at three and the topic screen shows those. */
    @Test
    public void theGalleryStopsAtTheCallersLimitAndHandsBackThePicks() throws Exception {
        String[] pictures = {picture("g1"), picture("g2"), picture("g3"), picture("g4")};
        media(pictures, new String[0]);
        // The issue screen is started with one topic type, in the same two extras the topic home
        // screen passes.
        Intent start = new Intent().putStringArrayListExtra("typeIds", new ArrayList<>(Arrays.asList("1")))
                .putStringArrayListExtra("typeIdContent", new ArrayList<>(Arrays.asList("城市建设")));
        SubjectIssueActivity issue = Robolectric.buildActivity(SubjectIssueActivity.class, start).setup().get();
        issue.findViewById(R.id.tv_add_picture).performClick();
        ShadowActivity.IntentForResult selectorStart = shadowOf(issue).getNextStartedActivityForResult();
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, selectorStart.intent).setup().get();
        // The selector starts the gallery as soon as it is set up, asking for at most three
        // pictures.
        ShadowActivity.IntentForResult galleryStart = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(ReadLocalImageActivity.class.getName(), galleryStart.intent.getComponent().getClassName());
        assertEquals(3, galleryStart.intent.getIntExtra("picNum", 0));

        ReadLocalImageActivity gallery = Robolectric.buildActivity(ReadLocalImageActivity.class, galleryStart.intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gvselectorpic);
        waitFor(() -> grid.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Four taps against a limit of three: the fourth is refused with a toast, and only the
            // first three stay picked.
            grid.getChildAt(i).findViewById(R.id.ivselectorpicture).performClick();
        }
        assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The gallery's result goes to the selector, which finishes and hands on the same three
        // paths.
        shadowOf(selector).receiveResult(galleryStart.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        assertTrue(selector.isFinishing());
        assertEquals(Arrays.asList(pictures[0], pictures[1], pictures[2]),
                shadowOf(selector).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));

        shadowOf(issue).receiveResult(selectorStart.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The issue screen shows one view per returned picture.
        assertEquals(3, ((LinearLayout) issue.findViewById(R.id.ll_pictures)).getChildCount());
    }

    /**
     * A picker that may take two pictures and already holds /sdcard/a.jpg.
     */
    private static Intent picker() {
        return new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 2)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
    }

    @Test
    public void picksFromTheAlbumAfterThePreviousPicturesAndNeedsTheStorage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker()).setup().get();
        // Takes the gallery start from the selector's recorded starts; it asks for 2, the count
        // passed in.
        Intent album = GovernanceHomeFragementTest.started(selector, ReadLocalImageActivity.class);
        assertEquals(2, album.getIntExtra("picNum", 0));
        // The album returns b then a, and the result keeps the earlier pick first and holds a only
        // once: [a] plus [b, a] gives a then b.
        shadowOf(selector).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectorpicture", new ArrayList<>(Arrays.asList("/sdcard/b.jpg", "/sdcard/a.jpg"))));
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), shadowOf(selector).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));

        // With reading denied, answering request 2 with a denial must finish the selector with
        // RESULT_CANCELED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MultiImageSelectorActivity refused = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker()).setup().get();
        refused.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
    }
}
