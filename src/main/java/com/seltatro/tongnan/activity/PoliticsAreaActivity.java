/*
 * Lets the user pick a region from a server list, optionally filtered by search text, and returns
 * the chosen item to the calling screen. onCreate builds the views, sends an unfiltered request,
 * then wires the list listeners. The search button, pull-to-refresh and load-more all call
 * requireData with the trimmed search text. The CallBack refills politicsAreaVos, the list the
 * adapter was built on, and posts REQUIRE_SECUESS so the handler redraws the list. Tapping a row
 * sends it back as the "area" extra with RESULT_OK.
 */
package com.seltatro.tongnan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.PoliticsAreaAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.conversation.utils.JsonUtil;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.PoliticsAreaVo;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PoliticsAreaActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;

    private EditText etSearch;
    private TextView tvSearch;

    private XListView xListView;

    private PoliticsAreaAdapter politicsAreaAdapter;
    /**
     * Backing list handed to the adapter in init; it is cleared and refilled in place rather than
     * reassigned, so the adapter keeps seeing the same list.
     */
    private List<PoliticsAreaVo> politicsAreaVos;
    /**
     * Holds the last parsed server response, whose rows are copied into politicsAreaVos on
     * success.
     */
    private List<PoliticsAreaVo> tempPoliticsAreaVos;

    private final int REQUIRE_SECUESS = 0x123;

    private boolean isFullScreen = false;



    /**
     * Runs on the thread that created the activity, so notifyDataSetChanged happens on the UI
     * thread after the network callback posts REQUIRE_SECUESS.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == REQUIRE_SECUESS){
                politicsAreaAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.politics_area_activity);
        init();

        requireData(false, "");

        xListViewEvent();
    }

    /**
     * Must run before requireData and xListViewEvent, because it creates politicsAreaVos, the
     * adapter and the list view that both use.
     */
    private void init(){
        politicsAreaVos = new ArrayList<PoliticsAreaVo>();
        ivBack = (ImageView)findViewById(R.id.subject_title_back);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView)findViewById(R.id.subject_title_tv_name);
        tvTitle.setText("所属区域");
        tvTitle.setTextColor(getResources().getColor(R.color.black));

        etSearch = (EditText)findViewById(R.id.plitics_area_search_editext);
        tvSearch = (TextView)findViewById(R.id.plitics_area_search_tv);
        tvSearch.setOnClickListener(this);

        xListView = (XListView)findViewById(R.id.politics_area_xlistview);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer starts hidden, and stopLoadAndRefresh hides it again after each request ends.
        xListView.mFooterView.hide();
        politicsAreaAdapter = new PoliticsAreaAdapter(mContext, politicsAreaVos, R.layout.politics_area_xlist_item);
        xListView.setAdapter(politicsAreaAdapter);
    }

    /**
     * With isAdd false the callback clears the current rows before adding the response; with true
     * it would append. Session id and token come from the stored user with id 1 and are sent as
     * empty strings when that user is absent. The first load sends an empty query.
     */
    private void requireData(boolean isAdd, String query){ //isAdd -> 是不是加载更多
        UserDao userDao = new UserDao(mContext);
        UserClass user = userDao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL+"wz/region.html");
        params.addBodyParameter("appId", Configs.appId);
        if(user == null){
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        }else{
            params.addBodyParameter("sessionId", user.getSessionId());
            params.addBodyParameter("token", user.getToken());
        }
        params.addBodyParameter("query", query);
        // Request params are passed through HttpsUtils before posting, and the returned object
        // replaces params.
        params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(isAdd));
    }

    private void xListViewEvent(){
        //item点击 返回所选区域
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the parent's adapter; a null item sends no result and
                // keeps the screen open.
                PoliticsAreaVo politicsAreaVo = (PoliticsAreaVo) parent.getAdapter().getItem(position);
                if(politicsAreaVo != null){
                    // Reusing the launching intent returns its extras together with the new "area"
                    // entry.
                    Intent result = getIntent();
                    result.putExtra("area", politicsAreaVo);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        //数据更新监听
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Uses the same trimmed text as the search button, but an empty value is sent here
                // instead of being rejected.
                String query = etSearch.getText().toString().trim();
                requireData(false, query);
            }

            @Override
            public void onLoadMore() {
                String query = etSearch.getText().toString().trim();
                // The request carries no page or offset, so load-more reloads from scratch with
                // the current search text instead of appending the same rows again.
                requireData(false, query);
            }
        });

        //监听是否是填充屏幕
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {}

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(totalItemCount > visibleItemCount){
                    isFullScreen = true;
                }
            }
        });

        //当触摸ListView的时候隐藏键盘
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the list, so scrolling and row clicks still
                // work after the keyboard is hidden.
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.subject_title_back: //后退
                finish();
                break;

            case R.id.plitics_area_search_tv: //搜索
                String query = etSearch.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and sends no request.
                if(TextUtils.isEmpty(query)){
                    BaseTools.getInstance().showToast(mContext, "请您输入数据");
                }else{
                    requireData(false, query);
                }
                break;
        }
    }

    /**
     * Called from onFinished, so the pull headers and footer reset whether the request succeeded,
     * failed or was cancelled.
     */
    private void stopLoadAndRefresh(){
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Carries isAdd from requireData to choose between replacing and appending when the response
     * arrives.
     */
    public class CallBack extends MainCallBack{
        private boolean isAdd;
        public CallBack(boolean isAdd){
            this.isAdd = isAdd;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                // Example: a refresh that returns 3 rows leaves exactly 3 rows; with isAdd true,
                // those 3 would be added after the existing ones.
                if (!isAdd) {
                    if (politicsAreaVos != null && politicsAreaVos.size() > 0) {
                        politicsAreaVos.clear();
                    }
                }
                tempPoliticsAreaVos = (List<PoliticsAreaVo>) JsonUtil.getListObject(PoliticsAreaVo.class, result, "data");
                // A missing or empty "data" list shows a toast; on a replace the list is then left
                // empty, and the handler still redraws it.
                if(tempPoliticsAreaVos == null || tempPoliticsAreaVos.size() < 1){
                    BaseTools.getInstance().showToast(mContext, "没有更多数据");
                }else{
                    for(int i = 0; i < tempPoliticsAreaVos.size(); i++){
                        politicsAreaVos.add(tempPoliticsAreaVos.get(i));
                    }
                }

                // Sent in both branches, so the view matches the list after every parsed response.
                handler.sendEmptyMessage(REQUIRE_SECUESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Pairs with showProgressDialog in onStarted.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

}
