/*
 * Keeps the points and daily sign-in logic for the logged-in user: each public method reloads the
 * session id, token and phone of stored user row 1 into shared singleton fields, posts a form
 * request with xUtils and updates the passed-in views from the parsed reply. Sign-in state is
 * cached per phone number in a local IsSign table by setIsSignStatus. getSignStatus reads that
 * cache and goes to the network through userIntegralIsSign only when no row exists or the row was
 * written on an earlier day. userIntegralIsSign keeps its last parsed reply in dc1, which
 * userIntegralSign later marks as signed. Rewards are shown either as a SinginSuccessDialog or as
 * a custom centered Toast.
 */
package com.seltatro.tongnan.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.IsSignDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DoPraiseDataClass;
import com.seltatro.tongnan.dataclass.GetIntegralMyInfo;
import com.seltatro.tongnan.dataclass.IsSignClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.dataclass.UserIsSignDataClass;
import com.seltatro.tongnan.dataclass.UserSignDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.IntegralInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.InterceptForTimeUtil;
import com.seltatro.tongnan.view.SinginSuccessDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户的积分详细系统相关的工具类
 */

public class UserIntegralSystem {

    /**
     * Last row read by getSessionIdAndToken; it lives on the singleton, so it reflects whichever
     * call ran most recently.
     */
    private UserClass user;
    /**
     * Start as empty strings and are overwritten on each getSessionIdAndToken call; when no user
     * row exists they keep the previous call's values. An empty token is how the methods here
     * detect a logged-out user.
     */
    private String sessionId = "", token = "", phone = "";
    /**
     * Reply of the most recent isSign request; userIntegralSign sets its data to true after a
     * sign-in so this shared copy matches the new state.
     */
    private UserIsSignDataClass dc1;
    /**
     * Request code given to startActivityForResult when a sign-in needs a login first, so the
     * calling activity can recognise the login result.
     */
    public final static int USERINTEGRALSYSTEMREQUESTCODEFORLOGIN = 200;

    private static volatile UserIntegralSystem instance;

    private UserIntegralSystem() {

    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from both constructing it.
     */
    public static UserIntegralSystem getInstance() {
        if (instance == null) {
            synchronized (UserIntegralSystem.class) {
                if (instance == null) {
                    instance = new UserIntegralSystem();
                }
            }
        }
        return instance;
    }


    //    用户积分详情页面的签到相关
    public void userIntegralSign(final LayoutInflater inflater, final Activity context, final ImageView ivSign,
                                 final LinearLayout llSigned, final IntegralInterface inter, final FrameLayout frameLayou, final boolean Integral) {
        // Credentials are refreshed first so the token and phone checks below see the current
        // stored user.
        getSessionIdAndToken(context);
        if (TextUtils.isEmpty(token)) {  //用户没有登录
            // Without a token the user is sent to LoginActivity and no request is made; the caller
            // has to start the sign-in again after login.
            context.startActivityForResult(new Intent(context, LoginActivity.class), USERINTEGRALSYSTEMREQUESTCODEFORLOGIN);
            return;
        }
        // A logged-in user with no phone number is skipped without a request, since the local sign
        // cache written by setIsSignStatus is keyed by phone.
        if (TextUtils.isEmpty(phone))
            return; //防止电话号码为空引发的源的bug

        RequestParams params = new RequestParams(Net.URL + "point/doSign.html");
        params.addBodyParameter("appId", Configs.appId);
        // The extra v=1 field is only sent when Configs.ISADDPOINTS is set.
        if (Configs.ISADDPOINTS) {
            params.addBodyParameter("v", "1");
        }
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                final UserSignDataClass usdc = new UserSignDataClass();
                usdc.getDataClassFromStr(result);
                // The cache is marked as signed for any reply, before the code is checked, so even
                // a non-zero code records today as signed locally.
                setIsSignStatus(context, true);
                try {
                    // Code "0" means the sign-in was accepted: the button and frame are hidden and
                    // the signed layout shown. Each view may be null and is then skipped.
                    if (null != usdc.code && usdc.code.equals("0")) {
                        if (null != ivSign) {
                            ivSign.setVisibility(View.GONE);
                        }

                        if (null != frameLayou) {
                            frameLayou.setVisibility(View.GONE);
                        }

                        if (null != llSigned) {
                            llSigned.setVisibility(View.VISIBLE);
                        }

                        // The streak branch needs the day count and a positive streak bonus.
                        // Integer.parseInt throws NumberFormatException on non-numeric text; the
                        // catch below then skips every remaining step, including onSingSuccess.
                        if (null != usdc.data && !TextUtils.isEmpty(usdc.data.signContinuousDays)
                                && !TextUtils.isEmpty(usdc.data.signContinuousPoint)
                                && Integer.parseInt(usdc.data.signContinuousPoint) > 0) {
                            if (!TextUtils.isEmpty(usdc.data.signPoint)) {  //连续签到领取了积分
                                if (Integral) {
                                    new SinginSuccessDialog(context, usdc.data.signPoint, usdc.data.signContinuousPoint).show();
                                } else {
                                    // The toast adds both bonuses: with signContinuousPoint "5"
                                    // and signPoint "2" it shows "+7" under the streak title.
                                    createCustomDialog(inflater, context,
                                            "连续签到" + usdc.data.signContinuousDays + "天",
                                            "" + (Integer.parseInt(usdc.data.signContinuousPoint) + Integer.parseInt(usdc.data.signPoint)));
                                }
                            } else {  //签到成功，但是没有获得积分，但是连续签到可能会获得积分
                                if (Integral) {
                                    // signPoint is empty in this branch, so the dialog gets an
                                    // empty point value and empty streak text.
                                    new SinginSuccessDialog(context, usdc.data.signPoint, "").show();
                                } else {
                                    createCustomDialog(inflater, context,
                                            "连续签到" + usdc.data.signContinuousDays + "天",
                                            usdc.data.signContinuousPoint);
                                }
                            }
                        } else if (null != usdc.data && !TextUtils.isEmpty(usdc.data.signPoint)) {
                            // Reached when there is no positive streak bonus but a plain sign-in
                            // reward is present.
                            if (Integral) {
                                new SinginSuccessDialog(context, usdc.data.signPoint, "").show();
                            } else {
                                createCustomDialog(inflater, context, "签到成功", usdc.data.signPoint);
                            }
                        } else {
                            // With no point data at all, only the server message is shown, and
                            // only if it is non-empty.
                            if (!TextUtils.isEmpty(usdc.msg)) {
                                Toast.makeText(context, usdc.msg, Toast.LENGTH_LONG).show();
                            }
                        }

                        // Only the accepted path notifies the listener; it then marks dc1 as
                        // signed whatever reward data came back.
                        if (null != inter) {
                            inter.onSingSuccess();
                        }
                        if (null != dc1) {
                            dc1.data = true;
                        }
                    } else {
                        // A non-zero code still switches the views to the signed state and shows
                        // any reward data returned. Unlike the accepted path, the streak bonus
                        // need not be positive and the listener is not notified.
                        if (null != llSigned) {
                            llSigned.setVisibility(View.VISIBLE);
                        }
                        if (null != ivSign) {
                            ivSign.setVisibility(View.GONE);
                        }
                        if (null != frameLayou) {
                            frameLayou.setVisibility(View.GONE);
                        }

                        if (null != usdc.data && !TextUtils.isEmpty(usdc.data.signContinuousDays)
                                && !TextUtils.isEmpty(usdc.data.signContinuousPoint)) {
                            if (!TextUtils.isEmpty(usdc.data.signPoint)) {
                                if (Integral) {
                                    new SinginSuccessDialog(context, usdc.data.signPoint, usdc.data.signContinuousPoint).show();
                                } else {
                                    createCustomDialog(inflater, context,
                                            "连续签到" + usdc.data.signContinuousDays + "天",
                                            "" + (Integer.parseInt(usdc.data.signContinuousPoint) + Integer.parseInt(usdc.data.signPoint)));
                                }
                            } else {
                                if (Integral) {
                                    new SinginSuccessDialog(context, usdc.data.signPoint, "").show();
                                } else {
                                    createCustomDialog(inflater, context,
                                            "连续签到" + usdc.data.signContinuousDays + "天",
                                            usdc.data.signContinuousPoint);
                                }


                            }
                            // On this path dc1 is marked signed only when reward data was present;
                            // the message-only branch leaves it unchanged.
                            if (null != dc1) {
                                dc1.data = true;
                            }
                        } else if (null != usdc.data && !TextUtils.isEmpty(usdc.data.signPoint)) {
                            if (Integral) {
                                new SinginSuccessDialog(context, usdc.data.signPoint, "").show();
                            } else {
                                createCustomDialog(inflater, context, "签到成功", usdc.data.signPoint);
                            }
                            if (null != dc1) {
                                dc1.data = true;
                            }
                        } else {

                            if (!TextUtils.isEmpty(usdc.msg)) {
                                Toast.makeText(context, usdc.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    /**
     * 用户的积分详情页面的是不是签到过了
     *
     * @param context  activity     上下文
     * @param ivSign   ImageView    签到图标外部的边框
     * @param llSigned LinearLayout 签到的成功
     */
    public void userIntegralIsSign(final Activity context, final ImageView ivSign, final LinearLayout llSigned, final FrameLayout frameLayou) {
        // Unlike userIntegralSign, this request is sent even without a token, with empty
        // credentials.
        getSessionIdAndToken(context);
        RequestParams params = new RequestParams(Net.URL + "point/isSign.html");
        params.addBodyParameter("appId", Configs.appId);
        if (Configs.ISADDPOINTS) {
            params.addBodyParameter("v", "1");
        }
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                // The parsed reply replaces the shared dc1 so that userIntegralSign can update it
                // later.
                dc1 = new UserIsSignDataClass();
                dc1.getDataClassFromStr(result);
                if (null != dc1 && null != ((UserIsSignDataClass) dc1).code && ((UserIsSignDataClass) dc1).code.equals("0")) {
                    // The local cache is written only for an accepted reply; any other code falls
                    // back to the not-signed layout and leaves the cache alone.
                    setIsSignStatus(context, dc1.data);
                    // Signed: the button is hidden and the signed layout shown. Not signed: the
                    // button is shown and the signed layout hidden. The frame ends hidden in both
                    // cases.
                    if (dc1.data) {  //签到了
                        if (null != ivSign) {
                            ivSign.setVisibility(View.GONE);
                        }
                        if (null != frameLayou) {
                            frameLayou.setVisibility(View.GONE);
                        }
                        if (null != llSigned) {
                            llSigned.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (null != ivSign) {
                            ivSign.setVisibility(View.VISIBLE);
                        }
                        if (null != frameLayou) {
                            frameLayou.setVisibility(View.GONE);
                        }
                        if (null != llSigned) {
                            llSigned.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (null != ivSign) {
                        ivSign.setVisibility(View.VISIBLE);
                    }
                    if (null != frameLayou) {
                        frameLayou.setVisibility(View.GONE);
                    }
                    if (null != llSigned) {
                        llSigned.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    //    用户增加积分相关 ，用户阅读了文章，并且增加了积分
    public void userIntegralAddPointOfReadArticle(final Activity context, String informationId, String ourceType) {
        getSessionIdAndToken(context);
        // Both token and phone are required; otherwise nothing is sent.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(phone)) {
            return;
        }
        // When InterceptForTimeUtil.isInterceptTime returns true for the app id, the request is
        // dropped.
        if (InterceptForTimeUtil.getInstance().isInterceptTime(Configs.appId)) {  //防止被连续点击了
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "point/read/addPoint.html");
        params.addBodyParameter("appId", Configs.appId);
        if (Configs.ISADDPOINTS) {
            params.addBodyParameter("v", "1");
        }
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("sourceType", ourceType);
        params.addBodyParameter("informationId", informationId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                DoPraiseDataClass dpdc = new DoPraiseDataClass();
                dpdc.getDataClassFromStr(result);
                // A toast appears only for code "0" with a non-empty point value; when the server
                // sends no message, the title falls back to a fixed reading-article text.
                if ("0".equals(dpdc.code) && !TextUtils.isEmpty(dpdc.data.point)) {
                    if (TextUtils.isEmpty(dpdc.msg)) {
                        dpdc.msg = "阅读文章";
                    }
                    UserIntegralSystem.getInstance().createCustomDialog(context.getLayoutInflater(), context, dpdc.msg, dpdc.data.point);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    //    用户的积分详情相关，等级和积分的相关
    public void userIntegralCenterInfo(final Activity context, final ImageView ivLevelIcon, final TextView tvLevelCount, final TextView tvCurrentPoint, final LinearLayout llCurrentPointContainer, TextView tvSignedTip) {
        getSessionIdAndToken(context);
        // Without a phone, the level, icon and point views are cleared and hidden and no request
        // is made. The signed tip is shown only for a logged-in user. All these views are
        // dereferenced here without null checks, unlike in the callback.
        if (TextUtils.isEmpty(phone)) {   //手机电话号码为空
            ivLevelIcon.setVisibility(View.GONE);
            tvLevelCount.setVisibility(View.GONE);
            llCurrentPointContainer.setVisibility(View.GONE);
            tvLevelCount.setText("");
            tvCurrentPoint.setText("");
            if (!TextUtils.isEmpty(token)) {
                tvSignedTip.setVisibility(View.VISIBLE);
            }
            return;
        }
        tvSignedTip.setVisibility(View.GONE);

        RequestParams params = new RequestParams(Net.URL + "point/myInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        if (Configs.ISADDPOINTS) {
            params.addBodyParameter("v", "1");
        }
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                final GetIntegralMyInfo myInfo = new GetIntegralMyInfo();
                myInfo.getDataClassFromStr(result);
                if (null != myInfo.code && myInfo.code.equals("0")) {
                    if (null != tvLevelCount && null != ivLevelIcon) {
                        String level = "";
                        if (null != myInfo.data && !TextUtils.isEmpty(myInfo.data.level)) {
                            // The level is shown as "Lv." plus the server value, for example level
                            // "3" gives "Lv.3".
                            level = "Lv." + myInfo.data.level;
                            tvLevelCount.setText(level);
                            tvLevelCount.setVisibility(View.VISIBLE);
                            ivLevelIcon.setVisibility(View.VISIBLE);
                        } else {
                            tvLevelCount.setText("");
                            tvLevelCount.setVisibility(View.GONE);
                            ivLevelIcon.setVisibility(View.GONE);
                        }
                    }

                    if (null != ivLevelIcon && null != myInfo.data && !TextUtils.isEmpty(myInfo.data.iconSmall)) {
                        // The icon is loaded from iconSmall. On failure the bundled default small
                        // level icon is shown instead; on completion the same URL is displayed
                        // again without a listener.
                        ImageLoader.getInstance().displayImage(myInfo.data.iconSmall, ivLevelIcon, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_level_small_icon, ivLevelIcon);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageLoader.getInstance().displayImage(myInfo.data.iconSmall, ivLevelIcon);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }


                    if (null != tvCurrentPoint && null != llCurrentPointContainer) {
                        if (null != myInfo.data && !TextUtils.isEmpty(myInfo.data.currentPoint)) {
                            // The points text is the prefix 剩余 plus a space and the value, for
                            // example currentPoint "120" gives "剩余 120".
                            tvCurrentPoint.setText("剩余 " + myInfo.data.currentPoint);
                            llCurrentPointContainer.setVisibility(View.VISIBLE);
                        } else {
                            tvCurrentPoint.setText("");
                            llCurrentPointContainer.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Any non-zero code hides all four views, but only when every one of them is
                    // non-null.
                    if (null != tvLevelCount && null != ivLevelIcon && null != tvCurrentPoint && null != llCurrentPointContainer) {
                        tvLevelCount.setVisibility(View.GONE);
                        ivLevelIcon.setVisibility(View.GONE);
                        tvCurrentPoint.setText("");
                        tvLevelCount.setText("");
                        llCurrentPointContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    /**
     * 获取token 和session的方法
     */
    private void getSessionIdAndToken(Activity context) {
        try {

            // Always reads the row with id 1 as the current user; if it is missing or the read
            // throws, the fields keep their earlier values.
            user = new UserDao(context.getApplicationContext()).queryForId(1);
            if (user == null)
                return;
            // Null or empty values are stored as empty strings, so the fields are never null and
            // callers only need TextUtils.isEmpty checks.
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

            if (TextUtils.isEmpty(user.getTelephone())) {
                phone = "";
            } else {
                phone = user.getTelephone();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建自定义的Toast
     */
    public void createCustomDialog(LayoutInflater inflater, Activity activity) {
        // Shows the custom_dialog layout as a long, centered Toast without setting either text
        // view, so they keep their text as inflated.
        View view = inflater.inflate(R.layout.custom_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_custom_dialog);
        TextView tvIntegralCount = (TextView) view.findViewById(R.id.tv_integral_count_custom_dialog);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    //自定义签到几天
    public void createCustomDialog(LayoutInflater inflater, Activity activity,
                                   String title, String integralCount) {
        try {
            // Same layout, with the title set and the count prefixed by "+": title "签到成功" and
            // count "10" show "+10". Any exception while inflating or showing is printed and the
            // toast is skipped.
            View view = inflater.inflate(R.layout.custom_dialog, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_custom_dialog);
            TextView tvIntegralCount = (TextView) view.findViewById(R.id.tv_integral_count_custom_dialog);
            tvTitle.setText(title);
            tvIntegralCount.setText("+" + integralCount);

            // The Toast is built on the application context rather than the activity itself.
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //    设置是否签到了其结果是在内部类，判断控制图标的显示隐藏
    private void setIsSignStatus(Activity context, boolean b) {
        // Credentials are reloaded so the cache row is keyed by the current phone.
        getSessionIdAndToken(context);
        List<IsSignClass> list = null;
        try {
            // Looks up IsSign rows whose telPhone matches the phone; only the first match is read
            // or changed below.
            list = DatabaseHelper.getHelper(context).getDao(IsSignClass.class).queryBuilder().where().eq("telPhone", phone).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no row yet, a new one is created holding 1 for signed or 0 for not signed, plus the
        // current time. Otherwise the first row gets the new flag and time.
        if (null == list || list.size() == 0) {
            list.add(new IsSignClass(phone, b ? 1 : 0, System.currentTimeMillis()));
            IsSignDao isSignDao = new IsSignDao(context);
            isSignDao.create(list.get(0));
        } else {
            list.get(0).setIsSign(b ? 1 : 0);
            // The stored time lets getSignStatus decide whether the cached flag is still from
            // today.
            list.get(0).setLastGetDataTime(System.currentTimeMillis());
            IsSignDao isSignDao = new IsSignDao(context);
            isSignDao.update(list.get(0));
        }
    }


    //    签到相关，通过本地数据库来获取当日是否签到过了
    public void getSignStatus(Activity context, ImageView ivSign, LinearLayout llSigned, FrameLayout frameLayou, boolean Integral) {
        getSessionIdAndToken(context);
        List<IsSignClass> list = null;
        try {
            list = DatabaseHelper.getHelper(context).getDao(IsSignClass.class).queryBuilder().where().eq("telPhone", phone).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged out: the sign button is shown and either the signed layout (Integral screen) or
        // the frame (other screens) is hidden, with no cache or network use. The views used by the
        // chosen mode must be non-null.
        if (TextUtils.isEmpty(token)) {  //没有登登录过
            if (Integral) {
                ivSign.setVisibility(View.VISIBLE);
                llSigned.setVisibility(View.GONE);
            } else {
                ivSign.setVisibility(View.VISIBLE);
                frameLayou.setVisibility(View.GONE);
            }
            return;
        }
        if (null != list && list.size() > 0) {  //本地存有签到信息
            // The day stamps of now and of the last cached write are compared with compareTo. A
            // positive result means today is later than the cached day, so the server is asked
            // instead.
            if (InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis()).compareTo(
                    InterceptForTimeUtil.getInstance().timeForDayStamp(list.get(0).getLastGetDataTime())) > 0) {
                //                    日期比较之后日期的结果大于0，表示需要去网络获取数据了
                userIntegralIsSign(context, ivSign, llSigned, frameLayou);
            } else {  //不需要去网络获取数据了，直接从本地中获取数据了
                // The cache is from today: a flag of 1 shows the signed state and 0 the unsigned
                // state, while any other value leaves the views untouched. In the non-Integral
                // signed case only the frame is hidden.
                if (list.get(0).getIsSign() == 1) {  //签到了
                    if (Integral) {
                        ivSign.setVisibility(View.GONE);
                        llSigned.setVisibility(View.VISIBLE);
                    } else {
                        frameLayou.setVisibility(View.GONE);
                    }
                } else if (list.get(0).getIsSign() == 0) {// 没有签到
                    if (Integral) {
                        ivSign.setVisibility(View.VISIBLE);
                        llSigned.setVisibility(View.GONE);
                    } else {
                        ivSign.setVisibility(View.VISIBLE);
                        frameLayou.setVisibility(View.GONE);
                    }
                }
            }
        } else {
//            不存储有签到相关的信息
            userIntegralIsSign(context, ivSign, llSigned, frameLayou);
        }
    }

    //首页隐藏签到相关的控件了
    public void homeIntegralIsSignIn(final Activity activity, final ImageView ivSign, final FrameLayout signinLayout) {
        getSessionIdAndToken(activity);
        // Logged out: the sign-in layout is hidden and the sign icon shown, with no request.
        if (TextUtils.isEmpty(token)) {
            if (null != signinLayout) {
                signinLayout.setVisibility(View.GONE);
            }
            if (null != ivSign) {
                ivSign.setVisibility(View.VISIBLE);
            }
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "point/isSign.html");
        params.addBodyParameter("appId", Configs.appId);
        // Unlike the other requests, v=1 is sent here regardless of Configs.ISADDPOINTS.
        params.addBodyParameter("v", "1");
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                UserIsSignDataClass uisdc = new UserIsSignDataClass();
                uisdc.getDataClassFromStr(result);
                if (null != uisdc.code && uisdc.code.equals("0")) {
                    // An accepted reply updates the local cache. The sign-in layout is hidden for
                    // every reply, and ivSign is not changed once a reply arrives.
                    setIsSignStatus(activity, uisdc.data);
                    if (uisdc.data) {  //表示签到了
                        if (null != signinLayout) {
                            signinLayout.setVisibility(View.GONE);
                        }
                    } else {  //表示没有签到
                        if (null != signinLayout) {
                            signinLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (null != signinLayout) {
                        signinLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }
}
