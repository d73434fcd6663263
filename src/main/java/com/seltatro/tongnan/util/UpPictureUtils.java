/*
 * Lets the user pick images by camera or gallery and keeps the paths in a list that may end with
 * an "add" placeholder. It then encodes all real images into one comma-joined string and posts it
 * to the batch upload endpoint. choicePhoto shows a bottom sheet; its camera button leads to
 * takePhoto, which starts the camera for request 1011, and its gallery button starts the local
 * image picker for request 1010. The caller's result handling must call callBackTackPhoto or
 * callBackChoicePicture, which update the list against the stored photo limit and trigger
 * dealPictureJs and uploadImgBatch. On a success code the server's URLs go back through the
 * JavascriptInterfaceUtils passed into the last callback.
 */
package com.seltatro.tongnan.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.seltatro.tongnan.activity.ReadLocalImageActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.UploadImgBatchDataClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.BottomDiaogThreeButton;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * DESCRIPTION:
 * 各种图片操作
 */
public class UpPictureUtils {
    private static final int TAKE_PICTURE = 0;
    /**
     * Path the camera writes to, set by takePhoto and read by callBackTackPhoto; because it is
     * static, it is shared by all instances and holds only the latest capture.
     */
    public static String mCamerPath = "";
    /**
     * Request code used when asking for camera permission; 100 below is the storage one.
     */
    private static final int CAMER_REQUEST_CODE = 101;
    private static final int CHOOSEPICTURE = 1000;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int ACCESS_COARSE_LOCATION_CODE = 102;

    //系统通用选图
    private ArrayList<String> mListPicture = new ArrayList<>();
    /**
     * Comma-joined encoded images, rebuilt by dealPictureJs before each upload.
     */
    private String uploadPictureStr = "";
    /**
     * Paths returned by the latest gallery pick.
     */
    private ArrayList<String> mListPictureAddTemp = new ArrayList<>();
    /**
     * Gets one empty entry for each real image added by the callbacks.
     */
    private ArrayList<String> mListPicturedescribe = new ArrayList<>();
    /**
     * Bridge set by each callback; the upload callback reports the result URLs through it, so a
     * callback must have run before an upload completes.
     */
    private JavascriptInterfaceUtils javascriptInterfaceUtils;

    public UpPictureUtils() {

    }


    /**
     * mContext must be an Activity, because it is cast for the dialog, for permission requests and
     * for starting activities. The third button is hidden. pictureNum is the limit for a fresh
     * gallery pick.
     */
    public void choicePhoto(final Context mContext, final int pictureNum) {
        final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton((Activity) mContext);
        dialog.btn_cancel_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_one = (Button) dialog.getButton1();
        Button btn_two = (Button) dialog.getButton2();
        Button btn_three = (Button) dialog.getButton3();
        Button btn_cancel = (Button) dialog.getButtonCancel();
        btn_three.setVisibility(View.GONE);
        btn_one.setText("拍照");
        btn_two.setText("从相册中选取");
        btn_three.setText("取消");
        btn_one.setTextColor(Color.parseColor("#666666"));
        btn_two.setTextColor(Color.parseColor("#666666"));
        btn_three.setTextColor(Color.parseColor("#666666"));
        btn_cancel.setTextColor(Color.parseColor("#999999"));
        dialog.btn_1_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Asks for camera permission, then on a later tap for storage; only with both
                    // granted does it start the camera and close the sheet. A permission request
                    // leaves the sheet open so the user can tap again.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, CAMER_REQUEST_CODE);
                    } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        takePhoto(mContext);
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
                try {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        // 8 张图片加 "add" 占位时只允许再选 1 张
                        int mPermitNum = 1;
                        // With 1 to 8 entries the permitted count is pictureNum + 1 - size, where
                        // the +1 assumes the last entry is "add"; e.g. pictureNum 9 with 4 photos
                        // plus "add" (size 5) permits 5.
                        if (mListPicture != null && mListPicture.size() > 0 && mListPicture.size() < 9) {
                            mPermitNum = pictureNum + 1 - mListPicture.size();
                        } else if (mListPicture == null || mListPicture.size() != 9 || !mListPicture.get(8).equals("add")) {
                            if (mListPicture != null && mListPicture.size() == 9 && !mListPicture.get(8).equals("add")) {
                                Toast.makeText(mContext, "当前已经选择了9张照片", Toast.LENGTH_LONG).show();
                                return;
                            }
                            mPermitNum = pictureNum;
                        }
                        // Result arrives under request code 1010; the permitted count is passed as
                        // picNum.
                        Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
                        intent.putExtra("picNum", mPermitNum);
                        ((Activity) mContext).startActivityForResult(intent, 1010);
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
     * Starts the camera writing to a new timestamped file under myimage on external storage, with
     * request code 1011, and keeps the path in mCamerPath for callBackTackPhoto.
     */
    public void takePhoto(Context mContext) {
        //调用相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System
                .currentTimeMillis() + ".jpg";
        File file = new File(mCamerPath);
        // Creates the myimage folder when the file is absent; an existing file at that path is
        // deleted instead.
        if (!file.exists()) {//如果文件不存在
            file.getParentFile().mkdirs();//创建父目录包括存储卡的跟目录下的所有文件目录全部建立
        } else {
            if (file.exists()) {//如果文件存在
                file.delete();//删除文件
            }
        }
        Uri pictureUri;
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            pictureUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            pictureUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        ((Activity) mContext).startActivityForResult(intent, 1011);
    }

    /**
     * Handles the camera result: data is not read, and the photo is taken from mCamerPath. The
     * limit comes from preferences under UPDATE_PHOTO_NUM and defaults to 0.
     */
    public void callBackTackPhoto(Context mContext, Intent data, JavascriptInterfaceUtils jsInterfaceUtils) {
        javascriptInterfaceUtils = jsInterfaceUtils;
        int mSetPhotoNum = (int) SPreferencesmyy.getData(mContext, Configs.UPDATE_PHOTO_NUM, 0);

        // Drops a trailing "add" so the new photo takes its place.
        if (mListPicture.size() > 0 && !TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1)) && mListPicture.get(mListPicture.size() - 1).equals("add")) {
            mListPicture.remove(mListPicture.size() - 1);
        }

        // Adds the photo only while fewer than the limit entries remain, then re-adds "add" if the
        // list is still below it; e.g. limit 3 with two photos gives three paths and no
        // placeholder. A limit of 0 always gives the toast.
        if (mListPicture.size() <= (mSetPhotoNum - 1)) {
            mListPicture.add(mCamerPath);
            mListPicturedescribe.add("");
            if (mListPicture.size() < mSetPhotoNum) {
                mListPicture.add("add");
            }
        } else {
            BaseTools.getInstance().showToast(mContext, "最多允许添加" + mSetPhotoNum + "张图片");
        }
        // Uploads the whole list each time, earlier images included, and also when the limit was
        // hit.
        dealPictureJs(mListPicture, mContext);
    }

    /**
     * Handles the gallery result, where the picked paths come from the selectorpicture extra. When
     * the list already exceeds the limit, only a toast is shown.
     */
    public void callBackChoicePicture(final Context mContext, final Intent data, final JavascriptInterfaceUtils jsInterfaceUtils) {
        javascriptInterfaceUtils = jsInterfaceUtils;
        int mSetPhotoNum = (int) SPreferencesmyy.getData(mContext, Configs.UPDATE_PHOTO_NUM, 0);
        if (mListPicture.size() <= mSetPhotoNum) {
            mListPictureAddTemp.clear();
            // Strips the last entry only if it really is the "add" placeholder.
            if (mListPicture.size() > 0) {
                if (mListPicture.size() == 9) {
                    if (mListPicture.get(mListPicture.size() - 1).equals("add")) {
                        mListPicture.remove(mListPicture.size() - 1);
                    }
                } else if (mListPicture.get(mListPicture.size() - 1).equals("add")) {
                    mListPicture.remove(mListPicture.size() - 1);
                }
            }
            mListPictureAddTemp = data.getStringArrayListExtra("selectorpicture");
            // Three cases by the total after the pick: below the limit, all paths are added plus
            // "add"; at the limit, all are added with no placeholder; above it, only the remaining
            // slots are filled. E.g. limit 9 with 6 kept and 5 picked leaves room for 3, so the
            // first 3 picked are added.
            if ((mListPicture.size() + mListPictureAddTemp.size()) < mSetPhotoNum) {
                mListPicture.addAll(data.getStringArrayListExtra("selectorpicture"));
                mListPicture.add("add");
            } else if ((mListPicture.size() + mListPictureAddTemp.size()) == mSetPhotoNum) {
                mListPicture.addAll(data.getStringArrayListExtra("selectorpicture"));
            } else if ((mListPicture.size() + mListPictureAddTemp.size()) > mSetPhotoNum && mListPicture.size() < mSetPhotoNum) {
                int residueStr = mSetPhotoNum - mListPicture.size();
                if (mListPictureAddTemp.size() > residueStr) {
                    for (int i = 0; i < residueStr; i++) {
                        mListPicture.add(mListPictureAddTemp.get(i));
                    }
                } else if (mListPictureAddTemp.size() < residueStr) {
                    for (int i = 0; i < mListPictureAddTemp.size(); i++) {
                        mListPicture.add(mListPictureAddTemp.get(i));
                    }
                }
            }
            // Checks the first n entries of the full list, where n is the number picked, and adds
            // an empty description for each one that is a real path.
            for (int i = 0; i < mListPictureAddTemp.size(); i++) {
                if (!TextUtils.isEmpty(mListPicture.get(i)) && !mListPicture.get(i).equals("add")) {
                    mListPicturedescribe.add("");
                }
            }
            dealPictureJs(mListPicture, mContext);
        } else {
            BaseTools.getInstance().showToast(mContext, "最多允许添加" + mSetPhotoNum + "张图片");
        }
    }


    /**
     * 将选取的图片转成字符串，以逗号拼接后批量上传
     *
     * @param list        图片数组
     * @param baseContext 上下文
     */
    private void dealPictureJs(final ArrayList<String> list, final Context baseContext) {
        // Encodes each non-empty, non-"add" path with ImageFactory.bitmapToString and joins them
        // with commas; e.g. [a, b, add] gives enc(a),enc(b). An empty list or a lone "add" yields
        // an empty string, which uploadImgBatch turns into a no-image toast.
        if (list.size() >= 1) {
            uploadPictureStr = "";
            for (int i = 0; i < list.size(); i++) {
                if (i == 0 && !TextUtils.isEmpty(list.get(i)) && !list.get(i).equals("add")) {
                    uploadPictureStr = ImageFactory.bitmapToString(list.get(i));
                } else if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).equals("add")) {
                    uploadPictureStr = uploadPictureStr + "," + ImageFactory.bitmapToString(list.get(i));
                }
            }

        } else {
            uploadPictureStr = "";
        }
        try {
            uploadImgBatch(uploadPictureStr, baseContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传操作  图片上传-----多张
     *
     * @param pics 图片
     */
    private void uploadImgBatch(String pics, Context mContext) {
        if (pics.isEmpty()) {
            BaseTools.getInstance().showToast(mContext, "未选择图片");
            return;
        }
        // Posts pics with the app id and isCompress 1 to the batch upload path under Net.URL,
        // after applying the HTTPS settings from HttpsUtils.
        RequestParams params = new RequestParams(Net.URL + "my/uploadImgBatch.html");
        params.addBodyParameter("pics", pics);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("isCompress", "1");
        RequestParams params_https = HttpsUtils.setXtuilsHttps(params);
        try {
            x.http().post(params_https, new callBackUpataPicture(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片上传-----多张
     */
    private class callBackUpataPicture extends MainCallBack {
        private Context mContext;

        public callBackUpataPicture(Context context) {
            mContext = context;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // Any transport error shows only a toast; the list is kept as it is.
            BaseTools.getInstance().showToast(mContext, "图片上传中发送错误");
        }

        /**
         * Code "0" passes data.maxUrls to the web bridge; any other code shows the server's msg,
         * and a parse failure shows a parsing-error toast.
         */
        @Override
        public void onMySuccess(String arg0) {

            try {
                UploadImgBatchDataClass edc = new UploadImgBatchDataClass();
                edc.getDataClassFromStr(arg0);
                if (edc.code.equals("0")) {
                    javascriptInterfaceUtils.updatePicturecallbackFn(edc.data.maxUrls);
                } else {
                    BaseTools.getInstance().showToast(mContext, edc.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }


        @Override
        public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
            // Shows a please-wait toast while the request waits to start.
            BaseTools.getInstance().showToast(mContext, "正在上传图片，请稍后...");
        }
    }

}
