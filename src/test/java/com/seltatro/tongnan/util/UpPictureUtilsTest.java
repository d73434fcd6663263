/*
 * Tests picture upload started from a web page. page opens a news page in the web screen. webView
 * reaches the platform WebView under its wrapper, so Robolectric's shadow can report loaded URLs
 * and JavaScript interfaces, and bridge fetches the object registered as AppJsObj. Each test calls
 * choicePhoto on the bridge, taps a button of the bottom dialog, and answers the started camera or
 * gallery request with receiveResult. It then waits until the page is sent the
 * updatePicturecallbackFn call with the uploaded addresses, and the server's uploads table counts
 * the files sent.
 */
package com.seltatro.tongnan.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ReadLocalImageActivity;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.IntentManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

import static com.seltatro.tongnan.activity.ReleaseMessageActivityTest.picture;
import static com.seltatro.tongnan.conversation.activity.MultiImageSelectorActivityTest.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpPictureUtilsTest extends AppTest {

    /** A web page opened as a list item opens one, in the web view screen. */
    public static X5Activity page() {
        // The web screen is started from the application context. Its intent is therefore taken
        // from the application's started-activity queue and then built as a real activity.
        IntentManager.intentToX5WebView(RuntimeEnvironment.getApplication(), IntentManager.hideBottom("上传"),
                IntentManager.setInfoUrl(StandInServer.url() + "news/1001.html"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(X5Activity.class, intent).setup().get();
    }

    public static android.webkit.WebView webView(X5Activity page) {
        X5Fragment fragment = (X5Fragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_x5_content);
        // The wrapper's view is cast to the platform WebView, and the shadow lookups in bridge and
        // the tests depend on that.
        return (android.webkit.WebView) fragment.getWebView().getWebview().getView();
    }

    /** The bridge the page calls as "AppJsObj". */
    public static JavascriptInterfaceUtils bridge(X5Activity page) {
        return (JavascriptInterfaceUtils) shadowOf(webView(page)).getJavascriptInterface("AppJsObj");
    }

    private static void copy(String from, String to) throws Exception {
        // The destination folder is created first, since the camera path's folder may not exist
        // yet.
        new File(to).getParentFile().mkdirs();
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // The file is copied in 8 KB blocks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Test
    public void aPhotoTakenForAPageIsUploadedAndItsAddressHandedToThePage() throws Exception {
        media(new String[0], new String[0]);
        // CAMERA is granted to the application before the camera choice is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        X5Activity page = page();
        bridge(page).choicePhoto("3");
        ((BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton1().performClick();
        // Button 1 of the dialog takes a photo: it starts an ACTION_IMAGE_CAPTURE request for a
        // result.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The photo is expected at UpPictureUtils.mCamerPath, so a picture is copied there before
        // the result arrives. The result itself carries no data.
        copy(picture("shot"), UpPictureUtils.mCamerPath);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The callback arrives asynchronously as a javascript: URL. String.valueOf turns a null
        // last URL into the text "null", so the check does not throw before anything has loaded.
        waitFor(() -> String.valueOf(shadowOf(webView(page)).getLastLoadedUrl()).startsWith("javascript:updatePicturecallbackFn"));

        assertEquals(1, server().table("uploads").size());
        // One upload is made, and its address is passed quoted to the page's callback.
        assertEquals("javascript:updatePicturecallbackFn('" + StandInServer.url() + "upload/1.jpg')",
                shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void picturesChosenForAPageAreUploadedTogether() throws Exception {
        media(new String[0], new String[0]);
        X5Activity page = page();
        bridge(page).choicePhoto("3");
        ((BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton2().performClick();
        // Button 2 opens ReadLocalImageActivity with picNum 3, the same count that was passed to
        // choicePhoto.
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ReadLocalImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(3, gallery.intent.getIntExtra("picNum", 0));

        // Two picture paths are returned under "selectorpicture", as a gallery choice would return
        // them.
        Intent picked = new Intent().putStringArrayListExtra("selectorpicture",
                new ArrayList<>(Arrays.asList(picture("p1"), picture("p2"))));
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        waitFor(() -> String.valueOf(shadowOf(webView(page)).getLastLoadedUrl()).startsWith("javascript:updatePicturecallbackFn"));

        assertEquals(2, server().table("uploads").size());
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        // Both addresses come back in one callback, with the first followed by a comma.
        assertTrue(url, url.contains("upload/1.jpg,") && url.contains("upload/2.jpg"));
    }
}
