/*
 * Binds the first level of the shopping cart, where each row is one group of items with a group
 * checkbox, a title from receiveTypeName, an optional self-pickup address line and a nested list
 * backed by a new ShopCartSecondAdapter. Clicks on the group checkbox go to
 * ShopCartAdapterSelectorHandleBack. The SelectorHandleBack given to the constructor is passed
 * unchanged to every nested adapter, so item-level events reach the same receiver. Rows are read
 * from the caller's list on every bind, so the caller changes that list and then calls
 * notifyDataSetChanged to refresh.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.dataclass.ShopCartDataNewClass;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.MyListViewForShopCart;

import java.util.ArrayList;

/**
 * 购物车第一层适配器
 *
 */
public class ShopCartAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The group checkbox listener calls this without a null check, so it has to be set through the
     * setter before any row can be clicked.
     */
    private ShopCartAdapterSelectorHandleBack mShopCartAdapterSelectorHandleBack;

    private int screenWidth;
    /**
     * The list is held by reference, not copied, so the caller and this adapter see the same group
     * objects.
     */
    ArrayList<ShopCartDataNewClass.ShopCartDataList> mDataList;

    /**
     * 全选处理
     */
    private ShopCartSecondAdapter.SelectorHandleBack mSelectorAllOrNotBack;


    /**
     * Receives the checkbox's new state, the group index and the clicked view, which has already
     * been made non-clickable.
     */
    public interface ShopCartAdapterSelectorHandleBack {
        void setSelectorAll(boolean isCheck, int position, View view);
    }

    public void setmShopCartAdapterSelectorHandleBack(ShopCartAdapterSelectorHandleBack mShopCartAdapterSelectorHandleBack1) {
        this.mShopCartAdapterSelectorHandleBack = mShopCartAdapterSelectorHandleBack1;
    }


    /**
     * @param context
     * @param mDataList
     * @param mSelectorAllOrNotBack1
     */
    public ShopCartAdapter(Context context, ArrayList<ShopCartDataNewClass.ShopCartDataList> mDataList, ShopCartSecondAdapter.SelectorHandleBack
            mSelectorAllOrNotBack1) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mSelectorAllOrNotBack = mSelectorAllOrNotBack1;

        this.screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return this.mDataList == null ? 0 : this.mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null; an index out of range still throws from
        // ArrayList.get.
        return this.mDataList == null ? null : this.mDataList.get(position);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // 初始化View
        ViewHoldrCommodity viewHoldrCommodity = null;
        if (null == view) {
            // 加载布局
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_shopcart_first, null);
            viewHoldrCommodity = new ViewHoldrCommodity();
            // 注入View
            BaseActivity.initComponents(mContext, view, viewHoldrCommodity);
            // The holder is kept in the tag so a recycled row reuses its looked-up views instead
            // of inflating again.
            view.setTag(viewHoldrCommodity);
        } else {
            viewHoldrCommodity = (ViewHoldrCommodity) view.getTag();
        }

        if (mDataList != null && mDataList.size() > 0) {
            // 判断是否显示编辑状态
            viewHoldrCommodity.cbisdelete.setVisibility(View.VISIBLE);
            final CheckBox mCbIsdelete = viewHoldrCommodity.cbisdelete;
            // isCheck is a string flag: any non-empty value means checked, and null or empty means
            // unchecked.
            if (!TextUtils.isEmpty(mDataList.get(position).isCheck)) {
                viewHoldrCommodity.cbisdelete.setChecked(true);
            } else {
                viewHoldrCommodity.cbisdelete.setChecked(false);
            }

            //点击是全选和全部选择
            viewHoldrCommodity.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks repeated taps until the next bind: getView sets the listener again,
                    // and View.setOnClickListener makes the view clickable again.
                    v.setClickable(false);  //防連點方法
                    // The CheckBox has already toggled when onClick runs, so isChecked is the new
                    // state.
                    if (mCbIsdelete.isChecked()) {
                        mShopCartAdapterSelectorHandleBack.setSelectorAll(true, position, v);
                    } else {
                        mShopCartAdapterSelectorHandleBack.setSelectorAll(false, position, v);
                    }
                }
            });

            viewHoldrCommodity.tvTitleShoppingCart.setText(mDataList.get(position).receiveTypeName);
            // The address line needs both conditions. For example, a name containing "自提" with
            // takeAddress "A" shows "(自提地址：A)". Otherwise the text is cleared and hidden, so a
            // recycled row does not keep the previous group's address.
            if (!TextUtils.isEmpty(mDataList.get(position).receiveTypeName) && mDataList.get(position).receiveTypeName.contains("自提") &&
                    !TextUtils.isEmpty(mDataList.get(position).takeAddress)) {
                viewHoldrCommodity.tvSelfTakingAddressStr.setText("(自提地址：" + mDataList.get(position).takeAddress + ")");
                viewHoldrCommodity.tvSelfTakingAddressStr.setVisibility(View.VISIBLE);
            } else {
                viewHoldrCommodity.tvSelfTakingAddressStr.setText("");
                viewHoldrCommodity.tvSelfTakingAddressStr.setVisibility(View.GONE);
            }
            // A new child adapter is built on every bind and given the group index, so its
            // callbacks can report (item index, group index).
            viewHoldrCommodity.xlvShopCart.setAdapter(new ShopCartSecondAdapter(this.mContext, mDataList.get(position).shoppingCartWithTNData,
                    this.mSelectorAllOrNotBack, position));
        }

        return view;
    }

    /**
     * Holds the row's views between binds, kept in the row's tag.
     */
    public static class ViewHoldrCommodity {
        //标题
        TextView tvTitleShoppingCart;
        //自提地址
        TextView tvSelfTakingAddressStr;
        //购物车第二层代码
        MyListViewForShopCart xlvShopCart;
        //是否编辑
        CheckBox cbisdelete;

    }
}
