/*
 * Opens a scenic-spot screen the way the tourism list does and checks its page, its phone dialing,
 * and its share and comment actions. Dialing works by reading the HTML the web view loaded and
 * taking its first tel: link. That link is passed to the web view client's
 * shouldOverrideUrlLoading, which must claim it. One number leads to an ACTION_DIAL intent at
 * once, and several numbers lead to a choice dialog. With no number, no intent is started and no
 * new dialog opens.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.welcome.WelcomeActivityTest;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.fragement.SceneryFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScenerySpotsActivityTest extends AppTest {

    /** Opens the spot as the tourism list does for a tap on its row. */
    static ScenerySpotsActivity open(String name) throws Exception {
        SceneryFragmentTest.anonymousUser();
        // CALL_PHONE is granted up front, so the dial checks run with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenerySpotsActivity.class);
        intent.putExtra("sceneryContentVo", SceneryFragmentTest.listItem(name));
        return Robolectric.buildActivity(ScenerySpotsActivity.class, intent).setup().get();
    }

    /** The web view that shows the spot's page (the system view inside the X5 one). */
    private static android.webkit.WebView page(ScenerySpotsActivity spot) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) spot.findViewById(R.id.secenry_spots_webview)).getView();
    }

    /** Taps the phone link of the page the web view loaded, as the page hands it to the web view. */
    private static void tapPhoneLink(ScenerySpotsActivity spot) throws Exception {
        android.webkit.WebView web = page(spot);
        // The loaded URL is fetched again over the network to get the same HTML the page shows.
        InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
        // Only the first tel: href in the page is taken, and the captured group stops at the
        // closing quote.
        Matcher link = Pattern.compile("href=\"(tel:[^\"]*)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        // true means the client handled the link itself instead of letting the web view navigate
        // to it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
    }

    /**
     * Depth-first search for the first TextView whose text starts with the prefix. It returns null
     * if there is none, so a caller that clicks the result needs a match to exist.
     */
    private static TextView text(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void spotShowsItsPageAndDialsItsNumber() throws Exception {
        ScenerySpotsActivity spot = open("西山古寺");
        assertTrue(WelcomeActivityTest.texts(spot.getWindow().getDecorView()).contains("城区西山路1号"));
        // The expected URL comes from the same list item the screen was opened with.
        assertEquals(SceneryFragmentTest.listItem("西山古寺").getUrl(), shadowOf(page(spot)).getLastLoadedUrl());

        tapPhoneLink(spot);
        Intent dial = shadowOf(spot).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-44551234", dial.getDataString());
    }

    @Test
    public void aLocalNumberWithoutAreaCodeIsDialled() throws Exception {
        // The stored phone is changed before open(), so the screen is built with the new number.
        server().find("tourism", "id", "5001").put("phone", "44551234");
        ScenerySpotsActivity spot = open("西山古寺");
        tapPhoneLink(spot);
        // No area code is added: the dial URI keeps the number exactly as stored.
        assertEquals("tel:44551234", shadowOf(spot).getNextStartedActivity().getDataString());
    }

    @Test
    public void severalNumbersOfferAChoiceAndDialTheOneTapped() throws Exception {
        ScenerySpotsActivity spot = open("江边古镇");
        tapPhoneLink(spot);
        // With several numbers nothing is dialled at once; a choice dialog opens instead.
        assertNull(shadowOf(spot).getNextStartedActivity());

        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(WelcomeActivityTest.texts(choice.getWindow().getDecorView()).contains("023-44560001"));
        // Tapping the second number's row dials that number, not the first.
        text(choice.getWindow().getDecorView(), "023-44560002").performClick();
        assertEquals("tel:023-44560002", shadowOf(spot).getNextStartedActivity().getDataString());
    }

    @Test
    public void spotWithNoPhoneDialsNothing() throws Exception {
        ScenerySpotsActivity spot = open("湿地公园");
        // The latest dialog is noted first, so the assertSame below proves that no new dialog
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        tapPhoneLink(spot);
        assertNull(shadowOf(spot).getNextStartedActivity());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareAndCommentsBelongToTheSpot() throws Exception {
        // One comment is stored for source 5001 with type 9, so the bar's count should read "评论
        // 1".
        server().add("comments", "id", "10", "sourceId", "5001", "sourceType", "9", "userId", "2", "content", "值得一去。");
        final ScenerySpotsActivity spot = open("西山古寺");

        spot.findViewById(R.id.tv_main_search).performClick();
        // the sheet opens once the spot's share data has come
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The title the sheet shares is read from its private shareDialogBean field, since no view
        // shows it directly.
        assertEquals("西山古寺", ((ShareDialogBean) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "shareDialogBean")).shareTitle);
        assertTrue(WelcomeActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报"));
        waitFor(() -> WelcomeActivityTest.texts(spot.getWindow().getDecorView()).contains("评论 1"));

        text(spot.findViewById(R.id.comment_bottom_view), "评论 1").performClick();
        Intent comments = shadowOf(spot).getNextStartedActivity();
        assertEquals(NewCommentActivity.class.getName(), comments.getComponent().getClassName());
        NewListItemDataClass.NewListInfo item = (NewListItemDataClass.NewListInfo) comments.getSerializableExtra("newscontent");
        assertEquals("5001", item.id);
        assertEquals("9", item.sourceType);
    }
}
