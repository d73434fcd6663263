/*
 * Covers BigPicActivity2, the full-screen picture pager. pictures() builds an opening intent from
 * a comma-joined URL list and the index of the tapped picture, with fixed extras for a news post.
 * The test pages through three images while checking the "n/3" counter, then saves the current
 * image to external storage after confirming a dialog. Finally it long-presses the image and takes
 * the first dialog item, which must open X5Activity at the page address carried by the second
 * image, a QR picture.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BigPicActivity2Test extends AppTest {

    /** The pictures of a post as InformationAdapter opens them, at the tapped one. */
    static Intent pictures(String urls, int tapped) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPicActivity2.class);
        // strImage is one comma-joined string rather than a list, and indexStart is the page shown
        // first.
        intent.putExtra("strImage", urls);
        intent.putExtra("strImagedescs", "");
        intent.putExtra("indexStart", tapped);
        intent.putExtra("typeclass", "0");
        intent.putExtra("savedetail", "00");
        intent.putExtra("fromActivtiy", "newdetail");
        Bundle bundle = new Bundle();
        // An empty NewListInfo goes in under "newscontent", the same key from which the test later
        // reads the NewListInfo of the started web page.
        bundle.putSerializable("newscontent", new NewListItemDataClass.NewListInfo());
        intent.putExtras(bundle);
        return intent;
    }

    @Test
    public void picturesPageWithACounterSaveOneAndOpenTheAddressInAQrCode() throws Exception {
        String base = StandInServer.url();
        BigPicActivity2 pics = Robolectric.buildActivity(BigPicActivity2.class,
                pictures(base + "img/b1.png," + base + "qr/news/1001.png," + base + "img/b3.png", 0)).setup().get();
        TextView counter = (TextView) pics.findViewById(R.id.tvTitle_titlelayout);
        // The counter is 1-based, so page index 0 of three pictures shows "1/3".
        assertEquals("1/3", counter.getText().toString());

        ((ViewPager) pics.findViewById(R.id.viewpagerCompanyIntroduce)).setCurrentItem(1);
        // Moving to index 1 updates the counter at once, with no wait, to "2/3".
        assertEquals("2/3", counter.getText().toString());

        shadowOf(pics.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pics.findViewById(R.id.tvSavePicture).performClick();
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog starts the save, and only the toast reports that it finished, so
        // the file check has to come after the wait.
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()));
        // The file is named after the last path segment of the URL: ".../qr/news/1001.png" is
        // saved as tongnan/image/1001.png.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tongnan/image/1001.png").length() > 0);

        pics.findViewById(R.id.iv_big_pic_loading).performLongClick();
        // The long press opens a new dialog, and comparing against the save dialog keeps the click
        // from landing on the old one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != save);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent page = shadowOf(pics).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), page.getComponent().getClassName());
        // The QR picture on page two leads to base + "news/1001.html", which is carried in the
        // page's NewListInfo.
        assertEquals(base + "news/1001.html", ((NewListItemDataClass.NewListInfo) page.getSerializableExtra("newscontent")).url);
    }
}
