/*
 * Popup-style chooser for dialing a hotline. The "phonesString" extra is read once. With commas,
 * up to three numbers are split into separate tappable rows. Without a comma, a single
 * confirmation prompt is shown. Tapping a number, or confirming the single number, opens the
 * dialer prefilled with that number and then closes this screen. Cancel, the fourth row and taps
 * on either container close it without dialing.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;

@SuppressWarnings("unused")
public class HotLineCallPhone extends BaseActivity implements View.OnClickListener {
	private LinearLayout mLinearLayout;
	/** 多个联系方式布局 */
	private LinearLayout layout;
	/** 单个联系方式布局 */
	private LinearLayout layoutSingle;
	/** 联系方式1 */
	private TextView tv_phone_num1;
	/** 联系方式2 */
	private TextView tv_phone_num2;
	/** 联系方式3 */
	private TextView tv_phone_num3;
	/** 联系方式4 */
	private TextView tv_phone_num4;
	/** 单个联系方式 */
	private TextView tv_single_num;
	/** 点击拨打 */
	private TextView tv_confirm;
	/** 点击取消 */
	private TextView tv_cancle;
	/** 多个联系方式集合，请以逗号","分隔; 单个联系方式只包括 一个号码 */
	private String callString = "";
	/** 分割后的联系方式 */
	private String[] phonesString;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.call_phone);
		initview();

	}

	/**
	 * 初始化 控件
	 */
	private void initview() {

		layout = (LinearLayout) findViewById(R.id.tv_phone_parent);
		layoutSingle = (LinearLayout) findViewById(R.id.tv_single_phone_parent);
		tv_phone_num1 = (TextView) findViewById(R.id.tv_phone_num1);
		tv_phone_num2 = (TextView) findViewById(R.id.tv_phone_num2);
		tv_phone_num3 = (TextView) findViewById(R.id.tv_phone_num3);
		tv_phone_num4 = (TextView) findViewById(R.id.tv_phone_num4);
		tv_single_num = (TextView) findViewById(R.id.tv_single_num_notice);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_phone_num1.setOnClickListener(this);
		tv_phone_num2.setOnClickListener(this);
		tv_phone_num3.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
		tv_phone_num4.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		layout.setOnClickListener(this);
		layoutSingle.setOnClickListener(this);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Defaults to an empty string when the key is absent, so the contains check below never
		// sees null.
		callString = extras.getString("phonesString", "");
		// The comma decides which layout is shown. "110" gives the single-number prompt, while
		// "110,120" gives the list layout.
		if (callString.contains(",")) {
			layoutSingle.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			// 分割联系电话
			String[] split = callString.split(",");
			// String.split drops trailing empty pieces, so "123," yields one element and reaches
			// the length-1 branch.
			phonesString = split;
			if (phonesString != null && phonesString.length > 0) {
				// With exactly two numbers, they go into rows 1 and 3 and row 2 is hidden.
				if (phonesString.length == 2) {
					tv_phone_num1.setText(split[0]);
					tv_phone_num3.setText(phonesString[1]);
					tv_phone_num1.setVisibility(View.VISIBLE);
					tv_phone_num2.setVisibility(View.GONE);
					tv_phone_num3.setVisibility(View.VISIBLE);
					layout.setVisibility(View.VISIBLE);

				} else if (phonesString.length >= 3) {
					// With three or more numbers, only the first three are shown, so for "a,b,c,d"
					// the number d is not displayed.
					tv_phone_num1.setText(split[0]);
					tv_phone_num2.setText(phonesString[1]);
					tv_phone_num3.setText(phonesString[2]);
					tv_phone_num1.setVisibility(View.VISIBLE);
					tv_phone_num2.setVisibility(View.VISIBLE);
					tv_phone_num3.setVisibility(View.VISIBLE);
					layout.setVisibility(View.VISIBLE);
				} else if (phonesString.length == 1) {
					// Only row 1 stays visible, holding the single number left after the trailing
					// comma was dropped.
					tv_phone_num1.setText(split[0]);
					tv_phone_num1.setVisibility(View.VISIBLE);
					tv_phone_num2.setVisibility(View.GONE);
					tv_phone_num3.setVisibility(View.GONE);
				}
			}
		} else {
			// In single mode callString itself is the number, and the prompt text embeds it.
			layout.setVisibility(View.GONE);
			layoutSingle.setVisibility(View.VISIBLE);
			tv_single_num.setText("您确定拨打" + callString + "吗?");
		}

	}


	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_phone_num1:
			// ACTION_DIAL opens the dialer with the number filled in, and the user still has to
			// place the call.
			intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + tv_phone_num1.getText().toString().trim()));
			break;
		case R.id.tv_phone_num2:
			intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + tv_phone_num2.getText().toString().trim()));

			break;
		case R.id.tv_phone_num3:

			intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + tv_phone_num3.getText().toString().trim()));
			break;

		// The fourth row, cancel and taps on either container all close the screen without
		// dialing.
		case R.id.tv_phone_num4:
		case R.id.tv_cancle:
		case R.id.tv_phone_parent:
		case R.id.tv_single_phone_parent:
			finish();
			break;
		case R.id.tv_confirm:
			// 拨打单个号码，而非提示文字
			intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + callString.trim()));
			break;

		default:
			break;
		}
		// Only number taps and confirm create an intent. Every other click either finished already
		// or does nothing.
		if (intent != null) {

			// FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task, separate from this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);
			finish();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Applies the slide-down exit animation when the screen is paused, so it also plays when
		// the screen finishes after dialing.
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}

}
