package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1600dp")
public class PaymentOrderActivityTest extends AppTest {

    @After
    public void unpaidAgain() {
        PayTask.setTestResultStatus(null);
    }

    private static PaymentOrderActivity open(String orderId, String moneyStr) {
        OrderCreateDataClass.OrderCreateData info = new OrderCreateDataClass.OrderCreateData();
        info.orderId = orderId;
        info.moneyStr = moneyStr;
        // Only the order id and the amount string are filled; the screen shows the amount exactly
        // as given.
        return Robolectric.buildActivity(PaymentOrderActivity.class, new Intent().putExtra("OrderInfo", info)).setup().get();
    }

    /**
     * Bought from the cart and not paid (the payment stand-in's answer): the order stays unpaid, the order
     * centre opens, and the open cart reloads without the goods bought.
     */
    @Test
    public void anUnpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        MallLogin.as("1");
        // The cart is opened before ordering so that its later reload can be watched.
        final View cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(cart).contains("土鸡蛋30枚"));
        AffirmOrderActivity confirm = AffirmOrderActivityTest.open("101", "2", "1");
        waitFor(() -> "张三".equals(AffirmOrderActivityTest.text(confirm, R.id.tv_name)));
        // Creates the order through the confirm screen; the returned map carries the new order's
        // id.
        Map<String, Object> order = AffirmOrderActivityTest.pay(confirm);

        PaymentOrderActivity payment = open((String) order.get("id"), "￥89.80");
        assertTrue(texts(payment.getWindow().getDecorView()).contains("￥89.80"));
        payment.findViewById(R.id.linearAlipay).performClick();
        // The unpaid answer ends in this toast, with the order centre starting and the payment
        // screen finishing.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderCentreActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertTrue(payment.isFinishing());
        // Status 1 is unchanged, so a failed payment leaves the order unpaid.
        assertEquals("1", server().find("orders", "id", (String) order.get("id")).get("status"));
        waitFor(() -> !texts(cart).contains("土鸡蛋30枚"));
    }

    /** A paid answer (set by this test) opens the success page with the payment's result. */
    @Test
    public void aPaidAnswerOpensTheSuccessPage() throws Exception {
        MallLogin.as("1");
        PayTask.setTestResultStatus("9000");
        PaymentOrderActivity payment = open("1006", "￥38.00");
        payment.findViewById(R.id.linearAlipay).performClick();
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent success = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("1006", success.getStringExtra("orderId"));
        // resultInfo carries the payment's JSON answer, including the trade number and total
        // amount of order 1006.
        assertTrue(success.getStringExtra("resultInfo").contains("\"out_trade_no\":\"202406130006\""));
        assertTrue(success.getStringExtra("resultInfo").contains("\"total_amount\":\"38.00\""));
    }

    @Test
    public void aCancelledOrderCannotBePaid() throws Exception {
        MallLogin.as("1");
        // Setting status 5 on the server makes the order cancelled before the screen checks it.
        server().find("orders", "id", "1006").put("status", "5");
        open("1006", "￥38.00").findViewById(R.id.linearAlipay).performClick();
        waitFor(() -> "订单状态已变更，不能支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
