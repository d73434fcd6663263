/*
 * Shows the comments of one news item and posts new ones. onCreate reads the item from the intent,
 * closes at once if it is missing, shows the input row and loads the comments. getComments
 * replaces the whole list on each success. onClick checks login and content, then posts
 * commentSave.html with the item's source id and the place and coordinates from Configs. The list
 * reloads after a successful save, and the send button stays disabled while a post is in flight.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.CommentDataClass;
import com.seltatro.tongnan.dataclass.GetCommentsDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 全部评论："newscontent" 那条资讯的评论列表，下方输入框发表评论（未登录先去登录）
 */
public class NewCommentActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv_list;
    private TextView tv_list_hint;
    private LinearLayout ll_input;
    private EditText et_content;
    private Button btn_send;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private ArrayList<GetCommentsDataClass.CommentsInfo> mList = new ArrayList<GetCommentsDataClass.CommentsInfo>();
    private CommonAdapter mAdapter;

    /**
     * Holder type given to CommonAdapter; handle receives an instance of it for each row.
     */
    private static class ItemHolder {
        TextView tv_item_title, tv_item_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setTitle("全部评论");
        setLeftClick();
        mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        // Without the item there is nothing to load or comment on. The return stops the rest of
        // onCreate after finish.
        if (mNewListInfo == null) {
            finish();
            return;
        }
        // The input row is made visible for this page.
        ll_input.setVisibility(View.VISIBLE);
        et_content.setHint(R.string.account_hint_comment);
        btn_send.setOnClickListener(this);
        mAdapter = new CommonAdapter(this, mList, R.layout.item_account_list, ItemHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                GetCommentsDataClass.CommentsInfo info = (GetCommentsDataClass.CommentsInfo) item;
                ((ItemHolder) holder).tv_item_title.setText((TextUtils.isEmpty(info.userName) ? "" : info.userName + "：") + info.content);
                ((ItemHolder) holder).tv_item_time.setText(info.commentTime);
            }
        });
        lv_list.setAdapter(mAdapter);
        getComments();
    }

    /** 广告按 informationId 评论，其余按 id */
    private String getSourceId() {
        return Configs.isAdver(mNewListInfo) ? mNewListInfo.informationId : mNewListInfo.id;
    }

    private void getComments() {
        RequestParams params = new RequestParams(Net.URL + "comments.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        // getSourceId is shared with the save request, so comments are read and saved under the
        // same id.
        params.addBodyParameter("sourceId", getSourceId());
        params.addBodyParameter("sourceType", mNewListInfo.sourceType);
        params.addBodyParameter("lastReplyId", "");
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                GetCommentsDataClass dc = new GetCommentsDataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" replaces the list. Any other code keeps the old rows and shows the
                // server message, or Configs.NOTE_MSG if it is empty.
                if ("0".equals(dc.code)) {
                    // Cleared before adding so a reload after posting does not duplicate rows.
                    // Null data leaves the list empty and shows the hint.
                    mList.clear();
                    if (dc.data != null && dc.data.dataList != null) {
                        mList.addAll(dc.data.dataList);
                    }
                    mAdapter.notifyDataSetChanged();
                    tv_list_hint.setText("暂无评论");
                    tv_list_hint.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showToast(TextUtils.isEmpty(dc.msg) ? Configs.NOTE_MSG : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error keeps the rows already shown.
                showToast(Configs.INTENT_ERROR);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Login is checked before content, so a signed-out user is sent to login and the typed
        // text stays in the box.
        if (TextUtils.isEmpty(Configs.getUserToken())) {
            goToLogin();
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        // Disabled until onFinished, which runs after success or error, so a second tap cannot
        // post while a request is pending.
        btn_send.setEnabled(false);
        RequestParams params = new RequestParams(Net.URL + "/commentSave.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        params.addBodyParameter("sourceId", getSourceId());
        params.addBodyParameter("sourceType", mNewListInfo.sourceType);
        // The latest place and coordinates held in Configs are sent with the comment.
        params.addBodyParameter("place", Configs.place);
        params.addBodyParameter("lng", Configs.lng);
        params.addBodyParameter("lat", Configs.lat);
        // The reply fields are empty, so this posts a top-level comment, not anonymous and without
        // an image.
        params.addBodyParameter("replyId", "");
        params.addBodyParameter("passiveReplyName", "");
        params.addBodyParameter("passiveReplyId", "");
        params.addBodyParameter("content", content);
        params.addBodyParameter("isAnonymous", "false");
        params.addBodyParameter("img", "");
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                CommentDataClass dc = new CommentDataClass();
                dc.getDataClassFromStr(result);
                // 保存成功时 code 为 "0" 或 "1"
                if ("0".equals(dc.code) || "1".equals(dc.code)) {
                    String msg = TextUtils.isEmpty(dc.msg) ? "评论成功" : dc.msg;
                    // When the response carries a point value, the message is shown in the points
                    // dialog instead of a toast.
                    if (dc.data != null && !TextUtils.isEmpty(dc.data.getPoint())) {
                        UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), NewCommentActivity.this, msg, dc.data.getPoint());
                    } else {
                        showToast(msg);
                    }
                    // The input is cleared and the list reloaded only on a successful save.
                    et_content.setText("");
                    getComments();
                } else if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(dc.code)) {
                    goToLogin();
                } else {
                    showToast(TextUtils.isEmpty(dc.msg) ? "评论失败" : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                // Re-enabled on every outcome.
                btn_send.setEnabled(true);
            }
        });
    }
}
