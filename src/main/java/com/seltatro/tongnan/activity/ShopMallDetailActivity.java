/*
 * Shows a goods item in two passes: first from the list fields in the extra, then overwritten by
 * the goodsDetail.html response. Session id and token come from the stored user row with id 1 and
 * are read before the detail request is built, since the request copies the fields at that moment.
 * Adding to the cart sends the user to login when no token is stored, and onActivityResult
 * re-reads both values when login returns RESULT_OK. A missing extra is replaced by an empty
 * instance so showGoods and the requests never dereference null.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShoppingCartDataClass;
import com.seltatro.tongnan.dataclass.ShoppingGoodsDetailDataClass;
import com.seltatro.tongnan.dataclass.ShoppingIndexDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商品详情：显示列表传来的商品（extra "shopDetailInfo"），再按 id 取详情；可加入购物车、看评价
 */
public class ShopMallDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_top_title;
    private ImageView iv_goods;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_goods_original_price;
    private TextView tv_goods_sales;
    private TextView tv_goods_synopsis;
    private TextView tv_goods_content;
    private TextView tv_goods_review;
    private TextView tv_add_cart;

    /**
     * Never null after onCreate; holds the list-side fields that the review page and cart request
     * also read.
     */
    private ShoppingIndexDataClass.ShoppingIndexDlSecond shopDetailInfo;
    /**
     * Both start empty and stay empty when no user row exists; an empty token is what makes
     * tv_add_cart go to login.
     */
    private String sessionId = "";
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_detail);
        shopDetailInfo = (ShoppingIndexDataClass.ShoppingIndexDlSecond) getIntent().getSerializableExtra("shopDetailInfo");
        if (shopDetailInfo == null) {
            shopDetailInfo = new ShoppingIndexDataClass.ShoppingIndexDlSecond();
        }
        iv_back.setOnClickListener(this);
        tv_goods_review.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_top_title.setText("商品详情");
        showGoods();
        // Must run before getGoodsDetail, which copies sessionId and token into its body
        // parameters when building the request.
        getSessionIdAndToken();
        getGoodsDetail();
    }

    private void getSessionIdAndToken() {
        // Only the row with id 1 is read; null fields become "" so no null goes into a body
        // parameter.
        UserClass uc = new UserDao(mContext).queryForId(1);
        if (uc != null) {
            sessionId = uc.getSessionId() == null ? "" : uc.getSessionId();
            token = uc.getToken() == null ? "" : uc.getToken();
        }
    }

    /**
     * 列表传来的字段先显示；images 为逗号分隔时取第一张，没有时用 listImageUrl
     */
    private void showGoods() {
        // Name falls back to title, and price to the raw price when priceStr is empty.
        tv_goods_name.setText(!TextUtils.isEmpty(shopDetailInfo.name) ? shopDetailInfo.name : shopDetailInfo.title);
        tv_goods_price.setText(TextUtils.isEmpty(shopDetailInfo.priceStr) ? shopDetailInfo.price : shopDetailInfo.priceStr);
        tv_goods_original_price.setText(shopDetailInfo.originalPriceStr);
        tv_goods_synopsis.setText(shopDetailInfo.synopsis);
        String image = shopDetailInfo.images;
        // "a.jpg,b.jpg" becomes "a.jpg"; a single address without a comma is used whole.
        if (!TextUtils.isEmpty(image) && image.contains(",")) {
            image = image.split(",")[0];
        }
        // Also covers a leading comma: ",b.jpg" splits to "" first, which then falls back to
        // listImageUrl.
        if (TextUtils.isEmpty(image)) {
            image = shopDetailInfo.listImageUrl;
        }
        GlideImageLoader.getInstance().loadImage(image, iv_goods, R.drawable.default_goods);
    }

    private void getGoodsDetail() {
        RequestParams params = new RequestParams(Net.URL + "shopping/goodsDetail.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", shopDetailInfo.id);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                ShoppingGoodsDetailDataClass dc = new ShoppingGoodsDetailDataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" with data updates the views; otherwise the list-side values stay
                // and the server msg is toasted if present. Sales and review counts are filled
                // only here, with null shown as "0".
                if ("0".equals(dc.code) && dc.data != null) {
                    tv_goods_name.setText(dc.data.name);
                    tv_goods_price.setText(dc.data.price);
                    tv_goods_original_price.setText(dc.data.originalPrice);
                    tv_goods_sales.setText("已售" + (dc.data.salesVolume == null ? "0" : dc.data.salesVolume));
                    tv_goods_synopsis.setText(dc.data.synopsis);
                    tv_goods_content.setText(dc.data.content);
                    tv_goods_review.setText("评价(" + (dc.data.replyCount == null ? "0" : dc.data.replyCount) + ")");
                } else if (!TextUtils.isEmpty(dc.msg)) {
                    showToast(dc.msg);
                }
            }
        });
    }

    /**
     * 加入一件：与再次购买同一个接口，gids[] 与 qs[] 按下标成对
     */
    private void addToCart() {
        RequestParams params = new RequestParams(Net.URL + "shopping/cartAddBatch.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        // One goods id paired with quantity "1" at the same index, so a single unit is added.
        params.addBodyParameter("gids[]", shopDetailInfo.id);
        params.addBodyParameter("qs[]", "1");
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                ShoppingCartDataClass scdc = new ShoppingCartDataClass();
                scdc.getDataClassFromStr(result);
                // The code is compared as a string, so WANT_LOGIN_CODE is converted with
                // String.valueOf to match.
                if ("0".equals(scdc.code)) {
                    showToast(TextUtils.isEmpty(scdc.msg) ? "加入购物车成功" : scdc.msg);
                } else if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(scdc.code)) {
                    goToLogin();
                } else {
                    showToast(TextUtils.isEmpty(scdc.msg) ? "加入购物车失败" : scdc.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_goods_review:
                // 评价页按 gid 取评价，newscontent 给它的评论栏
                NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
                // The goods id fills both id and informationId so the comment bar and the review
                // list address the same goods.
                info.id = shopDetailInfo.id;
                info.informationId = shopDetailInfo.id;
                info.title = shopDetailInfo.name;
                info.url = shopDetailInfo.url;
                info.shareUrl = shopDetailInfo.shareUrl;
                info.sourceType = shopDetailInfo.sourceType;
                info.commentType = shopDetailInfo.commentType;
                info.synopsis = shopDetailInfo.synopsis;
                Intent intent = new Intent(mContext, ShopCommodityReviewActivity.class);
                intent.putExtra("gid", shopDetailInfo.id);
                intent.putExtra("newscontent", info);
                startActivity(intent);
                break;
            case R.id.tv_add_cart:
                // An empty token goes to login without a request; a token the server rejects is
                // caught by the WANT_LOGIN_CODE branch in addToCart.
                if (TextUtils.isEmpty(token)) {
                    goToLogin();
                } else {
                    addToCart();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2005 是 goToLogin 的请求码，登录后重读令牌
        if (requestCode == 2005 && resultCode == RESULT_OK) {
            getSessionIdAndToken();
        }
    }
}
