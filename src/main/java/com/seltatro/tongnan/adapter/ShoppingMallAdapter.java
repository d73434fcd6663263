/*
 * Binds the mall's category list. Each row shows the category name, a grid whose adapter is the
 * prebuilt MyGridViewShopMallAdapter at the same index in a parallel list, and a "more" control.
 * The row count follows only the category list, so the adapter list must line up with it by index
 * and be at least as long. Tapping "more" checks the network, stores "noTab" as false in
 * preferences, and opens MoreShopMallMsgActivity with a ShoppingIndexDlSecond that carries only
 * the category id and name.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.MoreShopMallMsgActivity;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.MyGridView;

import java.util.ArrayList;

/**
 * 所有的产品的第一页展示适配器，非标适配器
 */

public class ShoppingMallAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ShoppingIndexDataClass.ShoppingIndexDlFirst> mArrayListShopMallDate;
    /**
     * Grid adapters built by the caller, one per category at the same index. They are reused on
     * every bind instead of being rebuilt.
     */
    private ArrayList<MyGridViewShopMallAdapter> mAlyGridViewShopMallAdapter;

    public ShoppingMallAdapter(Context context, ArrayList<ShoppingIndexDataClass.ShoppingIndexDlFirst> mArrayListShopMallDate1,
                               ArrayList<MyGridViewShopMallAdapter> mAlyGridViewShopMallAdapter1) {
        this.mContext = context;
        this.mArrayListShopMallDate = mArrayListShopMallDate1;
        this.mAlyGridViewShopMallAdapter = mAlyGridViewShopMallAdapter1;
    }

    @Override
    public int getCount() {
        // There is no null guard, so the category list must not be null.
        return mArrayListShopMallDate.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayListShopMallDate.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHoldrShopMall viewHoldrShopMall = null;
        if (view == null) {
            // 加载布局
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shopmalllist,
                    null);
            viewHoldrShopMall = new ViewHoldrShopMall();
            // 注入View
            BaseActivity.initComponents(mContext, view, viewHoldrShopMall);
            view.setTag(viewHoldrShopMall);
        } else {
            viewHoldrShopMall = (ViewHoldrShopMall) view.getTag();
        }
        // get(i) throws if the adapter list is shorter than the category list.
        viewHoldrShopMall.mgvShopMall.setAdapter(mAlyGridViewShopMallAdapter.get(i));
        viewHoldrShopMall.tvShopType.setText(mArrayListShopMallDate.get(i).categoryName);
        //点击进入更多的信息
        viewHoldrShopMall.llMoreShopMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection a toast is shown and the click ends before any
                // preference is written or any screen is opened.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "网络不可用", Toast.LENGTH_LONG).show();
                    return;
                }
                // The "noTab" flag is stored as false before the next screen starts, so that
                // screen can read it when it opens.
                SPreferencesmyy.setData(mContext, "noTab", false);
                // A new object carries just categoryId and categoryName. Its other fields keep
                // their defaults.
                ShoppingIndexDataClass.ShoppingIndexDlSecond shopdetailplaceDataclass = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
                shopdetailplaceDataclass.categoryId = mArrayListShopMallDate.get(i).categoryId;
                shopdetailplaceDataclass.categoryName = mArrayListShopMallDate.get(i).categoryName;
                Intent intentMoreMsg = new Intent(mContext, MoreShopMallMsgActivity.class);
                Bundle bdlShopDetailInfo = new Bundle();
                bdlShopDetailInfo.putSerializable("shopDetailInfo", shopdetailplaceDataclass);
                intentMoreMsg.putExtras(bdlShopDetailInfo);
                // No FLAG_ACTIVITY_NEW_TASK is added, so mContext is expected to be an Activity.
                // Android requires that flag when starting an activity from another context.
                mContext.startActivity(intentMoreMsg);
            }

        });

        return view;
    }

    /**
     * Holds the category row's views between binds, kept in the row's tag.
     */
    public static class ViewHoldrShopMall {
        //更多的信息
        LinearLayout llMoreShopMsg;
        //类型名称
        TextView tvShopType;
        //显示类型数据的 图片，文字
        MyGridView mgvShopMall;
    }
}
