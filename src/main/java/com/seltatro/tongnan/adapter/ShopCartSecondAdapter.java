/*
 * Binds the items of one cart group in the nested list. Each row shows the name, current price,
 * struck-through original price, quantity, first image, a sold-out or off-shelf label, a
 * delivery-mode switch, plus/minus controls and a selection checkbox. User actions are not handled
 * here. Each one goes to SelectorHandleBack with the item index and the group index fixed at
 * construction, and the receiver changes the data. Binding also writes back: an item that fails
 * the selectability test has its isCheck cleared, and binding the last row reports through
 * setSelectorAllOrNot whether every item is checked. Tapping a row opens ShopMallDetailActivity
 * for that item.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.ShopMallDetailActivity;
import com.seltatro.tongnan.dataclass.ShopCartDataNewClass;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 购物车第二层代码
 */

public class ShopCartSecondAdapter extends BaseAdapter {
    private Context mContext;

    private int screenWidth;
    /**
     * Index of the owning group in the first-level list. It is sent as the last argument of the
     * callbacks so the receiver can find the item in two steps.
     */
    private int position;

    /**
     * 此接口用来处理是否全部选择
     */
    public interface SelectorHandleBack {
        /**
         * Called while the last row is bound: false at the first item with empty isCheck, true for
         * each checked item scanned before that.
         */
        void setSelectorAllOrNot(boolean isCheck);

        /**
         * type is true for plus and false for minus. Status is the item's status string, read at
         * click time.
         */
        void addOrSubShopData(TextView tvNumJia, TextView tvNumJian, boolean type, int position, String Status, int position2);

        /**
         * isCheck is the checkbox's new state after the click. It is only called for items that
         * pass the stock-and-status test.
         */
        void CalculationBuyNumAndAllPrice(boolean isCheck, int position, int position2);

        void changeAddressWay(int position, int position2);
    }


    private ArrayList<ShopCartDataNewClass.ShopCartDataSecondList> mArrayShopCart;

    /**
     * 关于购买商品的支付信息
     */
    private SelectorHandleBack mSelectorAllOrNotBack;

    /**
     * @param context
     * @param mSelectorAllOrNotBack1 关于购买商品的支付信息
     */
    public ShopCartSecondAdapter(Context context, ArrayList<ShopCartDataNewClass.ShopCartDataSecondList> mArrayShopCart, SelectorHandleBack
            mSelectorAllOrNotBack1, int mposition) {
        this.mContext = context;
        this.mArrayShopCart = mArrayShopCart;
        this.mSelectorAllOrNotBack = mSelectorAllOrNotBack1;

        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.position = mposition;
    }

    @Override
    public int getCount() {
        // There is no null guard, so the list passed in must not be null.
        return this.mArrayShopCart.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mArrayShopCart.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(final int viewIndex, View view, ViewGroup viewGroup) {
        ViewHoldrCommodity viewHoldrCommodity = null;
        if (null == view) {
            // 加载布局
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_shopcart, null);
            viewHoldrCommodity = new ViewHoldrCommodity();
            // 注入View
            BaseActivity.initComponents(mContext, view, viewHoldrCommodity);
            view.setTag(viewHoldrCommodity);
        } else {
            viewHoldrCommodity = (ViewHoldrCommodity) view.getTag();
        }
        final ViewHoldrCommodity holder = viewHoldrCommodity;
        // 注入之后的逻辑操作
        // 设置哪些显示
        holder.cbisdelete.setVisibility(View.VISIBLE);
        // 设置标题显示
        holder.tvTitleShoppingCart.setText(mArrayShopCart.get(viewIndex).name);
        // 设置下面两个价格
        holder.tvNowPrice.setText(mArrayShopCart.get(viewIndex).priceStr);
        // setFlags replaces the paint's whole flag set with strike-through, rather than adding it
        // to the flags already set.
        holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText(mArrayShopCart.get(viewIndex).originalPriceStr);

        // The quantity string is shown as given, for example "3" gives "X3" and "3". Null or empty
        // shows "0" and "X0".
        if (!TextUtils.isEmpty(mArrayShopCart.get(viewIndex).quantity)) {
            holder.tvShopNum.setText("X" + mArrayShopCart.get(viewIndex).quantity);
            holder.tvNum.setText(mArrayShopCart.get(viewIndex).quantity);
        } else {
            holder.tvNum.setText("0");
            holder.tvShopNum.setText("X" + 0);
        }
        //是否取自提地址
        if (TextUtils.isEmpty(mArrayShopCart.get(viewIndex).receiveType)) {
            holder.tv_change_address_way.setVisibility(View.GONE);
        } else if ("3".equals(mArrayShopCart.get(viewIndex).receiveType)) {
            holder.tv_change_address_way.setVisibility(View.VISIBLE);
            if ("1".equals(mArrayShopCart.get(viewIndex).selectedReceiveType)) {
                holder.tv_change_address_way.setText("改为自提");
            } else if ("2".equals(mArrayShopCart.get(viewIndex).selectedReceiveType)) {
                holder.tv_change_address_way.setText("改为邮寄");
            } else {
                holder.tv_change_address_way.setVisibility(View.GONE);
            }
        } else {
            holder.tv_change_address_way.setVisibility(View.GONE);
        }
        // The listener is set even while the text is hidden. It does nothing when no receiver was
        // given.
        holder.tv_change_address_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectorAllOrNotBack != null) {
                    mSelectorAllOrNotBack.changeAddressWay(viewIndex, position);
                }
            }
        });

        // 数量加
        holder.tvNumJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the plus and minus views are passed so the receiver can update them. The
                // item index comes from the bind, and the group index comes from the constructor.
                mSelectorAllOrNotBack.addOrSubShopData(holder.tvNumJia, holder.tvNumJian, true, viewIndex, mArrayShopCart.get(viewIndex).status,
                        position);
            }
        });
        // 数量减
        holder.tvNumJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectorAllOrNotBack.addOrSubShopData(holder.tvNumJia, holder.tvNumJian, false, viewIndex, mArrayShopCart.get(viewIndex).status,
                        position);
            }
        });
        // 设置类型图片
        if (!TextUtils.isEmpty(this.mArrayShopCart.get(viewIndex).listImageUrl)) {
            String imagUrl = "";
            // Only the first comma-separated URL is shown, for example "a.jpg,b.jpg" gives
            // "a.jpg". The else branch is reached only when split returns an empty array, as for a
            // string made only of commas such as ",", and then the whole string is used.
            String[] split = this.mArrayShopCart.get(viewIndex).listImageUrl.split(",");
            if (split != null && split.length > 0) {
                imagUrl = mArrayShopCart.get(viewIndex).listImageUrl.split(",")[0];
            } else {
                imagUrl = mArrayShopCart.get(viewIndex).listImageUrl;
            }

            // The cast requires the image's parent in item_list_shopcart to be a RelativeLayout.
            RelativeLayout.LayoutParams ivShoppingCartLP = (RelativeLayout.LayoutParams) holder.ivShoppingCart.getLayoutParams();
            // A square of one third of the screen width, for example 1080 px gives 360×360.
            ivShoppingCartLP.width = screenWidth / 3;
            ivShoppingCartLP.height = screenWidth / 3;
            holder.ivShoppingCart.setLayoutParams(ivShoppingCartLP);
            ImageLoader.getInstance().displayImage(imagUrl, holder.ivShoppingCart, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, holder.ivShoppingCart);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // The background is cleared so that nothing set on the view behind the image
                    // shows around the loaded bitmap.
                    holder.ivShoppingCart.setBackgroundResource(0);
                    holder.ivShoppingCart.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            // A recycled view may still have a load running for an earlier row. Cancelling it
            // stops that image from landing here after the view is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivShoppingCart);
            holder.ivShoppingCart.setImageDrawable(null);
        }

        // 商品是否有库存处理
        int quantity = 0;
        // Stock that is null, empty or not an integer (for example "12.5") leaves quantity at 0,
        // so the item counts as sold out. Parse errors are only logged.
        if (!TextUtils.isEmpty(mArrayShopCart.get(viewIndex).stock)) {
            try {
                quantity = Integer.parseInt(mArrayShopCart.get(viewIndex).stock);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // "已售完" (sold out) takes precedence. "下架" (off shelf, status "0") shows only when stock is
        // non-zero, and any other status hides the label.
        if (quantity == 0) {
            holder.tvFreeShipping.setText("已售完");
            holder.tvFreeShipping.setVisibility(View.VISIBLE);
        } else {
            // 商品是否有下架处理
            if (!TextUtils.isEmpty(mArrayShopCart.get(viewIndex).status)) {
                if (mArrayShopCart.get(viewIndex).status.equals("0")) {
                    holder.tvFreeShipping.setText("下架");
                    holder.tvFreeShipping.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFreeShipping.setVisibility(View.GONE);
                }
            } else {
                holder.tvFreeShipping.setVisibility(View.GONE);
            }
        }
        // 判断是否显示编辑状态
        if (!TextUtils.isEmpty(this.mArrayShopCart.get(viewIndex).isDeleteStatu)) {
            holder.tvShopNum.setVisibility(View.GONE);
            holder.llAddShopOrSub.setVisibility(View.VISIBLE);
        } else {
            holder.tvShopNum.setVisibility(View.VISIBLE);
            holder.llAddShopOrSub.setVisibility(View.GONE);
        }

        // 处理全选状态
        final CheckBox mCbIsdelete = holder.cbisdelete;
        // An item stays checked only if isCheck is non-empty, stock is non-zero, and either status
        // is "1" or isDelete is true. Otherwise isCheck is cleared in the data itself. For
        // example, stock 5 with status "0" and isCheck "1" ends unchecked, and the all-selected
        // scan and the receiver then see it as unchecked.
        if (!TextUtils.isEmpty(mArrayShopCart.get(viewIndex).isCheck)
                && quantity != 0
                && ((!TextUtils.isEmpty(mArrayShopCart.get(viewIndex).status) && mArrayShopCart.get(viewIndex).status.equals("1")) || mArrayShopCart.get
                (viewIndex).isDelete)) {
            holder.cbisdelete.setChecked(true);
        } else {
            mArrayShopCart.get(viewIndex).isCheck = "";
            holder.cbisdelete.setChecked(false);
        }
        // The anonymous listener needs an effectively final copy, so the click uses the stock
        // parsed at bind time.
        final int finalQuantity = quantity;
        // 复选框点击事件处理
        holder.cbisdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stock 0 gives the "此产品无库存" (no stock) toast and unchecks. A selectable item
                // reports its new state. Status "0" gives the "此产品已经下架" (off shelf) toast.
                // Anything else, for example status "2" with isDelete false, is unchecked
                // silently.
                if (finalQuantity == 0) {
                    Toast.makeText(mContext, "此产品无库存", Toast.LENGTH_LONG).show();
                    holder.cbisdelete.setChecked(false);
                } else if (finalQuantity != 0
                        && ((!TextUtils.isEmpty(mArrayShopCart.get(viewIndex).status) && mArrayShopCart.get(viewIndex).status.equals("1")) ||
                        mArrayShopCart.get(viewIndex).isDelete)) {
                    if (mCbIsdelete.isChecked()) {
                        mSelectorAllOrNotBack.CalculationBuyNumAndAllPrice(true, viewIndex, position);
                    } else {
                        mSelectorAllOrNotBack.CalculationBuyNumAndAllPrice(false, viewIndex, position);
                    }
                    // Rebinds this list, so the checkbox states and the last-row all-selected scan
                    // run again after the receiver has changed the data.
                    notifyDataSetChanged();
                } else if ((!TextUtils.isEmpty(mArrayShopCart.get(viewIndex).status) && mArrayShopCart.get(viewIndex).status.equals("0")) || finalQuantity ==
                        0) {
                    Toast.makeText(mContext, "此产品已经下架", Toast.LENGTH_LONG).show();
                    holder.cbisdelete.setChecked(false);
                } else {
                    holder.cbisdelete.setChecked(false);
                }
            }
        });
        // 判断所有商品是否全部选择
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            // The scan runs only while the last index is bound, so rows bound before it have
            // already cleared any isCheck that fails the test. For example, [checked, checked,
            // empty] reports true, true, false, and the last call carries the result.
            if (mArrayShopCart.size() - 1 == viewIndex) {
                for (int i = 0; i < mArrayShopCart.size(); i++) {
                    if (TextUtils.isEmpty(mArrayShopCart.get(i).isCheck)) {
                        mSelectorAllOrNotBack.setSelectorAllOrNot(false);
                        break;
                    } else {
                        mSelectorAllOrNotBack.setSelectorAllOrNot(true);
                    }
                }
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart item is used as a ShoppingIndexDlSecond. An empty id is filled from
                // goodsId on the cart item itself before it is passed to the detail screen under
                // "shopDetailInfo".
                ShoppingIndexDataClass.ShoppingIndexDlSecond shopdetailplaceDataclass = mArrayShopCart.get(viewIndex);
                if (shopdetailplaceDataclass != null) {
                    if (TextUtils.isEmpty(shopdetailplaceDataclass.id)) {
                        shopdetailplaceDataclass.id = mArrayShopCart.get(viewIndex).goodsId;
                    }
                }
                // Starting the detail screen casts mContext to Activity, so this adapter must be
                // built with an Activity context.
                Intent intentMoreMsg = new Intent(mContext, ShopMallDetailActivity.class);
                Bundle bdlShopDetailInfo = new Bundle();
                bdlShopDetailInfo.putSerializable("shopDetailInfo", shopdetailplaceDataclass);
                intentMoreMsg.putExtras(bdlShopDetailInfo);
                ((Activity) mContext).startActivity(intentMoreMsg);
            }
        });
        return view;
    }

    /**
     * Holds the item row's views between binds, kept in the row's tag.
     */
    public static class ViewHoldrCommodity {
        //标题
        TextView tvTitleShoppingCart;
        //显示图片
        ImageView ivShoppingCart;
        //现价
        TextView tvNowPrice;
        //原价
        TextView tvOldPrice;
        //售完或下架提示
        TextView tvFreeShipping;
        //显示文字，减号数量加号
        TextView tvNumJia, tvNum, tvNumJian;
        //购物车数量
        TextView tvShopNum;
        //数量加减
        LinearLayout llAddShopOrSub;

        //是否编辑
        CheckBox cbisdelete;
        //是否满减
        TextView tvFullCut;
        //文字 标识商品是自提还是邮寄
        TextView tv_change_address_way;

    }
}
