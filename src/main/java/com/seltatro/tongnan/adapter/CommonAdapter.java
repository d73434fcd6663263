/*
 * A general ListView adapter that needs only a layout, a holder class and a callback. getView
 * inflates a row only when there is no recycled view to reuse. For a new row it builds the holder
 * by reflection, lets BaseActivity.initComponents fill the holder's view fields from the row, and
 * stores the holder as the row's tag; reused rows read the holder back from the tag. Each call
 * then passes the position, row, holder and item to HandleCallBack.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltatro.tongnan.activity.BaseActivity;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 通用列表适配器：每行加载 layoutId，新建 holderClass 的实例，并像 BaseActivity.initComponents 一样按字段名
 * （或 @ID 指定的名字）把布局中的控件填入其 View 字段；然后交给 HandleCallBack 绑定数据
 */
public class CommonAdapter extends BaseAdapter {

    /**
     * holder and item arrive as Object, so the callback must cast them to the holder class and
     * item type it was built with.
     */
    public interface HandleCallBack {
        void handle(int position, View convertView, ViewGroup parent, Object holder, Object item);
    }

    private final Context mContext;
    private final List<?> mList;
    private final int mLayoutId;
    private final Class<?> mHolderClass;
    private final HandleCallBack mHandleCallBack;

    public CommonAdapter(Context context, List<?> list, int layoutId, Class<?> holderClass, HandleCallBack handleCallBack) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutId = layoutId;
        this.mHolderClass = holderClass;
        this.mHandleCallBack = handleCallBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            try {
                // getDeclaredConstructor with setAccessible allows a private or nested static
                // holder class. Any class without a no-argument constructor fails here, and the
                // class name is put in the message.
                Constructor<?> constructor = mHolderClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                holder = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("holder class needs a no-argument constructor: " + mHolderClass, e);
            }
            BaseActivity.initComponents(mContext, convertView, holder);
            // The else branch reads this tag back, so a recycled row keeps its holder without
            // another reflective pass.
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        // Without a callback, rows are inflated but left unfilled.
        if (mHandleCallBack != null) {
            mHandleCallBack.handle(position, convertView, parent, holder, mList.get(position));
        }
        return convertView;
    }
}
