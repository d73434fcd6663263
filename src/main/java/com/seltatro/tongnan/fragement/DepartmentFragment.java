/*
 * Lists the selected sub-columns of one parent column as expandable entries. On first view
 * creation it queries the local database for the selected direct children of the parent code. For
 * each child it then queries that child's own selected children, and it wraps the name, depth 1
 * and that list into one list item. Arrow clicks in the adapter toggle an item's expanded flag,
 * and pull-to-refresh rebuilds the items synchronously on the main thread.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.DepartmentAdapter;
import com.seltatro.tongnan.dataclass.CloudQiJiangData;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description：展示部门的Fragment
 */
public class DepartmentFragment extends BaseFragement {

    public static final String KEY = "COLUMN";
    private View mView;
    private RecyclerView rv_content; // 内容列表

    private LinearLayoutManager LLM2;
    private DepartmentAdapter mAdapter;
    private SwipeRefreshLayout srl;

    private String parentCode;
    private List<CloudQiJiangData> mList;

    private List<GetColumnRequestDataClass.ColumnsInfo> mColumnsChildList; // 子栏目

    /**
     * The code goes into the arguments so that a recreated instance still finds it. It is stored
     * with putSerializable and read back with getString, which works because the value is a
     * String.
     */
    public static DepartmentFragment getInstance(String parentCode) {
        DepartmentFragment fragment = new DepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, parentCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_department, null);
            srl = mView.findViewById(R.id.srl);
            srl.setColorSchemeResources(R.color.app_theme_color);
            srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is switched off again at the end of refreshData, which runs all
                    // of its queries before returning.
                    srl.setRefreshing(true);
                    refreshData();
                }
            });
            parentCode = getArguments().getString(KEY);
            // A null or empty code becomes "", so the query then matches rows whose parentCode is
            // the empty string.
            if (TextUtils.isEmpty(parentCode)) {
                parentCode = "";
            }
            mList = new ArrayList<>();
            // Items must already be in mList before the adapter is built below; later reloads
            // refill this same list object.
            GetCommentDataFromDb();
            rv_content = (RecyclerView) mView.findViewById(R.id.rv_content);
            // The adapter gets the screen height minus 141dp in pixels. For example, a 1920 px
            // screen at 3x density loses 423 px, giving 1497.
            mAdapter = new DepartmentAdapter(mList, mContext, ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(141));
            mAdapter.setOnArrowClickListener(mOnArrowClickListener);
            LLM2 = new LinearLayoutManager(getActivity());
            LLM2.setOrientation(LinearLayoutManager.VERTICAL);
            rv_content.setLayoutManager(LLM2);
            rv_content.setAdapter(mAdapter);
        }
        ViewGroup p = (ViewGroup) mView.getParent();
        if (p != null) {
            p.removeView(mView);
        }
        return mView;
    }

    /**
     * 查询数据
     */
    private void GetCommentDataFromDb() {
        mColumnsChildList = getCoumnsDataFromDb(parentCode, "1");
        getData();
    }

    private void getData() {
        // 遍历每一个子栏目查询数据
        if (mColumnsChildList != null && mColumnsChildList.size() > 0) {
            // The list is cleared only when there are children; with none, the existing items stay
            // unchanged.
            mList.clear();
            for (GetColumnRequestDataClass.ColumnsInfo info : mColumnsChildList) {
                String name = info.name;
                int deepth = 1;
                // There is one extra query per child, so a parent with n children costs n + 1
                // queries in all.
                ArrayList<GetColumnRequestDataClass.ColumnsInfo> cloumnData = getCoumnsDataFromDb(info.getCode(), "1");
                CloudQiJiangData data = new CloudQiJiangData(name, deepth, cloumnData);
                mList.add(data);
            }
        }
    }

    private DepartmentAdapter.OnArrowClickListener mOnArrowClickListener = new DepartmentAdapter.OnArrowClickListener() {
        @Override
        public void onArrowClick(int position) {
            // Positions past the end of the list are ignored.
            if (null == mList || mList.size() <= position)
                return;
            mList.get(position).setShowMore(!mList.get(position).isShowMore());
            mAdapter.notifyDataSetChanged();
        }
    };

    private void refreshData() {
        // Reuses the child list from the first query. A refresh re-reads each child's sub-columns
        // but not which children exist.
        getData();
        mAdapter.notifyDataSetChanged();
        srl.setRefreshing(false);
    }

    /**
     * 数据库查询栏目
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String parentCode, String isSelected) {
        try {
            // Sorts ascending by sortid and keeps only rows with the given parent code and the
            // given isSelected value. The query result is cast to ArrayList.
            ArrayList<GetColumnRequestDataClass.ColumnsInfo> list = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>)
                    DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder()
                            .orderBy("sortid", true)
                            .where().eq("parentCode", parentCode).and().eq("isSelected", isSelected)
                            .query();
            if (list == null)
                list = new ArrayList<>();
            return list;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On a database error an empty list is returned, so callers never receive null.
        return new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
