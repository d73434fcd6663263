/*
 * Shows one app-wide blocking notice dialog over the current top activity, for two cases: type 1
 * clears the stored login of user record 1 and offers to open the login screen, and type 2 asks
 * the user to reset a weak password. getInstance hands out one shared object, so the texts, the
 * dialog type and the isShowing flag are shared by every caller. showDialog fills the texts first,
 * then builds and shows a TDialog only while isShowing is false. disMiss clears the flag and
 * closes the dialog, and it must run before another dialog can appear. Neither keys nor the OK
 * handler here close the dialog, so closing is left to disMiss.
 */
package com.seltatro.tongnan.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.firstpage.ForgetPasswordActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;

public class SingletonDialogJava {

    /**
     * Lazily created shared instance, set once inside the class lock in getInstance.
     */
    private static SingletonDialogJava mSingletonDialogJava;

    /**
     * Texts read by the bind-view callback when the dialog is drawn; every showDialog call
     * replaces them, including calls that return early because a dialog is already up.
     */
    private String infoTitle = "", infoContent = "", infoClick = "";
    /**
     * Set true after the first show and cleared only by disMiss; while true, showDialog still
     * updates the texts and, for type 1, the user record, but builds no new dialog.
     */
    private boolean isShowing;
    /**
     * Last built dialog, used by disMiss; the click handler also stores the TDialog it receives
     * here.
     */
    private TDialog dialog;
    /**
     * Type from the last showDialog call, 1 for expired login or 2 for weak password; the OK
     * handler reads it at tap time, so a later call changes what OK opens.
     */
    private int mType;
    private UserClass userClass;
    private Intent intent = null;


    /**
     * Private so the only instance comes from getInstance.
     */
    private SingletonDialogJava() {

    }

    /**
     * Every call takes the class lock, creates the instance only on the first call, and returns
     * the same object afterwards.
     */
    public static SingletonDialogJava getInstance() {
        synchronized (SingletonDialogJava.class) {
            if (mSingletonDialogJava == null) {
                mSingletonDialogJava = new SingletonDialogJava();
            }
        }
        return mSingletonDialogJava;
    }

    /**
     * Runs under the class lock, so concurrent calls run one at a time. The top activity must be a
     * BaseActivity, because its support fragment manager hosts the dialog. A type other than 1 or
     * 2 leaves the previous texts in place.
     */
    public void showDialog(int type) {
        synchronized (SingletonDialogJava.class) {
            userClass = new UserDao(ActivityUtils.getTopActivity()).queryForId(1);

            Activity mContext = ActivityUtils.getTopActivity();
            mType = type;
            if (mType == 1) {
                infoTitle = new SpanUtils().append("温馨提示").setForegroundColor(ContextCompat.getColor(mContext, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoContent = new SpanUtils().append("您的账号登录已过期或已在其他地方登录，请重新登录").setForegroundColor(ContextCompat.getColor(mContext, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoClick = "立即登录";

                // Type 1 wipes the token, nickname, phone and login flag of record 1 and saves it,
                // before and regardless of the isShowing check below.
                userClass.token = "";
                userClass.nickname = "";
                userClass.telephone = "";
                userClass.is_login = 0;
                new UserDao(mContext).update(userClass);
            } else if (mType == 2) {
                infoTitle = new SpanUtils().append("温馨提示").setForegroundColor(ContextCompat.getColor(mContext, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoContent = new SpanUtils().append("检测到您的密码强度过低，为了保证您的账户安全，您需要重新设置6-20位包含字母和数字的密码。").setForegroundColor(ContextCompat.getColor(mContext, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoClick = "立即修改";
            }
            // A dialog is already up, so it is kept and only the fields above have changed.
            if (isShowing) {
                return;
            }
            // Builds a centred dialog at 96% of the screen width that cannot be cancelled by
            // tapping outside; only the OK view gets a click listener.
            dialog = new TDialog.Builder(((BaseActivity) mContext).getSupportFragmentManager())
                    .setLayoutRes(R.layout.item_deltopic_note)
                    .setScreenWidthAspect(mContext, 0.96f)
                    .setGravity(Gravity.CENTER)
                    .setCancelableOutside(false)
                    .setDialogAnimationRes(R.style.dialog_fragment_bottom_anim)
                    .addOnClickListener(R.id.tvNewsNoteOk)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Consumes every key, including back, so keys cannot dismiss the
                            // dialog.
                            return true;
                        }
                    })
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            // Draws the current field values and hides the cancel button, so OK is
                            // the only action.
                            viewHolder.setTextColor(R.id.tvNewsNoteOk, mContext.getResources().getColor(R.color.all_c6));
                            viewHolder.setTextColor(R.id.tvNewsNoteCancel, mContext.getResources().getColor(R.color.all_c6));
                            viewHolder.setText(R.id.tvRedHint, infoContent);
                            viewHolder.setText(R.id.tvNewsNoteTitle, infoTitle);
                            viewHolder.setText(R.id.tvNewsNoteOk, infoClick);
                            viewHolder.setVisibility(R.id.tvNewsNoteCancel, View.GONE);
                            viewHolder.setTextColor(R.id.tvRedHint, mContext.getResources().getColor(R.color.all_c6));
                        }
                    })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            // Keeps the dialog handed to the click so that disMiss closes this
                            // one.
                            dialog = tDialog;
                            if (view.getId() == R.id.tvNewsNoteOk) {
                                // Type 1 opens the login screen for a result with request code
                                // 10001; type 2 opens the password screen with extra "str" set to
                                // a reset-password title.
                                switch (mType) {
                                    case 1:
                                        intent = new Intent(mContext, LoginActivity.class);
                                        mContext.startActivityForResult(intent, 10001);
                                        break;
                                    case 2:
                                        intent = new Intent(mContext, ForgetPasswordActivity.class);
                                        intent.putExtra("str", "重设密码");
                                        mContext.startActivity(intent);
                                        break;
                                }

                            }
                        }
                    })
                    .create();
            // isShowing is false at this point because of the return above; the flag is set after
            // show.
            if (!isShowing) {
                dialog.show();
            }
            isShowing = true;
        }
    }


    /**
     * Clears the flag so the next showDialog builds a new dialog, then closes the dialog while
     * allowing state loss; showDialog must have created a dialog first.
     */
    public void disMiss() {
        isShowing = false;
        dialog.dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        return isShowing;
    }
}
