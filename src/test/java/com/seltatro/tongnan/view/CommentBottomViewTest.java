/*
 * Tests the comment bar under an article in the web screen. openEditor taps its write-comment text
 * and returns the dialog shown, and input digs out the dialog's text field. A logged-in comment
 * with an album picture is saved with its upload and raises the shown count. A blank comment is
 * refused with a toast and leaves the editor open. A tap without a login leads to LoginActivity.
 */
package com.seltatro.tongnan.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static com.seltatro.tongnan.webview.controller.X5ActivityTest.findText;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.logIn;
import static com.seltatro.tongnan.webview.controller.X5ActivityTest.openArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentBottomViewTest extends AppTest {

    /** Taps "写评论..." on the article's bar; answers the comment editor. */
    static Dialog openEditor(X5Activity article) {
        findText(article.findViewById(R.id.comment_bottom_view), "写评论...").performClick();
        // The editor is taken to be whichever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    static EditText input(Dialog editor) {
        // The text field is the first child of the first child of the dialog's content view; a
        // change to the editor's layout breaks this lookup.
        ViewGroup box = (ViewGroup) editor.findViewById(android.R.id.content);
        return (EditText) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void commentWithAPictureIsSavedAndCounted() throws Exception {
        logIn();
        X5Activity article = openArticle("全县重点项目集中开工").get();
        // Write access to external storage is granted before the album is opened.
        shadowOf(article.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog editor = openEditor(article);
        input(editor).setText("工地就在我家旁边");

        findText(editor.getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(article).getNextStartedActivityForResult();
        // A 40 by 30 PNG in the cache is returned as the album's choice under "selectorpicture".
        File picture = new File(article.getCacheDir(), "c.png");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        shadowOf(article).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectorpicture", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        findText(editor.getWindow().getDecorView(), "发送").performClick();

        // The article's comment count turning into 3 marks the send as done. Article 1004 starts
        // with two comments, as emptyCommentIsNotSent shows.
        waitFor(() -> findText(article.getWindow().getDecorView(), "评论 3") != null);
        // The saved comment belongs to article 1004 and user 1 and holds the uploaded picture's
        // URL.
        Map<String, Object> saved = server().find("comments", "content", "工地就在我家旁边");
        assertEquals("1004", saved.get("sourceId"));
        assertEquals("1", saved.get("userId"));
        assertTrue(String.valueOf(saved.get("imageUrl")).endsWith("upload/1.jpg"));
        assertFalse(editor.isShowing());
        // The points toast uses a custom view, and its count field shows the two points earned.
        TextView point = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_integral_count_custom_dialog);
        assertEquals("+2", point.getText().toString());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        logIn();
        X5Activity article = openArticle("全县重点项目集中开工").get();
        Dialog editor = openEditor(article);
        // A text of spaces only counts as empty, and the send is refused with a toast.
        input(editor).setText("   ");

        findText(editor.getWindow().getDecorView(), "发送").performClick();

        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isShowing());
        // Article 1004 still has two comments, so nothing was sent.
        assertEquals(2, server().findAll("comments", "sourceId", "1004").size());
    }

    @Test
    public void writingACommentAsksForALoginFirst() throws Exception {
        // No login is made here, unlike the other two tests.
        X5Activity article = openArticle("全县重点项目集中开工").get();

        findText(article.findViewById(R.id.comment_bottom_view), "写评论...").performClick();

        assertEquals("请登录后评论", ShadowToast.getTextOfLatestToast());
        // The tap starts LoginActivity instead of opening the editor.
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }
}
