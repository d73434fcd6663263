/*
 * A fragment showing one page of column tiles in a five-column grid, and opening the screen that
 * matches a tapped column. newInstance stores the page's items in the arguments, and onCreateView
 * reads them back before the grid is built. The root view is kept and reused, so the grid and its
 * adapter are set up only on the first onCreateView. Clicks are routed by the item's templetCode
 * to a news list, a circle screen, host-activity sections or an in-app web view.
 */
package com.seltatro.tongnan.view.homepageview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.activity.TongnanCircleActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

public class NewsHomePagerHeadFragement extends BaseFragement implements HomePageColumnView.OnItemClickListener {

    private View mView;

    private RecyclerView mRecyclerView;

    private ArrayList<HomePageColumnView.HomePageColumnData> mListColumns;

    private Activity mActivity;

    public static NewsHomePagerHeadFragement newInstance(ArrayList<HomePageColumnView.HomePageColumnData> listData) {
        Bundle args = new Bundle();
        // The list is stored under "key", which onCreateView reads back, so both names must stay
        // the same.
        args.putSerializable("key", listData);
        NewsHomePagerHeadFragement fragment = new NewsHomePagerHeadFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mListColumns = (ArrayList<HomePageColumnView.HomePageColumnData>) bundle.getSerializable("key");
        }
        // The view is built once and reused, so the list read on a later call does not reach the
        // adapter created here.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragement_newshomepagerhead, container, false);
            initControl();
        }
        // 缓存的mRootVIew需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个mRootVIew已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Set after every view creation so onItemClick can reach the host activity.
        mActivity = getActivity();
        return mView;
    }

    private void initControl(){
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        //设置适配器
        mRecyclerView.setAdapter(new HomePageColumnAdapterNew(getActivity(), mListColumns, this));

    }

    @Override
    public void onItemClick(HomePageColumnView.HomePageColumnData data) {
        if (data == null) {
            return;
        }
        // Built from the item for the news-list case, which needs id, name, templetCode and
        // columnsUrl.
        GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
        columnsInfo.id = data.id;
        columnsInfo.name = data.name;
        columnsInfo.templetCode = data.templetCode;
        columnsInfo.columnsUrl = data.columnsUrl;
        switch (data.templetCode) {
            case "NEWS_NORMAL_TOP_PLF":
                NewsListActivity.start(mContext, columnsInfo, columnsInfo.name);
                break;
            case "ACTIVITY_PLF":
                startActivity(new Intent(mActivity, TongnanCircleActivity.class));
                break;
            case "TV_PLF":
                // These host sections are reached only when the fragment sits in
                // MainActicityBottomMenu; in any other activity the tap does nothing.
                if(mActivity instanceof MainActicityBottomMenu){
                    ((MainActicityBottomMenu)mActivity).gotoWatchTv();
                }
                break;
            case "NEWS_LIVE":
                if(mActivity instanceof MainActicityBottomMenu){
                    ((MainActicityBottomMenu)mActivity).gotoLiveBroadcast();
                }
                break;
            case "JJ_DUOMEITI":
                if(mActivity instanceof MainActicityBottomMenu){
                    ((MainActicityBottomMenu)mActivity).gotoPropagationMatrix();
                }
                break;


            // Opens columnsUrl in a web view titled with the column name, with the top bar shown,
            // the bottom bar and the top "more" control hidden, and a back menu on.
            case "NOMAL_LINK":
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideBottom(true);
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setBackMenu(true);
                webViewIntentParam.setHideTopMore(true);
                webViewIntentParam.setTitleTop(data.name);
                webViewIntentParam.setBackMenu(true);

                IntentManager.intentToX5WebView(mContext, webViewIntentParam, IntentManager.setInfoUrl(data.columnsUrl, data.name));
                break;


            // Unknown template codes are ignored, so the tap has no effect.
            default:
                break;

        }
    }

}
