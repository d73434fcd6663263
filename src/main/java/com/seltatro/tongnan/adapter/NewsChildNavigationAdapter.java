/*
 * Navigation strip of column names in which the entry at currentIndex is drawn in the theme colour
 * and all others in the normal text colour. Tapping a different entry moves the highlight first
 * and then reports the tapped position to the registered NavigationClickInf; tapping the current
 * entry does nothing. Callers move the highlight with setCurrentIndex or refreshAdapter(int),
 * which behave the same, or replace the whole column list with refreshAdapter(List).
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.seltatro.tongnan.interfacer.NavigationClickInf;

import java.util.List;

public class NewsChildNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ColumnsInfo> columnsThreeInfo;
    /**
     * Starts at 0 and is never checked against the list size; an index past the end leaves every
     * entry unhighlighted.
     */
    private int currentIndex = 0;
    private NavigationClickInf clickInf = null;

    public NewsChildNavigationAdapter(Context context, List<ColumnsInfo> columnsThreeInfo) {
        this.context = context;
        this.columnsThreeInfo = columnsThreeInfo;
    }
    public void setCurrentIndex(int currentIndex){
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    public int getCurrentIndex(){
        return currentIndex;
    }
    /**
     * Replacing the list keeps currentIndex, so the same position stays highlighted in the new
     * list.
     */
    public void refreshAdapter(List<ColumnsInfo> columnsThreeInfo) {
        this.columnsThreeInfo = columnsThreeInfo;
        notifyDataSetChanged();
    }

    public void refreshAdapter(int index) {
        currentIndex = index;
        notifyDataSetChanged();
    }

    public void setClickInf(NavigationClickInf clickInf) {
        this.clickInf = clickInf;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_news_child_recycler_item_nosplit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ColumnsInfo dataInfo = columnsThreeInfo.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder)holder;
            // Each bind gives the item root wrap-content width and full height, overriding
            // whatever the layout file set.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.layout.setLayoutParams(params);
            // Both branches hide the underline, so the text colour alone marks the selected entry.
            if (position == currentIndex) {
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.content.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
            } else {
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.content.setTextColor(ContextCompat.getColor(context, R.color.text_3_color));
            }
            viewHolder.content.setText(dataInfo.name);
            // The listener captures the position at bind time. Every change in this class goes
            // through notifyDataSetChanged, which rebinds all rows and keeps those captured
            // positions current.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentIndex != position) {
                        // The highlight moves before the callback runs, so the listener already
                        // sees getCurrentIndex() equal to the tapped position.
                        refreshAdapter(position);
                        if (clickInf != null) {
                            clickInf.navigationOnClick(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return columnsThreeInfo == null ? 0 : columnsThreeInfo.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView content;
        View line;

        ViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.news_child_recycler_item_layout);
            content = (TextView) view.findViewById(R.id.news_child_recycler_item_content);
            line = view.findViewById(R.id.news_child_recycler_item_line);
        }
    }
}
