/*
 * Shows a list of nation names and reports a tap on a name to the listener set with
 * setOnSelectListener. Rows are recycled through a ViewHolder kept in the view tag. Every bind
 * attaches a new click listener bound to that row's current item, so a recycled row reports the
 * right entry.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.NationResponseBean.DataEntity;

import java.util.ArrayList;
import java.util.List;

public class NationItemListviewAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<DataEntity.DataListEntity> nations = new ArrayList<>();
	private Context context;
	/**
	 * Null until setOnSelectListener is called; a tap before that throws NullPointerException
	 * inside onClick.
	 */
	private itemOnClickListener itemOnClickListener;

	public interface itemOnClickListener {
		void onClick(DataEntity.DataListEntity item);
	}

	public NationItemListviewAdapter(Context context, List<DataEntity.DataListEntity> nations) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// The passed list replaces the empty default and is used directly, so a null argument
		// makes getCount throw.
		this.nations = nations;
	}

	public void setOnSelectListener(itemOnClickListener itemOnClickListener) {
		this.itemOnClickListener = itemOnClickListener;
	}

	@Override
	public int getCount() {
		return nations.size();
	}

	@Override
	public DataEntity.DataListEntity getItem(int position) {
		return nations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected class ViewHolder {
		private TextView textviewName;

		public ViewHolder(View view) {
			textviewName = (TextView) view.findViewById(R.id.textview_name_nation);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_nationlistview, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(final DataEntity.DataListEntity object, ViewHolder holder) {
		// toString is called on the name, so an item with a null name throws while binding.
		holder.textviewName.setText(object.getName().toString());
		holder.textviewName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemOnClickListener.onClick(object);
			}
		});
	}

}
