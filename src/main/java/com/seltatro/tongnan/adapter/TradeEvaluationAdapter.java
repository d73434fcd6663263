/*
 * Builds one evaluation row per goods item, each with a product image and name, a star rating, a
 * comment box and a picture grid. The row's edits are written back into three lists supplied by
 * the caller and indexed by the same position as the goods list: comment text, star count and the
 * row's picture list. Touching a comment box records its row in selectorIndex. Gaining focus
 * attaches one shared text watcher, which copies the typed text into that slot. Each bind clears
 * focus and then refocuses only the recorded row, so the watcher keeps following the row the user
 * touched even after views are recycled.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.dataclass.GoodsVo;
import com.seltatro.tongnan.view.MyGridView;
import com.seltatro.tongnan.view.MyyCustomStarView;

import java.util.ArrayList;

public class TradeEvaluationAdapter extends BaseAdapter {
    /**
     * Row views cached on the row view's tag so a recycled row skips inflation; the holder is
     * passed to BaseActivity.initComponents right after inflating.
     */
    public static class ViewHolderTe {
        ImageView ivShopImage;
        TextView tvShopName;
        MyyCustomStarView mycsStartNumber;
        EditText etTradeEvaluation;
        MyGridView gvShopAddpicture;
    }

    private Context mContext;
    private TradeEvaluationGvAdapter.SelectPictureIf onSelectPictureIf;
    private ArrayList<GoodsVo> tradeEvaluation;

    /**
     * Parallel per-row state lists held by reference, so every edit made here is visible to the
     * caller without a separate read-back step.
     */
    private ArrayList<ArrayList<String>> mListPictureAll;
    private ArrayList<String> mListCommentContext;
    private ArrayList<Integer> mListCommentStar;
    /**
     * Position of the row whose comment box last received a touch-up; stays -1 until the user
     * touches any box.
     */
    private int selectorIndex = -1;
    /**
     * One watcher shared by all rows, created on the first focus change; it is only ever attached
     * to the box that currently has focus.
     */
    private MyyTradeEvaluationWatcher myTradeEvaluationWatcher;

    /**
     * Every list must have an entry for each goods position, because getView reads all of them
     * with get(position).
     */
    public TradeEvaluationAdapter(Context context, ArrayList<String> textlist, ArrayList<Integer> startlist,
                                  ArrayList<ArrayList<String>> pictureList, ArrayList<GoodsVo> list,
                                  TradeEvaluationGvAdapter.SelectPictureIf onSelectPictureIf) {
        this.mContext = context;
        this.tradeEvaluation = list;
        this.onSelectPictureIf = onSelectPictureIf;
        this.mListPictureAll = pictureList;
        this.mListCommentContext = textlist;
        this.mListCommentStar = startlist;
    }

    @Override
    public int getCount() {
        return tradeEvaluation.size();
    }


    @Override
    public Object getItem(int position) {
        return tradeEvaluation.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderTe holder = null;
        if (convertView == null) {
            holder = new ViewHolderTe();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tradeevaluation, null);
            BaseActivity.initComponents(mContext, convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderTe) convertView.getTag();
        }
        // The position is recorded on release, and returning false leaves the touch to the
        // EditText so it still takes focus and places the cursor.
        holder.etTradeEvaluation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selectorIndex = position;
                }
                return false;
            }
        });
        // The star value is restored from the list on every bind because a recycled holder may
        // still show another row's rating.
        holder.mycsStartNumber.setRatingCurrentChoose(mListCommentStar.get(position));
        MyyCustomStarView.setOnRatingStarItemClickListener ratingStarItemClickListener = new MyyCustomStarView.setOnRatingStarItemClickListener() {
            @Override
            public void onRatingItemClick(View view, int currentChoose) {
                // Captures this bind's position; a new listener replaces it each time the holder
                // is rebound, so a recycled star view writes to the right slot.
                mListCommentStar.set(position, currentChoose);
            }
        };
        holder.mycsStartNumber.setmRatingStarItemClickListener(ratingStarItemClickListener);
        // The watcher is attached only while the box has focus, so text set by code on unfocused
        // rows never reaches mListCommentContext.
        holder.etTradeEvaluation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (myTradeEvaluationWatcher == null) {
                    myTradeEvaluationWatcher = new MyyTradeEvaluationWatcher();
                }
                if (hasFocus) {
                    editText.addTextChangedListener(myTradeEvaluationWatcher);
                } else {
                    editText.removeTextChangedListener(myTradeEvaluationWatcher);
                }
            }
        });
        // Clearing focus before setText matters: it detaches the watcher first, so restoring
        // another row's text cannot overwrite the selected row's slot.
        holder.etTradeEvaluation.clearFocus();
        // Only the row matching selectorIndex gets focus back. For example, after touching row 1,
        // row 1 refocuses and typing "ok" stores "ok" at index 1.
        if (selectorIndex != -1) {
            if (selectorIndex == position) {
                holder.etTradeEvaluation.requestFocus();
            }
        }
        holder.etTradeEvaluation.setText(mListCommentContext.get(position));
        // Puts the cursor after the restored text instead of at the start.
        holder.etTradeEvaluation.setSelection(holder.etTradeEvaluation.getText().length());
        holder.tvShopName.setText(tradeEvaluation.get(position).goodsName);
        // The image is requested only when the goods entry has a non-empty URL.
        if (tradeEvaluation != null && tradeEvaluation.size() > position && !TextUtils.isEmpty(tradeEvaluation.get(position).goodsImageUrl)) {
            final ViewHolderTe finalViewHolderTe = holder;
            ImageLoader.getInstance().displayImage(tradeEvaluation.get(position).goodsImageUrl, holder.ivShopImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load shows the placeholder drawable through the same loader.
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, finalViewHolderTe.ivShopImage);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    finalViewHolderTe.ivShopImage.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        // A new grid adapter is made on every bind but wraps the row's own list object, so
        // pictures added or deleted in the grid land directly in mListPictureAll.
        TradeEvaluationGvAdapter tradeEvaluationGvAdapter = new TradeEvaluationGvAdapter(mContext, mListPictureAll.get(position), onSelectPictureIf);
        holder.gvShopAddpicture.setAdapter(tradeEvaluationGvAdapter);

        return convertView;
    }

    /**
     * Copies the whole current text into the slot at selectorIndex after each change, so the list
     * always holds the box's latest full contents.
     */
    class MyyTradeEvaluationWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mListCommentContext.set(selectorIndex, s.toString());
        }
    }
}
