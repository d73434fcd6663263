/*
 * Binds a list of orders to rows. Each row shows the order time, payment status and total, a
 * nested list of the order's goods, and up to two action buttons. The buttons' labels, visibility
 * and click actions depend on the order's numeric payment status. Session id and token are read
 * once from the local user store when the adapter is built, and both network requests send them.
 * The pay action posts an order-create request, and its callback opens the payment screen. The
 * other actions open another screen, or pass the row position to the OrderCenterInterface.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.PaymentOrderActivity;
import com.seltatro.tongnan.activity.RefundScheduleActivity;
import com.seltatro.tongnan.activity.ShopCartActivity;
import com.seltatro.tongnan.activity.TradeEvaluationActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CargoVo;
import com.seltatro.tongnan.dataclass.ConfirmOrderDataClass;
import com.seltatro.tongnan.dataclass.OrderCreateDataClass;
import com.seltatro.tongnan.dataclass.ShoppingCartDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacers.OrderCenterInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrCentreAllCargoAdapter extends BaseAdapter {
    /**
     * Caches one row's views so that a recycled row skips the findViewById lookups. It is stored
     * as the row view's tag.
     */
    class ViewHolder {
        private TextView tvOrderTime;
        private TextView tvPayStatusFlag;
        private TextView tvOrderMoney;
        /**
         * This text view and the next one act as the row's two action buttons. Each carries the
         * row's parsed payment status as its tag.
         */
        private TextView tvRandmomFuction;
        private TextView tvRandmomFuctionTwo;
        private MyListView myListView;//商品列表
    }

    private Context context;
    private List<CargoVo> cargoVos;
    private OrderCenterInterface orderCenterInterface;
    /**
     * Passed on unchanged to each GoodsAdapter and to goToVerification.
     */
    private String keyType = "";
    private UserClass user;
    private String sessionId = "";
    private String token = "";
    /**
     * Parallel to mAlQs: index i of each list describes the same goods item. Both are cleared and
     * refilled on each click of status 5 or 6.
     */
    private ArrayList<String> mAlGids;
    private ArrayList<String> mAlQs;

    public OrCentreAllCargoAdapter(Context context, List<CargoVo> cargoVos,
                                   OrderCenterInterface orderCenterInterface,String keyType) {
        this.context = context;
        this.cargoVos = cargoVos;
        this.orderCenterInterface = orderCenterInterface;
        this.keyType = keyType;
        mAlGids = new ArrayList<>();
        mAlQs = new ArrayList<>();
        // Both credentials are fixed for the adapter's lifetime, so a later login change is not
        // seen by this instance.
        getSessionIdAndToken();
    }

    private void getSessionIdAndToken() {
        UserDao userDao;
        try {
            userDao = new UserDao(context);
            // The stored user is always looked up by id 1. Any exception here is printed and
            // leaves sessionId and token as empty strings.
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


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        int len;
        // A null list counts as empty, so the list view shows no rows instead of throwing.
        if (cargoVos != null && cargoVos.size() >= 1) {
            len = cargoVos.size();
        } else {
            len = 0;
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return cargoVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.order_centre_cargos_item, null);

            viewHolder.tvOrderTime = (TextView) convertView
                    .findViewById(R.id.tv_order_time);
            viewHolder.tvPayStatusFlag = (TextView) convertView
                    .findViewById(R.id.tv_pay_status);

            viewHolder.tvOrderMoney = (TextView) convertView
                    .findViewById(R.id.tv_finally_sum_price);
            viewHolder.tvRandmomFuction = (TextView) convertView.findViewById(R.id.tv_randmom_fuction);
            viewHolder.tvRandmomFuctionTwo = (TextView) convertView.findViewById(R.id.tv_randmom_fuction_two);
            viewHolder.myListView = (MyListView) convertView.findViewById(R.id.goods_listview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The reset is needed because controlStatus hides or shows the buttons per status.
            // Without it, a recycled row would keep the previous order's visibility.
            resetViewHolder(viewHolder);
        }
        CargoVo cargoVo = cargoVos.get(position);
        if (null != cargoVo) {
            viewHolder.tvOrderTime.setText(cargoVo.createTimeStr);
            viewHolder.tvPayStatusFlag.setText(cargoVo.payForStatusStr);
            viewHolder.tvOrderMoney.setText(cargoVo.orderMoney);
            // Runs before the goods list is bound. It sets the button tags that the click
            // listeners read later.
            controlStatus(cargoVo, viewHolder, position);
            if (cargoVo.goodsList != null && cargoVo.goodsList.size() > 0) {
                // A new GoodsAdapter is built on every bind. The order id is turned into a string
                // by concatenation.
                GoodsAdapter goodsAdapter = new GoodsAdapter(context, cargoVo.goodsList, "" + cargoVo.orderId, keyType);
                viewHolder.myListView.setAdapter(goodsAdapter);
            } else {
                // Clears the nested list, so a recycled row does not keep showing the previous
                // order's goods.
                viewHolder.myListView.setAdapter(null);
            }
        }
        return convertView;
    }

    //控制各种支付状态
    private void controlStatus(final CargoVo cargoVo, ViewHolder viewHolder, final int position) {
        try {
            // A non-numeric status throws here and is caught at the end of the method, before any
            // tag, label or listener is set for this row.
            int payForStatus = Integer.parseInt(cargoVo.payForStatus);
            // The listeners read the status back from the clicked view's tag, not from a captured
            // variable.
            viewHolder.tvRandmomFuction.setTag(payForStatus);
            viewHolder.tvRandmomFuctionTwo.setTag(payForStatus);
            // Status 1 shows pay plus cancel. Status 3 shows confirm receipt or verify, depending
            // on receiveType. Status 4 shows evaluate. Statuses 5 and 6 show only delete, and 7
            // and 8 show refund progress. Status 2 hides the first button.
            switch (payForStatus) {
                case 1:
                    //待支付
                    viewHolder.tvRandmomFuction.setText("去支付");
                    viewHolder.tvRandmomFuctionTwo.setVisibility(View.VISIBLE);
                    viewHolder.tvRandmomFuctionTwo.setText("取消订单");
                    break;
                case 2:
                    viewHolder.tvRandmomFuction.setVisibility(View.GONE);
                    break;
                case 3:
                    //待收货
                    if ("1".equals(cargoVo.receiveType)) {
                        viewHolder.tvRandmomFuction.setText("确认收货");
                    } else if ("2".equals(cargoVo.receiveType)) {
                        viewHolder.tvRandmomFuction.setText("去核销");
                    }
                    break;
                case 4:
                    //已收货
                    viewHolder.tvRandmomFuction.setText("去评价");
                    break;
                case 5:
                    viewHolder.tvRandmomFuction.setText("");
                    viewHolder.tvRandmomFuction.setVisibility(View.GONE);
                    viewHolder.tvRandmomFuctionTwo.setVisibility(View.VISIBLE);
                    viewHolder.tvRandmomFuctionTwo.setText("删除订单");
                    break;
                case 6:
                    viewHolder.tvRandmomFuction.setVisibility(View.GONE);
                    viewHolder.tvRandmomFuction.setText("");
                    viewHolder.tvRandmomFuctionTwo.setVisibility(View.VISIBLE);
                    viewHolder.tvRandmomFuctionTwo.setText("删除订单");
                    break;
                case 7:
                case 8:
                    viewHolder.tvRandmomFuction.setVisibility(View.VISIBLE);
                    viewHolder.tvRandmomFuction.setText("退款进度");
                    break;
            }
            viewHolder.tvRandmomFuction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int payForStatus = (Integer) v.getTag();
                    switch (payForStatus) {
                        case 1:
                            //去支付
                            ConfirmOrderDataClass codc = new ConfirmOrderDataClass();
                            codc.recAddressId = "";
                            // The goods strings are built only when the row still exists and has
                            // goods. Otherwise goodsIds, goodsNums and descn stay as
                            // ConfirmOrderDataClass leaves them.
                            if (cargoVos != null && cargoVos.size() > position && cargoVos.get(position).goodsList != null && cargoVos.get(position).goodsList.size() > 0) {
                                String tempGoodsIds = "";
                                String tempGoodsNums = "";
                                String tempDescn = "";
                                // Joins the values with commas and no trailing comma. For example,
                                // goods ids 11 and 12 with quantities 2 and 1 give "11,12" and
                                // "2,1".
                                for (int i = 0; i < cargoVos.get(position).goodsList.size(); i++) {
                                    if (i == cargoVos.get(position).goodsList.size() - 1) {
                                        tempGoodsIds = tempGoodsIds + cargoVos.get(position).goodsList.get(i).goodsId;
                                        tempGoodsNums = tempGoodsNums + cargoVos.get(position).goodsList.get(i).quantity;
                                        tempDescn = tempDescn + cargoVos.get(position).goodsList.get(i).descn;
                                    } else {
                                        tempGoodsIds = tempGoodsIds + cargoVos.get(position).goodsList.get(i).goodsId + ",";
                                        tempGoodsNums = tempGoodsNums + cargoVos.get(position).goodsList.get(i).quantity + ",";
                                        tempDescn = tempDescn + cargoVos.get(position).goodsList.get(i).descn + ",";
                                    }
                                }
                                codc.goodsIds = tempGoodsIds;
                                codc.goodsNums = tempGoodsNums;
                                codc.descn = tempDescn;
                            }
                            // The order id is always passed. When it is non-empty, getOrderCreate
                            // sends only that id and leaves out the goods strings built above.
                            getOrderCreate(codc.recAddressId, codc.goodsIds, codc.goodsNums, codc.descn, "" + cargoVos.get(position).orderId,"");
                            break;
                        case 3:
                            //待收货
                            if ("1".equals(cargoVo.receiveType)) {
                                // Receive type 1 is confirmed through the interface with code 2,
                                // and type 2 is sent to verification along with keyType.
                                orderCenterInterface.affirmOrder(position, 2);
                            } else if ("2".equals(cargoVo.receiveType)) {
                                orderCenterInterface.goToVerification(position,keyType);
                            }
                            break;
                        case 4:
                            //已收货 去评价
                            if (cargoVos != null && cargoVos.size() > position && cargoVos.get(position).goodsList != null && cargoVos.get(position).goodsList.size() > 0) {
                                Intent intent = new Intent(context, TradeEvaluationActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole goods list goes to the evaluation screen as one
                                // serializable extra, and the order id is sent as a string.
                                bundle.putSerializable("TradeEvaluationGoodsList", cargoVos.get(position).goodsList);
                                intent.putExtras(bundle);
                                intent.putExtra("orderId", "" + cargoVos.get(position).orderId);
                                context.startActivity(intent);
                            }
                            break;
                        case 5:
                        case 6:
                            mAlGids.clear();
                            mAlQs.clear();
                            CargoVo cv ;
                            if (cargoVos != null && cargoVos.size() > position) {
                                cv = cargoVos.get(position);
                            } else {
                                cv = null;
                            }
                            // Copies each goods id and quantity into the parallel lists as
                            // strings. No request is made from this branch.
                            if (cv != null && cv.goodsList != null && cv.goodsList.size() > 0) {
                                for (int i = 0; i < cv.goodsList.size(); i++) {
                                    mAlGids.add("" + cv.goodsList.get(i).goodsId);
                                    mAlQs.add("" + cv.goodsList.get(i).quantity);
                                }
                            }
                            break;
                        case 7:
                        case 8:
                            //退款进度
                            CargoVo cv2 ;
                            if (cargoVos != null && cargoVos.size() > position) {
                                cv2 = cargoVos.get(position);
                            } else {
                                cv2 = null;
                            }
                            if (cv2 != null&&cv2.goodsList != null
                                    && cv2.goodsList.size() > 0) {
                                Intent intent = new Intent(context, RefundScheduleActivity.class);
                                Bundle bundle = new Bundle();
                                // Only the first goods item of the order is handed to the refund
                                // screen.
                                bundle.putSerializable("goodsList", cv2.goodsList.get(0));
                                intent.putExtras(bundle);
                                intent.putExtra("orderId", "" + cv2.orderId);
                                context.startActivity(intent);
                            }
                            break;
                    }
                }
            });
            // Only statuses 1, 5 and 6 have an action on the second button, each action with its
            // own code for the interface call.
            viewHolder.tvRandmomFuctionTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int payForStatus = (Integer) v.getTag();
                    switch (payForStatus) {
                        case 1:
                            //取消订单
                            orderCenterInterface.abolishOrder(position, 0);
                            break;
                        case 5:
                        case 6:
                            //删除订单
                            orderCenterInterface.deleteOrder(position, 1);
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新添加到购物车
    private void getShoppingCartAdd(ArrayList<String> gids, ArrayList<String> qs) {
        RequestParams params = null;
        // Posts to the batch cart-add endpoint under the base URL.
        params = new RequestParams(Net.URL
                + "shopping/cartAddBatch.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        // Adds one gids[] and qs[] pair per index, so qs must be at least as long as gids. If
        // either list is null or empty, the request carries only the credentials.
        if (gids != null && gids.size() > 0 && qs != null && qs.size() > 0) {
            for (int i = 0; i < gids.size(); i++) {
                params.addBodyParameter("gids[]", "" + gids.get(i));
                params.addBodyParameter("qs[]", "" + qs.get(i));
            }
        }
        // HTTPS settings are applied to the parameters before the asynchronous post.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShoppingCartAdd());
    }

    /**
     * Only the success hook does anything here: the other callback methods are empty, so cancel
     * and error show nothing.
     */
    private class CallBackShoppingCartAdd extends MainCallBack {
        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onMySuccess(String result) {
            ShoppingCartDataClass scdc = new ShoppingCartDataClass();
            scdc.getDataClassFromStr(result);
            // A code of "0" means success. It opens the cart and marks the origin as the order
            // center, then shows the server message if there is one. Any other code shows the
            // server message, or a fixed failure text when the message is empty.
            if (!TextUtils.isEmpty(scdc.code) && scdc.code.equals("0")) {
                //成功
                Intent intent = new Intent(context, ShopCartActivity.class);
                intent.putExtra("fromTypeActivity", "orderCenter");
                context.startActivity(intent);
                if (!TextUtils.isEmpty(scdc.msg)) {
                    Toast.makeText(context, scdc.msg, Toast.LENGTH_LONG).show();
                }
            } else {
                if (!TextUtils.isEmpty(scdc.msg)) {
                    Toast.makeText(context, scdc.msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "加入购物车失败", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }
    }

    /**
     * Resets only visibility, so the first button is shown and the second hidden. Labels and
     * listeners are set again by controlStatus.
     */
    private void resetViewHolder(ViewHolder btnViews) {
        btnViews.tvRandmomFuction.setVisibility(View.VISIBLE);
        btnViews.tvRandmomFuctionTwo.setVisibility(View.GONE);
    }

    //创建订单
    private void getOrderCreate(String mAddressId, String mCartIds, String mCartNumbers, String mCartRemarks, String orderId,String selectReceiveType) {
        RequestParams params = null;
        params = new RequestParams(Net.URL
                + "order/create.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        //创建订单接口 参数不同   上传 商品id，数量，顾客备注。  买家地址
        if (!TextUtils.isEmpty(orderId)) {
            params.addBodyParameter("orderId", orderId);
        } else {
            params.addBodyParameter("recAddressId", mAddressId);
            params.addBodyParameter("goodsIds", mCartIds);
            params.addBodyParameter("goodsNums", mCartNumbers);
            params.addBodyParameter("descn", mCartRemarks);
            params.addBodyParameter("selectReceiveType", selectReceiveType);
        }

        params = HttpsUtils.setXtuilsHttps(params);

        x.http().post(params, new CallBackOrderCreate());
    }

    /**
     * As with the cart callback, only onMySuccess does anything.
     */
    private class CallBackOrderCreate extends MainCallBack {
        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onMySuccess(String result) {
            OrderCreateDataClass ocdc = new OrderCreateDataClass();
            ocdc.getDataClassFromStr(result);
            // On code "0", the payment screen opens only when the response data is non-null.
            // Otherwise nothing visible happens.
            if (!TextUtils.isEmpty(ocdc.code) && ocdc.code.equals("0")) {
                //成功 选择支付方式
                if (ocdc.data != null) {
                    Intent intent = new Intent(context, PaymentOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OrderInfo", ocdc.data);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            } else {
                if (!TextUtils.isEmpty(ocdc.msg)) {
                    Toast.makeText(context, ocdc.msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }
    }
}
