/*
 * Robolectric tests that open X5Activity, the article web page, the way a user does: they start
 * the app, find a news row by its exact title, tap it, and build the activity from the intent the
 * tap records. The helpers hand on one chain: the seeded title, then the tapped row, then the
 * started intent, then the built activity, then the shadow of its WebView. Tests then call the
 * page's "AppJsObj" JavaScript bridge, deliver activity or permission results, or use the
 * WebChromeClient. They check the last javascript: URL the page received and the rows in the
 * server tables. logIn writes the same user into the server, the database and Configs, and must
 * come before openArticle when a test needs a logged-in page.
 */
package com.seltatro.tongnan.webview.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;
import com.seltatro.tongnan.webview.view.CommonWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest, which supplies the server() tables and the waitFor used throughout this class
 * without qualification.
 */
public class X5ActivityTest extends AppTest {

    /** Logs in user 1 of the seed as LoginActivity does: a session on the server, the user in row 1. */
    public static void logIn() {
        // The token "t1" and session "s1" go both into this server row and onto the user below, so
        // the two sides hold one and the same session for user 1.
        server().add("sessions", "token", "t1", "sessionId", "s1", "userId", "1");
        UserClass uc = new UserClass();
        uc.setId(1);
        uc.setSessionId("s1");
        uc.setToken("t1");
        uc.setUserId("1");
        uc.setTelephone("13800000001");
        uc.setNickname("测试用户");
        uc.setIs_login(1);
        // The user is written both to the database through UserDao and into Configs, so code
        // reading either place sees the same logged-in user.
        new UserDao(org.robolectric.RuntimeEnvironment.getApplication()).update(uc);
        Configs.setUserInfo(uc);
    }

    /** The visible view showing exactly this text, or null. */
    public static View findText(View view, String text) {
        // A match needs a TextView that is shown and whose whole text equals the argument. A view
        // holding only part of the text, or a hidden view with the right text, does not match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth first, visiting children in index order. The first match is returned, so
        // when two shown views have the same text, the one reached earlier wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when the view is neither a match nor a group, or when no child holds the text.
        return null;
    }

    /** Scrolls each shown list down by half its height; answers false so a wait goes on. */
    private static boolean scrollLists(View view) {
        // A shown ListView is scrolled and its children are not visited, so a list nested inside
        // it is left alone. For example, an 800-pixel-high list moves 400 pixels on each call.
        if (view instanceof ListView && view.isShown()) {
            ((ListView) view).scrollListBy(view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
        // Because the result is false, a `found || scrollLists(...)` condition can become true
        // only through the search.
        return false;
    }

    /** Starts the app, taps the news row with this title in the first column; answers the screen it starts. */
    public static Intent openFromList(String title) throws Exception {
        final MainActicityBottomMenu main = WelcomeActivityTest.start(true);
        // A row below the fold is scrolled to, as a person would.
        waitFor(() -> findText(main.getWindow().getDecorView(), title) != null || scrollLists(main.getWindow().getDecorView()));
        // In the wait above, || short-circuits, so the scroll runs only on rounds where the title
        // is still missing. When the wait ends, the row is on screen and this second search finds
        // it.
        View row = findText(main.getWindow().getDecorView(), title);
        // The matching TextView usually has no click listener of its own, so the code climbs to
        // the nearest ancestor that has one. It assumes such an ancestor exists below the root.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Under Robolectric a start is only recorded on the shadow, not run. The recorded intent
        // is returned for the caller to build, and reading it removes it from the shadow's queue.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The article page of the news row with this title, as a list tap opens it, its page loading. */
    public static ActivityController<X5Activity> openArticle(String title) throws Exception {
        Intent intent = openFromList(title);
        // Fails at once if the tapped row leads to any screen other than X5Activity.
        assertEquals(X5Activity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the page begins
        // loading inside this controller.
        ActivityController<X5Activity> article = Robolectric.buildActivity(X5Activity.class, intent).setup();
        // The wait only needs some URL to have been loaded; the tests check which URL it is.
        waitFor(() -> last(page(article.get())) != null);
        // The page's detail, its view count and the points for reading come in answers of their own: the main
        // looper takes them before the test goes on.
        StandInServer.awaitQuiet();
        waitFor(() -> true);
        return article;
    }

    /** The system web view the X5 view falls back to here. */
    public static WebView page(X5Activity article) {
        // Goes from the layout's R.id.webView through the wrapper's getWebview() to its view, so
        // the tests read the shadow of the very WebView the activity loads into.
        return (WebView) ((CommonWebView) article.findViewById(R.id.webView)).getWebview().getView();
    }

    /** The last URL loaded into the page, "javascript:" calls included. */
    public static String last(WebView page) {
        // The shadow records every loadUrl. After a javascript: call this returns that call, not
        // the article address, so tests compare it with whole call strings.
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void listItemOpensTheArticleWithItsDetailAndPointsForReading() throws Exception {
        // The test logs in before opening, so the article is loaded with user 1 already signed in.
        logIn();
        X5Activity article = openArticle("全县重点项目集中开工").get();

        // The tapped row is news 1004, so the page loads news/1004.html under the server's base
        // URL.
        assertEquals(StandInServer.url() + "news/1004.html", last(page(article)));
        // These texts come only from the detail answer. The first one is waited for, and the
        // second is then asserted directly.
        waitFor(() -> WelcomeActivityTest.texts(article.getWindow().getDecorView()).contains("已收藏"));
        assertTrue(WelcomeActivityTest.texts(article.getWindow().getDecorView()).contains("评论 2"));
        // The reading-points request is recorded under task "read", with the article's id 1004 as
        // its sourceId.
        waitFor(() -> server().find("points", "task", "read") != null);
        assertEquals("1004", server().find("points", "task", "read").get("sourceId"));
    }

    @Test
    public void pageAsksForALoginThenForTheToken() throws Exception {
        // There is no logIn here, so the page starts logged out and has to ask for a login.
        ActivityController<X5Activity> article = openArticle("全县重点项目集中开工");
        WebView page = page(article.get());
        JavascriptInterfaceUtils bridge = (JavascriptInterfaceUtils) shadowOf(page).getJavascriptInterface("AppJsObj");

        // Calls the bridge as page script would, naming onLogin as the callback that is to receive
        // the session.
        bridge.goLogin("onLogin");
        // The login screen is built from the intent that the bridge call recorded on the article.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(article.get()).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only after the login answer has arrived, so the session row
        // read below exists by then.
        waitFor(login::isFinishing);
        // Pausing and resuming the article acts as the return from the login screen. The callback
        // is checked only after this.
        article.pause().resume();

        // Token and session are read from the server row the login created for user 1, not fixed
        // in advance.
        String token = (String) server().find("sessions", "userId", "1").get("token");
        String session = (String) server().find("sessions", "userId", "1").get("sessionId");
        // Builds the argument the page must receive: the JSON is in single quotes inside
        // parentheses, with a space after the open bracket, for example (
        // '{"sessionId":"s","token":"t"}').
        String params = "( '{\"sessionId\":\"" + session + "\",\"token\":\"" + token + "\"}')";
        waitFor(() -> ("javascript:onLogin" + params).equals(last(page)));
        // A device's getUrl stays on the article after a javascript: call; Robolectric's takes the call.
        shadowOf(page).pushEntryToHistory(StandInServer.url() + "news/1004.html");
        // getSessionToken answers with the same JSON, sent through its own callback name.
        bridge.getSessionToken("onToken");
        waitFor(() -> ("javascript:onToken" + params).equals(last(page)));
    }

    @Test
    public void pageUploadsAPictureFromTheGallery() throws Exception {
        X5Activity article = openArticle("全县重点项目集中开工").get();
        WebView page = page(article);
        // With the storage permission already granted, the picture flow is not stopped by a
        // permission request.
        shadowOf(article.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JavascriptInterfaceUtils bridge = (JavascriptInterfaceUtils) shadowOf(page).getJavascriptInterface("AppJsObj");

        bridge.choicePhoto("3");
        // The bridge call shows a three-button bottom dialog, and its second button starts the
        // gallery picker.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomDiaogThreeButton);
        ((BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton2().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(article).getNextStartedActivityForResult();
        // The result has to come back under this same request code, so receiveResult below reuses
        // pick.intent.
        assertEquals(1010, pick.requestCode);
        File picture = new File(article.getCacheDir(), "p.png");
        // Writes a real 40x30 PNG into the cache directory, so the upload has an actual file to
        // read.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // The picker answers with a list of file paths under the extra "selectorpicture".
        // receiveResult delivers it to the activity under pick's request code.
        shadowOf(article).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectorpicture", chosen));

        // The page's callback receives the server's address for the upload, and exactly one upload
        // row is stored.
        waitFor(() -> last(page).equals("javascript:updatePicturecallbackFn('" + StandInServer.url() + "upload/1.jpg')"));
        assertEquals(1, server().table("uploads").size());
    }

    @Test
    public void resultsOfOtherScreensReachThePage() throws Exception {
        X5Activity article = openArticle("全县重点项目集中开工").get();
        WebView page = page(article);

        // a scan that is no address is shown and handed to the page; an address also opens it
        article.onActivityResult(30001, Activity.RESULT_OK, new Intent().putExtra("codedContent", "编号123"));
        waitFor(() -> "javascript:sendTwoDimensonalCodeToH5('编号123')".equals(last(page)));
        assertEquals("编号123", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        article.onActivityResult(30001, Activity.RESULT_OK, new Intent().putExtra("codedContent", "http://a.example/x"));
        // A scanned address also starts another screen. Its intent carries a NewListInfo under
        // "newscontent" whose url is the scanned text.
        assertEquals("http://a.example/x", ((NewListItemDataClass.NewListInfo) shadowOf(article).getNextStartedActivity()
                .getSerializableExtra("newscontent")).url);
        // the position picked, then a refresh request
        article.onActivityResult(30000, Activity.RESULT_OK, new Intent().putExtra("locationJsonString", "{\"lng\":\"105.8\"}"));
        waitFor(() -> "javascript:backPositionFunction('{\"lng\":\"105.8\"}')".equals(last(page)));
        // A null data Intent is accepted for this request code; the page is only told to refresh.
        article.onActivityResult(272, Activity.RESULT_OK, null);
        waitFor(() -> "javascript:callBackRefresh()".equals(last(page)));
        // the close button leaves the page, telling the caller it is done
        article.findViewById(R.id.tv_close).performClick();
        assertTrue(article.isFinishing());
        // Closing sets RESULT_OK as the activity's result before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
    }

    /** What a page's picture field asks of the chooser: one image. */
    private static android.webkit.WebChromeClient.FileChooserParams imageChooser() {
        return new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void aFileChosenForAPageFormGoesBackToThePage() throws Exception {
        X5Activity article = openArticle("全县重点项目集中开工").get();
        WebView page = page(article);
        // Storage and camera are both granted, so the chooser is started without asking for
        // permission first.
        shadowOf(article.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        List<Uri[]> answers = new ArrayList<>();

        // answers::add serves as the ValueCallback<Uri[]>, so every answer the activity sends to
        // the page lands in the list.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, imageChooser());
        ShadowActivity.IntentForResult chooser = shadowOf(article).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content Uri comes back as the data of the result Intent.
        shadowOf(article).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(1, answers.size());
        // The page gets exactly one answer, and its first element is the picked Uri.
        assertEquals(picked, answers.get(0)[0]);
    }

    @Test
    public void aRefusedPermissionAnswersThePageWithNoFile() throws Exception {
        X5Activity article = openArticle("全县重点项目集中开工").get();
        WebView page = page(article);
        // No permissions are granted here, unlike in the test above, so the chooser asks for them
        // first.
        List<Uri[]> answers = new ArrayList<>();

        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, imageChooser());
        ShadowActivity.PermissionsRequest ask = shadowOf(article).getLastRequestedPermission();
        // The request is answered with its own code and permission names, together with a single
        // PERMISSION_DENIED result.
        article.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        // Even on a denial the callback is called once, with null rather than an empty array.
        assertEquals(Collections.singletonList(null), answers);
    }
}
