/*
 * Lists TV sections, one row per TvData. Each row shows the section title, which is hidden when
 * empty, and nests a news list built from the section's own items. Its "more" link opens
 * NewsListActivity for the section's column. A null data list is shown as zero rows.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.bean.response.TvData;
import com.seltatro.tongnan.view.MyListView;

import java.util.ArrayList;

public class TvChildAdapter extends BaseAdapter {
  private Context mContext;
  private ArrayList<TvData> mList;

  public TvChildAdapter(Context mContext,ArrayList<TvData> tvDatas) {
      this.mContext = mContext;
      this.mList = tvDatas;
  }

  @Override
  public int getCount() {
    return mList == null ? 0 : mList.size();
  }

  @Override
  public Object getItem(int position) {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if(convertView == null){
      holder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tv_child_layout,null);
      // The tag is set before the views are bound, so the holder is cached even though its fields
      // are filled on the next line.
      convertView.setTag(holder);
      BaseActivity.initComponents(mContext, convertView, holder);
    }else{
      holder = (ViewHolder) convertView.getTag();
    }
    judgeStr(holder.tv_name,mList.get(position).getTitle());
    // A fresh nested news adapter is created on every bind from the section's own item list,
    // passing three empty strings.
    NewsListAdapter adapter = new NewsListAdapter(mContext, mList.get(position).getmList(),"","","");
    holder.lv_news.setAdapter(adapter);
    holder.tv_more.setOnClickListener(v -> {
        // The "more" tap does nothing when the section has no column info; otherwise the column's
        // name is passed along with it.
        if (mList.get(position).getColumnsInfo() != null) {
            NewsListActivity.start(mContext, mList.get(position).getColumnsInfo(), mList.get(position).getColumnsInfo().name);
        }
    });
    return convertView;
  }

  /**
   * Shows non-empty text; otherwise it clears the text and uses GONE so the empty title takes no
   * space.
   */
  private void judgeStr(TextView tv,String str){
    if (!TextUtils.isEmpty(str)) {
      tv.setText(str);
      tv.setVisibility(View.VISIBLE);
    } else {
      tv.setText("");
      tv.setVisibility(View.GONE);
    }
  }

  static class ViewHolder {
    LinearLayout ll_container;
    TextView tv_name;
    TextView tv_more;
    MyListView lv_news;
  }
}
