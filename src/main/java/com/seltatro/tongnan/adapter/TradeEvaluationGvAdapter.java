/*
 * Shows one row's attached pictures as a grid of square thumbnails. Each side is one fifth of the
 * screen width minus 20 px. The list holds local file paths plus a literal "add" entry, which
 * draws the add button. Tapping that button hands the live list to the SelectPictureIf callback.
 * Deleting a picture removes it from the same list and re-appends the "add" entry while fewer than
 * nine entries remain.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.util.ScreenUtils;

import java.util.ArrayList;

public class TradeEvaluationGvAdapter extends BaseAdapter {
    private static final int CAMER_REQUEST_CODE = 101;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int ACCESS_COARSE_LOCATION_CODE = 102;

    /**
     * Receives the live picture list, so whatever the implementer adds to it is visible to this
     * adapter and to the row that owns the list.
     */
    public interface SelectPictureIf {
        void onSelectPictureIf(ArrayList<String> listpicture);
    }

    public static class ViewHolderTeGv {
        ImageView ivsendpicture;
        ImageView ivdeletepicture;

    }

    private Context mContext;
    private ArrayList<String> mListPicture;
    private SelectPictureIf onSelectPictureIf;
    /**
     * Read once at construction and reused for every thumbnail's size.
     */
    private int screentWidth;

    public TradeEvaluationGvAdapter(Context context, ArrayList<String> list, SelectPictureIf onSelectPictureIf) {
        this.mContext = context;
        this.mListPicture = list;
        this.onSelectPictureIf = onSelectPictureIf;
        screentWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return mListPicture.size();
    }


    @Override
    public Object getItem(int position) {
        return mListPicture.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderTeGv holder = null;
        if (convertView == null) {
            holder = new ViewHolderTeGv();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addpicture, null);
            BaseActivity.initComponents(mContext, convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderTeGv) convertView.getTag();
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.ivsendpicture.getLayoutParams();
        // Example: on a 1080 px wide screen each thumbnail is 1080 / 5 - 20 = 196 px square.
        lp.width = screentWidth / 5 - 20;
        lp.height = screentWidth / 5 - 20;
        holder.ivsendpicture.setLayoutParams(lp);

        // The "add" entry draws the add button with no delete icon, and a tap on the cell passes
        // the whole list to the callback.
        if (!TextUtils.isEmpty(mListPicture.get(position)) && mListPicture.get(position).equals("add")) {
            holder.ivdeletepicture.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.addpicture_send, holder.ivsendpicture);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectPictureIf.onSelectPictureIf(mListPicture);
                }
            });
        } else {
            // The click listener is cleared because a recycled cell may still carry the add
            // button's listener.
            convertView.setOnClickListener(null);
            ImageLoader.getInstance().displayImage("file://" + mListPicture.get(position), holder.ivsendpicture);
            holder.ivdeletepicture.setVisibility(View.VISIBLE);
        }
        holder.ivdeletepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal entry, so when a path appears twice the
                // earlier copy is the one removed.
                mListPicture.remove(mListPicture.get(position));
                // Re-adds the add entry when under nine items and the last one is a path. For
                // example, nine photos minus one leaves eight paths, so "add" is appended to make
                // nine.
                if (mListPicture.size() < 9 && !mListPicture.get(mListPicture.size() - 1).equals("add")) {
                    mListPicture.add("add");
                }
                // Redraws the grid so positions captured by the remaining cells match the
                // shortened list.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
