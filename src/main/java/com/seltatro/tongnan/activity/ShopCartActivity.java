/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list of stores, each with its own
 * items, and keeps a count and money total for the checked items. getShoppingCart posts to the
 * server through xUtils, and CallBackShoppingCar fills mArrayShopCart. ShopCartAdapter shares that
 * list and reports taps back through mSelectorAllOrNotBack and setSelectorAll, which rewrite the
 * isCheck flags and totals. The title's edit toggle switches the bottom button between checkout,
 * which hands goods ids and counts to AffirmOrderActivity, and delete, which sends cart ids and
 * reloads. Every request carries sessionId and token, so getSessionIdAndToken must run before the
 * first request.
 */
package com.seltatro.tongnan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.ShopCartAdapter;
import com.seltatro.tongnan.adapter.ShopCartSecondAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.ChangeAddressDataClass;
import com.seltatro.tongnan.dataclass.ConfirmOrderDataClass;
import com.seltatro.tongnan.dataclass.ShopCartDataNewClass;
import com.seltatro.tongnan.dataclass.ShoppingCartModifyDataClass;
import com.seltatro.tongnan.dataclass.ShoppingCartRemoveDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.ChangeAddressDiaog;
import com.seltatro.tongnan.view.XListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener, ShopCartAdapter.ShopCartAdapterSelectorHandleBack {

    //选中的数量
    private int buyNumber = 0;
    /**
     * The right-hand title text doubles as the edit toggle: it reads 编辑 outside edit mode and 完成
     * inside it, and each tap flips isDelete.
     */
    private TextView tv_titleShopCart, tv_rightShopCart;
    @ID("xlvShopCart")
    private XListView xlvShopCart;
    /**
     * Holds the same list instance as mArrayShopCart, so the list is changed in place and every
     * change is followed by notifyDataSetChanged.
     */
    private ShopCartAdapter mShopCartAdapter;
    private LinearLayout linear_deleteShopCart;
    @ID("cbIsSelectorAll")
    private CheckBox cbIsSelectorAll;
    /**
     * True while in edit mode; then the bottom button deletes instead of checking out, and the
     * count and price labels are left untouched by every total calculation.
     */
    private Boolean isDelete = false;
    private String fromTypeActivity;
    private UserClass user;
    /**
     * Default to empty strings so each request still sends both parameters when the user record
     * can't be read.
     */
    private String sessionId = "", token = "";
    /**
     * One entry per store; each entry's shoppingCartWithTNData holds that store's items. A
     * non-empty isCheck string marks a store or item as checked.
     */
    private ArrayList<ShopCartDataNewClass.ShopCartDataList> mArrayShopCart;
    /**
     * Store positions filled by getCartIds and consumed by CallBackShoppingCartRemove after a
     * successful delete; getGoodsId also clears it.
     */
    private ArrayList<Integer> mArrayDeletIndex = new ArrayList<Integer>();
    /**
     * A single instance reused for every checkout; its fields are overwritten each time before it
     * is put in the intent.
     */
    private ConfirmOrderDataClass mConfirmOrderDataClass;
    @ID("llShopHaveData")
    private RelativeLayout llShopHaveData;
    @ID("rlShopHaveNoData")
    private RelativeLayout rlShopHaveNoData;
    //总计
    private double AllAmount = 0.000;
    @ID("tvAllPrice")
    private TextView tvAllPrice;

    /**
     * Formats totals as Chinese yuan with the currency symbol and two decimals, for example 1225.0
     * becomes the symbol followed by 1,225.00.
     */
    private NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
    /**
     * Set to false by the broadcast receiver so the next empty or failed load shows no toast. Only
     * that empty or failed branch sets it back to true; a load that returns items leaves it false.
     */
    private boolean isShowMsg = true;
    //总价栏
    @ID("llAllPrice")
    private LinearLayout llAllPrice;
    //删除或结算
    @ID("llIsDeleteOrBuy")
    private LinearLayout llIsDeleteOrBuy;
    @ID("tvIsDeleteOrBuy")
    private TextView tvIsDeleteOrBuy;

    /**
     * 选择框监听
     */
    ShopCartSecondAdapter.SelectorHandleBack mSelectorAllOrNotBack = new ShopCartSecondAdapter.SelectorHandleBack() {

        // Mirrors the adapter's "every item checked" state onto the bottom select-all checkbox.
        @Override
        public void setSelectorAllOrNot(boolean isAll) {
            if (isAll) {
                cbIsSelectorAll.setChecked(true);
                calculationPrice(true);
            } else {
                cbIsSelectorAll.setChecked(false);
                calculationPrice(false);
            }
        }

        /**
         * @param textViewjia   加号
         * @param textViewJian  减号
         * @param isAdd         加减
         * @param position      第二层listView位置
         * @param goodsStatu    商品是否下架
         * @param IndexPosition 第一层位置
         */
        @Override
        public void addOrSubShopData(TextView textViewjia, final TextView textViewJian, final boolean isAdd, final int position, String goodsStatu, final int IndexPosition) {
            // An item whose status is "0" is refused with a toast; a null or empty status lets the
            // change through.
            try {
                if (!TextUtils.isEmpty(goodsStatu)) {
                    if (goodsStatu.equals("0")) {
                        showToast("该商品已经下架，不能进行操作");
                        return;
                    }
                }
                // Both buttons stay disabled until the quantity request ends, so repeated taps
                // cannot stack requests; CallBackShoppingShoppingCartModify.onFinished enables
                // them again.
                textViewJian.setEnabled(false);
                textViewjia.setEnabled(false);
                // IndexPosition picks the store and position picks the item inside it; an
                // out-of-range pair throws and is caught below.
                getShoppingCartModify(position, IndexPosition, textViewjia, textViewJian, isAdd, mArrayShopCart.get(IndexPosition).shoppingCartWithTNData.get(position).cartId, mArrayShopCart.get(IndexPosition).shoppingCartWithTNData.get(position).goodsId, "1");
            } catch (
                    Exception e)

            {
                e.printStackTrace();
            }
        }

        /**
         * 计算选择购买的数量和所有金额
         */
        @Override
        public void CalculationBuyNumAndAllPrice(boolean isAdd, int Position, int IndexPosition) {
            // Runs in two passes. The first pass clears the checks of every store header and of
            // every item in other stores, and inside the tapped store it changes only the tapped
            // item. The second pass sums that store's checked items. Example: the tapped store has
            // "￥12.50" × "2" and "1,200" × "1", both checked, so buyNumber is 2 and AllAmount is
            // 25 + 1200 = 1225.
            try {
                if (mArrayShopCart != null && mArrayShopCart.size() > IndexPosition) {
                    for (int i = 0; i < mArrayShopCart.size(); i++) {
                        // The tapped store's own header check is cleared too, so its store
                        // checkbox reads unchecked after any single-item change.
                        mArrayShopCart.get(i).isCheck = "";
                        if (mArrayShopCart.get(i).shoppingCartWithTNData != null) {
                            for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                                if (IndexPosition != i) {
                                    mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                                } else {
                                    // When Position is past the end of the store's list, no item
                                    // in that store changes.
                                    if (mArrayShopCart.get(i).shoppingCartWithTNData.size() > Position) {
                                        if (isAdd) {
                                            if (Position == j) {
                                                // An item can be checked only when its stock string
                                                // is non-empty and not "0"; otherwise it is forced
                                                // unchecked.
                                                if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock) && !"0".equals(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock)) {
                                                    mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "1";
                                                } else {
                                                    mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                                                }
                                            }
                                        } else {
                                            if (Position == j) {
                                                mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is refreshed before the totals are computed, so rows update even
                    // if a price fails to parse below.
                    mShopCartAdapter.notifyDataSetChanged();
                    buyNumber = 0;
                    AllAmount = 0.000;
                    if (mArrayShopCart.size() > IndexPosition) {
                        for (int i = 0; i < mArrayShopCart.size(); i++) {
                            if (IndexPosition == i) {
                                for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                                    if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck)) {
                                        // Removes the full-width yuan sign, the full-width comma
                                        // and the ASCII comma before parsing, so "￥1,299.00" gives
                                        // 1299.0. Any other non-numeric text throws, which skips
                                        // the rest of the sum and the label update.
                                        double price = Double.parseDouble(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).priceStr.replace("￥", "").replace("，", "").replace(",", ""));//购买价格
                                        int shopbuyNumber = Integer.parseInt(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).quantity);//购买数量
                                        // Counts checked lines, not units; three units of one item
                                        // add 1 here.
                                        buyNumber++;
                                        AllAmount += price * shopbuyNumber;
                                    }
                                }
                                // Setting i to the list size ends the outer loop once the tapped
                                // store has been summed.
                                i = mArrayShopCart.size();
                            }
                        }
                    }

                    // In edit mode the bottom button keeps its delete text, so only the counters
                    // change.
                    if (!isDelete) {
                        tvIsDeleteOrBuy.setText("去结算（" + buyNumber + "）");
                        tvAllPrice.setText("" + format.format(AllAmount));
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Prepares a ChangeAddressDiaog from the item's selectedReceiveType: "1" calls
        // changeToBySelf with the item's takeAddress, "2" calls changeToPost, and any other value
        // leaves the dialog as built.
        @Override
        public void changeAddressWay(final int position, final int indexPosition) {
            try {
                final ChangeAddressDiaog dialog = new ChangeAddressDiaog(ShopCartActivity.this);
                final ShopCartDataNewClass.ShopCartDataSecondList secondList = mArrayShopCart.get(indexPosition).shoppingCartWithTNData.get(position);
                String type = "";
                if (secondList != null) {
                    type = secondList.selectedReceiveType;
                }
                if ("1".equals(type)) {
                    dialog.changeToBySelf(secondList != null ? secondList.takeAddress : "");
                } else if ("2".equals(type)) {
                    dialog.changeToPost();
                }
                dialog.setTextView1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //修改接口
                        if (secondList != null) {
                            // Sends the dialog's chosen receive type for this cart line;
                            // CallBackModifyReceiveType reloads the cart when the server accepts
                            // it.
                            cartModifyReceiveType(secondList.cartId, secondList.goodsId, dialog.getReceiveType());
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // The second button only closes the dialog, with no request sent.
                dialog.setTextView2ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initControl looks up views with findViewById, so the layout has to be set first.
        setContentView(R.layout.activity_shopcart);
        initControl();
        // The receiver is registered once when the activity is created and unregistered only
        // when it is destroyed.
        registerBoradcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unRegisterBoradcastReceiverShop();
    }

    private void initControl() {
        // Clears any refresh or load spinner and any progress dialog before the first load starts.
        stopLoadAndRefresh();
        // Fills sessionId and token, which the getShoppingCart call at the end of this method
        // sends.
        getSessionIdAndToken();
        Intent fromActivity = getIntent();
        fromTypeActivity = fromActivity.getStringExtra("fromTypeActivity");
        rlShopHaveNoData.setVisibility(View.GONE);
        llShopHaveData.setVisibility(View.VISIBLE);
        // Writes "shopcart" under the "gotopaytype" preference key each time this screen is set
        // up.
        SPreferencesmyy.setData(mContext, "gotopaytype", "shopcart");//跳转支付
        mConfirmOrderDataClass = new ConfirmOrderDataClass();
        llIsDeleteOrBuy.setOnClickListener(this);
        mArrayShopCart = new ArrayList<ShopCartDataNewClass.ShopCartDataList>();
        // The adapter receives this exact list, which is why later code uses clear, addAll and
        // remove rather than assigning a new list.
        mShopCartAdapter = new ShopCartAdapter(mContext, mArrayShopCart, mSelectorAllOrNotBack);
        // Also registers this activity for the store-level check callback, setSelectorAll.
        mShopCartAdapter.setmShopCartAdapterSelectorHandleBack(this);
        findViewById(R.id.subject_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ShopCartActivity.this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });
        linear_deleteShopCart = (LinearLayout) findViewById(R.id.linear_delete);
        linear_deleteShopCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        tv_titleShopCart = (TextView) findViewById(R.id.subject_title_tv_name);
        tv_titleShopCart.setText("购物车");
        tv_rightShopCart = (TextView) findViewById(R.id.subject_title_tv_issue);
        tv_rightShopCart.setVisibility(View.VISIBLE);
        tv_rightShopCart.setText("编辑");
        tvIsDeleteOrBuy.setText("去结算（" + 0 + "）");
        llAllPrice.setVisibility(View.VISIBLE);
        // Check flags survive the toggle, so items checked for checkout become delete targets on
        // entering edit mode, and the other way round.
        tv_rightShopCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int size = 0;
                if (mArrayShopCart != null) {
                    size = mArrayShopCart.size();
                } else {
                    size = 0;
                }
                // The data layout is shown even when the cart is empty, so the empty view
                // disappears while editing.
                rlShopHaveNoData.setVisibility(View.GONE);
                llShopHaveData.setVisibility(View.VISIBLE);
                isDelete = !isDelete;
                if (isDelete) {
                    // Sets isDeleteStatu "1" on every item and copies isDelete onto each one, so
                    // the adapter can draw rows in delete mode.
                    setDeleteStatu(true);
                    tv_rightShopCart.setText("完成");
                    tvIsDeleteOrBuy.setText("删除");
                    if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
                        for (int i = 0; i < mArrayShopCart.size(); i++) {
                            if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                                for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                                    mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isDelete = isDelete;
                                }
                            }
                        }
                    }
                    // Hides the total bar while editing.
                    llAllPrice.setVisibility(View.GONE);
                    mShopCartAdapter.notifyDataSetChanged();
                } else {
                    setDeleteStatu(false);
                    tv_rightShopCart.setText("编辑");
                    if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
                        // Shows the last stored buyNumber and AllAmount; leaving edit mode does
                        // not recompute them.
                        tvIsDeleteOrBuy.setText("去结算（" + buyNumber + "）");
                        tvAllPrice.setText("" + format.format(AllAmount));
                    } else {
                        tvIsDeleteOrBuy.setText("去结算（0）");
                        tvAllPrice.setText("" + format.format(0));
                    }
                    llAllPrice.setVisibility(View.VISIBLE);
                    if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
                        for (int i = 0; i < mArrayShopCart.size(); i++) {
                            if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                                for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                                    mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isDelete = isDelete;
                                }
                            }
                        }
                    }
                    mShopCartAdapter.notifyDataSetChanged();
                }
            }
        });
        xlvShopCart.stopLoadMore();
        xlvShopCart.stopRefresh();
        // Both pulls are enabled, but onLoadMore only stops the spinners and the footer is hidden,
        // so the whole cart loads in one request.
        xlvShopCart.setPullLoadEnable(true);
        xlvShopCart.setPullRefreshEnable(true);
        xlvShopCart.mFooterView.hide();
        xlvShopCart.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Passing false makes the callback clear the list before adding the fresh data.
                getShoppingCart(false, "");
            }

            @Override
            public void onLoadMore() {
                stopLoadAndRefresh();
            }
        });
        xlvShopCart.setAdapter(mShopCartAdapter);
        // Closed again by stopLoadAndRefresh when the request finishes.
        showProgressDialog();
        getShoppingCart(false, "");
    }

    /**
     * Reads the user stored under id 1. An empty session id or token becomes "". If the lookup
     * fails or returns no user, the exception is caught and both fields keep their previous
     * values.
     */
    private void getSessionIdAndToken() {
        try {
            UserDao daoUtil = new UserDao(mContext);
            this.user = daoUtil.queryForId(1);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from onFinished in the cart, quantity and delete callbacks, so spinners and the
     * progress dialog close whatever the result.
     */
    private void stopLoadAndRefresh() {
        xlvShopCart.stopLoadMore();
        xlvShopCart.stopRefresh();
        xlvShopCart.mFooterView.hide();
        dismissProgressDialog();
    }

    //拉取购物车
    private void getShoppingCart(boolean isLoadMore, String lastershoppingid) {
        // The body carries only appId, sessionId and token; isLoadMore only tells the callback
        // whether to clear the list first.
        RequestParams urlShoppingCart = new RequestParams(Net.URL + "shopping/myNewCart.html");
        urlShoppingCart.addBodyParameter("appId", Configs.appId);
        urlShoppingCart.addBodyParameter("sessionId", sessionId);
        urlShoppingCart.addBodyParameter("token", token);
        RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(urlShoppingCart);
        // The post is asynchronous, so this method returns before the list changes;
        // CallBackShoppingCar applies the result.
        x.http().post(mRequestParams, new CallBackShoppingCar(isLoadMore, lastershoppingid));
    }

    /**
     * 供应商全选/取消
     *
     * @param isSelector
     */
    @Override
    public void setSelectorAll(boolean isSelector, int SelectorPosition, View tvEdit) {
        // Handles a store's checkbox. Checking store SelectorPosition unchecks every other store
        // and its items. In the chosen store, an item is checked only when its stock is non-empty
        // and not "0", its quantity is non-empty and its status is not "0". Unchecking clears
        // every flag and leaves zero totals. Totals are rebuilt from scratch. Example: items
        // ("￥10.00", qty "3", stock "5", status "1") and (stock "0") give buyNumber 1, AllAmount
        // 30, and one 产品无库存 toast.
        try {
            // An out-of-range store position changes nothing, and tvEdit is not made clickable
            // again.
            if (mArrayShopCart != null && mArrayShopCart.size() > SelectorPosition) {
                buyNumber = 0;
                AllAmount = 0.000;
                for (int i = 0; i < mArrayShopCart.size(); i++) {
                    if (isSelector) {
                        if (SelectorPosition != i) {
                            mArrayShopCart.get(i).isCheck = "";
                        } else {
                            mArrayShopCart.get(i).isCheck = "1";
                        }
                        if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                            for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                                if (SelectorPosition == i) {
                                    if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock) && !"0".equals(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock)) {
                                        if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).quantity) && !"0".equals(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).status)) {
                                            mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "1";
                                            int Number = Integer.parseInt(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).quantity);
                                            double price = Double.parseDouble(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).priceStr.replace("￥", "").replace("，", "").replace(",", ""));
                                            buyNumber++;
                                            AllAmount += price * Number;
                                        } else {
                                            // A toast is raised for each failing item, so a store
                                            // with several unavailable items shows several
                                            // messages.
                                            if ("0".equals(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).status)) {
                                                showToast("产品已经下架");
                                            }
                                            if (TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock) || "0".equals(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock)) {
                                                showToast("产品无库存");
                                            }
                                            mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                                        }
                                    } else {
                                        if ("0".equals(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).status)) {
                                            showToast("产品已经下架");
                                        }
                                        //产品无库存
                                        if (TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock) || "0".equals(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock)) {
                                            showToast("产品无库存");
                                        }
                                        mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                                    }
                                } else {
                                    mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                                }
                            }
                        }
                    } else {
                        // Clearing follows the same rule for every store, including the tapped
                        // one.
                        mArrayShopCart.get(i).isCheck = "";
                        for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                            mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                        }
                    }
                }
                mShopCartAdapter.notifyDataSetChanged();
                // Makes the store's edit view clickable again once the new check state has been
                // applied.
                tvEdit.setClickable(true);
                if (!isDelete) {
                    tvIsDeleteOrBuy.setText("去结算（" + buyNumber + "）");
                    tvAllPrice.setText("" + format.format(AllAmount));
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Used after a successful load: outside edit mode the title goes back to 编辑 and the labels
     * show zero; inside edit mode nothing changes.
     */
    private void reset() {
        if (!isDelete) {
            tv_rightShopCart.setText("编辑");
            tvIsDeleteOrBuy.setText("去结算（0）");
            tvAllPrice.setText("" + format.format(0));
        }
    }

    /**
     * cartIds is the comma-joined list built by getCartIds; the reply is handled by
     * CallBackShoppingCartRemove.
     */
    private void getShoppingCartRemove(String cartIds) {
        RequestParams urlCartRemove = new RequestParams(Net.URL + "shopping/cartRemove.html");
        urlCartRemove.addBodyParameter("appId", Configs.appId);
        urlCartRemove.addBodyParameter("sessionId", sessionId);
        urlCartRemove.addBodyParameter("token", token);
        urlCartRemove.addBodyParameter("cartIds", cartIds);
        RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(urlCartRemove);
        x.http().post(mRequestParams, new CallBackShoppingCartRemove());
    }

    //全选并计算选中数量和总价
    private void setShopListSelectorAll() {
        // Zeroes the totals, ticks the bottom checkbox and lets clearOrSetSelector check every
        // eligible item, then sums those items again.
        AllAmount = 0.000;
        buyNumber = 0;
        cbIsSelectorAll.setChecked(true);
        clearOrSetSelector(true);
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            for (int i = 0; i < mArrayShopCart.size(); i++) {
                if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                    for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                        //无库存
                        int stock = -1;

                        if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock)) {
                            try {
                                stock = Integer.parseInt(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).stock);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // An item counts when its status is "1" or its isDelete flag is set, and
                        // its stock is also above 0. With stock "abc" the parse fails, stock stays
                        // -1 and the item is skipped.
                        if ((!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).status) && mArrayShopCart.get(i).shoppingCartWithTNData.get(j).status.equals("1")
                                || mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isDelete) && stock > 0) {
                            double price = 0;
                            int shopbuyNumber;
                            try {
                                price = Double.parseDouble(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).priceStr.replace("￥", "").replace("，", "").replace(",", ""));//购买价格
                                shopbuyNumber = Integer.parseInt(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).quantity);//购买数量
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the price fails to parse, the quantity is set to 0, so the
                                // line still adds 1 to buyNumber but nothing to AllAmount.
                                shopbuyNumber = 0;
                            }
                            buyNumber++;
                            AllAmount += price * shopbuyNumber;
                        }
                    }
                }
            }
        }
        if (!isDelete) {
            tvIsDeleteOrBuy.setText("去结算（" + buyNumber + "）");
            tvAllPrice.setText("" + format.format(AllAmount));
        }
    }

    //改变购物车数量
    private void getShoppingCartModify(int position, int IndexPosition, TextView textViewjia, TextView textViewJian, boolean isAdd, String cartId, String goodsId, String Quantity) {
        RequestParams urlShoppingCartModify = new RequestParams(Net.URL + "shopping/cartModify.html");
        urlShoppingCartModify.addBodyParameter("appId", Configs.appId);
        urlShoppingCartModify.addBodyParameter("sessionId", sessionId);
        urlShoppingCartModify.addBodyParameter("token", token);
        urlShoppingCartModify.addBodyParameter("cid", cartId);
        urlShoppingCartModify.addBodyParameter("gid", goodsId);
        if (isAdd) {
            urlShoppingCartModify.addBodyParameter("q", "1");
        } else {
            urlShoppingCartModify.addBodyParameter("q", "-1");
        }
        RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(urlShoppingCartModify);
        x.http().post(mRequestParams, new CallBackShoppingShoppingCartModify(position, IndexPosition, textViewjia, textViewJian));
    }

    /**
     * 删除/结算按钮点击监听
     */
    @Override
    public void onClick(View v) {
        // Only llIsDeleteOrBuy is wired to this listener.
        switch (v.getId()) {
            case R.id.llIsDeleteOrBuy:/** 删除逻辑处理*/

                if (isDelete) {
                    // getCartIds also fills mArrayDeletIndex, which the remove callback reads, so
                    // it has to run just before the delete request.
                    String cartIds = getCartIds();
                    if (!TextUtils.isEmpty(cartIds)) {
                        showProgressDialog("正在删除");
                        getShoppingCartRemove(cartIds);
                    } else {
                        showToast("请选择要删除的商品");
                    }
                } else {
                    /** 商品预购买结算跳转*/
                    String goodsIds = getGoodsId();
                    String goodsNums = getGoodsNums();
                    // Only the first checked item's receive type is sent, even when several items
                    // are checked.
                    String selectReceiveType = getSelectReceiveTypeFromCart();
                    if (!TextUtils.isEmpty(goodsIds) && !TextUtils.isEmpty(goodsNums)) {
                        // The reused order object starts with no delivery address, so the confirm
                        // screen has to choose one.
                        mConfirmOrderDataClass.recAddressId = "";
                        mConfirmOrderDataClass.goodsIds = goodsIds;
                        mConfirmOrderDataClass.goodsNums = goodsNums;
                        mConfirmOrderDataClass.selectReceiveTypeFromCart = selectReceiveType;
                        Intent mIntentOrderList = new Intent(mContext, AffirmOrderActivity.class);
                        mIntentOrderList.putExtra("fromType", "ShopCartActivity");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ConfirmOrderData", mConfirmOrderDataClass);
                        mIntentOrderList.putExtras(bundle);
                        startActivity(mIntentOrderList);

                    } else {
                        showToast("请选择要结算的商品");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks every item's isDeleteStatu as "1" or "", which the adapter reads to show delete mode;
     * an empty cart skips the refresh.
     */
    private void setDeleteStatu(boolean is) {
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            for (int i = 0; i < mArrayShopCart.size(); i++) {
                if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                    for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                        if (is) {
                            mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isDeleteStatu = "1";
                        } else {
                            mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isDeleteStatu = "";
                        }
                    }
                }
            }
            mShopCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Because && binds tighter than ||, an item is eligible when its quantity is non-zero and its
     * status is "1", or when its isDelete flag is set. Eligible items get isCheck "1" or ""; each
     * ineligible item unticks the bottom checkbox and keeps its own flag. A quantity that fails to
     * parse counts as 0.
     */
    private void clearOrSetSelector(boolean is) {
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            for (int i = 0; i < mArrayShopCart.size(); i++) {
                if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                    for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                        int quantity = 0;
                        try {
                            quantity = Integer.parseInt(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).quantity);
                        } catch (NumberFormatException e) {
                            quantity = 0;
                            e.printStackTrace();
                        }
                        if (quantity != 0 && !TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).status) && mArrayShopCart.get(i).shoppingCartWithTNData.get(j).status.equals("1")
                                || mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isDelete) {
                            if (is) {
                                mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "1";
                            } else {
                                mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck = "";
                            }
                        } else {
                            cbIsSelectorAll.setChecked(false);
                        }
                    }
                }
            }
            mShopCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the cart ids of all checked items across every store, comma-joined with the
     * trailing comma removed: checked lines c1 and c3 with c2 unchecked give "c1,c3". It also
     * records the stores whose items are all checked; stores with no items are never recorded.
     */
    private String getCartIds() {
        String cartIds = "";
        mArrayDeletIndex.clear();
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            ArrayList<Integer> m = new ArrayList<Integer>();
            for (int i = 0; i < mArrayShopCart.size(); i++) {
                if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                    boolean allChecked = true;
                    for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                        if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck)) {
                            cartIds += mArrayShopCart.get(i).shoppingCartWithTNData.get(j).cartId + ",";
                        } else {
                            allChecked = false;
                        }
                    }
                    if (allChecked) {
                        m.add(i);
                    }
                }
            }
            if (m.size() > 0) {
                for (int i = 0; i < m.size(); i++) {
                    // Store indices are stored in descending order so that removing them one at a
                    // time from the end never shifts an index that is still waiting. For example,
                    // checked items in stores 0 and 2 give m = [0, 2], which is stored as [2, 0].
                    // A store index is added once, and only when all of its items are checked.
                    mArrayDeletIndex.add(m.get(m.size() - i - 1));
                }
            }
        }
        // Each id is appended with a trailing comma, so this trims the last one: "c1,c3," becomes
        // "c1,c3".
        if (!TextUtils.isEmpty(cartIds) && (cartIds.length() - 1) == cartIds.lastIndexOf(",")) {
            cartIds = cartIds.substring(0, cartIds.length() - 1);
        }
        return cartIds;
    }

    /**
     * Same traversal as getCartIds, but collects goodsId values for checkout.
     */
    private String getGoodsId() {
        String goodsIds = "";
        // Clearing here drops any delete positions left from an earlier getCartIds call.
        mArrayDeletIndex.clear();
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            for (int i = 0; i < mArrayShopCart.size(); i++) {
                if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                    for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                        if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck)) {
                            goodsIds += mArrayShopCart.get(i).shoppingCartWithTNData.get(j).goodsId + ",";
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(goodsIds) && (goodsIds.length() - 1) == goodsIds.lastIndexOf(",")) {
            goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
        }
        return goodsIds;
    }

    /**
     * Collects the quantity strings of checked items as they are, in the same order as getGoodsId.
     */
    private String getGoodsNums() {
        String goodsNums = "";
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            for (int i = 0; i < mArrayShopCart.size(); i++) {
                if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                    for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                        if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck)) {
                            goodsNums += mArrayShopCart.get(i).shoppingCartWithTNData.get(j).quantity + ",";
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(goodsNums) && (goodsNums.length() - 1) == goodsNums.lastIndexOf(",")) {
            goodsNums = goodsNums.substring(0, goodsNums.length() - 1);
        }
        return goodsNums;
    }

    /**
     * Returns the selectedReceiveType of the first checked item in list order, or "" when nothing
     * is checked.
     */
    private String getSelectReceiveTypeFromCart() {
        if (mArrayShopCart != null && mArrayShopCart.size() > 0) {
            for (int i = 0; i < mArrayShopCart.size(); i++) {
                if (mArrayShopCart.get(i).shoppingCartWithTNData != null && mArrayShopCart.get(i).shoppingCartWithTNData.size() > 0) {
                    for (int j = 0; j < mArrayShopCart.get(i).shoppingCartWithTNData.size(); j++) {
                        if (!TextUtils.isEmpty(mArrayShopCart.get(i).shoppingCartWithTNData.get(j).isCheck)) {
                            return mArrayShopCart.get(i).shoppingCartWithTNData.get(j).selectedReceiveType;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Listens for the "BROADCASTACTIVITYTONGNAN" action; the receiver reacts only to tags 2002 and
     * 2005.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCASTACTIVITYTONGNAN");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * mBroadcastReceiver is assigned when the field is initialised, so the null check always
     * passes and unregistering runs once per destroy.
     */
    public void unRegisterBoradcastReceiverShop() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing tag extra reads as 0 and falls to the default branch, doing nothing.
            if (action.equals("BROADCASTACTIVITYTONGNAN")) {
                int tags = intent.getIntExtra("BROADCASTACTIVITYTAGTONGNAN", 0);
                switch (tags) {
                    case 2002:
                    case 2005:
                        // Both tags cause a silent reload: isShowMsg false keeps an empty or
                        // failed result from showing a toast.
                        isShowMsg = false;
                        getShoppingCart(false, "");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Saves the delivery choice for one cart line; success triggers a reload in
     * CallBackModifyReceiveType.
     */
    private void cartModifyReceiveType(String cid, String gid, String receiveType) {
        RequestParams urlRecieveType = new RequestParams(Net.URL + "shopping/cartModifyReceiveType.html");
        urlRecieveType.addBodyParameter("appId", Configs.appId);
        urlRecieveType.addBodyParameter("sessionId", sessionId);
        urlRecieveType.addBodyParameter("token", token);
        urlRecieveType.addBodyParameter("cid", cid);
        urlRecieveType.addBodyParameter("gid", gid);
        urlRecieveType.addBodyParameter("receiveType", receiveType);
        RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(urlRecieveType);
        x.http().post(mRequestParams, new CallBackModifyReceiveType());
    }

    private void calculationPrice(boolean is) {
    }

    /**
     * 滑动处理
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    //购物车
    private class CallBackShoppingCar extends MainCallBack {
        private boolean isLoadMore;
        private String lastershoppingid;

        public CallBackShoppingCar(boolean isLoadMore, String lastershoppingid) {
            this.isLoadMore = isLoadMore;
            this.lastershoppingid = lastershoppingid;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                ShopCartDataNewClass mShopShopCartDataClass = new ShopCartDataNewClass();
                mShopShopCartDataClass.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(mShopShopCartDataClass.code) && mShopShopCartDataClass.code.equals("0")) {
                    if (!isLoadMore) {
                        mArrayShopCart.clear();
                    }
                    if (mShopShopCartDataClass.data != null && mShopShopCartDataClass.data.dataList != null && mShopShopCartDataClass.data.dataList.size() > 0) {
                        mArrayShopCart.addAll(mShopShopCartDataClass.data.dataList);
                        mShopCartAdapter.notifyDataSetChanged();
                        rlShopHaveNoData.setVisibility(View.GONE);
                        llShopHaveData.setVisibility(View.VISIBLE);
                        reset();
                    } else {
                        rlShopHaveNoData.setVisibility(View.VISIBLE);
                        llShopHaveData.setVisibility(View.GONE);
                        if (isShowMsg) {
                            showToast("你的购物车暂时还为空");
                        } else {
                            // Here isShowMsg is false, so this sets it back to true for the next
                            // load.
                            isShowMsg = isShowMsg ? false : true;
                        }
                        mShopCartAdapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    // A failed reply leaves mArrayShopCart as it was and only hides the list
                    // layout.
                    rlShopHaveNoData.setVisibility(View.VISIBLE);
                    llShopHaveData.setVisibility(View.GONE);
                    if (isShowMsg) {
                        if (!TextUtils.isEmpty(mShopShopCartDataClass.msg)) {
                            showToast(mShopShopCartDataClass.msg);
                        } else {
                            showToast("获取数据失败");
                        }
                    } else {
                        isShowMsg = isShowMsg ? false : true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // Stops the list spinners and closes the progress dialog once the request ends.
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }

    /**
     * Keeps the store index, item index and both buttons from the tap, so the reply can update
     * that line and enable the buttons again.
     */
    private class CallBackShoppingShoppingCartModify extends MainCallBack {
        private int position;
        private int outerPosition;
        private TextView textViewjia;
        private TextView textViewJian;

        public CallBackShoppingShoppingCartModify(int position, int outerPosition, TextView textViewjia, TextView textViewJian) {
            this.position = position;
            this.outerPosition = outerPosition;
            this.textViewjia = textViewjia;
            this.textViewJian = textViewJian;
        }

        @Override
        public void onMySuccess(String result) {
            ShoppingCartModifyDataClass mShoppingCartModifyDataClass = new ShoppingCartModifyDataClass();
            mShoppingCartModifyDataClass.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(mShoppingCartModifyDataClass.code) && mShoppingCartModifyDataClass.code.equals("0")) {
                // Writes the server's returned quantity straight into the item; the totals are not
                // recomputed until the next check change.
                mArrayShopCart.get(outerPosition).shoppingCartWithTNData.get(position).quantity = mShoppingCartModifyDataClass.data;
                mShopCartAdapter.notifyDataSetChanged();
            } else {
                if (!TextUtils.isEmpty(mShoppingCartModifyDataClass.msg)) {
                    showToast(mShoppingCartModifyDataClass.msg);
                } else {
                    showToast("修改失败");
                }
            }
        }

        @Override
        public void onFinished() {
            // Buttons are enabled again whatever the outcome, undoing the disable in
            // addOrSubShopData.
            textViewjia.setEnabled(true);
            textViewJian.setEnabled(true);
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }

    /**
     * Handles the delete reply. On success it removes, in the order given by mArrayDeletIndex,
     * each store whose items were all checked, then leaves edit mode and reloads the cart so
     * partly deleted stores match the server. On failure it shows the server message or 删除失败.
     */
    private class CallBackShoppingCartRemove extends MainCallBack {

        @Override
        public void onMySuccess(String result) {
            ShoppingCartRemoveDataClass mShoppingCartRemoveDataClass = new ShoppingCartRemoveDataClass();
            mShoppingCartRemoveDataClass.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(mShoppingCartRemoveDataClass.code) && mShoppingCartRemoveDataClass.code.equals("0")) {
                if (mArrayDeletIndex != null && mArrayDeletIndex.size() > 0) {
                    for (int i = 0; i < mArrayDeletIndex.size(); i++) {
                        // A position past the current end of the list is skipped instead of
                        // throwing.
                        if (mArrayShopCart != null && mArrayShopCart.size() > mArrayDeletIndex.get(i)) {
                            int index = mArrayDeletIndex.get(i);
                            mArrayShopCart.remove(index);
                        }
                    }
                }
                mArrayDeletIndex.clear();
                if (mArrayShopCart != null && mArrayShopCart.size() == 0) {
                    // An empty cart cannot be "all selected", so the bottom checkbox is cleared.
                    cbIsSelectorAll.setChecked(false);
                }
                showToast("删除成功");
                // isDelete is cleared before the reload, so reset can set the title back to 编辑
                // when the data arrives.
                isDelete = false;
                getShoppingCart(false, "");
            } else {
                if (!TextUtils.isEmpty(mShoppingCartRemoveDataClass.msg)) {
                    showToast(mShoppingCartRemoveDataClass.msg);
                } else {
                    showToast("删除失败");
                }
            }
        }

        @Override
        public void onFinished() {
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }

    /**
     * Handles the receive-type change: a code of "0" shows 修改成功 and reloads the cart; any other
     * reply shows nothing.
     */
    private class CallBackModifyReceiveType extends MainCallBack {

        @Override
        public void onMySuccess(String result) {
            ChangeAddressDataClass dc = new ChangeAddressDataClass();
            dc.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                showToast("修改成功");
                getShoppingCart(false, "");
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }
}
