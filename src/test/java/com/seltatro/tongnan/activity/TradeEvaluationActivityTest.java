/*
 * Tests the review form for received order 1002, opened with the same GoodsVo list and orderId
 * extras that its "去评价" button sends. The main test gives full stars by touch, types a text, and
 * picks a generated PNG through the add-picture dialog and a faked picker result. It then
 * publishes and checks the evaluation row and the order status. It reopens the goods' review list,
 * fetches the stored image URL and compares its bytes with the app's own encoding of the file. A
 * second test shows that publishing without text is refused before anything reaches the server.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.common.io.ByteStreams;
import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShopCommentsDataClass;
import com.seltatro.tongnan.util.ImageFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.seltatro.tongnan.activity.MoreShopMallMsgActivityTest.find;
import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradeEvaluationActivityTest extends AppTest {

    /** The review form of the received order 1002 (手工麻花500克 ×2), as its "去评价" opens it. */
    private static TradeEvaluationActivity open() {
        MallLogin.as("1");
        GoodsVo goods = new GoodsVo();
        goods.orderId = 1002;
        goods.goodsId = 104;
        goods.goodsName = "手工麻花500克";
        goods.quantity = 2;
        goods.refundStatus = "1";
        ArrayList<GoodsVo> list = new ArrayList<>();
        list.add(goods);
        Intent intent = new Intent().putExtra("TradeEvaluationGoodsList", list).putExtra("orderId", "1002");
        return Robolectric.buildActivity(TradeEvaluationActivity.class, intent).setup().get();
    }

    /**
     * Sends only an ACTION_UP event at (x, 1) with no ACTION_DOWN, enough for the star bar to take
     * its value from x.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void savesTheStarsTheTextAndAPictureTheReviewListShowsBack() throws Exception {
        TradeEvaluationActivity form = open();
        View stars = form.findViewById(R.id.mycsStartNumber);
        // One pixel short of the right edge falls in the last star, which the server records as
        // goodsScore "5".
        tap(stars, stars.getWidth() - 1);
        EditText text = (EditText) form.findViewById(R.id.etTradeEvaluation);
        tap(text, 1);
        text.requestFocus();
        text.setText("酥脆可口");
        // The storage permission is granted before the picture flow starts, so the picker is not
        // held up by a permission request.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(form.getCacheDir(), "mahua.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×30 PNG in the cache dir stands as the gallery choice; its path is what the
            // faked picker returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = (GridView) form.findViewById(R.id.gvShopAddpicture);
        // The grid's last cell is the add tile, shown after any picked pictures.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取").performClick();
        // Answers the picker request that the dialog started, handing back the file path under
        // "selectorpicture" as a one-item list.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectorpicture", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        form.findViewById(R.id.tvPublishedEvaluation).performClick();
        // Publishing moves order 1002 from status "4" (kept by the empty-text test) to "6", which
        // is the sign that the upload finished.
        waitFor(() -> "6".equals(server().find("orders", "id", "1002").get("status")));

        List<Map<String, Object>> reviews = server().findAll("evaluations", "orderId", "1002");
        assertEquals(1, reviews.size());
        assertEquals("104", reviews.get(0).get("goodsId"));
        assertEquals("5", reviews.get(0).get("goodsScore"));
        assertEquals("酥脆可口", reviews.get(0).get("content"));
        ShopCommodityReviewActivity list = Robolectric.buildActivity(ShopCommodityReviewActivity.class,
                new Intent().putExtra("gid", "104").putExtra("newscontent", new NewListItemDataClass.NewListInfo())).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.xlvnewsdetailcomments);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("酥脆可口"));
        // The first adapter item after the list headers is the newest review, the one just
        // published.
        String url = ((ShopCommentsDataClass.ShopCommentsDataList) rows.getAdapter().getItem(rows.getHeaderViewsCount())).imageUrls;
        try (InputStream in = new URL(url).openStream()) {
            // The server should serve exactly the bytes that ImageFactory.bitmapToString produced
            // as Base64 for the uploaded file.
            assertArrayEquals(Base64.getDecoder().decode(ImageFactory.bitmapToString(picture.getPath())), ByteStreams.toByteArray(in));
        }
    }

    @Test
    public void aTextIsNeeded() throws Exception {
        TradeEvaluationActivity form = open();
        form.findViewById(R.id.tvPublishedEvaluation).performClick();
        // Read without waitFor, because the empty-text check runs synchronously on click.
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server().findAll("evaluations", "orderId", "1002").isEmpty());
        assertEquals("4", server().find("orders", "id", "1002").get("status"));
    }
}
