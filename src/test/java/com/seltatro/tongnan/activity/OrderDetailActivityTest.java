/*
 * Robolectric tests of the order detail screen for mall user 1. The screen is opened with an order
 * id and a key type, and the test waits until the expected status text shows. The tests cover an
 * unpaid order's countdown and pay button, cancelling from the page, a pickup order's point and
 * code, and buying a received order again into the cart. The controller is kept so the
 * after-method can pause and stop the screen, ending any countdown before the next test runs.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.seltatro.tongnan.activity.AffirmOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppTest {

    private ActivityController<OrderDetailActivity> controller;

    /** An order's page as a row of the order centre opens it; waits until its status shows. */
    private OrderDetailActivity open(String orderId, String keyType, String status) throws Exception {
        MallLogin.as("1");
        // The key type differs with the order's state in these tests: 1 for unpaid order 1006, 3
        // for pickup order 1003, and 4 for received order 1002.
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("keyType", keyType);
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity detail = controller.get();
        waitFor(() -> status.equals(text(detail, R.id.tv_pay_status_str)));
        return detail;
    }

    /** Stops the countdown of an unpaid order. */
    @After
    public void leave() {
        // Skipped when no screen was built.
        if (controller != null) {
            controller.pause().stop();
        }
    }

    @Test
    public void anUnpaidOrderCountsDownAndIsPaidAgain() throws Exception {
        OrderDetailActivity detail = open("1006", "1", "待付款");
        // For an unpaid order, the number line carries the end of the countdown sentence instead
        // of an order number.
        assertEquals("内未支付将关闭订单", text(detail, R.id.tv_order_number));
        String left = text(detail, R.id.tv_flage_name);
        assertTrue(left.endsWith("秒"));
        // The remaining time, which ends in 秒, must change while the test waits, which shows the
        // countdown is ticking.
        waitFor(() -> !left.equals(text(detail, R.id.tv_flage_name)));

        detail.findViewById(R.id.tv_randmom_fuction_one).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent payment = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("1006", ((OrderCreateDataClass.OrderCreateData) payment.getSerializableExtra("OrderInfo")).orderId);
    }

    @Test
    public void cancelsTheOrder() throws Exception {
        OrderDetailActivity detail = open("1006", "1", "待付款");
        assertEquals("取消订单", text(detail, R.id.tv_randmom_fuction_two));
        detail.findViewById(R.id.tv_randmom_fuction_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        // Cancelling from the detail page closes it, and the server then holds status 5 for the
        // order.
        waitFor(detail::isFinishing);
        assertEquals("5", server().find("orders", "id", "1006").get("status"));
    }

    /** A pickup order shows the pickup point and its pickup code instead of an address. */
    @Test
    public void aPickupOrderShowsItsCode() throws Exception {
        OrderDetailActivity detail = open("1003", "3", "待收货");
        assertTrue(detail.findViewById(R.id.ll_container_self_taking_address_code).isShown());
        assertTrue(text(detail, R.id.tv_self_taink_address_order_detail_activity).contains("特产展销中心"));
        // For a pickup order the number line shows the pickup code.
        assertEquals("202406110003", text(detail, R.id.tv_order_number));
        assertFalse(detail.findViewById(R.id.tv_address).isShown());
    }

    /** "Buy again" puts the order's goods back in the cart and opens it. */
    @Test
    public void buysAgain() throws Exception {
        OrderDetailActivity detail = open("1002", "4", "待评价");
        assertEquals("再次购买", text(detail, R.id.tv_randmom_fuction_one));
        detail.findViewById(R.id.tv_randmom_fuction_one).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), cart.getComponent().getClassName());
        // The order's goods land in cart row 2 on the server, which ends up with quantity 3.
        assertEquals("3", server().find("carts", "id", "2").get("quantity"));
    }
}
