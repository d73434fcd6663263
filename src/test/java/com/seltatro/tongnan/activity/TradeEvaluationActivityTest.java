package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.MallLogin;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.GoodsVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void savesTheStarsAndTheText() throws Exception {
        TradeEvaluationActivity form = open();
        View stars = form.findViewById(R.id.mycsStartNumber);
        tap(stars, stars.getWidth() - 1);
        EditText text = (EditText) form.findViewById(R.id.etTradeEvaluation);
        tap(text, 1);
        text.requestFocus();
        text.setText("酥脆可口");
        form.findViewById(R.id.tvPublishedEvaluation).performClick();
        waitFor(() -> "6".equals(server().find("orders", "id", "1002").get("status")));

        List<Map<String, Object>> reviews = server().findAll("evaluations", "orderId", "1002");
        assertEquals(1, reviews.size());
        assertEquals("104", reviews.get(0).get("goodsId"));
        assertEquals("5", reviews.get(0).get("goodsScore"));
        assertEquals("酥脆可口", reviews.get(0).get("content"));
    }

    @Test
    public void aTextIsNeeded() throws Exception {
        TradeEvaluationActivity form = open();
        form.findViewById(R.id.tvPublishedEvaluation).performClick();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server().findAll("evaluations", "orderId", "1002").isEmpty());
        assertEquals("4", server().find("orders", "id", "1002").get("status"));
    }
}
