/*
 * Drives ApplyRefundActivity the way a user reaches it. Mall user "1" opens the detail page of
 * order 1005, taps "申请退款", and the refund form is built from the intent that tap starts. Helpers
 * then add pictures through the gallery picker's result and attach a description through the
 * description editor's result. The last step submits the form, and each test checks the refunds
 * and orderGoods rows the server holds afterwards. The helpers share one form instance and must
 * run in order: open first, pictures before describe, and submit last, since submit expects the
 * form to finish.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.GridView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import static com.seltatro.tongnan.activity.AffirmOrderActivityTest.text;
import static com.seltatro.tongnan.activity.MoreShopMallMsgActivityTest.find;
import static com.seltatro.tongnan.activity.ShopCartActivityTest.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplyRefundActivityTest extends AppTest {

    /** The refund form for 竹编果篮 of the paid order 1005, as its "申请退款" on the order page opens it. */
    private static ApplyRefundActivity open() throws Exception {
        MallLogin.as("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "1005").putExtra("keyType", "2")).setup().get();
        // The button exists only once the order detail has loaded, so the wait must come before
        // the lookup that clicks it.
        waitFor(() -> find(detail.getWindow().getDecorView(), "申请退款") != null);
        find(detail.getWindow().getDecorView(), "申请退款").performClick();
        // The click only records the intent it started; building the form from that intent gives
        // it whatever extras the detail page put in.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ApplyRefundActivity form = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
        // "￥88.00" in tvPayAccount marks the end of the form's loading, so any step taken before
        // this wait would race that load.
        waitFor(() -> "￥88.00".equals(text(form, R.id.tvPayAccount)));
        return form;
    }

    /** Adds local pictures through the gallery picker. */
    private static void addPictures(ApplyRefundActivity form, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a real PNG file in the cache directory, because the picker's
            // answer carries only paths and the form has to be able to read them.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A blank 40×30 ARGB bitmap written at quality 100 is enough to give each path a
                // decodable image.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        GridView grid = (GridView) form.findViewById(R.id.gvaddpicture);
        // The last child of the grid is the tile that opens the source dialog; the test then picks
        // "从相册中选取" from that dialog.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取").performClick();
        // The recorded request intent is passed back to receiveResult as it is, so the result
        // reaches the form under the same request code.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ReadLocalImageActivity.class.getName(), pick.getComponent().getClassName());
        // The chosen paths travel under "selectorpicture", the key the form reads them from.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectorpicture", paths));
        // Under Robolectric the GridView creates its children only when asked, so later lookups
        // such as the delete icons need this call.
        shadowOf(grid).populateItems();
    }

    /** Describes the pictures the way the description editor answers. */
    private static void describe(ApplyRefundActivity form, String describeStr) {
        // Tapping rldescribe opens DescribeBigPicActivity for a result, and here its answer is a
        // single "describeStr".
        form.findViewById(R.id.rldescribe).performClick();
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(DescribeBigPicActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(form).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("describeStr", describeStr));
    }

    /**
     * Fills the account and the reason, taps tvRefund, waits for the success toast, and checks
     * that the form finished and that orderGoods row 5 now has refundStatus "2". It returns the
     * first refunds row for goods 106, which is the new one only as long as the table has no other
     * row for that goods id.
     */
    private static Map<String, Object> submit(ApplyRefundActivity form) throws Exception {
        ((EditText) form.findViewById(R.id.etPayAccount)).setText("tester@example.com");
        ((EditText) form.findViewById(R.id.etApplyRefund)).setText("收到时已破损");
        form.findViewById(R.id.tvRefund).performClick();
        waitFor(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        assertEquals("2", server().find("orderGoods", "id", "5").get("refundStatus"));
        return server().findAll("refunds", "goodsId", "106").get(0);
    }

    @Test
    public void appliesWithAPicture() throws Exception {
        ApplyRefundActivity form = open();
        addPictures(form, "broken");
        describe(form, "包装破损");
        Map<String, Object> refund = submit(form);
        assertEquals("收到时已破损", refund.get("description"));
        // One picture was added, so imageCount is "1", and imgDescs holds that picture's only
        // description.
        assertEquals("1", refund.get("imageCount"));
        assertEquals("包装破损", refund.get("imgDescs"));
        assertEquals("2", refund.get("status"));
    }

    /**
     * Both pictures described in the description editor: its answer gives each picture its description,
     * so a described picture can still be removed.
     */
    @Test
    public void aDescribedPictureCanBeRemoved() throws Exception {
        ApplyRefundActivity form = open();
        addPictures(form, "front", "back");
        form.findViewById(R.id.rldescribe).performClick();
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        // As Android would, the editor gets its own copy of the extras.
        Parcel parcel = Parcel.obtain();
        // The whole request intent is flattened into the parcel; setDataPosition(0) rewinds it so
        // that createFromParcel reads from the start and not from the end of the written data.
        edit.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Because the editor is built from the copy, whatever it changes in its extras cannot
        // reach the form's own request intent.
        DescribeBigPicActivity editor = Robolectric.buildActivity(DescribeBigPicActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ((EditText) editor.findViewById(R.id.etdescribe)).setText("正面");
        // The text typed before btaddDescribel and the text typed before tvchangedescribeOk become
        // the two descriptions, "正面" and then "背面", one per picture.
        editor.findViewById(R.id.btaddDescribel).performClick();
        ((EditText) editor.findViewById(R.id.etdescribe)).setText("背面");
        editor.findViewById(R.id.tvchangedescribeOk).performClick();
        // The editor's own result code and result intent go back to the form together with the
        // original request, so the form sees exactly what the editor answered.
        shadowOf(form).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // Index 1 is the delete icon of the second picture, "back"; after it is removed, the
        // submit below reports imageCount "1".
        all(form.findViewById(R.id.gvaddpicture), R.id.ivdeletepicture).get(1).performClick();
        assertEquals("1", submit(form).get("imageCount"));
    }

    @Test
    public void aReasonIsNeeded() throws Exception {
        ApplyRefundActivity form = open();
        ((EditText) form.findViewById(R.id.etPayAccount)).setText("tester@example.com");
        // No reason was typed, so the check stops the submit before any request is sent.
        form.findViewById(R.id.tvRefund).performClick();
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        // The refunds table still holds only its one seeded row and refundStatus stays "1", which
        // shows that nothing reached the server.
        assertEquals(1, server().table("refunds").size());
        assertEquals("1", server().find("orderGoods", "id", "5").get("refundStatus"));
    }
}
