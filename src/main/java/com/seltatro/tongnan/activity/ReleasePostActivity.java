/*
 * Screen for writing a post with a title, body text and up to three images, then sending it to the
 * server. mListPicture backs the image grid and, while there is room, ends with a placeholder
 * entry whose picAddress is ADDPICTURETAG. The grid callback, the picker result, the delete button
 * and the failure path each add or remove that placeholder to keep it last. Tapping release copies
 * the text boxes into the shared sendMomentsParams; getTextOrPic then strips the placeholder and
 * encodes each image into a comma-joined string, and sendMomentsInfo posts the request
 * asynchronously. sendMomentsCallBack closes the screen on codes "0" or "2", or shows the error
 * and restores the placeholder; its finish() re-enables the button and clears some of the
 * parameters.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.activity.MultiImageSelector;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.PictureOarameterDataClass;
import com.seltatro.tongnan.dataclass.SendMomentsParamsDataClass;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.ImageFactory;
import com.seltatro.tongnan.util.KeyboardUtil;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.util.SingleClickUtil;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;
import com.seltatro.tongnan.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：发布帖子
 */
public class ReleasePostActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_title;
    private EditText et_content;
    private Button bt_release;
    /**
     * Request values held for the life of the screen. Anything that the callback's finish() does
     * not reset carries over to the next release attempt.
     */
    private SendMomentsParams sendMomentsParams;
    /*根据机型获取图片的宽度，高度=宽度*/
    private int mWidth;
    /**
     * Adapter over mListPicture. Any change to that list must be followed by notifyDataSetChanged
     * on this adapter before the grid shows it.
     */
    private CommonAdapter mCommonadapter;
    /*上传给后台的字符串*/
    private String uploadPictureStr;
    /*九宫格加载数据*/
    private ArrayList<PictureOarameterDataClass> mListPicture;
    /*添加照片九宫格*/
    private MyGridView gvaddpicture;
    /**
     * Permission request code used when both camera and storage are requested together.
     */
    public static final int CAMERA = 12;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE_WRITE = 11;
    /**
     * Request code for the image picker; onActivityResult only handles results that carry this
     * code.
     */
    public static final int RELOADPICTURE = 13;
    private TextView tv_surplusnum;
    /**
     * picAddress value that marks the grid's add tile rather than a real image.
     */
    public final String ADDPICTURETAG = "add";
    /*内容最大输入多少*/
    private int contentMaxNum = 500;
    /*选择图片的最大数量*/
    private int choicePicNum = 4;
    /**
     * Passed to the picker as its origin selection; nothing in this class adds entries to it.
     */
    private List<String> imagePathList;
    /**
     * Paths returned by the most recent picker result.
     */
    private ArrayList<String> mListPictureSelectorTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_post);
        // initView must run after setContentView, because it looks up views in that layout.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A second tap that arrives too soon after the first is dropped, so one tap cannot send
        // two posts.
        if (SingleClickUtil.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_release:
                KeyboardUtil.hideKeyboard(mContext);
                // The button is disabled before validation. Each early return below turns it back
                // on, and after a send the callback's finish() re-enables it.
                bt_release.setClickable(false);
                // A box only overwrites its field when it has non-blank text, so a blank box keeps
                // any value from an earlier attempt. The checks below test sendMomentsParams, not
                // the boxes; finish() clears content but not title.
                if (!et_title.getText().toString().trim().equals("")) {
                    sendMomentsParams.title = et_title.getText().toString().trim();
                }
                if (!et_content.getText().toString().trim().equals("")) {
                    sendMomentsParams.content = et_content.getText().toString().trim();
                }

                if (TextUtils.isEmpty(sendMomentsParams.title)) {
                    showToast("请输入标题");
                    bt_release.setClickable(true);
                    return;
                }
                if (TextUtils.isEmpty(sendMomentsParams.content)) {
                    showToast("请输入报料内容和联系方式");
                    bt_release.setClickable(true);
                    return;
                }

                // Must run before sendMomentsInfo, because that method reads
                // sendMomentsParams.imgs.
                getTextOrPic();
                sendMomentsInfo(sendMomentsParams);
                showProgressDialog(false);
                break;
        }
    }

    /**
     * 获取输入的根据情况设置图片
     */
    private void getTextOrPic() {
        /*如果第一张就是添加按钮，就立刻返回*/
        if (mListPicture.size() == 1 && !TextUtils.isEmpty(mListPicture.get(0).picAddress)) {
            // A grid that holds only the add tile means no images, and imgs keeps its current
            // value (null before any send, "" after finish()).
            if (mListPicture.get(0).picAddress.equals(ADDPICTURETAG))
                return;
        }
        if (mListPicture != null && mListPicture.size() > 0)
            if (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress)) {
                // The trailing add tile is taken out of mListPicture itself, not a copy, so the
                // grid list has lost it when the request goes out; error() puts it back.
                if (mListPicture.get(mListPicture.size() - 1).picAddress.equals(ADDPICTURETAG)) {
                    mListPicture.remove(mListPicture.size() - 1);
                }
            }
        /*根据实际情况设置图片*/
        if (mListPicture != null && mListPicture.size() > 0) {
            String imgs = "";
            // Every item except the last gets a trailing comma. For example, [a, b] gives
            // encode(a) + "," + encode(b), with no comma at the end.
            for (int i = 0; i < mListPicture.size() - 1; i++) {
                uploadPictureStr = ImageFactory.bitmapToString(mListPicture.get(i).picAddress);
                imgs += uploadPictureStr + ",";
            }
            imgs += ImageFactory.bitmapToString(mListPicture.get(mListPicture.size() - 1).picAddress);
            sendMomentsParams.imgs = imgs;
        }
    }

    /**
     * Tile side is (screen width minus 50dp) / 3, so three square tiles fit in a row. If 50dp is
     * 150 px on a 1080 px screen, each tile is (1080 - 150) / 3 = 310 px.
     */
    private void initView() {
        /*设定宽高*/
        mWidth = (ScreenUtils.getScreenWidth(mContext) - BaseTools.getInstance().dip2px(mContext, 50)) / 3;
        /*传参初始化*/
        sendMomentsParams = new SendMomentsParams();
        // appId is set once here, while the token is read again in sendMomentsInfo.
        sendMomentsParams.appId = Configs.appId;
        sendMomentsParams.token = Configs.getUserToken();
        /*图片选择器*/
        imagePathList = new ArrayList<>();
        /*初始化图片*/
        mListPicture = new ArrayList<>();
        mListPictureSelectorTemp = new ArrayList<>();
        /*初始化九宫格*/
        PictureOarameterDataClass PictureOarameterDataClass = new PictureOarameterDataClass();
        // The grid starts with only the add tile.
        PictureOarameterDataClass.picAddress = ADDPICTURETAG;
        mListPicture.add(PictureOarameterDataClass);

        /*输入剩余多少*/
        tv_surplusnum = (TextView) findViewById(R.id.tv_surplusnum);

        findViewById(R.id.rl_back).setOnClickListener(this);

        bt_release = (Button) findViewById(R.id.bt_release);
        bt_release.setOnClickListener(this);

        et_title = (EditText) findViewById(R.id.et_title);

        et_content = (EditText) findViewById(R.id.et_content);

        /*九宫格*/
        gvaddpicture = (MyGridView) findViewById(R.id.gvaddpicture);
        // CommonAdapter gets the list, the item layout and the holder class, and calls
        // mHandleCallBack to bind each position.
        mCommonadapter = new CommonAdapter(mContext, mListPicture, R.layout.item_addpicture, ViewHolderPic.class, mHandleCallBack);
        gvaddpicture.setAdapter(mCommonadapter);


        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is 500 minus the current length; with 20 characters typed it
                // shows 480.
                int surplusNumInt = contentMaxNum - s.length();
                tv_surplusnum.setText("还能输入" + surplusNumInt + "字");
            }
        });
    }

    /**
     * Binds one grid cell. The placeholder entry becomes the add tile, which opens the source
     * dialog. Any other entry shows its image and a delete button.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View _convertView, ViewGroup _parent, Object holder, Object item) {
            /*给imageview设定大小*/
            ViewHolderPic mHolderPic = (ViewHolderPic) holder;
            ViewGroup.LayoutParams layoutParams = mHolderPic.ivsendpicture.getLayoutParams();
            // The cast requires the image view's parent in item_addpicture to be a FrameLayout;
            // any other parent type throws ClassCastException here.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            lp.width = mWidth;
            lp.height = mWidth;
            mHolderPic.ivsendpicture.setLayoutParams(lp);

            /*添加按钮图标*/
            if (!TextUtils.isEmpty(mListPicture.get(position).picAddress) && mListPicture.get(position).picAddress.equals(ADDPICTURETAG)) {
                // The add tile has nothing to delete, so its delete icon is hidden.
                mHolderPic.ivdeletepicture.setVisibility(View.GONE);
                GlideImageLoader.getInstance().loadImage("drawable://" + R.drawable.addpicture_send, mHolderPic.ivsendpicture, R.drawable.addpicture_send);
                /*添加图标的点击事件*/
                _convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard before the bottom dialog opens over the text boxes.
                        KeyboardUtil.hideKeyboard(mContext);
                        final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(mContext);
                        dialog.btn_cancel_Listener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        Button mButton1 = (Button) dialog.getButton1();
                        Button mButton2 = (Button) dialog.getButton2();
                        Button mButton3 = (Button) dialog.getButton3();
                        Button mButtonCancel = (Button) dialog.getButtonCancel();

                        // Only the album button (button 3) and cancel stay visible; the video and
                        // camera buttons are hidden, and their listeners below do nothing.
                        mButton1.setVisibility(View.GONE);
                        mButton2.setVisibility(View.GONE);

                        mButton1.setText("选择小视频");
                        mButton2.setText("拍摄");
                        mButton3.setText("相册");
                        mButtonCancel.setText("取消");


                        mButton1.setTextColor(Color.parseColor("#666666"));
                        mButton2.setTextColor(Color.parseColor("#666666"));
                        mButton3.setTextColor(Color.parseColor("#666666"));
                        mButtonCancel.setTextColor(Color.parseColor("#999999"));


                        dialog.btn_1_Listener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        dialog.btn_2_Listener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        dialog.btn_3_Listener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Opens the album flow, which checks permissions first, then
                                // closes the dialog.
                                choicePhoto();
                                dialog.dismiss();
                            }
                        });
                        dialog.btn_cancel_Listener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            } else {
                // A non-empty imageUrl wins over picAddress. addPicParameter sets imageUrl to "",
                // so images picked here load from their local path.
                if (!TextUtils.isEmpty(mListPicture.get(position).imageUrl)) {
                    GlideImageLoader.getInstance().loadImage(mListPicture.get(position).imageUrl, mHolderPic.ivsendpicture, R.drawable.addpicture_send);
                } else {
                    GlideImageLoader.getInstance().loadImage(mListPicture.get(position).picAddress, mHolderPic.ivsendpicture, R.drawable.addpicture_send);
                }
                mHolderPic.ivdeletepicture.setVisibility(View.VISIBLE);
                // Cells are reused, so a view that used to be the add tile must lose its dialog
                // listener when it shows an image.
                _convertView.setOnClickListener(null);
            }

            /*删除按钮*/
            mHolderPic.ivdeletepicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when the cell was bound. If the last entry is
                    // the add tile, the image is only removed. Otherwise the grid was full with no
                    // add tile, so one is appended after the removal to let the user add again.
                    if (mListPicture.size() > position && !TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress) && mListPicture.get(mListPicture.size() - 1).picAddress.equals(ADDPICTURETAG)) {
                        mListPicture.remove(position);
                    } else {
                        mListPicture.remove(position);
                        /*添加一张空白的照片上去*/
                        PictureOarameterDataClass PictureOarameterDataClass = new PictureOarameterDataClass();
                        PictureOarameterDataClass.picAddress = ADDPICTURETAG;
                        mListPicture.add(PictureOarameterDataClass);
                    }
                    // Rebinds every cell, so later delete buttons capture their new positions.
                    mCommonadapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * 选择相册
     */
    private void choicePhoto() {
        try {
            // Storage permission is checked first. When it is missing, the request is made and the
            // picker does not open on this tap; a later tap runs the checks again.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE_WRITE);
            } else {
                // Camera permission is also required before the picker opens, even though the
                // picker is started with its camera hidden.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (mListPicture != null && mListPicture.size() > 0) {
                        if (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress)) {
                            if (mListPicture.get(mListPicture.size() - 1).equals(ADDPICTURETAG)) {
                                mListPicture.remove(mListPicture.size() - 1);
                            }
                        }
                    }
                    // choicePicNum of -1 would mean no limit. With 4, the picker may take 4 minus
                    // the grid size at this point; for example, a grid of size 2 lets it take 2
                    // more.
                    if (choicePicNum != -1) {
                        if (mListPicture.size() < choicePicNum) {
                            pickImage((choicePicNum - mListPicture.size()));
                        } else {
                            // The message states choicePicNum - 1, that is 3, because
                            // onActivityResult keeps at most three images.
                            showToast("最多只能选择" + (choicePicNum - 1) + "图片");
                        }
                    } else {
                        pickImage(-1);
                    }

                } else {
                    // Requests camera and storage together under the CAMERA request code.
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA);
                }
            }
        } catch (Exception e) {
            // Any exception while checking permissions or opening the picker is only printed, and
            // the tap does nothing.
            e.printStackTrace();
        }
    }

    /**
     * 选择图片
     */
    private void pickImage(int _fileMax) {
        MultiImageSelector mSelector = MultiImageSelector.create(mContext);
        // Starts the picker in multi-select mode with no camera entry and a limit of _fileMax
        // items. The result comes back to onActivityResult under RELOADPICTURE.
        mSelector.showCamera(false);
        mSelector.count(_fileMax);
        mSelector.multi();
        mSelector.origin((ArrayList<String>) imagePathList);
        mSelector.start(mContext, RELOADPICTURE);
    }

    /**
     * 添加图片
     */
    private void addPicParameter(ArrayList<String> _listPictrue, int _choicePicNum, boolean _isEmpty) {
        PictureOarameterDataClass mPictureOarameterDataClass;
        // When _isEmpty is true, the grid is replaced instead of appended to.
        if (_isEmpty) {
            mListPicture.clear();
        }
        // Takes the first _choicePicNum paths. _choicePicNum must not exceed the list size, or
        // get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < _choicePicNum; i++) {
            mPictureOarameterDataClass = new PictureOarameterDataClass();
            mPictureOarameterDataClass.picAddress = _listPictrue.get(i);
            mPictureOarameterDataClass.isFromServer = false;
            mPictureOarameterDataClass.imageUrl = "";
            mListPicture.add(mPictureOarameterDataClass);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this screen's picker request is handled.
        if (resultCode == RESULT_OK && requestCode == RELOADPICTURE) {
            mListPictureSelectorTemp = data.getStringArrayListExtra("select_result");
            // The result is ignored if it is empty or the grid already holds more than
            // choicePicNum entries.
            if (mListPictureSelectorTemp != null && mListPictureSelectorTemp.size() > 0
                    && mListPicture.size() <= choicePicNum) {

                // The add tile is removed first, so the size checks below count real images only.
                if (mListPicture != null && mListPicture.size() > 0) {
                    if (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress)) {
                        if (mListPicture.get(mListPicture.size() - 1).picAddress.equals(ADDPICTURETAG)) {
                            mListPicture.remove(mListPicture.size() - 1);
                        }
                    }
                }
                // Room remains, so all picks are added and the add tile is put back. For example,
                // 1 image plus 2 picks gives 3 < 4, so the list becomes [x, p1, p2, add].
                if (mListPicture.size() + mListPictureSelectorTemp.size() < choicePicNum) {
                    addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                    PictureOarameterDataClass mPictureOarameterDataClass = new PictureOarameterDataClass();
                    mPictureOarameterDataClass.picAddress = ADDPICTURETAG;
                    mListPicture.add(mPictureOarameterDataClass);
                } else if (mListPicture.size() + mListPictureSelectorTemp.size() == choicePicNum) {
                    addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                } else if (mListPicture.size() + mListPictureSelectorTemp.size() > choicePicNum) {
                    if (mListPicture.size() < choicePicNum) {
                        int choiceNum = choicePicNum - mListPicture.size();
                        if (mListPictureSelectorTemp.size() > choiceNum) {
                            /*选择图片的数量超出分配给原图片还剩余的空余数量*/
                            addPicParameter(mListPictureSelectorTemp, choiceNum, false);
                        } else if (mListPictureSelectorTemp.size() < choiceNum) {
                            /*选择图片的数量尚未超出分配给原图片还剩余的空余数量*/
                            addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                        }
                    }
                }
                // At 4 entries the last is dropped, whether it is the add tile or the fourth
                // image, so at most three images remain. For example, 0 images plus 4 picks gives
                // [p1, p2, p3, p4], which is trimmed to [p1, p2, p3].
                if (choicePicNum == mListPicture.size()) {
                    mListPicture.remove(mListPicture.get(choicePicNum - 1));
                }
                // Redraws the grid after the list changes.
                mCommonadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holder type that CommonAdapter creates for each cell and passes back to mHandleCallBack,
     * which casts it.
     */
    public static class ViewHolderPic {
        ImageView ivsendpicture;
        ImageView ivdeletepicture;
    }

    /*传参*/
    private class SendMomentsParams {
        private String appId;
        private String token;
        private String title;
        private String content;
        private String lng;
        private String lat;
        private String place;
        /**
         * Never set in this class, so the request carries the int default 0.
         */
        private int videoImgDirection;
        private String momentsTopicIds;
        private String videoImg;
        private String imgs;
        private String imgDescs;

    }

    /**
     * 发布帖子接口
     */
    private void sendMomentsInfo(ReleasePostActivity.SendMomentsParams _sendMomentsParams) {
        // The token is read again at send time, so the one stored in initView is not the one used.
        _sendMomentsParams.token = Configs.getUserToken();
        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
        // Relative method path handed to RequestBuilder; lng, lat, place, topic ids, video fields
        // and image descriptions are always sent as empty strings.
        mObject.method = "moments/sendMomentsInfo.html";
        mObject.map.put("appId", _sendMomentsParams.appId);
        mObject.map.put("v", "1");
        mObject.map.put("token", _sendMomentsParams.token);
        mObject.map.put("title", _sendMomentsParams.title);
        mObject.map.put("content", _sendMomentsParams.content);
        mObject.map.put("lng", "");
        mObject.map.put("lat", "");
        mObject.map.put("place", "");
        mObject.map.put("videoImgDirection", _sendMomentsParams.videoImgDirection);
        mObject.map.put("momentsTopicIds", "");
        mObject.map.put("videoUrl", "");
        mObject.map.put("videoImg", "");
        mObject.map.put("imgs", _sendMomentsParams.imgs);
        mObject.map.put("imgDescs", "");
        SendMomentsParamsDataClass mSendMomentsParamsDataClass = new SendMomentsParamsDataClass();
        // Posts asynchronously. The response is parsed into SendMomentsParamsDataClass and handled
        // by sendMomentsCallBack on success, error or finish.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mObject, new sendMomentsCallBack(), mSendMomentsParamsDataClass);
    }

    /**
     * 发布帖子回调函数
     */
    private class sendMomentsCallBack implements GetDataFromServerCallBackInterface {
        /**
         * success() receives the parsed response; the dataClass argument is the
         * SendMomentsParamsDataClass passed to postAsynGetData.
         */
        @Override
        public void success(String cachedata, DataClass dataClass) {
            SendMomentsParamsDataClass mClass = (SendMomentsParamsDataClass) dataClass;

            // Codes "0" and "2" both close the screen with RESULT_OK. The dialog showing points
            // appears only when data.point is present. Any other code keeps the screen open and
            // goes to error().
            if (!TextUtils.isEmpty(mClass.code) && "0".equals(mClass.code)) {
                if (mClass.data != null && !TextUtils.isEmpty(mClass.data.point)) {
                    String successmsg = "";
                    if (!TextUtils.isEmpty(mClass.msg))
                        successmsg = mClass.msg;
                    else
                        successmsg = "发布成功";

                    // With points present, the server message (or "发布成功" when it is empty) goes
                    // into the points dialog instead of a toast.
                    UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext, successmsg, mClass.data.point);
                } else if (mClass.data != null && !TextUtils.isEmpty(mClass.msg)) {
                    showToast(mClass.msg);
                } else {
                    showToast("发布成功");
                }
                dismissProgressDialog();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                // Inside this class the name finish refers to finish(int) below, which hides the
                // activity's finish(); closing the screen therefore goes through mContext.
                mContext.finish();
            } else if (!TextUtils.isEmpty(mClass.code) && "2".equals(mClass.code)) {
                if (mClass != null && mClass.data != null && !TextUtils.isEmpty(mClass.data.point)) {
                    String successmsg = "";
                    if (!TextUtils.isEmpty(mClass.msg))
                        successmsg = mClass.msg;
                    else
                        successmsg = "发布成功";
                    UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext, successmsg, mClass.data.point);
                } else if (!TextUtils.isEmpty(mClass.msg)) {
                    showToast(mClass.msg);
                }
                dismissProgressDialog();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                mContext.finish();
            } else if (!TextUtils.isEmpty(mClass.msg)) {
                error(mClass.msg);
            } else {
                error("发布失败");
            }
        }

        @Override
        public void error(String _msg) {
            // Shows the message and dismisses the progress dialog; the screen stays open.
            showToast(_msg);
            dismissProgressDialog();
            // The add tile is restored only when the last entry is a real image and fewer than
            // three images remain. For example, [a, b] becomes [a, b, add], but [a, b, c] stays
            // full.
            if (mListPicture != null
                    && mListPicture.size() > 0
                    && !TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress)
                    && !mListPicture.get(mListPicture.size() - 1).picAddress.equals(ADDPICTURETAG)) {
                if (mListPicture.size() < choicePicNum - 1) {
                    /*添加一张空白的照片上去*/
                    PictureOarameterDataClass pictureOarameterDataClass = new PictureOarameterDataClass();
                    pictureOarameterDataClass.picAddress = ADDPICTURETAG;
                    mListPicture.add(pictureOarameterDataClass);
                    mCommonadapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void finish(int state) {
            // Re-enables the button that was disabled in onClick.
            bt_release.setClickable(true);
            dismissProgressDialog();
            /*上传完置空参数*/
            sendMomentsParams.imgs = "";
            sendMomentsParams.imgDescs = "";
            sendMomentsParams.momentsTopicIds = "";
            sendMomentsParams.content = "";
        }
    }
}
