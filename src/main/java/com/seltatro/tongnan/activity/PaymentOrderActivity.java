/*
 * Shows the amount of the order passed in the launching Intent and, when the Alipay row is tapped,
 * posts the order id with the stored session id and token to the server to get a pay string, then
 * hands that string to the Alipay SDK on a worker thread. The SDK result travels back through
 * mHandler to the main thread. On status 9000 it opens PaymentSuccessActivity with the order id
 * and raw result; otherwise it broadcasts code 2005 and opens OrderCentreActivity, and either way
 * this screen finishes. A receiver registered in initControl and removed in onDestroy closes the
 * screen when another page broadcasts code 2001, 2002 or 2003.
 */
package com.seltatro.tongnan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AlipayConfigDataClass;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.PayResult;
import com.seltatro.tongnan.util.SPreferencesmyy;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述: 支付
 */
public class PaymentOrderActivity extends BaseActivity implements View.OnClickListener {
    @ID("ivBackPaymentOrder")
    private ImageView ivBackPaymentOrder;
    @ID("tvMoney")
    private TextView tvMoney;
    @ID("linearAlipay")
    private LinearLayout linearAlipay;
    @ID("linearWeChat")
    private LinearLayout linearWeChat;

    //订单支付有关
    private OrderCreateDataClass.OrderCreateData mOrderCreateData;
    /**
     * Copied from the OrderInfo extra; stays null if that extra holds no order, and is sent as-is
     * to the server in getAlipayConfig and on to PaymentSuccessActivity.
     */
    private String orderId;

    /**
     * The what value of the Message that payV2's worker thread posts; handleMessage acts only on
     * this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private UserClass user;
    /**
     * Both default to empty, so a failed database read still leaves non-null strings to send as
     * body parameters.
     */
    private String sessionId = "";
    private String token = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        initControl();
    }

    private void initControl() {
        //数据库获取登录信息
        getSessionIdAndToken();
        //注册广播
        registerBoradcastReceiver();

        // The previous page puts the order in the extras as a Serializable under OrderInfo; an
        // empty moneyStr clears the amount text rather than leaving the layout's default.
        Bundle mBundle = getIntent().getExtras();
        mOrderCreateData = (OrderCreateDataClass.OrderCreateData) mBundle.getSerializable("OrderInfo");
        if (mOrderCreateData != null) {
            if (!TextUtils.isEmpty(mOrderCreateData.moneyStr)) {
                tvMoney.setText(mOrderCreateData.moneyStr);
            } else {
                tvMoney.setText("");
            }
            orderId = mOrderCreateData.orderId;
        }

        ivBackPaymentOrder.setOnClickListener(this);
        linearAlipay.setOnClickListener(this);
        linearWeChat.setOnClickListener(this);
    }

    /**
     * 功能描述：从数据库获取sessionId和token
     */
    private void getSessionIdAndToken() {
        try {
            // Row id 1 holds the logged-in user; if the query throws or returns null, the
            // exception (including the NullPointerException from a null user) is caught and both
            // fields keep their empty defaults.
            UserDao dbUtil = new UserDao(getApplicationContext());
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

    @Override
    public void onClick(View v) {
        // The network check comes before the switch, so every button except back is ignored
        // while offline.
        if (v.getId() != R.id.ivBackPaymentOrder && !isNetworkAvailable(mContext)) {
            showToast("网络不可用");
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.ivBackPaymentOrder://返回
                finish();
                break;
            case R.id.linearAlipay://支付宝支付
                // Starts the two-step pay flow: getAlipayConfig fetches the pay string, and its
                // callback then calls payV2 with it.
                getAlipayConfig(orderId);
                break;
            case R.id.linearWeChat://微信支付
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝支付业务
     *
     * @param payInfo 服务端返回的支付字符串
     */
    public void payV2(final String payInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread; the
        // result map cannot touch views from there and is posted to mHandler instead.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentOrderActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                // Tagged with SDK_PAY_FLAG so handleMessage recognises it; the result map travels
                // in obj.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's Looper and handleMessage may update views and start activities.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // resultInfo is the raw result string that PaymentSuccessActivity parses for
                    // the amount and trade number.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        //页面刷新标识置为true
                        SPreferencesmyy.setData(mContext, "isRefreshData2", true);
                        showToast("支付成功");
                        // The order id comes from this screen, not from the result, so
                        // PaymentSuccessActivity can open the matching order detail.
                        Intent mIntent = new Intent(mContext, PaymentSuccessActivity.class);
                        //将订单id传到支付成功页面
                        mIntent.putExtra("orderId", orderId);
                        //将支付信息传到支付成功页面
                        mIntent.putExtra("resultInfo", resultInfo);
                        startActivity(mIntent);
                        finish();
                    } else {
                        //发送广播，类型2005代表支付宝支付失败
                        Intent updateIntent = new Intent("BROADCASTACTIVITYTONGNAN");
                        updateIntent.putExtra("BROADCASTACTIVITYTAGTONGNAN", 2005);
                        sendBroadcast(updateIntent);
                        showToast("支付失败");
                        //支付失败之后跳转到订单中心
                        Intent mIntent = new Intent(mContext, OrderCentreActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /*******************************************************************************************************************
     * 获取支付宝支付的字符串
     *******************************************************************************************************************/
    private void getAlipayConfig(String orderId) {
        //付款有关
        RequestParams orderParams = new RequestParams(Net.URL + "order/getAlipayConfig.html");
        // The body carries appId, session id, token and order id; an empty session or token is
        // still sent as an empty string.
        orderParams.addBodyParameter("appId", Configs.appId);
        //sessionId
        orderParams.addBodyParameter("sessionId", sessionId);
        //token
        orderParams.addBodyParameter("token", token);
        //订单id
        orderParams.addBodyParameter("orderId", orderId);

        // The value returned by HttpsUtils.setXtuilsHttps is what gets posted; the reply arrives
        // in CallBackAlipayConfig.
        orderParams = HttpsUtils.setXtuilsHttps(orderParams);
        x.http().post(orderParams, new CallBackAlipayConfig());
    }

    /**
     * Only onSuccess acts; the other callbacks are empty, so a network error or cancel leaves the
     * screen unchanged with no message.
     */
    private class CallBackAlipayConfig implements Callback.ProgressCallback<String> {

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
            AlipayConfigDataClass adc = new AlipayConfigDataClass();
            adc.getDataClassFromStr(result);

            // Only code "0" counts as success, and data is then used as the whole Alipay order
            // string; a null or other code shows the server's msg, or a fixed text when msg is
            // empty.
            if (!TextUtils.isEmpty(adc.code) && adc.code.equals("0")) {
                payV2(adc.data);
            } else {
                if (!TextUtils.isEmpty(adc.msg)) {
                    showToast(adc.msg);
                } else {
                    showToast("获取支付信息失败");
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

    @Override
    protected void onDestroy() {
        // Pairs with the registration done in initControl so the receiver does not outlive the
        // activity.
        super.onDestroy();
        //注销广播
        unRegisterBoradcastReceiverShop();
    }

    /**
     * 功能描述：注册广播接收者
     */
    public void registerBoradcastReceiver() {
        // Listens for the shared action that pages use to tell each other to close; the int extra
        // decides which pages react.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCASTACTIVITYTONGNAN");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 功能描述：销毁在Activity中的广播接收者
     */
    public void unRegisterBoradcastReceiverShop() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 功能描述：广播接收者，收到2001、2002、2003时关闭本页面
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BROADCASTACTIVITYTONGNAN")) {
                // A missing extra reads as 0 and is ignored, as are 2000 and 2005, so only codes
                // 2001 to 2003 close this screen.
                switch (intent.getIntExtra("BROADCASTACTIVITYTAGTONGNAN", 0)) {
                    case 2001:
                        finish();
                        break;
                    case 2002:
                        finish();
                        break;
                    case 2003:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
