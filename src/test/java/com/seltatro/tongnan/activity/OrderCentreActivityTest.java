package com.seltatro.tongnan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.seltatro.tongnan.activity.MoreShopMallMsgActivityTest.find;
import static com.seltatro.tongnan.activity.welcome.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** User 1's orders: 1006 unpaid, 1005 paid (one goods under refund), 1004 cancelled, 1003 pickup and 1001 post shipped, 1002 received. */
@SuppressWarnings("unchecked")
@Config(qualifiers = "h1600dp")
public class OrderCentreActivityTest extends AppTest {

    private OrderCentreActivity centre;

    /**
     * The order centre (as my shop page opens it) on one tab: 0 all, 1 to ship, 2 unpaid, 3 to receive, 4 to
     * review, 5 refunds; answers that tab's page once it shows the text.
     */
    private View open(int tab, String shown) throws Exception {
        MallLogin.as("1");
        centre = Robolectric.buildActivity(OrderCentreActivity.class).setup().get();
        // The tab pages are read by reflection from the centre's fragments field, in tab order.
        View page = ((List<Fragment>) ReflectionHelpers.getField(centre, "fragments")).get(tab).getView();
        // Each page loads on resume and again when its tab shows it (after emptying its list): the first
        // answer is awaited before the tap, so the rows awaited after it are the second's.
        waitFor(() -> texts(page).contains(shown));
        ((ViewGroup) centre.findViewById(R.id.id_indicator)).getChildAt(tab).performClick();
        waitFor(() -> texts(page).contains(shown));
        return page;
    }

    private static void confirm() {
        // Cancelling, confirming receipt and deleting each ask first; the newest dialog's OK
        // button confirms the action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void cancelsAnUnpaidOrder() throws Exception {
        View page = open(2, "取消订单");
        find(page, "取消订单").performClick();
        confirm();
        // Status 5 marks order 1006 as cancelled, and goods 104 must then stand at a stock of 31.
        waitFor(() -> "5".equals(server().find("orders", "id", "1006").get("status")));
        assertEquals("31", server().find("goods", "id", "104").get("stock"));
        // The row's button goes away once the page reloads without the unpaid order.
        waitFor(() -> find(page, "取消订单") == null);
    }

    @Test
    public void confirmsReceiptOfAShippedOrder() throws Exception {
        View page = open(3, "确认收货");
        find(page, "确认收货").performClick();
        confirm();
        // Status 4 records the receipt of order 1001.
        waitFor(() -> "4".equals(server().find("orders", "id", "1001").get("status")));
        waitFor(() -> find(page, "确认收货") == null);
    }

    @Test
    public void deletesACancelledOrder() throws Exception {
        View page = open(0, "删除订单");
        find(page, "删除订单").performClick();
        confirm();
        waitFor(() -> "1".equals(server().find("orders", "id", "1004").get("deleted")));
        waitFor(() -> find(page, "删除订单") == null);
    }

    @Test
    public void deletesACompletedOrder() throws Exception {
        // Status 6 turns order 1004 from cancelled into completed, so the same delete button is
        // tested on a finished order.
        server().find("orders", "id", "1004").put("status", "6");
        find(open(0, "删除订单"), "删除订单").performClick();
        confirm();
        waitFor(() -> "1".equals(server().find("orders", "id", "1004").get("deleted")));
    }

    @Test
    public void paysAnUnpaidOrderAgain() throws Exception {
        find(open(2, "去支付"), "去支付").performClick();
        // The payment screen may start later than the tap, so the test polls for the intent before
        // taking it.
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent payment = shadowOf(centre).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), payment.getComponent().getClassName());
        OrderCreateDataClass.OrderCreateData info = (OrderCreateDataClass.OrderCreateData) payment.getSerializableExtra("OrderInfo");
        assertEquals("1006", info.orderId);
        // The amount reaches the payment screen already formatted, with the currency sign and two
        // decimals.
        assertEquals("￥38.00", info.moneyStr);
    }

    /** A pickup order goes to its verification (the order page with the pickup code). */
    @Test
    public void aPickupOrderGoesToVerification() throws Exception {
        find(open(3, "去核销"), "去核销").performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("orderId"));
    }

    @Test
    public void aReceivedOrderGoesToItsReview() throws Exception {
        find(open(4, "去评价"), "去评价").performClick();
        Intent review = shadowOf(centre).getNextStartedActivity();
        assertEquals(TradeEvaluationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("1002", review.getStringExtra("orderId"));
        // The review screen receives the order's goods as a list, and goods 104 comes first.
        assertEquals(104, ((ArrayList<GoodsVo>) review.getSerializableExtra("TradeEvaluationGoodsList")).get(0).goodsId);
    }

    @Test
    public void aRefundShowsItsProgress() throws Exception {
        View page = open(5, "退款审核中");
        // While the refund under review is shown, the refunds tab must not show 竹编果篮.
        assertFalse(texts(page).contains("竹编果篮"));
        find(page, "退款进度").performClick();
        Intent progress = shadowOf(centre).getNextStartedActivity();
        assertEquals(RefundScheduleActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("1005", progress.getStringExtra("orderId"));
        // The progress screen receives the one goods under refund, 101, as a single object rather
        // than a list.
        assertEquals(101, ((GoodsVo) progress.getSerializableExtra("goodsList")).goodsId);
    }
}
