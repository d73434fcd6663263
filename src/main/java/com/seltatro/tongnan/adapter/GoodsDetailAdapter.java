/*
 * Lists the goods of an order on its detail screen and puts a refund action button under each one.
 * Each row shows image, name, prices and quantity, and tapping the row opens
 * ShopMallDetailActivity for that goods, built from its fields. The button's visibility and label
 * come from the goods' refundStatus code, combined with the order's payForStatus and the
 * refund-success flag set by the caller. Tapping the button opens ApplyRefundActivity for codes 1
 * and 4 or RefundScheduleActivity for code 2. setPayForStatus and setOrderStatus affect only rows
 * bound after they are called, so set them before the list draws or refresh it afterwards.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ApplyRefundActivity;
import com.seltatro.tongnan.activity.RefundScheduleActivity;
import com.seltatro.tongnan.activity.ShopMallDetailActivity;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.interfacers.OrderCenterInterface;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsVo> goodsVos;
    /**
     * Overwritten with each bound goods' orderId and read by the button handlers when tapped, so
     * it holds the order id of the row bound most recently.
     */
    private String orderId;

    /**
     * The four refundStatus codes switched on both when labelling the button and when handling its
     * tap; the existing comments mark 1 as refundable, 3 as refund succeeded and 4 as refund
     * refused.
     */
    private final int TYPE_OTDER_ONE = 1;
    private final int TYPE_OTDER_TWO = 2;
    private final int TYPE_OTDER_THREE = 3;
    private final int TYPE_OTDER_FOUR = 4;
    /**
     * Holds the parsed refundStatus and is shared between getView and the click handlers, each of
     * which overwrites it.
     */
    private int type;
    /**
     * Order payment status, compared as the strings "1" to "7"; null, empty or "4" hides the
     * refund button.
     */
    private String payForStatus;
    private boolean isNoRefundFlag = false;
    private boolean isRefundFlag = false;
    private boolean isRefundFlagSuccessful = false;
    private boolean isRefundFlagFailed = false;
    private OrderCenterInterface orderCenterInterface;


    /**
     * Row taps cast context to Activity, so an Activity has to be passed here.
     */
    public GoodsDetailAdapter(Context applicationContext, List<GoodsVo> goods) {
        this.context = applicationContext;
        this.goodsVos = goods;
    }

    /**
     * Read in getView for every row whose refundStatus is not empty.
     */
    public void setPayForStatus(String status){
        payForStatus = status;
    }

    /**
     * getView reads isRefundFlagSuccessful for codes 2 and 4, where it forces the button visible.
     */
    public void setOrderStatus(boolean isNoRefundFlag,boolean isRefundFlag,boolean isRefundFlagSuccessful,boolean isRefundFlagFailed){
        this.isNoRefundFlag = isNoRefundFlag;
        this.isRefundFlag= isRefundFlag;
        this.isRefundFlagSuccessful = isRefundFlagSuccessful;
        this.isRefundFlagFailed = isRefundFlagFailed;
    }

    @Override
    public int getCount() {
        // size() is never negative, so a null list gives 0 and any other list gives its size.
        if (goodsVos != null && goodsVos.size() >= 0) {
            return goodsVos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return goodsVos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // The view lookup and the strike-through paint for the original price happen once per
        // inflated row. Recycled rows reuse the cached holder with no reset, so every branch below
        // has to set what it shows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_one_item, null);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
            viewHolder.tvPackageKind = (TextView) convertView.findViewById(R.id.tv_package_kind);
            viewHolder.tvNewPrice = (TextView) convertView.findViewById(R.id.tv_new_price);
            viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
            //文字中间加横线(原价)
            viewHolder.tvOldPrice.getPaint().setAntiAlias(true);
            viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.tvGoddsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
            viewHolder.tvRandomFunction = (TextView) convertView.findViewById(R.id.tv_randmom_fuction);
            viewHolder.rlFunction = (RelativeLayout) convertView.findViewById(R.id.rl_function);

            viewHolder.rl_container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
       // Made final so the row and button listeners capture this goods; getItem uses the same
       // index.
       final GoodsVo goodsVo = goodsVos.get(i);

        // Builds a ShoppingIndexDlSecond from the goods fields and passes it as a Serializable
        // extra under "shopDetailInfo". For example, goodsId 42 becomes id "42". A null goods
        // entry makes the tap do nothing.
        viewHolder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsVo != null) {
                    Intent intent = new Intent(context, ShopMallDetailActivity.class);
                    ShoppingIndexDataClass.ShoppingIndexDlSecond info = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                    info.id = goodsVo.goodsId + "";
                    info.url = goodsVo.url;
                    info.shareUrl = goodsVo.shareUrl;
                    info.sourceType = goodsVo.sourceType;
                    info.synopsis = goodsVo.synopsis;
                    info.name = goodsVo.goodsName;
                    info.listImageUrl = goodsVo.goodsImageUrl;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopDetailInfo", info);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                }
            }
        });

        if (goodsVo != null) {
            // The shared orderId now belongs to this row.
            orderId = String.valueOf(goodsVo.orderId);
            ImageLoader.getInstance().displayImage(goodsVo.goodsImageUrl, viewHolder.ivHead);
            viewHolder.tvTitle.setText(goodsVo.goodsName);
            viewHolder.tvNewPrice.setText(goodsVo.goodsPrice);
            viewHolder.tvOldPrice.setText(goodsVo.originalPrice);
            // Prefixes the quantity with "X", so a quantity of 3 shows as "X3".
            if (!(String.valueOf(goodsVo.quantity)).isEmpty())
                viewHolder.tvGoddsCount.setText("X" + goodsVo.quantity);
            else
                viewHolder.tvGoddsCount.setText("");
            // refundStatus has to be non-null here or this throws; an empty string hides the whole
            // function area.
            if (goodsVo.refundStatus.isEmpty()) {
                //引申功能为空
                viewHolder.rlFunction.setVisibility(View.GONE);
                viewHolder.tvRandomFunction.setVisibility(View.GONE);
            } else {
                // 售后引申功能有数值
                viewHolder.tvRandomFunction.setClickable(true);
                viewHolder.rlFunction.setVisibility(View.VISIBLE);
                viewHolder.tvRandomFunction.setVisibility(View.VISIBLE);
                // Here rlFunction stays visible and only the button inside it is hidden.
                if (TextUtils.isEmpty(payForStatus) || payForStatus.equals("4")) {
                    //待付款 和售后说明的情况
                    viewHolder.tvRandomFunction.setVisibility(View.GONE);
                } else {
                    // Throws NumberFormatException if refundStatus is not an integer string. Codes
                    // outside 1 to 4 match no case, so the button stays visible with whatever text
                    // it last held.
                    type = Integer.parseInt(goodsVo.refundStatus);
                    switch (type) {
                        // With payForStatus outside "1", "5" and "6", for example "2", the button
                        // reads 申请退款. For those three values, both the area and the button are
                        // hidden.
                        case TYPE_OTDER_ONE:
                            //可售后
                            if (payForStatus != null && (!payForStatus.equals("1") && !payForStatus.equals("5") && !payForStatus.equals("6"))) {
                                viewHolder.tvRandomFunction.setText("申请退款");
                            } else {//已关闭订单的情况
                                viewHolder.rlFunction.setVisibility(View.GONE);
                                viewHolder.tvRandomFunction.setVisibility(View.GONE);
                            }
                            break;
                        case TYPE_OTDER_TWO:
                            // payForStatus cannot be null or empty here because of the earlier
                            // check.
                            if (payForStatus.equals("5") || payForStatus.equals("6")) {//已关闭订单
                                //退款中,已关闭订单的情况
                                viewHolder.rlFunction.setVisibility(View.GONE);
                                viewHolder.tvRandomFunction.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvRandomFunction.setText("退款进度");
                            }
                            // Runs after the branch above, so with the flag set the button is
                            // shown as 退款进度 even when payForStatus "5" or "6" hid it. Only the
                            // button is made visible; rlFunction keeps the visibility set above.
                            if (isRefundFlagSuccessful) {
                                refundFlagSuccessful(viewHolder.tvRandomFunction, "退款进度");
                            }
                            break;
                        case TYPE_OTDER_THREE:
                            // For payForStatus "2", "3", "6" or "7" the button ends up reading
                            // 退款成功 and marked not clickable; any other status ends with 申请退款.
                            if (!TextUtils.isEmpty(payForStatus) && (payForStatus.equals("2") || payForStatus.equals("3") || payForStatus.equals("7") || payForStatus.equals("6"))) {
                                //退款成功(支付状态为已完成或者已发货,已发货)
                                viewHolder.tvRandomFunction.setText(goodsVo.refundStatusStr);
                                viewHolder.tvRandomFunction.setText("退款成功");
                                viewHolder.tvRandomFunction.setClickable(false);
                            } else {
                                viewHolder.tvRandomFunction.setText(goodsVo.refundStatusStr);
                                viewHolder.tvRandomFunction.setText("申请退款");
                            }
                            break;
                        case TYPE_OTDER_FOUR:
                            // Both branches give the same result, a visible button labelled 申请退款.
                            if (!TextUtils.isEmpty(payForStatus) && (payForStatus.equals("2") || payForStatus.equals("3"))) {
                                //退款被拒(支付状态为已完成或者已发货)
                                viewHolder.tvRandomFunction.setText("申请退款");
                                viewHolder.tvRandomFunction.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.tvRandomFunction.setText("申请退款");
                                viewHolder.tvRandomFunction.setVisibility(View.VISIBLE);
                            }
                            if (isRefundFlagSuccessful) {
                                refundFlagSuccessful(viewHolder.tvRandomFunction, "申请退款");
                            }
                            break;

                    }
                }

            }
        }
        // The tap parses refundStatus again at click time. Code 3 and codes outside 1 to 4 do
        // nothing.
        viewHolder.tvRandomFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = Integer.parseInt(goodsVo.refundStatus);
                switch (type){
                    case TYPE_OTDER_ONE:
                        // 申请退款
                        Intent applyRefundActivity = new Intent(context, ApplyRefundActivity.class);
                        Bundle applyRefundActivityBundle = new Bundle();
                        // The cast needs GoodsVo to implement Serializable. The goods goes under
                        // "goodsVosInfo" together with the shared orderId.
                        applyRefundActivityBundle.putSerializable("goodsVosInfo", (Serializable) goodsVos.get(i));
                        applyRefundActivity.putExtras(applyRefundActivityBundle);
                        applyRefundActivity.putExtra("orderId",orderId);
                        context.startActivity(applyRefundActivity);
                        break;
                    case TYPE_OTDER_TWO:
                        Intent refundScheduleActivity = new Intent(context, RefundScheduleActivity.class);
                        Bundle refundScheduleActivityBundle = new Bundle();
                        // The refund schedule screen gets the goods under the key "goodsList", not
                        // "goodsVosInfo".
                        refundScheduleActivityBundle.putSerializable("goodsList", (Serializable) goodsVos.get(i));
                        refundScheduleActivity.putExtras(refundScheduleActivityBundle);
                        refundScheduleActivity.putExtra("orderId",orderId);
                        context.startActivity(refundScheduleActivity);
                        break;
                    case TYPE_OTDER_THREE:
                        break;
                    // Reapplying after a refused refund uses the same screen and extras as code 1.
                    case TYPE_OTDER_FOUR:
                        // 重新申请退款
                        Intent applyRefundActivity1 = new Intent(context, ApplyRefundActivity.class);
                        Bundle applyRefundActivity1Bundle = new Bundle();
                        applyRefundActivity1Bundle.putSerializable("goodsVosInfo", (Serializable) goodsVos.get(i));
                        applyRefundActivity1.putExtras(applyRefundActivity1Bundle);
                        applyRefundActivity1.putExtra("orderId",orderId);
                        context.startActivity(applyRefundActivity1);
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Forces the button visible with the given label, whatever the switch set before.
     */
    private void refundFlagSuccessful(TextView tvRandomFunction, String applyRefund) {
        tvRandomFunction.setVisibility(View.VISIBLE);
        tvRandomFunction.setText(applyRefund);
    }

    /**
     * Holds the views of one order_one_item row, cached in the row's tag.
     */
    class ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        TextView tvWeight;
        TextView tvPackageKind;
        TextView tvNewPrice;
        TextView tvOldPrice;
        TextView tvGoddsCount;
        TextView tvRandomFunction;
        RelativeLayout rl_container;
        RelativeLayout rlFunction;
    }
}
