/*
 * Lists what the user has liked on the shared list page. loadList fetches my/praises.html as
 * PraisesResponseBean, rowsOf takes its dataList, and showRow shows each item's content and the
 * time it was liked.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;

import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.bean.response.PraisesResponseBean;
import com.seltatro.tongnan.dataclass.PraisesAndCommentDatasInfo;

import java.util.ArrayList;

/**
 * 我的赞：赞过的内容与时间
 */
public class MyPraisedActivity extends AccountListActivity<PraisesAndCommentDatasInfo> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("我的赞");
        loadList("my/praises.html", PraisesResponseBean.class);
    }

    @Override
    protected void showRow(ItemHolder holder, PraisesAndCommentDatasInfo info) {
        holder.tv_item_title.setText(info.content);
        holder.tv_item_time.setText(info.praiseTime);
    }

    @Override
    protected ArrayList<PraisesAndCommentDatasInfo> rowsOf(AllBackData bean) {
        // The cast matches the class given to loadList. A response without a data block gives null
        // rows.
        PraisesResponseBean b = (PraisesResponseBean) bean;
        return b.data == null ? null : b.data.dataList;
    }
}
