/*
 * Shows a full-screen dialog built from the bind-phone layout, and does so as soon as it is
 * constructed. Its root layout is tinted from the night-mode flag in settings row 1 before the
 * view is set. Callers then fetch the two text views or attach click listeners. These setters run
 * while the dialog is already on screen.
 */
package com.seltatro.tongnan.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dao.SettingDao;

public class DiaogUserIntegralSystemBindPhone extends Dialog {

	private TextView tv_back_to_per_center;
	private TextView tv_goto_bind_phone;
	private Activity context;

	public DiaogUserIntegralSystemBindPhone(Activity context) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		setDialogView();
	}
	
	/**
	 * The type argument is ignored, so this builds the same dialog as the one-argument
	 * constructor.
	 */
	public DiaogUserIntegralSystemBindPhone(Activity context, int type) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		setDialogView();
	}

	private void setDialogView() {
		// 引入窗口配置文件
		View view = getLayoutInflater().inflate(R.layout.dialog_bind_phone,
				null);
		
		tv_goto_bind_phone = (TextView) view.findViewById(R.id.tv_goto_bind_phone);
		tv_back_to_per_center = (TextView) view.findViewById(R.id.tv_back_to_per_center);
		
		//得到当前的模式（白天模式  或者 黑夜模式）
		try {
			SettingDao settingDao = new SettingDao(context);
			// Reads settings row 1. If the read throws, the catch below leaves the inflated
			// background unchanged and the dialog still opens.
			int currMode = settingDao.queryForId(1).isNightStyle;
			// Only 0 counts as day mode, which gives a fully transparent backdrop. Any other value
			// gets a black backdrop with alpha 0x99 (153 of 255, about 60% opaque).
			if(currMode == 0){
				//白天模式
				LinearLayout day_nigh_mode_layout = (LinearLayout) view.findViewById(R.id.lldaynighmode);
				if(day_nigh_mode_layout != null){
					day_nigh_mode_layout.setBackgroundColor(Color.parseColor("#00000000"));
				}
			}else{
				//黑夜模式
				LinearLayout day_nigh_mode_layout = (LinearLayout) view.findViewById(R.id.lldaynighmode);
				if(day_nigh_mode_layout != null){
					day_nigh_mode_layout.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 设置显示视图
		super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 设置窗口的大小及位置
		Window dialogWindow = super.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// The Y offset is the full display height in pixels, read through the Activity's window
		// manager.
		lp.y = context.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度

		// 当Window的Attributes改变时系调用此函数
		super.onWindowAttributesChanged(lp);

		// 设置点击外部可取消
		super.setCanceledOnTouchOutside(true);
		// Because show() runs here, creating an instance puts the dialog on screen.
		super.show();
	}
	
	public View getTextView1() {
		return tv_goto_bind_phone;
	}
	
	public View getTextView2() {
		return tv_back_to_per_center;
	}


	/**
	 * This only works after construction. It throws if the layout lacks the tv_goto_bind_phone id,
	 * since findViewById would then have returned null.
	 */
	public void setTextView1ClickListener(View.OnClickListener listener) {
		tv_goto_bind_phone.setOnClickListener(listener);
	}
	
	public void setTextView2ClickListener(View.OnClickListener listener) {
		tv_back_to_per_center.setOnClickListener(listener);
	}

}
