/*
 * Shows one of two fixed screens in a RecyclerView, chosen by the id of the ColumnsInfo passed
 * through newInstance. The fragment is built through newInstance, which puts the column in the
 * arguments; onCreate reads it back, and onCreateView builds two local entries for it with
 * initCustomData. The video column gets a banner entry and a feature-film entry, the anchor-plus
 * column gets two linked sub-column entries, and any other id gives an empty list. Pull-to-refresh
 * only redraws these same entries and fetches nothing in this class.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.NewVideoAndAnchorAdapter;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;

import java.util.ArrayList;
import java.util.List;

public class NewVideoAndAnchorFragment extends BaseFragement {//视听与主播fragment

    /**
     * The column ids are compared as strings against columnsInfo.id; the entries for the other ids
     * get them as their own ids.
     */
    private static final String VIDEO_COLUMN_ID = "47011";//视听栏目ID
    private static final String FEATURE_FILM_COLUMN_ID = "47013";//视听页面专题片栏目ID

    private static final String ANCHOR_PLUS_COLUMN_ID = "47017";//主播加栏目ID
    private static final String THE_HOST_SAID_COLUMN_ID = "47018";//主播说
    private static final String LITERATURE_COLUMN_ID = "47019";//文艺潼南

    private static final String ARG_PARAM1 = "ColumnsInfo";

    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    private View mView;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private NewVideoAndAnchorAdapter newVideoAndAnchorAdapter;
    private List<NewListItemDataClass.NewListInfo> mCustomData = new ArrayList<>();


    /**
     * Use this factory rather than the constructor: the column goes into the arguments Bundle,
     * which Android restores when it recreates the fragment, so onCreate can read it back.
     */
    public static NewVideoAndAnchorFragment newInstance(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        NewVideoAndAnchorFragment fragment = new NewVideoAndAnchorFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, columnsInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, columnsInfo stays null and initCustomData will throw on
            // columnsInfo.id.
            columnsInfo = (GetColumnRequestDataClass.ColumnsInfo) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so the entries are added only once per instance and
        // do not pile up when the view is shown again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_new_video_and_anchor, container, false);
            recyclerview = mView.findViewById(R.id.recyclerview);
            smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);

            //初始化recyclerview
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerview.setLayoutManager(layoutManager);

            initCustomData();//初始化数据
            newVideoAndAnchorAdapter = new NewVideoAndAnchorAdapter(getActivity(), mCustomData);
            recyclerview.setAdapter(newVideoAndAnchorAdapter);

            smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
            smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
                // The refresh handler redraws the adapter and closes the header straight away,
                // because nothing is loaded asynchronously here.
                newVideoAndAnchorAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishRefresh();
            });
        }
        return mView;
    }

    /**
     * The list view type values are passed to the adapter as strings. The video column gets a
     * banner entry of type "79" followed by a type "80" entry; the anchor-plus column gets two
     * type "80" entries, each carrying the title and id of a sub-column.
     */
    private void initCustomData() {
        //判断是视听栏目还是主播加栏目
        if (VIDEO_COLUMN_ID.equals(columnsInfo.id)) {
            NewListItemDataClass.NewListInfo videoBanner = new NewListItemDataClass.NewListInfo();
            videoBanner.setListViewType(String.valueOf(79));
            NewListItemDataClass.NewListInfo videoSpecial = new NewListItemDataClass.NewListInfo();
            videoSpecial.setTitle("专题片");
            videoSpecial.setId(FEATURE_FILM_COLUMN_ID);
            videoSpecial.setListViewType(String.valueOf(80));
            mCustomData.add(videoBanner);
            mCustomData.add(videoSpecial);
        } else if (ANCHOR_PLUS_COLUMN_ID.equals(columnsInfo.id)) {
            NewListItemDataClass.NewListInfo theHostSaid = new NewListItemDataClass.NewListInfo();
            theHostSaid.setTitle("主播说");
            theHostSaid.setId(THE_HOST_SAID_COLUMN_ID);
            theHostSaid.setListViewType(String.valueOf(80));
            NewListItemDataClass.NewListInfo literature = new NewListItemDataClass.NewListInfo();
            literature.setTitle("文艺潼南");
            literature.setId(LITERATURE_COLUMN_ID);
            literature.setListViewType(String.valueOf(80));
            mCustomData.add(theHostSaid);
            mCustomData.add(literature);
        }


    }
}
