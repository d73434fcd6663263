/*
 * Provides a ListView that grows to fit all its rows so it can sit inside another scrolling
 * container. It never scrolls by itself.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 用于 购物车页面 的 店铺单品  情况进行 ListView 按照内容进行自适应布局  以及 忽略滑动事件
 *
 */
public class MyListViewForShopCart extends ListView {

	public MyListViewForShopCart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListViewForShopCart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewForShopCart(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// With a height bound of Integer.MAX_VALUE >> 3 and AT_MOST mode, ListView measures every
		// row and reports their total height instead of a clipped one.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 3, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
	 //禁用滚动事件
	@Override  
    public boolean dispatchTouchEvent(MotionEvent ev) { 
	     // MOVE events are consumed here and never reach ListView, so drags cannot scroll it. DOWN
	     // and UP events still pass through, so item taps keep working.
	     if(ev.getAction() == MotionEvent.ACTION_MOVE) 
	    	 return true; 
	     else 
	    	 return super.dispatchTouchEvent(ev); 
    }
}
