/*
 * Hosts PoliticsPlfFragment on its own in the started main activity and checks its web page. One
 * test checks which addresses the page's client hands to another app and which it loads in place.
 * The other feeds in a picked picture whose content URI has no file path and checks that nothing
 * reaches the server's uploads table.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.net.Net;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoliticsPlfFragmentTest extends AppTest {

    private static PoliticsPlfFragment open() throws Exception {
        Activity main = WelcomeActivityTest.start(true);
        PoliticsPlfFragment politics = new PoliticsPlfFragment();
        ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, politics).commitNow();
        return politics;
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() throws Exception {
        PoliticsPlfFragment politics = open();
        // mWebView holds a wrapper view; getView gives the platform WebView, whose Robolectric
        // shadow records the loaded URLs and the installed client.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) ReflectionHelpers.getField(politics, "mWebView")).getView();
        String list = shadowOf(page).getLastLoadedUrl();
        assertTrue(list.startsWith(Net.WEBURLNEWF2));

        // A true result means the page does not navigate itself: the last loaded URL stays the
        // list, and an ACTION_VIEW intent carries the address out.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/news.html"));
        assertEquals(list, shadowOf(page).getLastLoadedUrl());
        Intent opened = shadowOf(politics.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.org/news.html", opened.getDataString());
        // An address under Net.HTML5 is instead loaded into the same view, so it becomes the last
        // loaded URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Net.HTML5 + "wenzheng/detail.html");
        assertEquals(Net.HTML5 + "wenzheng/detail.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPickedPictureWithNoFilePathIsLeft() throws Exception {
        PoliticsPlfFragment politics = open();
        // The result is handed straight to onActivityResult with a media content URI and no file
        // behind it.
        politics.onActivityResult(2002, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(server().table("uploads").isEmpty());
    }
}
