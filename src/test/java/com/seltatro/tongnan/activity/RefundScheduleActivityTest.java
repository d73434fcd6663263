/*
 * Opens the refund-progress screen for one goods item of order 1005 and waits for the refund step
 * text that the server returns. It then checks the amount, order number and quantity on screen.
 * Next it follows the contact link. The intent must target ContactSellerActivity and carry
 * Net.STOREADDRESSCONTACT under "qmt". The page that activity loads is fetched over the network
 * and checked for the seller's name and phone link.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.net.Net;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.seltatro.tongnan.activity.AffirmOrderActivityTest.text;
import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefundScheduleActivityTest extends AppTest {

    /** The progress of the refund of 土鸡蛋30枚 in order 1005 (as the refunds tab opens it); the seller's contact page is a tap away. */
    @Test
    public void showsTheRefundStepsAndContactsTheSeller() throws Exception {
        MallLogin.as("1");
        GoodsVo goods = new GoodsVo();
        goods.goodsId = 101;
        // Only goodsId and the order id travel in the intent, so the amount, order number and
        // quantity asserted below must come from the server's answer.
        Intent intent = new Intent().putExtra("goodsList", goods).putExtra("orderId", "1005");
        RefundScheduleActivity progress = Robolectric.buildActivity(RefundScheduleActivity.class, intent).setup().get();
        View root = progress.getWindow().getDecorView();
        // The whole window's text is polled because the step list is filled in only after the
        // server replies.
        waitFor(() -> texts(root).contains("退款申请已提交，等待商家审核"));
        assertEquals("￥39.90", text(progress, R.id.tvRefundScheduleNum));
        assertEquals("202406120005", text(progress, R.id.tvOrderNum));
        assertEquals("X1", text(progress, R.id.tvAmountItemRefundSchedule));

        progress.findViewById(R.id.tvcontact).performClick();
        Intent seller = shadowOf(progress).getNextStartedActivity();
        assertEquals(ContactSellerActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals(Net.STOREADDRESSCONTACT, seller.getStringExtra("qmt"));
        ContactSellerActivity contact = Robolectric.buildActivity(ContactSellerActivity.class, seller).setup().get();
        // getView() gives the system WebView inside the X5 view, and its Robolectric shadow
        // records the last URL loaded.
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) contact.findViewById(R.id.contact_seller_webview)).getView();
        // The loaded URL is opened for real and read in full: the \A delimiter makes Scanner
        // return the whole stream as one token.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            String shown = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(shown.contains("县特产展销中心") && shown.contains("tel:023-44561234"));
        }
    }
}
