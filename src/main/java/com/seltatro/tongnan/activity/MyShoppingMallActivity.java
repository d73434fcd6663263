/*
 * Menu page with a back button and four entries, each opening one shop page: orders, cart, saved
 * goods and delivery addresses. All taps go to the single onClick.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;

/**
 * 我的商城：订单、购物车、商品收藏、收货地址的入口（调用方已确认登录）
 */
public class MyShoppingMallActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_top_title;
    private TextView tv_my_order;
    private TextView tv_my_cart;
    private TextView tv_my_collect_goods;
    private TextView tv_my_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_mall);
        tv_top_title.setText("我的商城");
        iv_back.setOnClickListener(this);
        tv_my_order.setOnClickListener(this);
        tv_my_cart.setOnClickListener(this);
        tv_my_collect_goods.setOnClickListener(this);
        tv_my_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and ids without a case do nothing. Each entry starts its page
        // without extras, and this page stays beneath it.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_order:
                startActivity(new Intent(mContext, OrderCentreActivity.class));
                break;
            case R.id.tv_my_cart:
                startActivity(new Intent(mContext, ShopCartActivity.class));
                break;
            case R.id.tv_my_collect_goods:
                startActivity(new Intent(mContext, MyCollectionCommodityActivity.class));
                break;
            case R.id.tv_my_address:
                startActivity(new Intent(mContext, DeliveryAddressActivity.class));
                break;
        }
    }
}
