/*
 * Shows a completed Alipay payment from the raw result string and order id passed by
 * PaymentOrderActivity, filling the amount and order number from the parsed
 * alipay_trade_app_pay_response. Leaving the screen through the back area, the back key or the
 * confirm and see-order buttons reads the gotopaytype preference to pick a broadcast code for
 * BROADCASTACTIVITYTONGNAN, so the page where the purchase began can close, and may open the order
 * detail or order centre first. Session id and token are reloaded from the database on every
 * resume for getPayResult, which asks the server for the order's pay status and rewrites the
 * labels from its answer.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.PayMentResultDataClass;
import com.seltatro.tongnan.dataclass.ShopPayResultDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：支付结果页面
 */
public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener {
    @ID("tvPayStatue")
    private TextView tvPayStatue;
    @ID("rlBackPaymentSuccess")
    private RelativeLayout rlBackPaymentSuccess;
    @ID("tvPaymentAmount")
    private TextView tvPaymentAmount;
    @ID("tvOrderNum")
    private TextView tvOrderNum;
    @ID("tvConfirm")
    private TextView tvConfirm;
    @ID("tvSeeOrderDetail")
    private TextView tvSeeOrderDetail;

    /**
     * Raw Alipay result string from the Intent, parsed once in initControl.
     */
    private String resultInfo;
    private UserClass user;
    private String sessionId = "";
    private String token = "";
    /**
     * Order id from PaymentOrderActivity, forwarded to OrderDetailActivity and sent by
     * getPayResult.
     */
    private  String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        initControl();
    }

    private void initControl() {
        resultInfo = getIntent().getStringExtra("resultInfo");
        PayMentResultDataClass pmrdc = new PayMentResultDataClass();
        // Parsing fills pmrdc.alipay_trade_app_pay_response, whose total_amount and out_trade_no
        // feed the two labels below.
        pmrdc.getDataClassFromStr(resultInfo);

        orderId = getIntent().getStringExtra("orderId");

        tvConfirm.setOnClickListener(this);
        rlBackPaymentSuccess.setOnClickListener(this);
        tvSeeOrderDetail.setOnClickListener(this);

        // Set without checking because PaymentOrderActivity opens this screen only on status 9000;
        // getPayResult can later replace it.
        tvPayStatue.setText("支付成功");
        tvPaymentAmount.setText(pmrdc.alipay_trade_app_pay_response.total_amount);
        tvOrderNum.setText(pmrdc.alipay_trade_app_pay_response.out_trade_no);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume picks up a session or token stored while another screen was in
        // front.
        super.onResume();
        //数据库获取登录信息
        getSessionIdAndToken();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rlBackPaymentSuccess://返回
                // gotopaytype records where the purchase began: shopdetail maps to code 2001,
                // shopcart to 2002, ordercenter to 2003; receivers on those pages can close on
                // that code, while this screen just finishes.
                String gotopaytype = (String) SPreferencesmyy.getData(mContext, "gotopaytype", "");
                Intent jumpIntent = new Intent("BROADCASTACTIVITYTONGNAN");
                if (!TextUtils.isEmpty(gotopaytype)) {
                    if (gotopaytype.equals("shopdetail")) {
                        jumpIntent.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2001);
                        sendBroadcast(jumpIntent);
                        finish();
                    } else if (gotopaytype.equals("shopcart")) {
                        jumpIntent.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2002);
                        sendBroadcast(jumpIntent);
                        finish();
                    } else if (gotopaytype.equals("ordercenter")) {
                        jumpIntent.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2003);
                        sendBroadcast(jumpIntent);
                        finish();
                    } else {
                        // Any other value sends 2000 and opens OrderCentreActivity; the same
                        // happens below when the preference is empty or missing.
                        jumpIntent.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2000);
                        startActivity(new Intent(this,
                                OrderCentreActivity.class));
                        sendBroadcast(jumpIntent);
                        finish();
                    }
                } else {
                    jumpIntent.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2000);
                    startActivity(new Intent(this,
                            OrderCentreActivity.class));
                    sendBroadcast(jumpIntent);
                    finish();
                }
                break;
            // No break here: Confirm falls through and behaves exactly like See order.
            case R.id.tvConfirm://确定

            case R.id.tvSeeOrderDetail://查看订单

                String gotopaytype2 = (String) SPreferencesmyy.getData(mContext, "gotopaytype", "");
                Intent jumpIntent2 = new Intent("BROADCASTACTIVITYTONGNAN");
                if (!TextUtils.isEmpty(gotopaytype2)) {
                    // For the three known origins the order detail opens with this order id and an
                    // empty keyType; fromType paymentsuccess is added for shopdetail and shopcart
                    // but not for ordercenter.
                    if (gotopaytype2.equals("shopdetail")) {
                        jumpIntent2.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2001);
                        Intent mIntent = new Intent(mContext, OrderDetailActivity.class);
                        mIntent.putExtra("orderId", orderId);
                        mIntent.putExtra("keyType", "");
                        mIntent.putExtra("fromType", "paymentsuccess");
                        startActivity(mIntent);
                        sendBroadcast(jumpIntent2);
                        finish();
                    } else if (gotopaytype2.equals("shopcart")) {
                        jumpIntent2.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2002);
                        Intent mIntent = new Intent(mContext, OrderDetailActivity.class);
                        mIntent.putExtra("orderId", orderId);
                        mIntent.putExtra("keyType", "");
                        mIntent.putExtra("fromType", "paymentsuccess");
                        startActivity(mIntent);
                        sendBroadcast(jumpIntent2);
                        finish();
                    } else if (gotopaytype2.equals("ordercenter")) {
                        jumpIntent2.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2003);
                        Intent mIntent = new Intent(mContext, OrderDetailActivity.class);
                        mIntent.putExtra("orderId", orderId);
                        mIntent.putExtra("keyType", "");
                        startActivity(mIntent);
                        sendBroadcast(jumpIntent2);
                        finish();
                    } else {
                        jumpIntent2.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2000);
                        startActivity(new Intent(this,
                                OrderCentreActivity.class));
                        sendBroadcast(jumpIntent2);
                        finish();
                    }
                } else {
                    jumpIntent2.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2000);
                    startActivity(new Intent(this,
                            OrderCentreActivity.class));
                    sendBroadcast(jumpIntent2);
                    finish();
                }

                break;
            default:
                break;
        }

    }


    //获取支付状态信息
    private void getPayResult() {
        //付款有关
        RequestParams orderParams = new RequestParams(Net.URL + "order/getPayResult.html");
        // Posts the same appId, session, token and order id body as the Alipay config request,
        // this time to order/getPayResult.html; CallBackPayResult handles the reply.
        orderParams.addBodyParameter("appId", Configs.appId);
        //sessionId
        orderParams.addBodyParameter("sessionId", sessionId);
        //token
        orderParams.addBodyParameter("token", token);
        //订单id
        orderParams.addBodyParameter("orderId", orderId);

        orderParams = HttpsUtils.setXtuilsHttps(orderParams);
        x.http().post(orderParams, new CallBackPayResult());
    }

    /**
     * Only onSuccess reacts; errors and cancels change nothing on screen.
     */
    private class CallBackPayResult implements Callback.ProgressCallback<String> {

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onSuccess(String result) {
            ShopPayResultDataClass sprdc = new ShopPayResultDataClass();
            sprdc.getDataClassFromStr(result);

            // Success needs code "0" and a data object; then payforStatus "1" means paid and "2"
            // means failed, while any other non-empty status leaves labels and toasts untouched,
            // so code "0" with payforStatus "3" changes nothing.
            if (!TextUtils.isEmpty(sprdc.code) && sprdc.code.equals("0") && sprdc.data != null) {
                if (!TextUtils.isEmpty(sprdc.data.payforStatus)) {
                    if ("1".equals(sprdc.data.payforStatus)) {
                        showToast("支付成功");

                        tvPayStatue.setText("支付成功");
                        // A missing orderNo or payMoney shows "0" and replaces the values taken
                        // from the Alipay result.
                        if (!TextUtils.isEmpty(sprdc.data.orderNo)) {
                            tvOrderNum.setText(sprdc.data.orderNo);
                        } else {
                            tvOrderNum.setText("0");
                        }

                        if (!TextUtils.isEmpty(sprdc.data.payMoney)) {
                            tvPaymentAmount.setText(sprdc.data.payMoney);
                        } else {
                            tvPaymentAmount.setText("0");
                        }

                    } else if ("2".equals(sprdc.data.payforStatus)) {

                        tvPayStatue.setText("支付失败");
                        if (!TextUtils.isEmpty(sprdc.msg)) {
                            showToast(sprdc.msg);
                        } else {
                            showToast("支付失败");
                        }
                    }
                } else {
                    tvPayStatue.setText("支付失败");
                    if (!TextUtils.isEmpty(sprdc.msg)) {
                        showToast(sprdc.msg);
                    } else {
                        showToast("支付失败");
                    }
                }
            } else {

                // A non-zero code or missing data shows the failure status; the toast prefers the
                // server's msg and otherwise falls back to a fetch-failure text.
                tvPayStatue.setText("支付失败");
                if (!TextUtils.isEmpty(sprdc.msg)) {
                    showToast(sprdc.msg);
                } else {
                    showToast("获取数据失败");
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }


    /**
     * 功能描述：从数据库获取sessionId和token
     */
    private void getSessionIdAndToken() {
        try {
            // Same read as in PaymentOrderActivity: row 1 of the user table, with any exception,
            // such as from a null user, caught and printed, leaving the earlier or empty values.
            UserDao dbUtil = new UserDao(mContext);
            user = dbUtil.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：返回键监听
     *
     * @return 父类的处理结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go straight to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        // Back routes exactly like the back area: 2001 to 2003 for the known origins, otherwise
        // 2000 plus OrderCentreActivity.
        String gotopaytype3 = (String) SPreferencesmyy.getData(mContext, "gotopaytype", "");
        Intent jumpIntent3 = new Intent("BROADCASTACTIVITYTONGNAN");
        if (!TextUtils.isEmpty(gotopaytype3)) {
            if (gotopaytype3.equals("shopdetail")) {
                jumpIntent3.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2001);
                sendBroadcast(jumpIntent3);
                finish();
            } else if (gotopaytype3.equals("shopcart")) {
                jumpIntent3.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2002);
                sendBroadcast(jumpIntent3);
                finish();
            } else if (gotopaytype3.equals("ordercenter")) {
                jumpIntent3.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2003);
                sendBroadcast(jumpIntent3);
                finish();
            } else {
                jumpIntent3.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2000);
                startActivity(new Intent(this,
                        OrderCentreActivity.class));
                sendBroadcast(jumpIntent3);
                finish();
            }
        } else {
            jumpIntent3.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2000);
            startActivity(new Intent(this,
                    OrderCentreActivity.class));
            sendBroadcast(jumpIntent3);
            finish();
        }
        // After finish the default back handling still runs, and its result is returned.
        return super.onKeyDown(keyCode, event);
    }
}
