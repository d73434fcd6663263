/*
 * Wraps one inflated row. The holder stores itself as the row view's tag, so a recycled row gives
 * back the same holder. Its lookups cache child views by id, so findViewById runs once per id per
 * row. The setters return the holder so calls can be chained.
 */
package com.seltatro.tongnan.conversation.utils.fzbaseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;

/**
 * CommonBaseAdapter 一行的控件缓存
 */
public class CommonViewHolder {
    /**
     * Maps view id to child view for this row only; a null lookup is stored but retried on the
     * next call, because get returns null for it.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;
    private Context mContext;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 的 holder，没有时新建
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view is assumed to carry a holder for the same layout, which holds while one
        // adapter uses one layout; position is not used.
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * @param colorRes 文字颜色资源
     */
    public CommonViewHolder setText(int viewId, String text, int colorRes) {
        TextView view = getView(viewId);
        view.setText(text);
        // colorRes is a resource id, resolved through the context's Resources.
        view.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    /**
     * 文字控件显示或隐藏
     */
    public CommonViewHolder setText(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 加载网络图片或 "drawable://资源id"
     */
    public CommonViewHolder setImageLoaderUrl(int viewId, String uri) {
        ImageView view = getView(viewId);
        GlideImageLoader.getInstance().loadImage(uri, view);
        return this;
    }

    /**
     * 图片控件显示或隐藏
     */
    public CommonViewHolder setImageStatus(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
