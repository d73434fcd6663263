/*
 * Binds a list of department entries into a RecyclerView, where each row shows a name plus a grid
 * whose adapter is chosen from the entry's type. Type 1 rows get a DepartmentChildGridViewAdapter
 * and a visible arrow. The arrow's icon follows isShowMore, and a tap passes the row position to
 * the registered OnArrowClickListener. Other rows get a CloudQiJiangGridViewAdapter and no arrow.
 * The list is held by reference, so a change to an entry's flag or children shows only once that
 * row is bound again.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.CloudQiJiangData;
import com.seltatro.tongnan.view.MyGridView;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<CloudQiJiangData> mList;
    public static final int ITEM_TYPE = 0;
    public static final int FOOTER_TYPE = 1;
    private Context context;
    private int parentHeight;
    private int itemHeight;

    /**
     * Callback for the expand/collapse arrow of type 1 rows; it receives the position captured
     * when the row was bound.
     */
    public interface OnArrowClickListener{
        void onArrowClick(int position);
    }

    /**
     * Null until setOnArrowClickListener is called; arrow taps are ignored while it is null.
     */
    OnArrowClickListener mOnArrowClickListener;

    public void setOnArrowClickListener(OnArrowClickListener onArrowClickListener) {
        this.mOnArrowClickListener = onArrowClickListener;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to it are seen on the next bind.
     */
    public DepartmentAdapter(List<CloudQiJiangData> list, Context context, int parentHeight) {
        this.mList = list;
        this.parentHeight = parentHeight;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates item_department whatever the viewType, so every holder is an ItemViewHolder and
        // the cast in onBindViewHolder holds.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_department, viewGroup, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final CloudQiJiangData data = mList.get(i);
        holder.tv_name.setText(data.getName());

        if (data.getType() != 1) {
            final CloudQiJiangGridViewAdapter adapter = new CloudQiJiangGridViewAdapter(context, data);
            holder.iv_arrow.setVisibility(View.GONE);
            // Holders are recycled between row types, so the arrow's listener is replaced with one
            // that does nothing. Otherwise a holder last bound to a type 1 row would still report
            // that row's position.
            holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.rv_content.setAdapter(adapter);
            holder.ll_container.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            // isShowMore true shows the pulldown icon while the child grid caps at 12 cells. A
            // department with 20 children shows 12 cells with this icon, and all 20 with the
            // pullup icon once the flag is false.
            if (data.isShowMore()){
                holder.iv_arrow.setImageResource(R.drawable.icon_cloud_pulldown);
            }
            else {
                holder.iv_arrow.setImageResource(R.drawable.icon_cloud_pullup);
            }
            final DepartmentChildGridViewAdapter adapter = new DepartmentChildGridViewAdapter(context, data);
            holder.rv_content.setAdapter(adapter);
            holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnArrowClickListener!=null){
                        // i is the position at bind time, so it stays right only until items move
                        // without this row being rebound.
                        mOnArrowClickListener.onArrowClick(i);
                    }
                }
            });
            // The grid's container is hidden when the child list is null or empty, so such a type
            // 1 department shows only its name and arrow.
            if (data != null && data.getChildList() != null && data.getChildList().size() > 0)
                holder.ll_container.setVisibility(View.VISIBLE);
            else
                holder.ll_container.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list give ITEM_TYPE and positions past its end give FOOTER_TYPE;
        // getItemCount counts list entries only.
        if (mList.size() > position)
            return ITEM_TYPE;
        return FOOTER_TYPE;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the four views of item_department, looked up once per inflated row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        MyGridView rv_content;
        ImageView iv_arrow;
        LinearLayout ll_container;

        public ItemViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById((R.id.tv_name));
            rv_content = (MyGridView) view.findViewById((R.id.rv_content));
            iv_arrow = (ImageView) view.findViewById((R.id.iv_arrow));
            ll_container = (LinearLayout) view.findViewById((R.id.ll_container));
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        View convertView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
        }
    }
}
