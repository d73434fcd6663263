/*
 * Runs the screen for asking a refund on one goods item of an order. On creation it reads the
 * goods item and order id from the intent and takes the session id and token from the locally
 * stored user. When goods are present it posts a query that fills in the payee account and shows
 * the refund amount. Up to nine photos, taken by camera or picked from local images, sit in a grid
 * with an "add" placeholder and a parallel list of per-photo descriptions edited in another
 * screen. Submitting checks the inputs, the login and the network, then dealPicture encodes the
 * photos and getOrderApplyRefund posts everything, finishing with RESULT_OK on success.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.dataclass.OrderApplyRefundDataClass;
import com.seltatro.tongnan.dataclass.OrderGetApplyRefundDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.ImageFactory;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;
import com.seltatro.tongnan.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//申请退款
public class ApplyRefundActivity extends BaseActivity implements OnClickListener {
    /**
     * Each view field carries its layout id in the annotation; initControl uses these views right
     * after setContentView, so they are expected to be set by then.
     */
    @ID("iv_back")
    private ImageView iv_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("tv_right")
    private TextView tv_right;
    @ID("tvPayAccount")
    private TextView tvPayAccount;
    @ID("etPayAccount")
    private EditText etPayAccount;
    @ID("etApplyRefund")
    private EditText etApplyRefund;
    @ID("gvaddpicture")
    private MyGridView gvaddpicture;
    @ID("tvRefund")
    private TextView tvRefund;
    @ID("icreleasebar")
    private LinearLayout icreleasebar;
    @ID("rldescribe")
    private RelativeLayout rldescribe;

    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Grid contents in display order: local file paths of real photos, plus the literal "add" as
     * the last entry whenever fewer than nine photos are held, so the list never grows past nine
     * entries.
     */
    private ArrayList<String> mListPicture; //用来显示的集合
    /**
     * Descriptions kept in the same order as the real photos in mListPicture, with "" for none;
     * dealPicture and the delete button index it by grid position.
     */
    private ArrayList<String> mListPicturedescribe;//存储描述
    /**
     * Holds the list returned by the image picker, since the picker result replaces this reference
     * rather than adding to it.
     */
    private List<String> mListPictureAddTemp;//用来进行增加的集合
    private ArrayList<String> mListLocation;
    private CommonAdapter mCommonadapter;
    /**
     * Set by takePhoto and read back when the TAKE_PICTURE result arrives, so it must stay
     * unchanged between those two calls.
     */
    private String mCamerPath;
    private static final int TAKE_PICTURE = 0;
    private int screentWidth;
    private String sessionId;
    private String token;
    private UserClass user;
    /**
     * Request codes below are matched in onRequestPermissionsResult and onActivityResult; each
     * must stay distinct from the others and from TAKE_PICTURE.
     */
    private static final int ACCESS_COARSE_LOCATION_CODE = 102;
    private static final int CAMER_REQUEST_CODE = 101;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int CHOOSEPICTURE = 1000;
    private static final int DESCRIBE = 1002;    //发布描述
    private static final int GOTOPERSONCENTER = 1003;    //登陆
    /**
     * Height of icreleasebar, measured just before opening the description editor and passed along
     * with it.
     */
    private int topbarHeight;    //发布的总view的高度

    private String orderId;
    private GoodsVo mGoodsVo;
    private String goodsId;
    private String uploadPictureStr;
    /**
     * Used twice: it takes the joined string returned by the description editor, and dealPicture
     * later rebuilds it as the comma-joined descriptions that are sent.
     */
    private String imgDescs = "";
    private String images;
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
        // it when an input gets focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_applyrefund);

        // Must run after setContentView because it sets up the layout's views.
        initControl();
    }

    private void initControl() {
        try {
            // If the intent has no extras the exception is caught and mGoodsVo stays null, so
            // goodsId is never set and no refund query is made.
            mGoodsVo = (GoodsVo) getIntent().getExtras().getSerializable("goodsVosInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderId = getIntent().getStringExtra("orderId");

        tvRefund.setOnClickListener(this);
        tv_right.setText("");
        tv_top_title.setText("申请退款");
        tv_right.setVisibility(View.GONE);
        tv_right.setTextColor(getResources().getColor(R.color.app_theme_color));
        tv_right.setOnClickListener(this);
        tv_right.setTextSize(20);

        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        rldescribe.setOnClickListener(this);

        mListPicture = new ArrayList<String>();
        mListPictureAddTemp = new ArrayList<String>();
        mListLocation = new ArrayList<String>();
        mListPicturedescribe = new ArrayList<String>();
        imageLoader = ImageLoader.getInstance();
        screentWidth = ScreenUtils.getScreenWidth(mContext);

        // The grid starts with only the placeholder; the adapter is built on this same list, and
        // later code changes it in place and then calls notifyDataSetChanged.
        mListPicture.add("add");
        mCommonadapter = new CommonAdapter(getApplicationContext(),
                mListPicture, R.layout.item_addpicture, ViewHolder.class,
                mHandleCallBack);
        gvaddpicture.setAdapter(mCommonadapter);

        UserDao userDao = new UserDao(getApplicationContext());
        // Session id and token are cached here for every request; after a login they are read
        // again in the GOTOPERSONCENTER result.
        user = userDao.queryForId(1);
        sessionId = user.getSessionId();
        token = user.getToken();

        // The refund amount and saved account are fetched only when a goods item was passed in.
        if (mGoodsVo != null) {
            goodsId = mGoodsVo.goodsId + "";
            getOrderGetApplyRefund(orderId, goodsId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds the two image views of one grid cell from item_addpicture; CommonAdapter hands it to
     * mHandleCallBack as viewHolderObject.
     */
    public static class ViewHolder {
        ImageView ivsendpicture;
        ImageView ivdeletepicture;
    }

    /**
     * Binds one grid cell: it sizes the image, shows either the add icon or the photo file, and
     * wires the tap and delete actions by position.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View view, ViewGroup viewGroup,
                           Object viewHolderObject, Object item) {
            ViewHolder holder = (ViewHolder) viewHolderObject;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ivsendpicture
                    .getLayoutParams();
            // Three cells fit across the screen width with 20 px taken off each; on a 1080 px wide
            // screen each cell is 340 by 340.
            layoutParams.width = screentWidth / 3 - 20;
            layoutParams.height = screentWidth / 3 - 20;
            holder.ivsendpicture.setLayoutParams(layoutParams);

            // The placeholder cell hides its delete icon and opens the photo chooser when tapped,
            // first hiding any open keyboard.
            if (!TextUtils.isEmpty(mListPicture.get(position)) && mListPicture.get(position).equals("add")) {
                holder.ivdeletepicture.setVisibility(View.GONE);
                imageLoader.displayImage("drawable://" + R.drawable.addpicture_send,
                        holder.ivsendpicture, options);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View v1 = getWindow().peekDecorView();
                        if (v1 != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v1.getWindowToken(),
                                    0);
                        }
                        choicePhoto();
                    }
                });
            } else {
                // The cell listener is cleared because views are reused, so a photo cell made from
                // the former placeholder view does not open the chooser.
                view.setOnClickListener(null);
                imageLoader.displayImage("file://" + mListPicture.get(position), holder.ivsendpicture, options);
                holder.ivdeletepicture.setVisibility(View.VISIBLE);
            }
            // The delete listener is set on every cell, but it can only be tapped on photo cells,
            // where the icon is visible.
            holder.ivdeletepicture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo is removed by its path and its description by index. With [a, b,
                    // add], deleting b gives [a, add], whose last entry is already the
                    // placeholder.
                    mListPicture.remove(mListPicture.get(position));
                    mListPicturedescribe.remove(position);
                    // Only a grid of nine real photos lacks the placeholder, so after one of them
                    // is deleted the placeholder is added back.
                    if (mListPicture.size() < 9
                            && !mListPicture.get(mListPicture.size() - 1).equals("add")) {
                        mListPicture.add("add");
                    }
                    mCommonadapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_back:
                BaseTools.getInstance().closeKeyBoard(iv_back);
                ApplyRefundActivity.this.finish();
                break;
            case R.id.tvRefund: //提交退款申请
                // Checks run in order: payee account, then reason, then login, then network, and
                // only one message is shown. A missing token opens login, and the user must tap
                // submit again after returning.
                if (TextUtils.isEmpty(etPayAccount.getText().toString().trim())) {
                    showToast("请输入收款支付宝");
                } else if (TextUtils.isEmpty(etApplyRefund.getText().toString())) {
                    showToast("请输入退款原因");
                } else {
                    if (TextUtils.isEmpty(token)) {
                        intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, GOTOPERSONCENTER);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    }
                    if (!isNetworkAvailable(mContext)) {
                        showToast("当前网络不佳");
                        break;
                    }

                    // The progress dialog shown here is dismissed in
                    // CallBackOrderApplyRefund.onFinished.
                    showProgressDialog();
                    dealPicture();
                }
                break;
            // tv_right is hidden in initControl; its branch also submits, but only after at least
            // one real photo has been added.
            case R.id.tv_right:
                if (TextUtils.isEmpty(token)) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, GOTOPERSONCENTER);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                }

                if (mListPicture.size() == 0 || (mListPicture.size() == 1 && !TextUtils.isEmpty(mListPicture.get(0)) &&
                        mListPicture.get(0).equals("add"))) {
                    showToast("请选择上传图片");
                    return;
                } else if (!isNetworkAvailable(mContext)) {
                    showToast("当前网络不佳");
                    break;
                }
                dealPicture();
                break;
            case R.id.rldescribe:    //编辑描述
                // Opening the description editor needs at least one real photo; the editor gets
                // the full list including the placeholder and the current descriptions.
                if (mListPicture.size() == 0 || mListPicture.size() == 1 && mListPicture.get(mListPicture.size() - 1).equals("add")) {
                    showToast("请选择一张图片");
                    return;
                }
                topbarHeight = icreleasebar.getHeight();
                intent = new Intent(mContext, DescribeBigPicActivity.class);
                intent.putStringArrayListExtra("imagelist", mListPicture);
                intent.putExtra("topbarHeight", topbarHeight);
                intent.putStringArrayListExtra("imgDescs", mListPicturedescribe);
                intent.putExtra("topheight", icreleasebar.getHeight());
                startActivityForResult(intent, DESCRIBE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom dialog with two visible choices, camera or local images; button3 is hidden
     * and the cancel button closes the dialog.
     */
    private void choicePhoto() {
        final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(this);
        dialog.btn_cancel_Listener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button button1 = (Button) dialog.getButton1();
        Button button2 = (Button) dialog.getButton2();
        Button button3 = (Button) dialog.getButton3();
        Button buttoncancel = (Button) dialog.getButtonCancel();
        button3.setVisibility(View.GONE);

        button1.setText("拍照");
        button2.setText("从相册中选取");
        button3.setText("取消");

        button1.setTextColor(Color.parseColor("#666666"));
        button2.setTextColor(Color.parseColor("#666666"));
        button3.setTextColor(Color.parseColor("#666666"));
        buttoncancel.setTextColor(Color.parseColor("#999999"));

        dialog.btn_1_Listener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // The camera path needs both camera and storage permission, asked one at a
                    // time. The dialog stays open while a permission is asked, and the user has to
                    // tap again once it is granted.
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
        dialog.btn_2_Listener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        // picNum is the number of free slots. Because the list counts the
                        // placeholder, free slots equal 9 + 1 - size; for example, [a, b, add]
                        // gives 7.
                        int picNum = 9;
                        if (mListPicture != null && mListPicture.size() > 0 && mListPicture.size() < 9) {
                            picNum = 9 + 1 - mListPicture.size();
                        } else if (mListPicture != null && mListPicture.size() == 9 && mListPicture.get(8).equals("add")) {
                            picNum = 1;
                        } else if (mListPicture != null && mListPicture.size() == 9 && mListPicture.get(8).equals("add")) {
                            showToast("当前已经选择了9张照片");
                            return;
                        }
                        // ReadLocalImageActivity is started with the slot count and returns its
                        // picks under "selectorpicture" for the CHOOSEPICTURE result.
                        Intent intent = new Intent(ApplyRefundActivity.this, ReadLocalImageActivity.class);
                        intent.putExtra("picNum", picNum);
                        startActivityForResult(intent, CHOOSEPICTURE);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.btn_3_Listener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    //选图、拍照、编辑描述及登录的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled camera or picker leaves the
        // grid unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CHOOSEPICTURE:
                // The placeholder is removed first so the picks can be appended. A list of nine
                // loses its last entry only if that entry is "add"; a shorter list always ends in
                // the placeholder.
                int len = mListPicture.size();
                if (len <= 9) {
                    mListPictureAddTemp.clear();
                    if (mListPicture.size() > 0) {
                        if (mListPicture.size() == 9) {
                            if (mListPicture.get(mListPicture.size() - 1).equals("add")) {
                                mListPicture.remove(mListPicture.size() - 1);
                            }
                        } else {
                            mListPicture.remove(mListPicture.size() - 1);
                        }
                    }
                    mListPictureAddTemp = data.getStringArrayListExtra("selectorpicture");
                    // Example: three photos and the placeholder become three photos; picking four
                    // gives seven, below nine, so "add" goes back. Picking six fills exactly nine
                    // with no placeholder, and more than that is cut to the free slots.
                    if (mListPicture.size() + mListPictureAddTemp.size() < 9) {
                        mListPicture.addAll(data.getStringArrayListExtra("selectorpicture"));
                        mListPicture.add("add");
                    } else if (mListPicture.size() + mListPictureAddTemp.size() == 9) {
                        mListPicture.addAll(data.getStringArrayListExtra("selectorpicture"));
                    } else if (mListPicture.size() + mListPictureAddTemp.size() > 9 && mListPicture.size() < 9) {
                        int endNum = 9 - mListPicture.size();
                        if (mListPictureAddTemp.size() > endNum) {
                            for (int i = 0; i < endNum; i++) {
                                mListPicture.add(mListPictureAddTemp.get(i));
                            }
                        } else if (mListPictureAddTemp.size() < endNum) {
                            for (int i = 0; i < mListPictureAddTemp.size(); i++) {
                                mListPicture.add(mListPictureAddTemp.get(i));
                            }
                        }
                    }
                    // Appends one empty description for each index below the number picked whose
                    // grid entry is a real photo.
                    for (int i = 0; i < mListPictureAddTemp.size(); i++) {
                        if (!TextUtils.isEmpty(mListPicture.get(i)) && !mListPicture.get(i).equals("add")) {
                            mListPicturedescribe.add("");
                        }
                    }

                    dismissProgressDialog();
                    mCommonadapter.notifyDataSetChanged();
                } else {
                    showToast("最多允许添加9张图片");
                }
                break;
            // The placeholder is removed, the camera file is appended with an empty description,
            // and "add" goes back if there is still room. With eight photos this gives nine and no
            // placeholder.
            case TAKE_PICTURE:
                if (mListPicture.size() > 0) {
                    if (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1))) {
                        if (mListPicture.get(mListPicture.size() - 1).equals("add")) {
                            mListPicture.remove((mListPicture.size() - 1));
                        }
                    }
                }
                if (mListPicture.size() <= 8) {
                    mListPicture.add(mCamerPath);
                    mListPicturedescribe.add("");

                    if (mListPicture.size() < 9) {
                        mListPicture.add("add");
                    }
                    mCommonadapter.notifyDataSetChanged();
                } else {
                    showToast("最多允许添加9张图片");
                }
                dismissProgressDialog();
                break;
            case DESCRIBE:
                // The description editor returns its texts joined by "фи", an empty one as a
                // space. Empty pieces are skipped. A string of only separators splits to a
                // zero-length array, so the old descriptions are kept.
                imgDescs = data.getStringExtra("describeStr");
                if (!TextUtils.isEmpty(imgDescs)) {
                    String[] datas = imgDescs.split("фи");
                    if (datas.length > 0) {
                        mListPicturedescribe.clear();
                    }
                    for (int i = 0; i < datas.length; i++) {
                        if (!TextUtils.isEmpty(datas[i])) {
                            mListPicturedescribe.add(datas[i]);
                        }
                    }
                }
                break;
            // Returning from login reloads the stored user so later requests carry the new token
            // and session id.
            case GOTOPERSONCENTER:
                UserDao userDaoUser = new UserDao(getApplicationContext());
                UserClass userClass = userDaoUser.queryForId(1);
                token = userClass.getToken();
                sessionId = userClass.getSessionId();
                break;
        }
    }

    /**
     * Builds a timestamped JPEG path in a "myimage" folder on external storage, creating the
     * folder or deleting an existing file there, and asks the camera app to write to that file's
     * Uri.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/"
                + System.currentTimeMillis() + ".jpg";

        File file = new File(mCamerPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        Uri uri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //处理图片
    private void dealPicture() {
        // A size of 1 or less means only the "add" placeholder, so empty images and descriptions
        // strings are sent.
        // Any real photo comes with the placeholder or is one of 9 entries, so size is at least 2.
        if (mListPicture.size() > 1) {
            uploadPictureStr = "";
            imgDescs = "";
            for (int i = 0; i < mListPicture.size(); i++) {
                if (i == 0 && !TextUtils.isEmpty(mListPicture.get(i)) && !mListPicture.get(i).equals("add")) {
                    uploadPictureStr = ImageFactory.bitmapToString(mListPicture.get(i));
                    if (TextUtils.isEmpty(mListPicturedescribe.get(i))) {
                        imgDescs = " ";
                    } else {
                        imgDescs = mListPicturedescribe.get(i);
                    }
                } else {
                    if (!TextUtils.isEmpty(mListPicture.get(i)) && !mListPicture.get(i).equals("add")) {
                        uploadPictureStr = uploadPictureStr + "," + ImageFactory.bitmapToString(mListPicture.get(i));
                        if (mListPicturedescribe != null && mListPicturedescribe.size() > i && !TextUtils.isEmpty(mListPicturedescribe.get(i))) {
                            imgDescs = imgDescs + "," + mListPicturedescribe.get(i);
                        } else {
                            imgDescs = imgDescs + ", ";
                        }
                    }
                }
            }
        } else {
            uploadPictureStr = "";
            imgDescs = "";
        }
        // The payee account and reason are trimmed; imgDescs is not passed here but read from the
        // field inside getOrderApplyRefund.
        getOrderApplyRefund(orderId, goodsId, etPayAccount.getText().toString().trim(), etApplyRefund.getText().toString().trim(), uploadPictureStr);
    }

    //设置显示软键盘
    public static void KeyBoard(final EditText txtSearchKey, final String status) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) txtSearchKey
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (status.equals("open")) {
                    m.showSoftInput(txtSearchKey,
                            InputMethodManager.SHOW_FORCED);
                } else {
                    m.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0); // 强制隐藏键盘
                }
            }
        }, 300);
    }

    /**
     * Permission results only show a success or failure toast; the action that asked for the
     * permission is not retried.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE://存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case CAMER_REQUEST_CODE://相机
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case ACCESS_COARSE_LOCATION_CODE://定位
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;

            default:
                break;
        }
    }

    //获取申请退款
    private void getOrderGetApplyRefund(String orderId, String goodsId) {
        RequestParams params = new RequestParams(Net.URL + "order/getApplyRefund.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("goodsId", goodsId);

        RequestParams newp = HttpsUtils.setXtuilsHttps(params);
        x.http().post(newp, new CallBackOrderGetApplyRefund());
    }

    /**
     * On code "0" with data it fills the payee account and the amount text, leaving each untouched
     * when its value is empty; otherwise it shows the server message or a default failure toast.
     */
    private class CallBackOrderGetApplyRefund extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            OrderGetApplyRefundDataClass ogardc = new OrderGetApplyRefundDataClass();
            ogardc.getDataClassFromStr(result);
            if (ogardc.data != null && !TextUtils.isEmpty(ogardc.code) && ogardc.code.equals("0")) {
                if (!TextUtils.isEmpty(ogardc.data.payAccount)) {
                    etPayAccount.setText(ogardc.data.payAccount);
                }
                if (!TextUtils.isEmpty(ogardc.data.moneyStr)) {
                    tvPayAccount.setText(ogardc.data.moneyStr);
                }
            } else {
                if (!TextUtils.isEmpty(ogardc.msg)) {
                    showToast(ogardc.msg);
                } else {
                    showToast("获取退款金额失败");
                }
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast("获取退款金额失败");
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

    //申请退款
    private void getOrderApplyRefund(String orderId, String goodsId, String payAccount, String description, String images) {
        tvRefund.setClickable(false);
        RequestParams params = new RequestParams(Net.URL + "order/applyRefund.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("payAccount", payAccount);
        params.addBodyParameter("description", description);
        params.addBodyParameter("images", images);
        params.addBodyParameter("imgDescs", imgDescs);

        RequestParams newp = HttpsUtils.setXtuilsHttps(params);
        x.http().post(newp, new CallBackOrderApplyRefund());
    }

    /**
     * Success returns RESULT_OK to the caller and closes the screen; a failure keeps the form open
     * and shows the server message or a default one.
     */
    private class CallBackOrderApplyRefund extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            OrderApplyRefundDataClass oardc = new OrderApplyRefundDataClass();
            oardc.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(oardc.code) && oardc.code.equals("0")) {
                showToast("申请退款成功");
                setResult(RESULT_OK);
                finish();
            } else {
                if (!TextUtils.isEmpty(oardc.msg)) {
                    showToast(oardc.msg);
                } else {
                    showToast("申请退款失败");
                }
            }
        }

        /**
         * Runs after the request ends either way, so the submit button is enabled again and the
         * progress dialog closed after both success and error.
         */
        @Override
        public void onFinished() {
            tvRefund.setClickable(true);
            dismissProgressDialog();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast("申请退款失败");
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
