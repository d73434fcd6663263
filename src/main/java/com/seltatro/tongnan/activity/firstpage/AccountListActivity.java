/*
 * Shared list page: initList sets the layout and binds a CommonAdapter over mList with the
 * item_account_list row and ItemHolder. loadList posts a path through postForm with the login
 * check on and, on success, replaces mList with rowsOf the bean. initList must run before
 * loadList, because the success callback touches mAdapter and tv_list_hint. A failed load keeps
 * the old rows and only toasts.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;

import java.util.ArrayList;

/**
 * 个人中心的列表页（收藏、赞、评论、反馈）：activity_account_list 布局，post 一个路径取 data.dataList 显示成行
 */
abstract class AccountListActivity<T> extends AccountActivity {
    // 父类字段不会被 initComponents 按名填入，在 initList 中取
    protected ListView lv_list;
    protected TextView tv_list_hint;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    protected ArrayList<T> mList = new ArrayList<T>();
    protected CommonAdapter mAdapter;

    /**
     * Holder class handed to CommonAdapter for each row of item_account_list.
     */
    static class ItemHolder {
        TextView tv_item_title, tv_item_time;
    }

    /** 一行的显示 */
    protected abstract void showRow(ItemHolder holder, T item);

    /** 返回实体中的 data.dataList，没有时为 null */
    protected abstract ArrayList<T> rowsOf(AllBackData bean);

    protected void initList(String title) {
        setContentView(R.layout.activity_account_list);
        setTitle(title);
        setLeftClick();
        lv_list = viewById(R.id.lv_list);
        tv_list_hint = viewById(R.id.tv_list_hint);
        mAdapter = new CommonAdapter(this, mList, R.layout.item_account_list, ItemHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                showRow((ItemHolder) holder, (T) item);
            }
        });
        lv_list.setAdapter(mAdapter);
    }

    /** 列表取到后：默认空列表时显示无数据提示 */
    protected void onListLoaded() {
        // The hint shows only when the list is empty after a load.
        tv_list_hint.setText(Configs.noDataInterface);
        tv_list_hint.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void loadList(String path, Class<? extends AllBackData> beanClass) {
        postForm(userParams(path), beanClass, true, Configs.NOTE_MSG, new OnOk() {
            @Override
            public void onOk(AllBackData bean) {
                mList.clear();
                // A null from rowsOf means no rows, so the list stays empty after the clear.
                if (rowsOf(bean) != null) {
                    mList.addAll(rowsOf(bean));
                }
                mAdapter.notifyDataSetChanged();
                onListLoaded();
            }
        });
    }
}
