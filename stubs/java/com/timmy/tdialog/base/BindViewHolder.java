// Stand-in for TDialog's BindViewHolder (sets the dialog layout's views by id).
package com.timmy.tdialog.base;

import android.view.View;
import android.widget.TextView;

public class BindViewHolder {

    private final View bindView;

    public BindViewHolder(View view) {
        this.bindView = view;
    }

    public BindViewHolder setText(int viewId, CharSequence value) {
        ((TextView) bindView.findViewById(viewId)).setText(value);
        return this;
    }

    public BindViewHolder setTextColor(int viewId, int color) {
        ((TextView) bindView.findViewById(viewId)).setTextColor(color);
        return this;
    }

    public BindViewHolder setVisibility(int viewId, int visibility) {
        bindView.findViewById(viewId).setVisibility(visibility);
        return this;
    }
}
