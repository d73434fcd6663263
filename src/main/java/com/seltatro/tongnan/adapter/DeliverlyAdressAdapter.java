/*
 * Lists delivery addresses. Each row shows the receiver, phone number, full address and a checkbox
 * marking the default address. Every row action is handed to a DeliverAdressInterface together
 * with the row position: delete, set default, edit, and select by tapping the row. The default
 * state is captured when the row is bound, and it decides whether set-default calls back or only
 * shows a toast.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.DeliveryAdressDataClass;
import com.seltatro.tongnan.interfacers.DeliverAdressInterface;
import com.seltatro.tongnan.util.BaseTools;

import java.util.List;

public class DeliverlyAdressAdapter extends BaseAdapter {

    private List<DeliveryAdressDataClass.DeliverAdress> deliverAdresses;
    private Context context;
    private DeliverAdressInterface deliverAdressInterface;

    public DeliverlyAdressAdapter(Context context, List<DeliveryAdressDataClass.DeliverAdress> deliverAdresses, DeliverAdressInterface deliverAdressInterface) {
        this.context = context;
        this.deliverAdresses = deliverAdresses;
        this.deliverAdressInterface = deliverAdressInterface;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked to read a null list.
        if (deliverAdresses == null || deliverAdresses.size() < 1) {
            return 0;
        }
        return deliverAdresses.size();
    }

    @Override
    public Object getItem(int position) {
        return deliverAdresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.delivery_address_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTelepHone = (TextView) convertView.findViewById(R.id.tv_telephone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvDefaultAddressFlage = (TextView) convertView.findViewById(R.id.tv_default_address_flage);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.chectbox);
            holder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            holder.llDefaultAdress = (LinearLayout) convertView.findViewById(R.id.ll_default_adress);
            holder.rlDeliverInfo = (RelativeLayout) convertView.findViewById(R.id.rl_most_layer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row starts unchecked, so a row whose item is null does not keep the
            // previous item's default mark.
            resetViewHolder(holder);
        }


        DeliveryAdressDataClass.DeliverAdress deliverAdress = deliverAdresses.get(position);
        if (deliverAdress != null) {
            holder.tvName.setText(deliverAdress.recivier);
            holder.tvTelepHone.setText(deliverAdress.cellphone);
            // The three region names and the street address are joined with single spaces, e.g. "A
            // B C 12 Road". A null part appears as the text "null" through string concatenation.
            holder.tvAddress.setText(deliverAdress.regionLevelOneName + " " + deliverAdress.regionLevelTwoName + " " + deliverAdress.regionLevelThreeName + " " + deliverAdress.address);
            // Only 0 means not default; any other value checks the box.
            if (deliverAdress.isDefault == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        }
        final String deliverId = String.valueOf(deliverAdress.id);
        // A snapshot taken at bind time from the checkbox, not from the data. The listeners below
        // use this value until the row is bound again.
        final boolean isDefault = holder.checkBox.isChecked();
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the id, the default flag and the position together in one callback.
                deliverAdressInterface.deleteDeiverAdress( deliverId, isDefault, position);
            }
        });

        holder.llDefaultAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row that is already the default only shows a toast and never calls back.
                if (isDefault) {
                    BaseTools.getInstance().showToast(context, "已经是默认地址，不需要在设置了");
                } else {
                    deliverAdressInterface.setDefaultAdress(deliverId, position);
                }
            }
        });
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliverAdressInterface.updataAdress(position);
            }
        });

        // A tap anywhere on the row's outer layout reports this position as the chosen address.
        holder.rlDeliverInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliverAdressInterface.selectorAdress(position);
            }
        });
        return convertView;
    }

    private void resetViewHolder(ViewHolder holder) {
        holder.checkBox.setChecked(false);
    }

    /**
     * Caches the row's child views, found once per inflated view and reused when the view is
     * recycled.
     */
    public class ViewHolder {
        private TextView tvName;
        private TextView tvTelepHone;
        private TextView tvAddress;
        private TextView tvDefaultAddressFlage;
        private LinearLayout llEdit;
        private LinearLayout llDelete;
        private LinearLayout llDefaultAdress;
        private CheckBox checkBox;
        private RelativeLayout rlDeliverInfo;
    }
}
