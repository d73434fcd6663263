/*
 * Shows the topics belonging to the user stored as UserDao record 1 in a pull-to-refresh list with
 * swipe-to-delete rows, fetched page by page from topicInfoMine.html. onCreate builds the adapter
 * over subjectTopListVos, wires the views, issues the first load and then attaches the refresh,
 * load-more and item-click listeners. Every request is answered by a CallBack whose type selects
 * the handling: 1 merges a page into subjectTopListVos, 2 follows a delete. A delete removes the
 * row locally at once, and a full reload from the server happens only if the delete request
 * reports an error. subjectTopListVos is the one list shared by the adapter, the click handler and
 * the callbacks.
 */
package com.seltatro.tongnan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.activity.SubjectDetailActivity;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
import com.seltatro.tongnan.conversation.utils.swip.SwipeLayout;
import com.seltatro.tongnan.conversation.vo.SubjectTopListVo;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.XListViewSlideDelete;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyTopicActivity extends BaseActivity implements View.OnClickListener {
    private XListViewSlideDelete xlvMyTopic;
    private SlideAdapter slideAdapter;
    /**
     * Backing rows for SlideAdapter and the index source for item clicks; refresh clears it,
     * load-more appends to it and the delete menu removes from it.
     */
    public List<SubjectTopListVo> subjectTopListVos;
    /**
     * Holds only the most recently parsed page; its items are copied into subjectTopListVos.
     */
    private List<SubjectTopListVo> tempsubjectTopListVos;

    private TextView tvTitle;
    private ImageView ivback;

    /**
     * Message code the callbacks post to the handler to ask for an adapter redraw.
     */
    private final int HANDLE_XLISTVIEW_LIST = 293;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_XLISTVIEW_LIST:
                    slideAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytopic);
        // The list and adapter must exist before initView, which hands the adapter to the list
        // view, and before requireData, whose callback fills the list.
        subjectTopListVos = new ArrayList<SubjectTopListVo>();
        slideAdapter = new SlideAdapter();
        initView();
        requireData();
        xlistEvent();
    }

    private void xlistEvent() {
        xlvMyTopic.setXListViewListener(new XListViewSlideDelete.IXListViewListener() {
            @Override
            public void onRefresh() {
                requireListContent(false, "");

            }

            @Override
            public void onLoadMore() {
                // With no rows there is no id to page from, so the spinner is stopped and no
                // request is sent.
                if (subjectTopListVos.isEmpty()) {
                    stopLoadAndRefresh();
                    return;
                }
                // The id of the last row is the cursor: if the last row has id 57, the request
                // goes out with lastId "57" and the reply is appended.
                int id = subjectTopListVos.get(subjectTopListVos.size() - 1).getId();
                requireListContent(true, "" + id);
            }
        });
        xlvMyTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {//item点击

            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // SlideAdapter.getItemId returns the row's own index, so reading it through the
                // list's adapter turns the clicked position into an index into subjectTopListVos.
                int itemIndex = (int) adapter.getAdapter().getItemId(position);
                final Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("subjectTopInfo", subjectTopListVos.get(itemIndex));
                bundle.putInt("toporlist", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void requireData() {
        // The first load uses isAdd true with an empty cursor, so nothing is cleared and the first
        // page is appended to the empty list.
        requireListContent(true, "");
    }

    private void requireListContent(boolean isAdd, String lastId) {
        // Session id and token are read from the user record with id 1 on every request.
        UserClass uc = new UserDao(mContext).queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "topicInfoMine.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        // An empty lastId asks for the first page; otherwise it is the id of the last row already
        // shown.
        params.addBodyParameter("lastId", lastId);
        RequestParams mrequestParams = HttpsUtils.setXtuilsHttps(params);
        // Type 1 routes the reply to the list-merging branch of CallBack.onMySuccess.
        x.http().post(mrequestParams, new CallBack(isAdd, 1));
    }


    private void initView() {
        ivback = (ImageView) findViewById(R.id.subject_title_back);
        ivback.setOnClickListener(MyTopicActivity.this);
        tvTitle = (TextView) findViewById(R.id.subject_title_tv_name);
        tvTitle.setText("我的话题");
        xlvMyTopic = (XListViewSlideDelete) findViewById(R.id.xlvMyTopic);
        xlvMyTopic.setPullRefreshEnable(true);
        xlvMyTopic.setPullLoadEnable(true);
        // The footer starts hidden; stopLoadAndRefresh hides it again after each request.
        xlvMyTopic.mFooterView.hide();
        xlvMyTopic.setAdapter(slideAdapter);
    }


    /**
     * Caches a row's child views on its tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        private android.widget.LinearLayout ll_menu;
        private SwipeLayout swipeLayout;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvOrigPer;
        private TextView tvOrigPerName;
        private TextView tvTime;
        private TextView tvReplayCount;
    }

    private class SlideAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subjectTopListVos.size();
        }

        @Override
        public Object getItem(int positon) {
            return subjectTopListVos.get(positon);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, which the item click handler relies on to index
            // subjectTopListVos.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            View view;
            // A row is inflated only when there is no recycled view; the initiator views are
            // hidden once here and nothing shows them again, so recycled rows keep them hidden.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.swip_subject_xlistview_item, null);
                mViewHolder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
                mViewHolder.ll_menu = (LinearLayout) view.findViewById(R.id.ll_menu);
                mViewHolder.ivHead = (ImageView) view.findViewById(R.id.hp_xlistview_item_ivHead);
                mViewHolder.tvName = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_name);
                mViewHolder.tvOrigPer = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_initiator);
                mViewHolder.tvOrigPer.setVisibility(View.GONE);
                mViewHolder.tvOrigPerName = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_initiator_name);
                mViewHolder.tvOrigPerName.setVisibility(View.GONE);
                mViewHolder.tvTime = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_time);
                mViewHolder.tvReplayCount = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_replay);
                view.setTag(mViewHolder);
            } else {
                view = convertView;
                mViewHolder = (ViewHolder) view.getTag();
            }
            // Every bind resets the text, image, menu tag and click listener, so a recycled row
            // carries nothing over from its previous position.
            final SubjectTopListVo subjectTopList = subjectTopListVos.get(position);
            mViewHolder.tvName.setText(subjectTopList.getName());
            mViewHolder.tvTime.setText(subjectTopList.getCreateTimeStr());
            // The reply count is shown with a one-character suffix, e.g. 12 becomes "12评".
            mViewHolder.tvReplayCount.setText(subjectTopList.getReplyCount() + "评");
            ImageLoader.getInstance().displayImage(subjectTopList.getListImageUrl(), mViewHolder.ivHead);
            // 删除菜单记住所在行的位置
            mViewHolder.ll_menu.setTag(position);
            // holder is final so the listener can read this row's menu tag when tapped, which each
            // bind updates to the current position.
            final ViewHolder holder = mViewHolder;

            mViewHolder.ll_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The server delete is posted first with the topic id; the row is then removed
                    // locally without waiting for the reply.
                    deleteSubjectItem(subjectTopList.getId() + "");
                    // The adapter is notified right after the row is removed.
                    subjectTopListVos.remove((int) holder.ll_menu.getTag());
                    notifyDataSetChanged();
                }
            });
            // The delete menu gets a fixed width of 200 pixels and the full row height through
            // FrameLayout layout params.
            FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
            mViewHolder.ll_menu.setLayoutParams(layoutParams);
            return view;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is registered with this listener.
        if (v.getId() == R.id.subject_title_back) {
            finish();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Posts a removal of the topic with the given id using the same credentials as the list
     * request; with type 2, success only redraws the adapter and an error triggers a full reload.
     */
    private void deleteSubjectItem(String id) {
        UserClass uc = new UserDao(mContext).queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "topicInfoRemove.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        params.addBodyParameter("id", id);
        RequestParams mrequestParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(mrequestParams, new CallBack(false, 2));
    }

    /**
     * Handles replies for both requests, type 1 for a list page and type 2 for a delete; isAdd
     * decides whether a list page replaces or extends the rows.
     */
    public class CallBack extends MainCallBack {
        private int type;
        private boolean isAdd;// 上拉刷新，下拉加载

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject jobj = new JSONObject(result);
                if (type == 1) {
                    // A reply without a data field changes nothing here; onFinished still stops
                    // the spinners.
                    if (jobj.has("data")) {
                        if (!isAdd) {
                            // Refresh (isAdd false) empties the rows before the new page is
                            // parsed; if parsing then throws, the list stays empty and the catch
                            // block redraws the adapter to show that.
                            if (subjectTopListVos != null && subjectTopListVos.size() > 0)
                                subjectTopListVos.clear();
                        }
                        tempsubjectTopListVos = JsonUtil.getListObject(SubjectTopListVo.class, jobj.getJSONObject("data"),
                                "dataList");
                        // An empty page keeps the existing rows and only shows a no-more-data
                        // toast.
                        if (tempsubjectTopListVos.size() < 1) {
                            BaseTools.getInstance().showToast(mContext, "没有更多数据");
                        } else {
                            for (int i = 0; i < tempsubjectTopListVos.size(); i++) {
                                subjectTopListVos.add(tempsubjectTopListVos.get(i));
                            }

                        }
                        handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                    }
                } else if (type == 2) {
                    // The row was already removed in the menu click, so success only redraws.
                    slideAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error redraws whatever rows remain and shows a load-failed toast.
                handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                BaseTools.getInstance().showToast(mContext, "数据加载失败");
            }
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // The progress dialog is shown on progress updates rather than on start; onFinished
            // dismisses it.
            showProgressDialog();
        }

        @Override
        public void onFinished() {
            // Stops both pull spinners and the dialog once the request ends.
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (type == 2) {
                // A failed delete reloads the list so it matches the server again.
                requireListContent(false, "");
            }
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }
    }

    /**
     * Ends both pull states and hides the footer; used after each request and when load-more has
     * no cursor.
     */
    private void stopLoadAndRefresh() {
        xlvMyTopic.stopLoadMore();
        xlvMyTopic.stopRefresh();
        xlvMyTopic.mFooterView.hide();
    }
}
