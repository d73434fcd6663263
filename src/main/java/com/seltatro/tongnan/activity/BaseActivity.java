/*
 * Shared base for the app's screens: it binds views to fields by reflection when a layout is set,
 * fixes portrait orientation and hides the title bar, and finishes the screen on a rightward
 * fling. Each screen registers with the application object on resume and leaves it on destroy.
 * Around that, it offers helpers that use a single reusable loading dialog, a reused toast and the
 * common title bar. It also has network helpers that turn a server code into an error message, and
 * an update check that compares the installed version with a stored version row. Subclasses are
 * expected to call super.onCreate and then setContentView(int); mContext is assigned only there,
 * and later helpers depend on it.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RomUtils;
import com.j256.ormlite.dao.Dao;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.application.XinhualongApplication;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.AppClass;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.interfacer.OnCloseInterfaceCallBack;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.IjConnect;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.UpdataAPP;
import com.seltatro.tongnan.util.UpdateInfo;
import com.seltatro.tongnan.view.LoadingDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Activity的基类,其他的Activity都要继承它
 *
 */

@SuppressWarnings({"unused", "FieldMayBeFinal"})
public class BaseActivity extends FragmentActivity  implements GestureDetector.OnGestureListener {
    // Set only inside setContentView(int), so it stays null for a subclass that never calls that
    // overload; showProgressDialog, onResume and the update helpers all read it.
    protected BaseActivity mContext;
    private LoadingDialog progressDialog = null;
    // The single loading dialog shared by both the showProgressDialog and showProgressDialogMyy
    // families. Whichever call creates it first fixes its cancel behaviour and message text.
    protected Dialog myyProgressDialog;
    // Dismiss calls are posted through this handler so they run on the main thread. onDestroy
    // nulls it, which makes later dismiss calls do nothing.
    public Handler mHandler = new Handler();
    // Minimum horizontal travel in pixels for a fling to close the screen; see onFling.
    public static final int FLEEP_DISTANCE = 200;
    private GestureDetector mGestureDetector;
    protected Map<String, String> mParams;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating by hand, rather than letting the framework do it, gives a View that
        // initComponents can search before it is attached. The order matters: fields are bound
        // first, then mContext is set, then the view becomes the content.
        View layout = LayoutInflater.from(this).inflate(layoutResID, null);
        initComponents(BaseActivity.this, layout, BaseActivity.this);
        mContext = BaseActivity.this;
        super.setContentView(layout);
    }

    protected void goToLogin() {
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        startActivityForResult(loginIntent, 2005);
    }

    // Unchecked generic cast. A wrong target type fails with ClassCastException at the caller's
    // assignment, not inside this method.
    @SuppressWarnings("unchecked")
    public <T extends View> T viewById(int resId) {
        return (T) super.findViewById(resId);
    }


    /**
     * 判断字符串是否为空
     *
     * @param value 字符串
     */
    public boolean strIsEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        return false;
    }

    /**
     * 显示和隐藏view
     *
     * @param flag  状态
     * @param views
     */
    public void setVisibility(int flag, View... views) {
        // Only views whose visibility differs from flag are touched. A null entry in views would
        // throw.
        for (View view : views) {
            if (view.getVisibility() != flag) {
                view.setVisibility(flag);
                continue;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so this relies on subclasses
        // calling setContentView only after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //当软键盘弹出时，可以让输入框和登录，注册按钮显示在可视区域。防止手机被键盘顶走导致无法操作此部分
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 固定竖屏

        // This activity is the listener, so the onDown, onFling and other callbacks below receive
        // the gestures that dispatchTouchEvent feeds in.
        mGestureDetector = new GestureDetector(this);

        View.OnTouchListener mTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }

        };

        // The field is static, so the flag is shared by every instance. It turns false when any
        // screen is created and true when any screen is destroyed.
        mIsDestroy = false;
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 让子类自己处理
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 让子类自己处理
    }

    // Static flag, not per instance; read the note in onCreate.
    private static boolean mIsDestroy = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is bound to this activity's window, so it is dismissed here before the
        // activity goes away.
        if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
            myyProgressDialog.dismiss();
        }
        mHandler = null;
        mIsDestroy = true;
        // Pairs with addActivity in onResume, so the application's list only holds screens that
        // have not been destroyed.
        XinhualongApplication.getInstance().removeActivity(mContext);
    }

    // A single Toast is kept and its text replaced. Rapid calls then update one toast instead of
    // queueing several.
    private Toast toast = null;

    private boolean isDisMissFlag = true;

    /**
     * 显示提示框
     *
     * @param msg 提示内容
     */
    protected void showToast(String msg) {
        //华为手机上焦点在密码输入框时先隐藏软键盘
        if (RomUtils.isHuawei()) {
            if (mContext instanceof Activity) {
                View view = mContext.getWindow().getDecorView().findFocus();
                if (view instanceof EditText) {
                    EditText edit = (EditText) view;
                    // Compared exactly with 129, so a focused field whose input type carries any
                    // other flags does not have its keyboard hidden.
                    if (edit.getInputType() == 129) {
                        BaseTools.getInstance().hideMsgIputKeyboard(mContext);
                    }
                }
            }
        }
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 属性注解,指定字段对应的控件id名
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ID {
        /**
         * 控件id名
         */
        String value();
    }

    /**
     *
     * @param context 上下文
     * @param layout xml布局
     * @param obj : 要初始化布局的对象
     */
    public static void initComponents(Context context, View layout, Object obj) {
        // getDeclaredFields returns only fields declared on the runtime class itself. View fields
        // inherited from a superclass are therefore never bound.
        Class<?> cls = obj.getClass();
        Field[] fileds = cls.getDeclaredFields();
        // 获得所有属性
        for (Field filed : fileds) {
            // 遍历属性强制设置为可访问
            filed.setAccessible(true);
            // 判断类型
            if (View.class.isAssignableFrom(filed.getType())) {// 判断是否为View类型
                // By default the field name is taken as the id name. For example, a field tvName
                // binds to R.id.tvName unless an @ID annotation names another id.
                String val = filed.getName();
                ID id = filed.getAnnotation(ID.class);
                if (id != null) {
                    val = id.value();// 注解指定的id名
                }
                // getIdentifier returns 0 when no such id exists. findViewById is then expected to
                // find nothing, and the field keeps its current value.
                int resId = context.getResources().getIdentifier(val, "id",
                        context.getPackageName());
                View object = layout.findViewById(resId);
                if (object != null) {
                    try {
                        filed.set(obj, object);// 设置值
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the event as consumed, the action is rewritten to
        // ACTION_CANCEL before normal dispatch. Child views are then told to abandon the touch
        // instead of acting on it.
        if (mGestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
    // Returns an empty string on success and a message otherwise. code "0" gives "", code "-1"
    // returns dc.msg, and code "abc" fails to parse, stays -1 and also returns dc.msg. A null
    // code, or an exception thrown by the request itself, gives the generic loaddata_exception
    // text.
    protected String requestDataAndGetErrorMsgPost(RequestBuilder.RequestObject requestObject, DataClass dc, List<NameValuePair> compParams) {
        String errorMsg = "";
        String requrl = RequestBuilder.build(requestObject);
        try {
            IjConnect.doRequestpost(requrl, dc, compParams);
            int ret = -1;
            try {
                // ret starts at -1, so an unparsable code counts as an error unless the null check
                // below takes over.
                ret = Integer.parseInt(dc.code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(dc.code==null){
                errorMsg=getResources().getString(R.string.loaddata_exception);
            }else{
                if (ret < 0) {
                    errorMsg = dc.msg;
                }
            }
        } catch (Exception e1) {
            errorMsg=getResources().getString(R.string.loaddata_exception);
            e1.printStackTrace();
        }
        return errorMsg;
    }

    /**
     * 覆盖返回动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the left-slide transition replaces the default one for the finish
        // that super triggers.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 推送授权开放
        Boolean b = (Boolean) SPreferencesmyy.getData(mContext,Configs.PUSH_AUTHORIZE, false);
        if(b){
            JPushInterface.onResume(this);
        }
        // Runs on every resume. The matching removal happens only in onDestroy.
        XinhualongApplication.getInstance().addActivity(this);
        // 日/夜间模式
        try {
            SettingDao settingDao=new SettingDao(getApplicationContext());
            // Reads setting row id 1. A missing row throws when its field is read, the catch
            // swallows it, and the overlay keeps its current colour.
            if(settingDao.queryForId(1).isNightStyle==0){
                LinearLayout lldaynighmode = (LinearLayout)findViewById(R.id.lldaynighmode);
                if(lldaynighmode!=null){
                    // isNightStyle 0 means day mode: the overlay layout, if the screen has one,
                    // becomes fully transparent.
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }else{
                LinearLayout lldaynighmode = (LinearLayout)findViewById(R.id.lldaynighmode);
                if(lldaynighmode!=null){
                    // Any non-zero value dims the screen with black at alpha 0x99, which is
                    // 153/255, about 60 percent.
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 推送授权开放
        Boolean b = (Boolean) SPreferencesmyy.getData(mContext,Configs.PUSH_AUTHORIZE, false);
        if(b){
            JPushInterface.onPause(this);
        }
    }
    /**
     * 加载进度条
     */
    public void showProgressDialog() {
        // Gated by a stored preference that defaults to true. Within this class the key is only
        // ever written false, so after the first call this overload shows nothing until other code
        // resets it.
        Boolean isDisMissFlag = (Boolean) SPreferencesmyy.getData(mContext, "isDisMissFlag", true);
        if (isDisMissFlag) {
            showProgressDialog(null);
            // 向sp中保存一个是否需要dismissFlag的标识
            SPreferencesmyy.setData(mContext, "isDisMissFlag", false);
        }
    }

    /**
     * 加载进度条
     */
    public void showProgressDialog(String msg) {
        // Delegates to the boolean overload with cancelling allowed, so the dialog text stays the
        // fixed loading message.
        showProgressDialog(true);
    }

    /**
     * 显示loading进度条
     *
     */
    public void showProgressDialog(boolean canCance) {
        // Build once, then reuse. The content, cancel settings and message are applied only on
        // creation; later calls just re-show the same dialog.
        if (myyProgressDialog == null) {
            myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
            myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
            myyProgressDialog.setCancelable(canCance);
            myyProgressDialog.setCanceledOnTouchOutside(canCance);// 设置点击Dialog外部任意区域关闭Dialog
            // The transparent window background leaves only the layout's own drawing visible,
            // without the default dialog frame.
            myyProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView tvLoadingMsg = (TextView) myyProgressDialog.findViewById(R.id.id_tv_loadingmsg);
            ImageView iv = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgress);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_dialog_progressbar);
            iv.setAnimation(anim);

            tvLoadingMsg.setText("加载中...");
            myyProgressDialog.show();
        } else {
            // 已经存在了
            if (!myyProgressDialog.isShowing()) {
                myyProgressDialog.show();
            }
        }
    }

    /**
     * 关闭ProgressDialog的方法
     */
    public void dismissProgressDialog() {

        // Posting lets callers on background threads dismiss safely. The isShowing check runs when
        // the post executes, not when it is queued.
        if (mHandler != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
                        try {
                            myyProgressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * 手势方法 向右滑动时关闭当前页面
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Closes only for a left-to-right drag of at least 200 px whose horizontal travel exceeds
        // the vertical by over 100. From x=100 to x=400 with 50 px vertical drift gives dx=-300
        // and 300-100=200>50, so finish() runs. With 250 px vertical drift it does not.
        if (e1.getX() - e2.getX() <= -FLEEP_DISTANCE && Math.abs(e1.getX() - e2.getX()) - 100 > Math.abs(e1.getY() - e2.getY())) {
            finish();
        } else if (e1.getX() - e2.getX() >= FLEEP_DISTANCE) {

        }
        // Returning false tells the detector the fling was not consumed, even when the screen has
        // just been finished.
        return false;
    }
    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    /********************************************************* 以下是自己开发的接口 ***========================================**********************************************/
    /**
     * 新的显示加载进度条
     */
    public void showProgressDialogMyy() {
        showProgressDialogMyy(null);
    }

    private ImageView ivMyyProgress;
    private Animation anim;

    // Unlike showProgressDialog(boolean), the message is used here, with a fallback when it is
    // empty. It is applied only when this call creates the dialog.
    public void showProgressDialogMyy(String msg) {
        if (myyProgressDialog == null) {
            myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
            myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
            myyProgressDialog.setCancelable(true);
            myyProgressDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
            myyProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView tvLoadingMsg = (TextView) myyProgressDialog.findViewById(R.id.id_tv_loadingmsg);
            ivMyyProgress = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgress);
            anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_dialog_progressbar);
            ivMyyProgress.setAnimation(anim);
            tvLoadingMsg.setText(TextUtils.isEmpty(msg) ? "加载中" : msg);
            myyProgressDialog.show();
        } else {
            // 已经存在了
            if (ivMyyProgress == null) {
                // The dialog may have been created by the other show method, which does not fill
                // these fields. They are looked up lazily before the animation is re-attached.
                ivMyyProgress = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgress);
            }
            if (anim == null) {
                anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_dialog_progressbar);
            }
            ivMyyProgress.setAnimation(anim);
            myyProgressDialog.show();
        }
    }

    // Same behaviour as dismissProgressDialog, since both act on the one shared dialog.
    public void dismissProgressDialogMyy() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
                        try {
                            myyProgressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * 固有的设置头标题的方法
     */
    public void setTitle(String str) {
        // A null or empty title leaves the current title text and visibility unchanged.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // 初始化
        TextView mTvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
        // 如果标题控件不是空就让他显示文字
        if (mTvCommonTitle != null) {
            mTvCommonTitle.setVisibility(View.VISIBLE);
            mTvCommonTitle.setText(str);
        }


    }



    /**
     * 交给子类处理 的左侧的通用回退标题栏点击事件
     *
     * @param closeInterfaceCallBack
     */
    public void setLeftClick(final OnCloseInterfaceCallBack closeInterfaceCallBack) {

        // 初始化
        ImageView mIvCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
        // The back area is shown only if the current layout includes it. The callback must be
        // non-null, because the click calls it directly.
        LinearLayout mLlCommonTitleBack = (LinearLayout) findViewById(R.id.llCommonTitleBack);

        // 如果左侧按钮不是空就让他显示
        if (mLlCommonTitleBack != null) {
            mLlCommonTitleBack.setVisibility(View.VISIBLE);
            mLlCommonTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeInterfaceCallBack.onFinishListener();
                }
            });
        }
    }

    /**
     * finish 点击事件
     */
    public void setLeftClick() {


        // 初始化
        ImageView mIvCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
        // Same lookup as the callback version, but the click simply finishes the screen.
        LinearLayout mLlCommonTitleBack = (LinearLayout) findViewById(R.id.llCommonTitleBack);

        // 如果左侧按钮不是空就让他显示
        if (mLlCommonTitleBack != null) {
            mLlCommonTitleBack.setVisibility(View.VISIBLE);

            mLlCommonTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();

                }
            });
        }
    }

    /**
     * 固有的设置右侧按钮的方法
     */
    public void setRightClick() {
        // Every overload below funnels into the three-argument version: an empty string means no
        // text and -1 means no image.
        setRightClick("", -1, null);
    }

    public void setRightClick(String str) {
        setRightClick(str, -1, null);
    }


    public void setRightClick(int resId) {
        setRightClick("", resId, null);
    }


    public void setRightClick(OnCloseInterfaceCallBack closeInterfaceCallBack) {
        setRightClick("", -1, closeInterfaceCallBack);
    }

    public void setRightClick(String str, OnCloseInterfaceCallBack closeInterfaceCallBack) {
        setRightClick(str, -1, closeInterfaceCallBack);
    }

    public void setRightClick(int resId, OnCloseInterfaceCallBack closeInterfaceCallBack) {
        setRightClick("", resId, closeInterfaceCallBack);
    }

    // Text wins over the image. A non-empty str is shown as is; otherwise a resId other than -1 is
    // shown as an image; with neither, the view is made visible but its existing content is kept.
    public void setRightClick(final String str, int resId, final OnCloseInterfaceCallBack onCloseInterfaceCallBack) {
        // 初始化

        final TextView mTvCommonRight = (TextView) findViewById(R.id.tvCommonRight);
        // 如果右侧按钮不是空就让他显示
        if (mTvCommonRight != null) {
            mTvCommonRight.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(str)) {
                if (resId == -1) {

                } else {
                    // 用图片资源作为按钮内容
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
                    ImageSpan imgSpan = new ImageSpan(this, bm);
                    // The image span covers all four characters of the placeholder, offsets 0 to
                    // 4, so the image replaces the word entirely.
                    SpannableString sb = new SpannableString("icon");
                    sb.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvCommonRight.setText(sb);
                }
            } else {
                mTvCommonRight.setText(str);
            }
            mTvCommonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Without a callback, the right button closes the screen just like the left
                    // one.
                    if (onCloseInterfaceCallBack != null) {
                        onCloseInterfaceCallBack.onFinishListener();
                    } else {
                        finish();
                    }
                }
            });
        }

    }

    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // Returns true as soon as any network reports CONNECTED. It returns false when there
            // is no connectivity service or the array is null or empty.
            final NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    public static void callNumber(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // NEW_TASK lets a non-activity context start it.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /*手机升级逻辑*/
    public void UpDataAppMethod() {
        // When the storage permission is missing, the permission is requested with code 100 and
        // the update continues in onRequestPermissionsResult once granted. When it is already
        // granted, the update starts at once.
        if (isUpdataApp()) {
            int permission = ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {

                try {
                    // 更新sdcard时需要请求sdcard权限
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // 执行升级
                UpdataAPP updataAPP = new UpdataAPP(BaseActivity.this);
                updataAPP.updateAPP();
            }
        }
    }

    private UpdateInfo info;

    // 是否更新
    public boolean isUpdataApp() {
        boolean isUpdataApp = false;
        // Replaced on every call. isMustUpdate and isNeedUpdate read it, so they are meaningful
        // only after this method has filled it in.
        info = new UpdateInfo();
        // 获取更新信息
        AppClass appClass = null;
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(mContext);
            @SuppressWarnings("unchecked")
            Dao<AppClass, Integer> dao = helper.getDao(AppClass.class);
            // Takes version data from AppClass row 1. A missing row makes the next line throw, the
            // catch swallows it, and the result is false.
            appClass = dao.queryForId(1);
            info.setVersion(appClass.vesionNo);
            info.setUrl(appClass.url);
            info.setDescription(appClass.updateContext);
            info.setViewVersion(appClass.viewVersion);
            info.setMinVersion(appClass.getMinVersion());
            // Either the minimum-version check or the latest-version check is enough. With
            // installed code 5, stored minVersion 6 forces an update, and stored version 7 alone
            // also triggers one.
            if (isMustUpdate() || isNeedUpdate()) { // 是否需要更新
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUpdataApp;
    }

    /**
     * 判断是不是需要强制更新
     */
    private boolean isMustUpdate() {
        int version = getVersion();
        int minVersion = info.getMinVersion();
        return version < minVersion;
    }

    // 判断是否需要更新
    public boolean isNeedUpdate() {
        int version = info.getVersion();
        Log.i("update", "" + version);
        int version2 = getVersion();
        if (version > version2) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前应用版本号
     */
    private int getVersion() {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With -1 as the installed version, any positive stored version or minimum makes an
            // update look necessary.
            return -1;
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the request code used in UpDataAppMethod. Other request codes pass through
            // after the super call with no further action.
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showToast("授权成功");
                    // 授予权限之后执行升级
                    UpdataAPP updataAPP = new UpdataAPP(BaseActivity.this);
                    updataAPP.updateAPP();

                } else {
                    showToast("授权失败");
                }
                return;
            }
        }
    }
}
