/*
 * Checks that a tourism entry whose link has no scheme still loads in the web view over http. It
 * also checks that the top bar opens the share sheet with its report option.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.fragement.SceneryFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SceneryOuterLinkActivityTest extends AppTest {

    @Test
    public void linkWithoutSchemeLoadsOverHttpAndCanBeShared() throws Exception {
        String page = StandInServer.url() + "tourism/5005.html";
        server().find("tourism", "id", "5005").put("linkUrl", page.substring("http://".length()));
        SceneryFragmentTest.anonymousUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneryOuterLinkActivity.class);
        intent.putExtra("sceneryContentVo", SceneryFragmentTest.listItem("旅游攻略"));
        SceneryOuterLinkActivity link = Robolectric.buildActivity(SceneryOuterLinkActivity.class, intent).setup().get();

        // getView() returns the system WebView inside the X5 view, and its shadow records the URLs
        // loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) link.findViewById(R.id.scenery_webview)).getView();
        // The URL loaded must equal the full page address, scheme included.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        link.findViewById(R.id.tv_main_search).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(WelcomeActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报"));
    }
}
