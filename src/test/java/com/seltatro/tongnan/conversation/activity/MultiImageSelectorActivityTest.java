package com.seltatro.tongnan.conversation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.activity.ReadLocalImageActivity;
import com.seltatro.tongnan.governance.controller.fragment.GovernanceHomeFragementTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MultiImageSelectorActivityTest extends AppTest {

    private static Intent picker() {
        return new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 2)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
    }

    @Test
    public void picksFromTheAlbumAfterThePreviousPicturesAndNeedsTheStorage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker()).setup().get();
        Intent album = GovernanceHomeFragementTest.started(selector, ReadLocalImageActivity.class);
        assertEquals(2, album.getIntExtra("picNum", 0));
        shadowOf(selector).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectorpicture", new ArrayList<>(Arrays.asList("/sdcard/b.jpg", "/sdcard/a.jpg"))));
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), shadowOf(selector).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MultiImageSelectorActivity refused = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker()).setup().get();
        refused.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
    }
}
