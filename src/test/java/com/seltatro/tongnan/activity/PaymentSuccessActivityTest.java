/*
 * Robolectric test of the payment success page. It opens a cart and a confirm screen, as the flow
 * from the cart leaves them, then builds the page with order 1006 and a paid JSON answer. It
 * checks the status, amount and trade number read from that answer. Finally it taps view order to
 * check the detail intent and that both the confirm screen and the page close.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.seltatro.tongnan.activity.AffirmOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentSuccessActivityTest extends AppTest {

    /**
     * After a paid answer for a cart's order the page shows the amount and the trade number; "view order"
     * opens the order and closes the confirm screen left behind.
     */
    @Test
    public void showsThePaymentAndLeadsToTheOrder() throws Exception {
        MallLogin.as("1");
        Robolectric.buildActivity(ShopCartActivity.class).setup();
        AffirmOrderActivity confirm = AffirmOrderActivityTest.open("101", "1", "1");
        String result = "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\"202406130006\",\"total_amount\":\"38.00\"}}";
        Intent intent = new Intent().putExtra("orderId", "1006").putExtra("resultInfo", result);
        PaymentSuccessActivity success = Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
        assertEquals("支付成功", text(success, R.id.tvPayStatue));
        // The amount and trade number come from total_amount and out_trade_no inside
        // alipay_trade_app_pay_response.
        assertEquals("38.00", text(success, R.id.tvPaymentAmount));
        assertEquals("202406130006", text(success, R.id.tvOrderNum));

        success.findViewById(R.id.tvSeeOrderDetail).performClick();
        Intent detail = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("orderId"));
        // The confirm screen may close after the tap, so the test polls for it.
        waitFor(confirm::isFinishing);
        assertTrue(success.isFinishing());
    }
}
