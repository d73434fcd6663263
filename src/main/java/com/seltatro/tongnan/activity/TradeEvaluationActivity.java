/*
 * Collects a rating, a text and up to five photos for each good of one order, then posts them all
 * in one request. The goods arrive in the intent and are filtered to those whose refundStatus is
 * "1". For each kept good, one entry is created in three parallel lists (text, stars, picture
 * paths). The adapter receives these lists, and toEvaluate reads them back when the user submits.
 * Picture lists always end with an "add" placeholder while they hold fewer than five photos. The
 * adapter callback hands over one good's picture list; the camera or ReadLocalImageActivity result
 * is merged into that list under the five-photo cap. On success the activity sets the
 * "isRefreshData4" preference and finishes.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.TradeEvaluationAdapter;
import com.seltatro.tongnan.adapter.TradeEvaluationGvAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.dataclass.ShoppingEvaluateSaveDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.ImageFactory;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;

import java.io.File;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class TradeEvaluationActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // 进入时不弹出软键盘
        setContentView(R.layout.activity_tradeevaluation);
        initControl();
    }

    @ID("ll_back")
    private LinearLayout ll_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("tvPublishedEvaluation")
    private TextView tvPublishedEvaluation;

    @ID("lvTradEvaluation")
    private ListView lvTradEvaluation;
    private TradeEvaluationAdapter mTradeEvaluationAdapter;

    /**
     * Index i of the text, star and picture lists belongs to mAlGoodsVo.get(i). The same list
     * objects are handed to TradeEvaluationAdapter, so replacing them after initControl would
     * leave the adapter and toEvaluate looking at different data.
     */
    private ArrayList<String> mListCommentContext;
    private ArrayList<Integer> mListCommentStar;
    /**
     * Holds the paths returned by the latest gallery selection.
     */
    private ArrayList<String> mListPictureAddTemp;
    /**
     * Points at the picture list of the good whose grid asked for a photo. It is set by
     * onSelectPictureIf and changed in place in onActivityResult.
     */
    private ArrayList<String> mListPictureAddTempGv;
    private ArrayList<ArrayList<String>> mListPictureAll;
    /**
     * mAlGoodsVoTemp is the unfiltered list from the intent; mAlGoodsVo keeps only the goods that
     * are shown and rated.
     */
    private ArrayList<GoodsVo> mAlGoodsVoTemp = new ArrayList<GoodsVo>();
    private ArrayList<GoodsVo> mAlGoodsVo = new ArrayList<GoodsVo>();
    private String orderId; //订单id

    private void initControl() {
        getSessionIdAndToken();

        ll_back.setOnClickListener(this);
        tv_top_title.setText("新增评价");

        mListPictureAddTemp = new ArrayList<>();
        mListPictureAll = new ArrayList<>();
        mListCommentContext = new ArrayList<>();
        mListCommentStar = new ArrayList<>();

        tvPublishedEvaluation.setOnClickListener(this);

        // Relies on the intent having extras; the cast to ArrayList<GoodsVo> is unchecked.
        mAlGoodsVoTemp = ((ArrayList<GoodsVo>) getIntent().getExtras().getSerializable("TradeEvaluationGoodsList"));
        mAlGoodsVo.clear();
        if (mAlGoodsVoTemp != null && mAlGoodsVoTemp.size() > 0) {
            for (int i = 0; i < mAlGoodsVoTemp.size(); i++) {
                // Goods with an empty refundStatus, or any value other than "1", are dropped. For
                // example, statuses "1", "2", "1" keep the first and third goods.
                if (!TextUtils.isEmpty(mAlGoodsVoTemp.get(i).refundStatus)) {
                    if (mAlGoodsVoTemp.get(i).refundStatus.equals("1")) {   //只保留 refundStatus 为 1 的商品
                        mAlGoodsVo.add(mAlGoodsVoTemp.get(i));
                    }
                }
            }
        }
        //订单id
        orderId = getIntent().getStringExtra("orderId");
        // Each kept good starts with the picture list ["add"], an empty text and 0 stars. gids
        // joins the goods ids with commas and no trailing comma, so ids 11 and 12 give "11,12".
        // Both gids and oid are built only here, and oid stays "" when no good is kept.
        if (mAlGoodsVo != null && mAlGoodsVo.size() > 0) {
            oid = orderId;
            for (int i = 0; i < mAlGoodsVo.size(); i++) {
                ArrayList<String> mListPicture = new ArrayList<>();
                mListPicture.add("add");
                mListPictureAll.add(mListPicture);

                mListCommentContext.add("");
                mListCommentStar.add(0);
                if (i == mAlGoodsVo.size() - 1) {
                    gids += mAlGoodsVo.get(i).goodsId;
                } else {
                    gids += mAlGoodsVo.get(i).goodsId + ",";
                }
            }
        }
        // The adapter receives onSelectPictureIf, which is how a row's picture grid reaches
        // choicePhoto.
        mTradeEvaluationAdapter = new TradeEvaluationAdapter(mContext, mListCommentContext, mListCommentStar, mListPictureAll, mAlGoodsVo, onSelectPictureIf);
        lvTradEvaluation.setAdapter(mTradeEvaluationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private UserClass user;
    private String sessionId = "";
    private String token = "";

    /**
     * Loads the session id and token of the stored user with id 1, turning null or empty values
     * into "". Any exception is printed, and the fields keep their earlier values.
     */
    private void getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(getApplicationContext());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tvPublishedEvaluation:
                //发布评论
                showProgressDialog();
                toEvaluate();
                break;
        }
    }

    /**
     * gss, cs and imgs are rebuilt on every submit; oid and gids stay as initControl set them.
     */
    private String oid = ""; //订单id
    private String gids = ""; //商品id字符串
    private String gss = ""; //商品分数字符串
    private String cs = ""; //内容字符串
    private String imgs = ""; //图片字符串

    /**
     * 发布评论
     */
    private void toEvaluate() {
        // 每次提交都重新拼接
        gss = "";
        cs = "";
        imgs = "";
        // Loops over the ListView's item count and uses it to index the parallel lists, so the
        // adapter's count must equal their size.
        if (lvTradEvaluation != null && lvTradEvaluation.getCount() > 0) {
            for (int i = 0; i < lvTradEvaluation.getCount(); i++) {
                // Only the last good's text is required; an empty text on any earlier good is sent
                // as "0". Commas in the text become the full-width "，" so they cannot split the
                // comma-separated field. For example, stars [5, 3] with texts ["", "ok, fine"]
                // give gss "5,3" and cs "0,ok， fine".
                if (i == lvTradEvaluation.getCount() - 1) {
                    gss += String.valueOf(mListCommentStar.get(i));
                    if (!TextUtils.isEmpty(mListCommentContext.get(i).toString())) {
                        cs += mListCommentContext.get(i).toString().replace(",", "，");
                    } else {
                        showToast("评价内容不能为空");
                        dismissProgressDialog();
                        return;
                    }
                } else {
                    gss += String.valueOf(mListCommentStar.get(i)) + ",";
                    if (!TextUtils.isEmpty(mListCommentContext.get(i).toString())) {
                        cs += mListCommentContext.get(i).toString().replace(",", "，") + ",";
                    } else {
                        cs += "0,";
                    }
                }
            }
        }

        // Each good's image string gets a "goodsId_" prefix on every image. The per-good strings
        // are then joined with commas, and that prefix is what ties each image to its good in the
        // flat list. For example, good 11 with two photos and good 12 with none give "11_A,11_B,",
        // where A and B are the bitmapToString results.
        if (mListPictureAll != null && mListPictureAll.size() > 0) {
            for (int i = 0; i < mListPictureAll.size(); i++) {
                if (i == mListPictureAll.size() - 1) {
                    imgs += dealPicture("" + mAlGoodsVo.get(i).goodsId, mListPictureAll.get(i));
                } else {
                    imgs += dealPicture("" + mAlGoodsVo.get(i).goodsId, mListPictureAll.get(i)) + ",";
                }
            }
        }

        getShoppingEvaluateSave(oid, gids, gss, cs, imgs);
    }

    /**
     * 拼接字符串bitmap字符串
     */
    private String dealPicture(String goodsId, ArrayList<String> mListPicture) {
        // A list of one entry returns "", since in the lists built here that entry is the "add"
        // placeholder. Otherwise every non-empty path other than "add" is converted by
        // ImageFactory.bitmapToString, prefixed with goodsId and "_", and joined with commas. For
        // example, ["/a.jpg", "add"] with goodsId 11 yields "11_" plus the converted image.
        String resultstr = "";
        if (mListPicture.size() > 1) {
            for (int i = 0; i < mListPicture.size(); i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(mListPicture.get(i)) && !mListPicture.get(i).equals("add")) {
                        resultstr = goodsId + "_" + ImageFactory.bitmapToString(mListPicture.get(i));
                    }
                } else {
                    if (!TextUtils.isEmpty(mListPicture.get(i)) && !mListPicture.get(i).equals("add")) {
                        resultstr += "," + goodsId + "_" + ImageFactory.bitmapToString(mListPicture.get(i));
                    }
                }
            }
        }
        return resultstr;
    }

    //接口回调
    private TradeEvaluationGvAdapter.SelectPictureIf onSelectPictureIf = new TradeEvaluationGvAdapter.SelectPictureIf() {
        @Override
        public void onSelectPictureIf(ArrayList<String> mListPicture) {
            mListPictureAddTempGv = mListPicture;
            choicePhoto(mListPictureAddTempGv);
        }
    };

    private static final int CAMER_REQUEST_CODE = 101;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int ACCESS_COARSE_LOCATION_CODE = 102;

    /**
     * **************************************照相 start********************************************************************************
     **/
    private static final int CHOOSEPICTURE = 1000;
    private static final int TAKE_PICTURE = 0; // 启动相机的请求码
    private String mCamerPath;

    private void choicePhoto(ArrayList<String> mListPicture) {
        final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(this);
        dialog.btn_cancel_Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        Button button1 = (Button) dialog.getButton1();
        Button button2 = (Button) dialog.getButton2();
        Button button3 = (Button) dialog.getButton3();
        Button buttonCancel = (Button) dialog.getButtonCancel();
        // The third button is hidden, so the dialog's own cancel button is the only way to dismiss
        // without choosing.
        button3.setVisibility(View.GONE);
        button1.setText("拍照");
        button2.setText("从相册中选取");
        button3.setText("取消");
        button1.setTextColor(Color.parseColor("#666666"));
        button2.setTextColor(Color.parseColor("#666666"));
        button3.setTextColor(Color.parseColor("#666666"));
        buttonCancel.setTextColor(Color.parseColor("#999999"));

        dialog.btn_1_Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拍照
                try {

                    // Each tap asks for at most one missing permission and then returns, camera
                    // first and storage second. A photo is taken only on a tap where both
                    // permissions are already granted.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, CAMER_REQUEST_CODE);
                    } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        takePhoto();
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.btn_2_Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转相册
                try {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        // picNum is how many more images the picker may return; the list counts
                        // the "add" placeholder. Size 1 (placeholder only) leaves the default 5,
                        // and size 3 (two photos plus "add") gives 6-3=3. Size 5 ending in "add"
                        // means four photos, so the result is 1. Five photos show a toast and
                        // stop.
                        int picNum = 5;
                        if (mListPicture != null && mListPicture.size() > 0 && mListPicture.size() < 5) {
                            picNum = 6 - mListPicture.size();
                        } else if (mListPicture != null && mListPicture.size() == 5 && mListPicture.get(4).equals("add")) {
                            picNum = 1;
                        } else if (mListPicture != null && mListPicture.size() == 5 && !mListPicture.get(4).equals("add")) {
                            showToast("当前已经选择了5张照片");
                            return;
                        }
                        // The chosen paths come back in onActivityResult under "selectorpicture".
                        Intent intent1 = new Intent(TradeEvaluationActivity.this, ReadLocalImageActivity.class);
                        intent1.putExtra("picNum", picNum);
                        startActivityForResult(intent1, CHOOSEPICTURE);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.btn_3_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds a unique path from the current time under "myimage" on external storage and creates
     * the parent folders. It deletes any file already at that path, then passes the file's URI as
     * EXTRA_OUTPUT so the camera writes there. onActivityResult later reads the path back from
     * mCamerPath.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";

        File file = new File(mCamerPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * **************************************照相 end********************************************************************************
     **/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave every picture list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:// 拍照
                    // Removes the trailing "add", appends the photo, and puts "add" back while
                    // under five entries. For example, ["p1", "add"] becomes ["p1", cam, "add"],
                    // and four photos plus "add" become five photos with no placeholder. A list
                    // already holding five photos has no "add" to strip, so its size stays 5 and
                    // the toast is shown.
                    if (mListPictureAddTempGv.size() > 0 && !TextUtils.isEmpty(mListPictureAddTempGv.get(mListPictureAddTempGv.size() - 1))) {
                        if (mListPictureAddTempGv.get(mListPictureAddTempGv.size() - 1).equals("add")) {
                            mListPictureAddTempGv.remove(mListPictureAddTempGv.size() - 1);
                        }
                    }

                    if (mListPictureAddTempGv.size() <= 4) {
                        mListPictureAddTempGv.add(mCamerPath);
                        if (mListPictureAddTempGv.size() < 5) {
                            mListPictureAddTempGv.add("add");
                        }
                        mTradeEvaluationAdapter.notifyDataSetChanged();
                    } else {
                        showToast("最多允许添加5张图片");
                    }
                    dismissProgressDialog();
                    break;
                case CHOOSEPICTURE:
                    // A list of five entries is stripped only when its last entry is "add"; a
                    // shorter list always ends with "add" here, so its last entry is removed
                    // directly.
                    if (mListPictureAddTempGv.size() > 5) {
                        showToast("最多允许添加5张图片");
                    } else {
                        mListPictureAddTemp.clear();
                        if (mListPictureAddTempGv.size() > 0) {
                            if (mListPictureAddTempGv.size() == 5) {
                                if (mListPictureAddTempGv.get(mListPictureAddTempGv.size() - 1).equals("add")) {
                                    mListPictureAddTempGv.remove(mListPictureAddTempGv.size() - 1);
                                }
                            } else {
                                mListPictureAddTempGv.remove(mListPictureAddTempGv.size() - 1);
                            }
                        }

                        mListPictureAddTemp = data.getStringArrayListExtra("selectorpicture");
                        //判断size的大小（mListPictureAddTempGv数组+mListPictureAddTemp数组）
                        if ((mListPictureAddTempGv.size() + mListPictureAddTemp.size()) < 5) {
                            mListPictureAddTempGv.addAll(data.getStringArrayListExtra("selectorpicture"));
                            mListPictureAddTempGv.add("add");
                        } else if ((mListPictureAddTempGv.size() + mListPictureAddTemp.size()) == 5) {
                            mListPictureAddTempGv.addAll(data.getStringArrayListExtra("selectorpicture"));
                        } else if ((mListPictureAddTempGv.size() + mListPictureAddTemp.size()) > 5 && mListPictureAddTempGv.size() < 5) {
                            // chazhi is the number of free slots. For example, 3 photos plus 4
                            // selected gives chazhi 2, so only the first two selections are added
                            // and the list ends at five photos without "add".
                            int chazhi = (5 - mListPictureAddTempGv.size());
                            if (mListPictureAddTemp.size() > chazhi) {
                                for (int i = 0; i < chazhi; i++) {
                                    mListPictureAddTempGv.add(mListPictureAddTemp.get(i));
                                }
                            } else if (mListPictureAddTemp.size() < chazhi) {
                                for (int j = 0; j < mListPictureAddTemp.size(); j++) {
                                    mListPictureAddTempGv.add(mListPictureAddTemp.get(j));
                                }
                            }
                        }
                        dismissProgressDialog();

                        // Because the list is shared with the adapter, this refresh is enough to
                        // show the new pictures.
                        mTradeEvaluationAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * **************************************后台数据请求 start********************************************************************************
     **/

    /**
     * 发表评价的接口
     */
    private void getShoppingEvaluateSave(String oid, String gids, String gss, String cs, String imgs) {
        // Sends all five form strings with appId and the credentials as POST body fields. The
        // params object returned by HttpsUtils.setXtuilsHttps is the one that is posted.
        String GetShopMallEvaUrl = Net.URL + "shopping/evaluateSave.html";
        RequestParams params = new RequestParams(GetShopMallEvaUrl);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("oid", oid);
        params.addBodyParameter("gids", gids);
        params.addBodyParameter("gss", gss);
        params.addBodyParameter("cs", cs);
        params.addBodyParameter("imgs", imgs);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShoppingEvaluateSave());
    }

    private class CallBackShoppingEvaluateSave extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            ShoppingEvaluateSaveDataClass sesdc = new ShoppingEvaluateSaveDataClass();
            sesdc.getDataClassFromStr(result);
            // Codes "0" and "1" both count as success. The server message is shown if present, and
            // "isRefreshData4" is set to true before finishing; any other code shows the message
            // and keeps the form open for another try.
            if (!TextUtils.isEmpty(sesdc.code) && (sesdc.code.equals("0") || sesdc.code.equals("1"))) {
                if (!TextUtils.isEmpty(sesdc.msg)) {
                    showToast(sesdc.msg);
                } else {
                    showToast("发表成功");
                }
                SPreferencesmyy.setData(mContext, "isRefreshData4", true);
                TradeEvaluationActivity.this.finish();
            } else {
                if (!TextUtils.isEmpty(sesdc.msg)) {
                    showToast(sesdc.msg);
                } else {
                    showToast("发表失败");
                }
            }
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        /**
         * This override and the ones after it have empty bodies, so errors and cancellations show
         * no message.
         */
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
}
