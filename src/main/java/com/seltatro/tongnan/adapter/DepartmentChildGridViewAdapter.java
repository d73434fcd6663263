/*
 * Supplies the grid cells for one type 1 department entry, one cell per child column with an icon
 * and a name. getCount caps the cells at 12 while the entry's isShowMore flag is set, and returns
 * 0 for entries of any other type. Tapping a cell tags that child column with the template code
 * "department" and opens NewsListActivity for it.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.dataclass.CloudQiJiangData;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.view.CircleImageView;

import java.util.List;

public class DepartmentChildGridViewAdapter extends BaseAdapter {
    private Context mContext;//上下文
    private CloudQiJiangData mCloudQiJiangData;
    private LayoutInflater inflater;


    public DepartmentChildGridViewAdapter(Context context,CloudQiJiangData data) {
        this.mContext = context;
        this.mCloudQiJiangData = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: 15 children give 12 cells with isShowMore set and 15 without, while 5 children
        // give 5 either way. A null child list on a type 1 entry throws a NullPointerException
        // here.
        if (mCloudQiJiangData.getType() == 1) {
            if (mCloudQiJiangData.isShowMore()) {
                if (mCloudQiJiangData.getChildList().size() > 12)
                    return 12;
                else
                    return mCloudQiJiangData.getChildList().size();
            } else
                return mCloudQiJiangData.getChildList().size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        // Positions index straight into the child list; other types return null, matching their
        // count of 0.
        if (mCloudQiJiangData.getType() == 1)
            return mCloudQiJiangData.getChildList().get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // init UI
        ConvenienceHolder holder;
        // A recycled cell reuses the holder stored in its tag, so findViewById runs once per
        // inflated cell.
        if (convertView == null) {
            // init convenience UI
            holder = new ConvenienceHolder();
            convertView = inflater.inflate(R.layout.item_department_child, null);
            holder.iconImageView = (CircleImageView) convertView.findViewById(R.id.iv_item_gridview_convenience);
            holder.tv_name = (TextView) convertView.findViewById((R.id.tv_name));
            convertView.setTag(holder);
        } else {
            holder = (ConvenienceHolder) convertView.getTag();
        }
        final List<GetColumnRequestDataClass.ColumnsInfo> list = mCloudQiJiangData.getChildList();
        // Fills the cell only when the child list has entries.
        if (list != null && list.size() > 0) {
            // "3.png" is appended straight onto imageUrl with no separator, and icon_default5x4 is
            // passed as the default image.
            GlideImageLoader.getInstance().loadImage(list.get(position).imageUrl+"3.png", holder.iconImageView, R.drawable.icon_default5x4);
            holder.tv_name.setText(list.get(position).getName());
        }
        // The listener is set on every bind because recycled cells move to other positions; the
        // list and position captured here decide which column opens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetColumnRequestDataClass.ColumnsInfo columnsInfo = list.get(position);
                // Writes into the column object held in the entry's child list, so the template
                // code stays on that object after the tap.
                columnsInfo.setTempletCode("department");
                NewsListActivity.start(mContext, columnsInfo, columnsInfo.name);
            }
        });
        return convertView;
    }

    //Item Holder
    public class ConvenienceHolder {
        CircleImageView iconImageView;
        TextView tv_name;
    }

}
