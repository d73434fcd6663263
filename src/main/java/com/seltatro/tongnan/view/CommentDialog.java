/*
 * A comment-entry dialog over an Activity that passes the typed text to a WebView page by calling
 * a named JavaScript function. Constructing it does all the setup and shows it at once: it
 * inflates the layout, wires clicks, applies a day or night background from the settings store,
 * loads the session id and token from the user store, and pushes the window down the screen. On
 * send, trimmed non-empty text is escaped, handed to the callback through a javascript: URL, and
 * the dialog closes. The cancel label and the surrounding area hide the keyboard and dismiss. The
 * session fields feed a form POST whose listener reports errors by toast.
 */
package com.seltatro.tongnan.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.util.AppUtil;
import com.seltatro.tongnan.util.BaseTools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as its own click listener for the send button, the cancel label and the outer area.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private TextView tvcommentcancel;
    private EditText etinputcommont;
    private Button btsendcomment;
    private RelativeLayout rlshareview;
    /**
     * Set to the stored value, or to an empty string when it is empty; stays null if the user
     * lookup throws.
     */
    private String sessionId;
    private String token;

    private UserClass user;
    private View view;
    private LinearLayout lldaynighmode;

    private WebView webView;
    /**
     * Placed into the script exactly as given, so it must be something the page can call with one
     * string argument.
     */
    private String callback;

    public CommentDialog(Activity context, WebView webView, String callback) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.webView = webView;
        this.callback = callback;
        // Showing happens inside this call, so creating an instance displays the dialog.
        setDialogView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window to sit above the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed on entry until the delayed toggle below runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    private void setDialogView() {
        // Inflated with no parent, so the width and height come from the LayoutParams passed to
        // setContentView.
        view = getLayoutInflater().inflate(R.layout.comment_dialog, null);
        initView();
        getSessionIdAndToken();
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = super.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // The y offset is the full display height in pixels, which pushes the window toward the
        // bottom edge.
        int screenHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.y = screenHeight;
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // After 500 ms the keyboard is toggled, which opens it if it is hidden and closes it if it
        // is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
        // The edited attributes only take effect once they are passed back here. A touch outside
        // then cancels the dialog.
        super.onWindowAttributesChanged(wl);
        super.setCanceledOnTouchOutside(true);
        super.show();

    }

    private void initView() {
        try {
            SettingDao dao = new SettingDao(getContext());
            SettingClass setting = dao.queryForId(1);
            // Settings live in row 1. A zero isNightStyle gives a transparent background, and any
            // other value gives translucent black. If this lookup throws, the buttons below are
            // never wired, because they share this try block.
            if (setting.isNightStyle == 0) {
                LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (mLinearLayout != null) {
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (mLinearLayout != null) {
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
            tvcommentcancel = (TextView) view.findViewById(R.id.tvcommentcancel);
            tvcommentcancel.setOnClickListener(this);
            btsendcomment = (Button) view.findViewById(R.id.btsendcomment);
            btsendcomment.setOnClickListener(this);

            rlshareview = (RelativeLayout) view.findViewById(R.id.rlshareview);
            rlshareview.setOnClickListener(this);
            etinputcommont = (EditText) view.findViewById(R.id.etinputcommont);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The same day/night choice is applied again, this time through the activity context and
        // keeping the layout in the field.
        lldaynighmode = (LinearLayout) view.findViewById(R.id.lldaynighmode);
        try {
            SettingDao dao = new SettingDao(mContext);
            SettingClass setting = dao.queryForId(1);
            if (setting.isNightStyle == 0) {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(mContext);
            // User data lives in row 1. If it is missing, the exception is caught and both fields
            // stay null.
            user = userDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId()))
                sessionId = "";
            else
                sessionId = user.getSessionId();
            if (TextUtils.isEmpty(user.getToken()))
                token = "";
            else
                token = user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Escapes text so it can be placed inside a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        // Backslashes are doubled first so the escapes added by later replacements are not doubled
        // as well. For example, it's becomes it\'s. A percent sign becomes \x25 so loadUrl cannot
        // read it as a URL escape.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029").replace("%", "\\x25");
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btsendcomment:
                // Text made only of whitespace trims to empty and gets a prompt toast instead.
                if (!TextUtils.isEmpty(etinputcommont.getText().toString().trim())) {
                    if (webView != null) {
                        final String content = etinputcommont.getText().toString().trim();
                        // The field is cleared only after the trimmed text is captured in content.
                        etinputcommont.setText("");
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With callback onComment and text a'b, this loads
                                // javascript:onComment('a\'b').
                                webView.loadUrl("javascript:" + callback + "('" + escapeJs(content) + "')");
                                dismiss();
                            }
                        });

                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, "请输入内容");
                }
                break;
            case R.id.rlshareview:
                // The cancel label is the view used to close the keyboard before dismissing.
                AppUtil.KeyBoard(tvcommentcancel, "close");
                dismiss();
                break;
            case R.id.tvcommentcancel:
                AppUtil.KeyBoard(tvcommentcancel, "close");
                dismiss();
                break;

        }

    }

    /**
     * Sends appId, sessionId and token as form fields. The position argument is not part of the
     * request.
     */
    private void collect(int position) {

        RequestParams requestParamCom = new RequestParams("http://api.news.example/collect.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        x.http().post(requestParamCom, new CallBack());
    }

    /**
     * Only onError and onCancelled act, each showing a short failure toast. onSuccess does nothing
     * with the result.
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {

        }
    }

}
