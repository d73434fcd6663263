/*
 * Shows the goods of one order as list rows: image, name, current price, struck-through original
 * price and count. Whether images load depends on a setting read for each bound row from the
 * SettingDao row with id 1. When its isNoPic is 0 the goods image is fetched through Universal
 * Image Loader; otherwise, or if the load fails, the default_goods drawable is shown. The order id
 * and key type are fixed for the whole adapter, so tapping any row opens OrderDetailActivity with
 * the same extras.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.OrderDetailActivity;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.GoodsVo;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsVo> goodsVos;
    /**
     * Passed with keyType to OrderDetailActivity for every row, since all rows belong to this one
     * order.
     */
    private String orderId;
    private String keyType;
    private int GOODS_REMBURSE_SKIP_SUCCESS = 690;
    private int GOODS_ITEM_SKIP_SUCCESS = 691;

    public GoodsAdapter(Context applicationContext, List<GoodsVo> goods, String orderId, String keyType) {
        this.context = applicationContext;
        this.goodsVos = goods;
        this.orderId = orderId;
        this.keyType = keyType;
    }

    @Override
    public int getCount() {
        // size() is never negative, so this returns the list size for a non-null list and 0 for a
        // null one.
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // New rows look up their views and cache them in a holder kept in the tag. Recycled rows
        // take that holder and reset state left by their previous goods.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_centre_goods_item, null);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvNewPrice = (TextView) convertView.findViewById(R.id.tv_new_price);
            viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
            viewHolder.tvGoodsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
            viewHolder.tvRefundStatusStr = (TextView) convertView.findViewById(R.id.tv_refund_status_str);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Recycled rows hide the refund status label left from their previous goods; freshly
            // inflated rows keep the label's visibility from the layout.
            resetViewHolder(viewHolder);//重置
        }

        GoodsVo goodsVo = goodsVos.get(i);
        if (goodsVo != null && !TextUtils.isEmpty(goodsVo.goodsImageUrl)) {
            // A SettingDao query runs for each bound row. Any exception from the query or from
            // starting the load is printed, and the image view is left as it was; on a recycled
            // row that is the previous goods' image.
            try {
                // isNoPic 0 takes the loading branch; any other value takes the no-picture branch
                // below.
                if (new SettingDao(context).queryForId(1).getIsNoPic() == 0) {
                    // Final copy so the anonymous listener can reach this row's holder.
                    final ViewHolder viewHolder1 = viewHolder;
                    ImageLoader.getInstance().displayImage(goodsVo.goodsImageUrl, viewHolder.ivHead, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_goods, viewHolder1.ivHead);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Clears the placeholder background so only the loaded bitmap shows.
                            viewHolder1.ivHead.setBackgroundResource(0);  //去掉背景
                            viewHolder1.ivHead.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    //用于去掉图片的空间占位
                    viewHolder.ivHead.setBackgroundResource(0);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_goods, viewHolder.ivHead);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //用于去掉图片的空间占位
            viewHolder.ivHead.setBackgroundResource(0);
            // Rows with no goods or an empty image URL get the default image without reading the
            // setting.
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_goods, viewHolder.ivHead);
        }
        // A null goods entry leaves whatever texts the recycled row showed before.
        if (goodsVo != null) {
            viewHolder.tvTitle.setText(goodsVo.goodsName);
            viewHolder.tvNewPrice.setText(goodsVo.goodsPrice);
            //文字中间加横线：
            viewHolder.tvOldPrice.getPaint().setAntiAlias(true);
            viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.tvOldPrice.setText(goodsVo.originalPrice);
            viewHolder.tvGoodsCount.setText(goodsVo.goodsCount);
        }

        // Set on every bind, but the target does not depend on i, only on the adapter-wide order
        // id and key type.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击进入订单详情
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("keyType",keyType);
                intent.putExtra("orderId",orderId);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Undoes row state that getView does not set for every goods.
     */
    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.tvRefundStatusStr.setVisibility(View.GONE);
    }


    class ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        TextView tvNewPrice;
        TextView tvOldPrice;
        TextView tvGoodsCount;
        TextView tvRefundStatusStr;//售后状态
    }
}
