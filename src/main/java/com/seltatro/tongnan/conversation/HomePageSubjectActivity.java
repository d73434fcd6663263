/*
 * Topic home screen: a pull-to-refresh, load-more list of topics fetched page by page, a row tap
 * that opens the topic's detail, and 'my topics' and 'start topic' actions that require a stored
 * token. Paging uses the id of the last loaded topic; a refresh sends an empty id and replaces the
 * list, while a load-more appends to it. Topic types are fetched once in onCreate into two
 * index-aligned lists and handed to the issue screen; if none are held yet, pressing 'start topic'
 * fetches them again.
 */
package com.seltatro.tongnan.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.MyTopicActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.activity.SubjectDetailActivity;
import com.seltatro.tongnan.conversation.activity.SubjectIssueActivity;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonBaseAdapter;
import com.seltatro.tongnan.conversation.utils.fzbaseadapter.CommonViewHolder;
import com.seltatro.tongnan.conversation.vo.SubjectTopListVo;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 话题首页：分页列出话题，点一行看详情；右上“我的”到我的话题；“发起话题”带话题类型打开发起页（需登录）
 */
public class HomePageSubjectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_top_title;
    private TextView tv_right;
    private TextView tv_send_topic;
    private XListView xlv_subject;

    /**
     * The same list object backs mAdapter, so changes show once notifyDataSetChanged is called.
     */
    private List<SubjectTopListVo> subjectTopListVos = new ArrayList<SubjectTopListVo>();
    private CommonBaseAdapter<SubjectTopListVo> mAdapter;
    // 话题类型的编码和名称，按下标对应
    private ArrayList<String> typeIds = new ArrayList<String>();
    private ArrayList<String> typeNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_subject);
        tv_top_title.setText("话题");
        tv_right.setText("我的");
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_send_topic.setOnClickListener(this);
        mAdapter = new CommonBaseAdapter<SubjectTopListVo>(mContext, subjectTopListVos, R.layout.item_subject_topic) {
            @Override
            public void convert(CommonViewHolder holder, SubjectTopListVo item) {
                holder.setText(R.id.tv_subject_name, item.getName());
                holder.setText(R.id.tv_subject_time, item.getCreateTimeStr());
                // A null reply count is shown as 0评.
                holder.setText(R.id.tv_subject_reply, (item.getReplyCount() == null ? "0" : item.getReplyCount()) + "评");
                holder.setImageLoaderUrl(R.id.iv_subject_image, item.getListImageUrl());
            }
        };
        xlv_subject.setPullRefreshEnable(true);
        xlv_subject.setPullLoadEnable(true);
        // The footer stays hidden until a load-more starts; onFinished hides it again after each
        // list request.
        xlv_subject.mFooterView.hide();
        xlv_subject.setAdapter(mAdapter);
        xlv_subject.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getTopicList(false, "");
            }

            @Override
            public void onLoadMore() {
                // Example: if the last loaded topic has id 57, lastId is "57"; with an empty list
                // an empty id is sent, but isAdd stays true, so the results are appended.
                String lastId = subjectTopListVos.size() > 0 ? "" + subjectTopListVos.get(subjectTopListVos.size() - 1).getId() : "";
                getTopicList(true, lastId);
            }
        });
        xlv_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the parent's adapter so that the position is resolved the
                // way the list counts its rows, including any header; the instanceof check ignores
                // positions that hold no topic.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof SubjectTopListVo) {
                    Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                    intent.putExtra("subjectTopInfo", (SubjectTopListVo) item);
                    // 0 tells SubjectDetailActivity to read the topic from "subjectTopInfo".
                    intent.putExtra("toporlist", 0);
                    startActivity(intent);
                }
            }
        });
        // Types are fetched separately from the list, so the issue screen can have them ready.
        getTopicList(false, "");
        getTopicTypes();
    }

    /**
     * Reads row 1 on each call so a login done on another screen is seen; it returns {session,
     * token} with nulls turned into empty strings.
     */
    private String[] getSessionIdAndToken() {
        UserClass uc = new UserDao(mContext).queryForId(1);
        if (uc == null) {
            return new String[]{"", ""};
        }
        return new String[]{uc.getSessionId() == null ? "" : uc.getSessionId(), uc.getToken() == null ? "" : uc.getToken()};
    }

    private void getTopicList(final boolean isAdd, String lastId) {
        String[] user = getSessionIdAndToken();
        RequestParams params = new RequestParams(Net.URL + "topicInfoList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user[0]);
        params.addBodyParameter("token", user[1]);
        params.addBodyParameter("lastId", lastId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // A reply without data is ignored and the current list stays as it is.
                    if (!jobj.has("data")) {
                        return;
                    }
                    List<SubjectTopListVo> list = JsonUtil.getListObject(SubjectTopListVo.class, jobj.getJSONObject("data"), "dataList");
                    // A refresh empties the list only after a parsable reply arrives, so a failed
                    // refresh keeps the old rows.
                    if (!isAdd) {
                        subjectTopListVos.clear();
                    }
                    // An empty page is reported as the end only when appending; an empty first
                    // page just shows an empty list.
                    if (list.size() == 0 && isAdd) {
                        BaseTools.getInstance().showToast(mContext, "没有更多数据");
                    }
                    subjectTopListVos.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Resets both the refresh header and the load-more footer, whichever gesture
                // started the request.
                xlv_subject.stopRefresh();
                xlv_subject.stopLoadMore();
                xlv_subject.mFooterView.hide();
            }
        });
    }

    /**
     * 话题类型只带 appId 请求，data.dataList 每项是 {编码: 名称}
     */
    private void getTopicTypes() {
        RequestParams params = new RequestParams(Net.URL + "topicInfoTypes.html");
        params.addBodyParameter("appId", Configs.appId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.has("data")) {
                        // The lists are cleared only when data is present, so a failed reload
                        // keeps the earlier types.
                        typeIds.clear();
                        typeNames.clear();
                        JsonUtil.getDictionaryListObject(typeIds, typeNames, jobj.getJSONObject("data"), "dataList");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void gotoSendTopic() {
        // With no types yet (the request failed, returned none or is still pending), a new request
        // is started and the user has to tap again.
        if (typeIds.size() == 0) {
            showToast("暂无话题类型，请稍后重试");
            getTopicTypes();
            return;
        }
        Intent intent = new Intent(mContext, SubjectIssueActivity.class);
        // The issue screen receives the codes under "typeIds" and the names under "typeIdContent".
        intent.putStringArrayListExtra("typeIds", typeIds);
        intent.putStringArrayListExtra("typeIdContent", typeNames);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // A missing token counts as logged out; only the token is checked, not the
                // session.
                if (TextUtils.isEmpty(getSessionIdAndToken()[1])) {
                    goToLogin();
                } else {
                    startActivity(new Intent(mContext, MyTopicActivity.class));
                }
                break;
            case R.id.tv_send_topic:
                if (TextUtils.isEmpty(getSessionIdAndToken()[1])) {
                    goToLogin();
                } else {
                    gotoSendTopic();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从发起页或我的话题回来时重载第一页
        if (mAdapter != null && subjectTopListVos.size() > 0) {
            getTopicList(false, "");
        }
    }
}
