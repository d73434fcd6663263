/*
 * Shows one order's details and the actions allowed for its status. onCreate reads orderId and
 * keyType from the intent, loads the session id and token from the local user record, binds the
 * views and asks for the default shipping address. onResume then posts the detail request, and its
 * callback fills the goods list, derives the refund flags and hands the order to addDataToControl
 * and changeStatusTextRandom. The two bottom buttons change meaning with the status code (pay,
 * cancel, buy again, review or confirm receipt), and each one leads to another request or screen.
 * A Timer counts down the unpaid time and posts each tick to the main-thread handler, and a
 * broadcast receiver closes the screen on certain tags.
 */
package com.seltatro.tongnan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.GoodsDetailAdapter;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.AddressDetailsDataClass;
import com.seltatro.tongnan.dataclass.CargoVo;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;
import com.seltatro.tongnan.dataclass.OrderDetailDataClass;
import com.seltatro.tongnan.dataclass.ShoppingCartDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.fragement.OrderCentreFragment;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private GoodsDetailAdapter goodsDetailAdapter;
    private RelativeLayout rlFunction;
    private MyListView myListView;
    /**
     * tvRandomFunction and tvRandomFunctionTwo are the left and right bottom buttons;
     * changeStatusTextRandom reassigns their text and click action on every detail load.
     */
    private TextView tvFlagName, tvOrderNumber, tvExpressCompany, tvPayStatusStr, tvDeliver, tvPhone, tvAdress,
            tvTransPrice, tvtLeaveMesage, tvGoodsCount, tvSumPrice, tvRandomFunction,
            tvRandomFunctionTwo,
            tvShipmentsInfo, tv_self_taink_address_order_detail_activity;
    private ImageView ivBack,iv_code;
    private LinearLayout ll_container_self_taking_address_code;
    /**
     * Backs the adapter directly: it is cleared and refilled in place on each detail load, so the
     * adapter only needs notifyDataSetChanged rather than a new list.
     */
    private List<GoodsVo> goodsVos;
    /**
     * Intent extra naming the caller: "affirmorder" hides the cancel button on unpaid orders, and
     * "paymentsuccess" hides the bottom bar for several statuses.
     */
    private String fromType;
    private String orderId = "", keyType = "";
    private String sessionId = "", token = "";
    private UserClass user = null;
    /**
     * Only serves as the message what value that ties countdown ticks to the handler branch that
     * redraws the remaining time.
     */
    private int CUTDOWN = 291;
    /**
     * Remaining payment time in milliseconds, seeded from cargoVo.diffTime and lowered by 1000 on
     * each timer tick.
     */
    private long mss = 0;
    private Timer timer;
    /**
     * Reused buffers for buying again: they are filled in step from goodsVos, so index i of each
     * list holds one goods id and its quantity.
     */
    private ArrayList<String> mAlGids, mAlQs;
    private String goodsIds, goodsNums, recAddressId;
    private CargoVo cargoVo;//订单详情信息
    private String orderUserAddressId = "";
    /**
     * setRefundStatus sets these four flags from item refundStatus values "1" to "4" in that
     * order; the adapter and orderDetailShowStatus read them.
     */
    private boolean isNoRefundFlag = false;//没有涉及退款
    private boolean isRefundFlag = false;//退款审核中
    private boolean isRefundFlagSuccessful = false;//退款成功
    private boolean isRefundFlagFailed = false;//退款失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        // orderId is the key sent with every order request below; keyType picks which list
        // OrderCentreFragment refreshes after a cancel or a receipt confirmation.
        orderId = getIntent().getStringExtra("orderId");
        keyType = getIntent().getStringExtra("keyType");
        // Must come before initControl, because initControl fires the address request that sends
        // sessionId and token.
        getSessionIdAndToken();
        initControl();
        // Unregistered in onDestroy; tags 2001, 2003 and 2004 on this action close the screen.
        registerBoradcastReceiverShop();
    }

    /**
     * Reads the user row with id 1 and copies its session id and token, mapping empty values to
     * "". If the query fails or returns no user, the exception is printed and both fields keep
     * their initial "".
     */
    private void getSessionIdAndToken() {
        try {

            UserDao userDao = new UserDao(mContext);
            user = userDao.queryForId(1);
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requesting here refreshes the order each time the screen returns, for example after payment
     * or review, and restarts the countdown that onStop cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requiredData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBoradcastReceiverShop();
    }

    /**
     * Creates the lists and the timer before the views and reads fromType. It starts the address
     * lookup so recAddressId can be filled before a later pay tap, and wires the adapter to the
     * shared goodsVos list.
     */
    private void initControl() {
        mAlGids = new ArrayList<>();
        mAlQs = new ArrayList<>();
        timer = new Timer();
        goodsVos = new ArrayList<>();
        fromType = getIntent().getStringExtra("fromType");
        // Asynchronous; its callback fills recAddressId and orderUserAddressId when the server
        // returns code "0".
        getShoppingUserAddressAdd();
        myListView = getView(R.id.listview);
        goodsDetailAdapter = new GoodsDetailAdapter(mContext, goodsVos);
        myListView.setAdapter(goodsDetailAdapter);
        ivBack = getView(R.id.subject_title_back);
        ivBack.setOnClickListener(this);
        tvFlagName = getView(R.id.tv_flage_name);
        tvOrderNumber = getView(R.id.tv_order_number);
        tvExpressCompany = getView(R.id.tv_express_company);
        tvPayStatusStr = getView(R.id.tv_pay_status_str);//支付状态
        tvDeliver = getView(R.id.tv_name);//收货人
        tvPhone = getView(R.id.tv_telephone);//收货人手机号
        tvAdress = getView(R.id.tv_address);//收货人地址
        tv_self_taink_address_order_detail_activity = getView(R.id.tv_self_taink_address_order_detail_activity);//自取地址
        tvTransPrice = getView(R.id.tv_transportation_price);//运费
        tvtLeaveMesage = getView(R.id.tv_leave_message);//留言
        tvtLeaveMesage.setMovementMethod(new ScrollingMovementMethod());
        tvGoodsCount = getView(R.id.tv_goods_count);//商品数量
        tvSumPrice = getView(R.id.tv_sum_price);//商品总价
        tvRandomFunction = getView(R.id.tv_randmom_fuction_one);//变换按钮功能
        tvRandomFunctionTwo = getView(R.id.tv_randmom_fuction_two);//变换按钮功能
        tvShipmentsInfo = getView(R.id.rl_shipments_time);//发货时间
        iv_code = getView(R.id.iv_code);
        rlFunction = getView(R.id.rl_function);//底部模块
        ll_container_self_taking_address_code = getView(R.id.ll_container_self_taking_address_code);//自取二维码布局
    }

    /**
     * Posts the session, token and orderId to the detail endpoint; CallBack type 0 parses the
     * reply and drives the rest of the UI update.
     */
    private void requiredData() {

        String url = Net.URL + "order/detail.html";
        RequestParams entity = new RequestParams(url);
        entity.addBodyParameter("appId", Configs.appId);
        entity.addBodyParameter("sessionId", sessionId);
        entity.addBodyParameter("token", token);
        entity.addBodyParameter("orderId", orderId);
        entity = HttpsUtils.setXtuilsHttps(entity);
        x.http().post(entity, new CallBack(0));
    }

    /*
    * 给界面的一些数据赋值
    * 收货人名称
    * 收货人手机号
    * 收货人地址
    * 其他同步加载
    * */
    private void addDataToControl(CargoVo cargoVo) {
        // A null order does nothing. Any exception while filling the views, such as a payForStatus
        // that is not a number, is printed, and the status-specific buttons are left as they were.
        if (cargoVo != null) {
            try {
                tvPayStatusStr.setText(cargoVo.payForStatusStr);
                tvDeliver.setText(cargoVo.recAddress.receiverName);
                tvPhone.setText(cargoVo.recAddress.receiverPhone);
                tvAdress.setText(cargoVo.recAddress.receiverAddress);
                tvtLeaveMesage.setText(cargoVo.descn);
                tvGoodsCount.setText("共" + cargoVo.goodsCount + "件商品");
                tvSumPrice.setText(cargoVo.orderMoney);
                tvTransPrice.setText(cargoVo.shippingFare);
                tvShipmentsInfo.setText(cargoVo.timeStr);
                String tempStatus = cargoVo.payForStatus;

                // The status code picks both the switch case in changeStatusTextRandom and the
                // click actions; only codes 1 to 7 have a case.
                int currentStatus = Integer.parseInt(tempStatus);
                // Self pickup means selectReceiveType "2" together with a write-off QR url; the
                // pickup address and the QR block then replace the delivery address line.
                if (cargoVo.recAddress != null && !TextUtils.isEmpty(cargoVo.recAddress.selectReceiveType) && "2".equals(cargoVo.recAddress.selectReceiveType) && !TextUtils.isEmpty(cargoVo.recAddress.wirteOffQRCodeUrl)) {
                    ll_container_self_taking_address_code.setVisibility(View.VISIBLE);
                    tvAdress.setVisibility(View.GONE);
                    tv_self_taink_address_order_detail_activity.setText(cargoVo.recAddress.takeAddress);
                    GlideImageLoader.getInstance().loadImage(cargoVo.recAddress.wirteOffQRCodeUrl, iv_code, R.drawable.icon_default5x4);
                } else {
                    ll_container_self_taking_address_code.setVisibility(View.GONE);
                }
                changeStatusTextRandom(currentStatus, cargoVo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Sets the header text, the order number line and the two bottom buttons for one status code,
     * then installs click listeners that switch on the same code. Codes outside 1 to 7 leave the
     * views as the layout or an earlier load left them, and the listeners then do nothing.
     */
    private void changeStatusTextRandom(int currentStatus, CargoVo cargoVo) {

        // Default header label; case 1 replaces it with the countdown text.
        tvFlagName.setText("订单号: ");
        switch (currentStatus) {
            case 1://待付款
                    // diffTime is the remaining unpaid time in ms, and when it is empty mss keeps
                    // its previous value. For example, "3725000" is shown as 1小时2分钟5秒.
                    if(!cargoVo.diffTime.isEmpty()){
                        mss = Long.parseLong(cargoVo.diffTime);
                    }
                    tvFlagName.setText(changeformatTime(mss));
                    tvOrderNumber.setText("内未支付将关闭订单");
                    tvFlagName.setTextColor(this.getResources().getColor(R.color.red));
                    // With zero time remaining no timer is started, so the header stays at
                    // 0小时0分钟0秒.
                    if(mss!=0){
                        // a cancelled Timer cannot be reused, so start the countdown on a fresh one
                        timer.cancel();
                        timer = new Timer();
                        // The task runs on the Timer thread, so it only updates mss and posts a
                        // message; the handler updates the view on the main thread. The tick that
                        // takes mss below zero cancels the timer but still posts that negative
                        // value.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mss = mss - 1000;
                                if (mss < 0) {
                                    timer.cancel();
                                }
                                Message message = new Message();
                                message.what = CUTDOWN;
                                message.obj = mss;
                                handler.sendMessage(message);
                            }
                        }, 0, 1000);
                    }
                tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                tvRandomFunction.setText("去支付");
                // When the caller is order confirmation, only the pay button is offered.
                if (!TextUtils.isEmpty(fromType) && fromType.equals("affirmorder")) {
                    tvRandomFunctionTwo.setVisibility(View.GONE);//右边按钮不可见
                } else {
                    tvRandomFunctionTwo.setVisibility(View.VISIBLE);//右边按钮可见   取消订单
                    tvRandomFunctionTwo.setText("取消订单");
                }
                break;
            case 2://待发货
                if (!TextUtils.isEmpty(cargoVo.orderNo)) {
                    tvOrderNumber.setText(cargoVo.orderNo);
                } else {
                    tvOrderNumber.setText("无");
                }
                // Whichever branch runs, the line after this if hides the bottom bar, so for
                // status 2 the bar always ends hidden.
                if (!TextUtils.isEmpty(fromType) && fromType.equals("paymentsuccess")) {
                    rlFunction.setVisibility(View.GONE);
                } else {
                    tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                    tvRandomFunction.setText("再次购买");
                    rlFunction.setVisibility(View.VISIBLE);
                    tvRandomFunctionTwo.setVisibility(View.GONE);//右边按钮不可见
                }
                rlFunction.setVisibility(View.GONE);
                break;
            case 3://待收货
                tvFlagName.setText("订单号: ");
                if (!TextUtils.isEmpty(cargoVo.expressNo)) {
                    tvOrderNumber.setText(cargoVo.expressNo);
                } else {
                    if (cargoVo != null && cargoVo.recAddress != null && !TextUtils.isEmpty(cargoVo.recAddress.selectReceiveType) && "2".equals(cargoVo.recAddress.selectReceiveType) && !TextUtils.isEmpty(cargoVo.orderNo)) {
                        tvOrderNumber.setText(cargoVo.orderNo);
                    } else {
                        tvOrderNumber.setText("无");
                    }

                }
                tvExpressCompany.setText(cargoVo.expressCompany);
                tvExpressCompany.setVisibility(View.VISIBLE);
                // The button visibility set here is then overwritten: the lines below always make
                // the left button visible as "确认收货".
                if (goodsVos != null && goodsVos.size() > 1) {
                    tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                    tvRandomFunction.setText("确认收货");
                    rlFunction.setVisibility(View.VISIBLE);//底部模块可见
                } else {
                    tvRandomFunction.setVisibility(View.GONE);
                    rlFunction.setVisibility(View.GONE);//底部模块不可见
                }
                tvRandomFunctionTwo.setVisibility(View.GONE);//右边按钮不可见
                tvRandomFunction.setText("确认收货");
                tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                changeRefundStatus();
                orderDetailShowStatus();
                // This check sets the bar on both branches. The bar therefore ends visible unless
                // the caller was "paymentsuccess" or the order is self pickup, whatever the refund
                // checks just above decided.
                if (!TextUtils.isEmpty(fromType) && fromType.equals("paymentsuccess")) {
                    rlFunction.setVisibility(View.GONE);
                } else {
                    rlFunction.setVisibility(View.VISIBLE);//底部模块可见
                }
                if(cargoVo!=null&&cargoVo.recAddress!=null&&!TextUtils.isEmpty(cargoVo.recAddress.selectReceiveType) && "2".equals(cargoVo.recAddress.selectReceiveType)){
                    rlFunction.setVisibility(View.GONE);
                }
                break;
            case 4://待评价
                if (!TextUtils.isEmpty(cargoVo.orderNo)) {
                    tvOrderNumber.setText(cargoVo.orderNo);
                } else {
                    tvOrderNumber.setText("无");
                }
                tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                tvRandomFunction.setText("再次购买");
                tvRandomFunctionTwo.setVisibility(View.VISIBLE);//右边按钮可见
                tvRandomFunctionTwo.setText("去评价");
                break;
            case 5://已取消
                if (!TextUtils.isEmpty(fromType) && fromType.equals("paymentsuccess")) {
                    rlFunction.setVisibility(View.GONE);
                } else {
                    tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                    tvRandomFunction.setText("再次购买");
                    rlFunction.setVisibility(View.VISIBLE);
                    tvRandomFunctionTwo.setVisibility(View.GONE);//右边按钮不可见
                }
                if (!TextUtils.isEmpty(cargoVo.orderNo)) {
                    tvOrderNumber.setText(cargoVo.orderNo);
                } else {
                    tvOrderNumber.setText("无");
                }
                break;
            case 6://订单完成
                if (!TextUtils.isEmpty(cargoVo.orderNo)) {
                    tvOrderNumber.setText(cargoVo.orderNo);
                } else {
                    tvOrderNumber.setText("无");
                }
                rlFunction.setVisibility(View.VISIBLE);
                tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                tvRandomFunction.setText("再次购买");
                rlFunction.setVisibility(View.VISIBLE);
                tvRandomFunctionTwo.setVisibility(View.GONE);//右边按钮不可见

                break;
            case 7://配货中
                tvFlagName.setText("订单号: ");
                if (!TextUtils.isEmpty(cargoVo.orderNo)) {
                    tvOrderNumber.setText(cargoVo.orderNo);
                } else {
                    tvOrderNumber.setText("无");
                }
                tvExpressCompany.setText(cargoVo.expressCompany);
                if (!TextUtils.isEmpty(cargoVo.expressCompany)) {
                    tvExpressCompany.setVisibility(View.VISIBLE);
                } else {
                    tvExpressCompany.setVisibility(View.GONE);
                }
                // With two or more items, one item at refundStatus "1" hides the confirm button
                // and the bar and ends the loop; otherwise each pass shows them. A single-item
                // order never gets the confirm button here.
                if (goodsVos != null && goodsVos.size() > 1) {//多个商品，并且退款状态为未申请的时候
                    for (int i = 0; i < goodsVos.size(); i++) {//如果有两个商品  其中一个商品的退款状态为1 另一个商品的退款状态为0就会显示，所以这个地方做个判断
                        if (!TextUtils.isEmpty(goodsVos.get(i).refundStatus) && goodsVos.get(i).refundStatus.equals("1")) {
                            tvRandomFunction.setVisibility(View.GONE);//左边按钮不可见
                            rlFunction.setVisibility(View.GONE);//底部模块不可见
                            break;
                        } else {
                            tvRandomFunction.setVisibility(View.VISIBLE);//左边按钮可见
                            tvRandomFunction.setText("确认收货");
                            rlFunction.setVisibility(View.VISIBLE);//底部模块可见
                        }
                    }
                } else {
                    tvRandomFunction.setVisibility(View.GONE);//左边按钮不可见
                    rlFunction.setVisibility(View.GONE);//底部模块不可见
                }
                tvRandomFunctionTwo.setVisibility(View.GONE);//右边按钮不可见

                // Unlike status 3, these later checks stand: changeRefundStatus can show or hide
                // the bar, a pending or failed refund hides it, and "paymentsuccess" hides it
                // last.
                changeRefundStatus();
                orderDetailShowStatus();
                if(!TextUtils.isEmpty(fromType) && fromType.equals("paymentsuccess")) {
                    rlFunction.setVisibility(View.GONE);
                }
                break;
        }

        // The listeners capture currentStatus, so they are replaced on each detail load to match
        // the latest status; status 2 has no left action.
        tvRandomFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentStatus) {
                    case 1://左边按钮代表去支付
                        // getOrderCreate sends only orderId when orderId is non-empty, so the
                        // other arguments matter only when the intent carried no orderId.
                        getOrderCreate(recAddressId, goodsIds, goodsNums, tvtLeaveMesage.getText().toString());
                        break;
                    case 4://再次购买
                    case 5://再次购买
                    case 6://再次购买
                        // The lists are cleared first so repeated taps do not append duplicates;
                        // each goods id is paired with its quantity by index.
                        mAlGids.clear();
                        mAlQs.clear();
                        if (goodsVos != null && goodsVos.size() > 0) {
                            for (int i = 0; i < goodsVos.size(); i++) {
                                mAlGids.add("" + goodsVos.get(i).goodsId);
                                mAlQs.add("" + goodsVos.get(i).quantity);
                            }
                        }
                        getShoppingCartAdd(mAlGids, mAlQs);
                        break;
                    case 3://确认收货
                    case 7://确认收货
                        // Dialog type 2 leads to a confirmReceipt request, which CallBack type 3
                        // handles.
                        showCustomDialog(mContext, "", "是否确认收货？", 2);
                        break;
                }
            }
        });

        tvRandomFunctionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (currentStatus) {
                    case 1://右边按钮代表取消订单
                        showCustomDialog(mContext, "", "是否取消订单？", 0);
                        break;
                    case 4://去评价
                        if (goodsVos != null && goodsVos.size() > 0) {
                            Intent intent = new Intent(mContext, TradeEvaluationActivity.class);
                            Bundle bundle = new Bundle();
                            // Sends the whole goods list to the review screen; the cast holds
                            // because initControl creates goodsVos as an ArrayList.
                            bundle.putSerializable("TradeEvaluationGoodsList", (ArrayList) goodsVos);
                            intent.putExtras(bundle);
                            intent.putExtra("orderId", "" + orderId);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.subject_title_back:
                finish();
                break;
        }

    }

    /**
     * The cast is unchecked: a mismatch between the view and the declared field type only fails as
     * a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int resId) {

        return (T) findViewById(resId);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by successive remainders; for example,
     * 3,725,000 ms gives 1小时2分钟5秒. The day count is not part of the text and hours wrap at 24, so
     * 90,000,000 ms shows 1小时0分钟0秒.
     */
    public String changeformatTime(long time) {
        long day = time / (1000 * 24 * 60 * 60);
        long hour = (time % (1000 * 24 * 60 * 60)) / (1000 * 60 * 60);
        long minute = (time % (1000 * 60 * 60)) / (1000 * 60);
        long second = (time % (1000 * 60)) / 1000;
        String time2 = hour + "小时" + minute + "分钟" + second + "秒";
        return time2;
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread; countdown ticks reach the views here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == CUTDOWN) {
                // obj holds the boxed remaining time posted by the timer task.
                long str = (long) msg.obj;
                tvFlagName.setText(changeformatTime(str));
            }
        }
    };

    /**
     * Stops the countdown while the screen is hidden; onResume reloads the detail, which starts a
     * fresh timer for unpaid orders.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Handles order requests by type: 0 is the detail load, 1 is a cancel and 3 is a receipt
     * confirmation. Types 1 and 3 refresh the order list and close the screen on code 0, and other
     * types are ignored on success.
     */
    public class CallBack implements Callback.ProgressCallback<String> {
        private int type;
        private boolean isAdd;

        public CallBack(int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onStarted() {
            // The progress dialog is shown here and on each loading callback, then dismissed in
            // onFinished.
            showProgressDialog();
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onLoading(long l, long l1, boolean b) {
            showProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            try {
                // Only fields marked with Gson's Expose annotation are read from the reply.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                if (type == 0) {
                    OrderDetailDataClass orderDetailDataClass = gson.fromJson(result,
                            OrderDetailDataClass.class);
                    if (orderDetailDataClass != null) {
                        // An order is applied only when it has at least one goods item; otherwise
                        // the server message, or a no-data toast, is shown.
                        if (orderDetailDataClass.data != null && orderDetailDataClass.data.goodsList != null && orderDetailDataClass.data.goodsList.size() > 0) {
                            cargoVo = orderDetailDataClass.data;
                            // Clearing and then adding keeps the adapter's list instance. The
                            // refund flags must be derived before the adapter gets the order
                            // state, and before addDataToControl reaches orderDetailShowStatus,
                            // which reads them.
                            goodsVos.clear();
                            goodsVos.addAll(orderDetailDataClass.data.goodsList);
                            goodsDetailAdapter.setPayForStatus(orderDetailDataClass.data.payForStatus);
                            setRefundStatus();
                            goodsDetailAdapter.setOrderStatus(isNoRefundFlag, isRefundFlag, isRefundFlagSuccessful, isRefundFlagFailed);
                            goodsDetailAdapter.notifyDataSetChanged();
                            addDataToControl(cargoVo);
                        } else {
                            if (!orderDetailDataClass.msg.isEmpty()) {
                                showToast(orderDetailDataClass.msg);
                            } else {
                                showToast("没有更多数据");
                            }
                        }
                    }
                } else if (type == 1) {
                    AllBackData allBackData = gson.fromJson(result, AllBackData.class);
                    if (allBackData != null && allBackData.code == 0) {
                        // keyType tells the order list which tab to reload; the list is refreshed
                        // before finishing so it shows the new status once this screen closes.
                        if (OrderCentreFragment.instance != null && !keyType.isEmpty()) {
                            OrderCentreFragment.instance.refresh(keyType);
                            OrderCentreFragment.instance.setIsUpdate(true);
                        }
                        finish();
                    } else {
                        showToast(allBackData.message);
                    }
                } else if (type == 3) {
                    AllBackData allBackData = gson.fromJson(result, AllBackData.class);
                    if (allBackData != null && allBackData.code == 0) {
                        if (OrderCentreFragment.instance != null && !keyType.isEmpty()) {
                            OrderCentreFragment.instance.refresh(keyType);
                            OrderCentreFragment.instance.setIsUpdate(true);
                        }
                        finish();
                    } else {
                        showToast(allBackData.message);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

    }

    /**
     * Builds a centered confirm dialog whose OK button maps type 0 to cancel, 1 to delete and 2 to
     * confirm receipt. Each action is sent with this order's id, and the dialog is dismissed
     * afterwards. An empty msg1 or msg2 keeps the layout's own text.
     */
    public void showCustomDialog(Context context, String msg1, String msg2, final int type) {

        final Dialog dialog = new Dialog(context, R.style.ConverDialog);

        dialog.getWindow().setBackgroundDrawableResource(R.color.white);

        View view = LayoutInflater.from(context).inflate(R.layout.order_dialog, null);

        TextView tv_remind = (TextView) view.findViewById(R.id.tv_remind);

        if (!msg1.isEmpty()) {

            tv_remind.setText(msg1);

        }

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);

        if (!msg2.isEmpty()) {

            tv_message.setText(msg2);

        }

        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);

        bt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (type) {
                    case 0:
                        unitive("order/cancel.html", orderId, 1);
                        break;
                    case 1:
                        unitive("order/del.html", orderId, 2);
                        break;
                    case 2:
                        unitive("order/confirmReceipt.html", orderId, 3);
                        break;
                }
                dialog.dismiss();

            }
        });

        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);

        bt_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // These RelativeLayout params only supply WRAP_CONTENT for both dimensions, so the dialog
        // window sizes to its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

        p.width = params.width;
        p.height = params.height;

        dialogWindow.setAttributes(p);

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }

    /**
     * Shared poster for the dialog actions: it appends the path to the base URL, sends the same
     * session fields and orderId, and routes the reply to CallBack with the given type.
     */
    private void unitive(String url, String orderId, int type) {

        String urlTrue = Net.URL + url;

        RequestParams entity = new RequestParams(urlTrue);
        entity.addBodyParameter("appId", Configs.appId);
        entity.addBodyParameter("sessionId", sessionId);
        entity.addBodyParameter("token", token);
        entity.addBodyParameter("orderId", orderId);

        x.http().post(entity, new CallBack(type));

    }

    //    接收广播
    public void registerBoradcastReceiverShop() {
        // Only this action is matched; the tag extra picks the effect inside mBroadcastReceiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCASTACTIVITYTONGNAN");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //广播接收器
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Tags 2001, 2003 and 2004 all close the screen. Any other tag is ignored, including
            // the default 0 when the extra is missing.
            if (action.equals("BROADCASTACTIVITYTONGNAN")) {
                int tagInt = intent.getIntExtra("BROADCASTACTIVITYTAGTONGNAN", 0);
                switch (tagInt) {
                    case 2001:
                        finish();
                        break;
                    case 2003:
                        finish();
                        break;
                    case 2004:
                        finish();
                        break;
                }
            }
        }
    };

    //    清除广播
    public void unRegisterBoradcastReceiverShop() {
        if (mBroadcastReceiver != null) {
            // Pairs with the registration in onCreate.
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Sends each goods id and quantity as repeated gids[] and qs[] fields in matching order. The
     * loop runs over alGids, so alQs must be at least as long. With empty lists only the session
     * fields are posted.
     */
    private void getShoppingCartAdd(ArrayList<String> alGids, ArrayList<String> alQs) {

        RequestParams params = new RequestParams(Net.URL + "shopping/cartAddBatch.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        if (alGids != null && alGids.size() > 0 && alQs != null && alQs.size() > 0) {
            for (int i = 0; i < alGids.size(); i++) {
                params.addBodyParameter("gids[]", String.valueOf(alGids.get(i)));
                params.addBodyParameter("qs[]", String.valueOf(alQs.get(i)));
            }
        }
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShoppingCartAdd());
    }

    /**
     * With a non-empty orderId only that id is sent. Without one, the address, goods, note and
     * selectReceiveType are sent, which needs cargoVo to be loaded already. Exceptions, such as a
     * missing cargoVo, are printed and nothing is posted.
     */
    private void getOrderCreate(String recAddressId, String goodsIds, String goodsNums, String descn) {
        try {
            RequestParams params = new RequestParams(Net.URL + "order/create.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token", token);
            if (!TextUtils.isEmpty(orderId)) {
                params.addBodyParameter("orderId", orderId);
            } else {
                params.addBodyParameter("recAddressId", recAddressId);
                params.addBodyParameter("goodsIds", goodsIds);
                params.addBodyParameter("goodsNums", goodsNums);
                params.addBodyParameter("descn", descn);
                params.addBodyParameter("selectReceiveType", cargoVo.recAddress.selectReceiveType);
            }
            params = HttpsUtils.setXtuilsHttps(params);
            x.http().post(params, new CallBackOrderCreate());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private class CallBackShoppingCartAdd implements Callback.ProgressCallback<String> {

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }

        @Override
        public void onSuccess(String result) {
            final ShoppingCartDataClass scdc = new ShoppingCartDataClass();
            scdc.getDataClassFromStr(result);
            // On code "0" the cart screen opens with fromTypeActivity "orderCenter", and any
            // server message is shown as well.
            if (!TextUtils.isEmpty(scdc.code) && scdc.code.equals("0")) {
                //加入购物车成功，跳转到购物车界面
                Intent intent = new Intent(mContext, ShopCartActivity.class);
                intent.putExtra("fromTypeActivity", "orderCenter");
                startActivity(intent);
                if (!TextUtils.isEmpty(scdc.msg)) {
                    showToast(scdc.msg);
                }
            } else {
                if (!TextUtils.isEmpty(scdc.msg)) {
                    showToast(scdc.msg);
                } else {
                    showToast("加入购物车失败");
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
        }
    }


    private class CallBackOrderCreate implements Callback.ProgressCallback<String> {
        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }

        @Override
        public void onSuccess(String result) {
            final OrderCreateDataClass oc = new OrderCreateDataClass();
            oc.getDataClassFromStr(result);
            // On success the returned order data goes to the payment screen as OrderInfo; a
            // success reply without data does nothing.
            if (!TextUtils.isEmpty(oc.code) && oc.code.equals("0")) {
                if (oc.data != null) {
                    Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OrderInfo", oc.data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                if (!TextUtils.isEmpty(oc.msg)) {
                    showToast(oc.msg);
                } else {
                    showToast("获取数据失败");
                }
            }

        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }


    private void getShoppingUserAddressAdd() {

        RequestParams params = new RequestParams(Net.URL + "shoppingUser/addressDetails.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShoppingUserAddressAdd());
    }

    private class CallBackShoppingUserAddressAdd implements Callback.ProgressCallback<String> {

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }

        @Override
        public void onSuccess(String result) {
            final AddressDetailsDataClass addc = new AddressDetailsDataClass();
            addc.getDataClassFromStr(result);
            // Only a non-empty address id is kept; it feeds getOrderCreate when no orderId is set.
            if (!TextUtils.isEmpty(addc.code) && addc.code.equals("0")) {
                if (addc.data != null && !TextUtils.isEmpty(addc.data.id)) {
                    orderUserAddressId = addc.data.id;//保存收货地址id
                    recAddressId = addc.data.id;
                }
            } else {
                if (!TextUtils.isEmpty(addc.msg)) {
                    showToast(addc.msg);
                } else {
                    showToast("获取收获地址失败");
                }
            }

        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    /**
     * Maps each item's refundStatus: "1" sets isNoRefundFlag, "2" sets isRefundFlag, "3" sets
     * isRefundFlagSuccessful and "4" sets isRefundFlagFailed. Several flags can be true at once
     * for an order with mixed items, and this method sets flags but never clears them.
     */
    private void setRefundStatus() {
        if (goodsVos != null && goodsVos.size() > 0) {
            for (int i = 0; i < goodsVos.size(); i++) {
                if (!TextUtils.isEmpty(goodsVos.get(i).refundStatus) && goodsVos.get(i).refundStatus.equals("1")) {
                    isNoRefundFlag = true;
                } else if (!TextUtils.isEmpty(goodsVos.get(i).refundStatus) && goodsVos.get(i).refundStatus.equals("2")) {
                    isRefundFlag = true;
                } else if (!TextUtils.isEmpty(goodsVos.get(i).refundStatus) && goodsVos.get(i).refundStatus.equals("3")) {
                    isRefundFlagSuccessful = true;
                } else if (!TextUtils.isEmpty(goodsVos.get(i).refundStatus) && goodsVos.get(i).refundStatus.equals("4")) {
                    isRefundFlagFailed = true;
                }
            }
        }
    }

    /**
     * Hides the bottom bar when any item is in refund review or its refund failed. It never shows
     * the bar, so it can only narrow what changeRefundStatus decided.
     */
    private void orderDetailShowStatus() {

        //退款审核中
        if (isRefundFlag) {
            rlFunction.setVisibility(View.GONE);
        }

        //退款失败
        if (isRefundFlagFailed) {
            rlFunction.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the bar hidden while items report refundStatus "2", then shows it at the first item
     * that does not and stops there. For example, statuses "2","0" end visible while "2","2" end
     * hidden; an empty list leaves the bar unchanged.
     */
    private void changeRefundStatus() {
        if (goodsVos != null && goodsVos.size() > 0) {
            for (int i = 0; i < goodsVos.size(); i++) {
                if (!TextUtils.isEmpty(goodsVos.get(i).refundStatus) && goodsVos.get(i).refundStatus.equals("2")) {
                    rlFunction.setVisibility(View.GONE);
                } else {
                    rlFunction.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
