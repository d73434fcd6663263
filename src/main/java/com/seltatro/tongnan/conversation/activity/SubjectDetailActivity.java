/*
 * Topic detail screen: it shows the topic's title, text and images in a list header, its replies
 * as paged rows below, and a reply box. Every request is built by newParams, which adds the app
 * id, the session and token captured from the stored user, and the topic id from the launching
 * intent, so these values must be set before getTopicDetail or getReplies runs. Replies page on
 * the id of the last loaded reply; an empty id reloads the first page and replaces the list. A
 * successful send clears the box and reloads the replies from the start.
 */
package com.seltatro.tongnan.conversation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonBaseAdapter;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonViewHolder;
import com.seltatro.tongnan.conversation.vo.SubjectContentVo;
import com.seltatro.tongnan.conversation.vo.SubjectTopListVo;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CommentDataClass;
import com.seltatro.tongnan.dataclass.GetCommentsDataClass;
import com.seltatro.tongnan.dataclass.TopicInfoDetailDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 话题详情与回复。"toporlist" 为 0 时话题在 "subjectTopInfo"（列表项），为 1 时在 "subjectContentInfo"（首页推荐）
 */
public class SubjectDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_top_title;
    private XListView xlv_subject_reply;
    private EditText et_reply;
    private TextView tv_reply_send;

    private TextView tv_subject_name;
    private TextView tv_subject_content;
    private LinearLayout ll_subject_images;

    /**
     * Empty until onCreate reads the intent; if the expected extra is missing it stays empty, and
     * requests then send an empty id.
     */
    private String topicId = "";
    /**
     * Captured from user row 1 by getSessionIdAndToken and read again before each send.
     */
    private String sessionId = "";
    private String token = "";
    private List<GetCommentsDataClass.CommentsInfo> replies = new ArrayList<GetCommentsDataClass.CommentsInfo>();
    private CommonBaseAdapter<GetCommentsDataClass.CommentsInfo> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);
        tv_top_title.setText("话题详情");
        iv_back.setOnClickListener(this);
        tv_reply_send.setOnClickListener(this);
        // The header's views are looked up on the inflated header itself, because they are not
        // part of the activity layout.
        View head = LayoutInflater.from(mContext).inflate(R.layout.item_subject_detail_head, null);
        tv_subject_name = (TextView) head.findViewById(R.id.tv_subject_name);
        tv_subject_content = (TextView) head.findViewById(R.id.tv_subject_content);
        ll_subject_images = (LinearLayout) head.findViewById(R.id.ll_subject_images);
        // The header is added before setAdapter, which ListView required for header views on older
        // Android versions.
        xlv_subject_reply.addHeaderView(head);

        // The flag defaults to 0, so a missing flag makes the screen read the list-item extra.
        if (getIntent().getIntExtra("toporlist", 0) == 1) {
            SubjectContentVo vo = (SubjectContentVo) getIntent().getSerializableExtra("subjectContentInfo");
            if (vo != null) {
                topicId = "" + vo.getId();
                // The title from the passed item shows at once; getTopicDetail later overwrites it
                // with the name returned by the server.
                tv_subject_name.setText(vo.getTitle());
            }
        } else {
            SubjectTopListVo vo = (SubjectTopListVo) getIntent().getSerializableExtra("subjectTopInfo");
            if (vo != null) {
                topicId = "" + vo.getId();
                tv_subject_name.setText(vo.getName());
            }
        }

        mAdapter = new CommonBaseAdapter<GetCommentsDataClass.CommentsInfo>(mContext, replies, R.layout.item_subject_reply) {
            @Override
            public void convert(CommonViewHolder holder, GetCommentsDataClass.CommentsInfo item) {
                holder.setText(R.id.tv_reply_name, item.userName);
                holder.setText(R.id.tv_reply_content, item.content);
                holder.setText(R.id.tv_reply_time, item.commentTime);
            }
        };
        xlv_subject_reply.setPullRefreshEnable(true);
        xlv_subject_reply.setPullLoadEnable(true);
        xlv_subject_reply.mFooterView.hide();
        xlv_subject_reply.setAdapter(mAdapter);
        xlv_subject_reply.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getReplies(false, "");
            }

            @Override
            public void onLoadMore() {
                // Example: if the last loaded reply has replyId 88, the next page is requested
                // after 88; with no replies an empty id is sent and isAdd is still true.
                getReplies(true, replies.size() > 0 ? replies.get(replies.size() - 1).replyId : "");
            }
        });
        // The order matters: the session, token and topicId must be set before the first requests
        // build their parameters.
        getSessionIdAndToken();
        getTopicDetail();
        getReplies(false, "");
    }

    private void getSessionIdAndToken() {
        UserClass uc = new UserDao(mContext).queryForId(1);
        // With no stored user, the fields keep their previous values, which are empty at the
        // start.
        if (uc != null) {
            sessionId = uc.getSessionId() == null ? "" : uc.getSessionId();
            token = uc.getToken() == null ? "" : uc.getToken();
        }
    }

    /**
     * Common base for the detail, reply-list and send requests; each caller adds its own extra
     * fields.
     */
    private RequestParams newParams(String path) {
        RequestParams params = new RequestParams(Net.URL + path);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", topicId);
        return params;
    }

    private void getTopicDetail() {
        x.http().post(HttpsUtils.setXtuilsHttps(newParams("topicInfoDetail.html")), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                TopicInfoDetailDataClass dc = new TopicInfoDetailDataClass();
                dc.getDataClassFromStr(result);
                // With no data, the header keeps showing the title from the intent.
                if (dc.data == null) {
                    return;
                }
                tv_subject_name.setText(dc.data.name);
                tv_subject_content.setText(dc.data.content);
                // Earlier images are cleared so that a repeated detail load does not stack them.
                ll_subject_images.removeAllViews();
                // imageUrls 是逗号分隔的一串
                if (!TextUtils.isEmpty(dc.data.imageUrls)) {
                    // Example: "a.jpg,b.jpg" gives two full-width ImageViews in that order;
                    // adjustViewBounds keeps each image's aspect ratio.
                    for (String url : dc.data.imageUrls.split(",")) {
                        ImageView iv = new ImageView(mContext);
                        iv.setAdjustViewBounds(true);
                        ll_subject_images.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        GlideImageLoader.getInstance().loadImage(url, iv, R.drawable.default_img_big);
                    }
                }
            }
        });
    }

    /**
     * lastReplyId 为空取第一页并替换，否则接在后面
     */
    private void getReplies(final boolean isAdd, String lastReplyId) {
        RequestParams params = newParams("topicInfoReplies.html");
        params.addBodyParameter("lastReplyId", lastReplyId);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                GetCommentsDataClass dc = new GetCommentsDataClass();
                dc.getDataClassFromStr(result);
                // A reply with no list is ignored, so a failed refresh keeps the current rows.
                if (dc.data == null || dc.data.dataList == null) {
                    return;
                }
                if (!isAdd) {
                    replies.clear();
                }
                // Only an empty appended page is reported as the end.
                if (dc.data.dataList.size() == 0 && isAdd) {
                    BaseTools.getInstance().showToast(mContext, "没有更多数据");
                }
                replies.addAll(dc.data.dataList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                xlv_subject_reply.stopRefresh();
                xlv_subject_reply.stopLoadMore();
                xlv_subject_reply.mFooterView.hide();
            }
        });
    }

    private void sendReply(String content) {
        RequestParams params = newParams("topicInfoReply.html");
        params.addBodyParameter("content", content);
        // Blocks repeated taps while the request is in flight; onFinished makes the button
        // clickable again.
        tv_reply_send.setClickable(false);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                CommentDataClass dc = new CommentDataClass();
                dc.getDataClassFromStr(result);
                // "0" means success; the login-expired code is compared as text because code is a
                // string.
                if ("0".equals(dc.code)) {
                    et_reply.setText("");
                    BaseTools.getInstance().hideMsgIputKeyboard(mContext);
                    showToast(TextUtils.isEmpty(dc.msg) ? "回复成功" : dc.msg);
                    // Reloads from the first page, so the new reply appears wherever the server
                    // places it.
                    getReplies(false, "");
                } else if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(dc.code)) {
                    goToLogin();
                } else {
                    showToast(TextUtils.isEmpty(dc.msg) ? "回复失败" : dc.msg);
                }
            }

            @Override
            public void onFinished() {
                tv_reply_send.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reply_send:
                // Re-reads the stored login before each send, since the user may have logged in
                // after this screen opened.
                getSessionIdAndToken();
                if (TextUtils.isEmpty(token)) {
                    goToLogin();
                    break;
                }
                // Trimmed so that input made only of whitespace counts as empty.
                String content = et_reply.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入回复内容");
                    break;
                }
                sendReply(content);
                break;
        }
    }
}
