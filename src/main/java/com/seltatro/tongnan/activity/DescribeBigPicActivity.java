/*
 * Shows the chosen local images full size in a pager, with an editable description for each image,
 * and returns all descriptions joined into one string. onCreate reads the image paths, existing
 * descriptions and layout heights from the intent, then sizes the description area.
 * getIntentParams builds one page per image, and initControls wires the buttons. mDescribeArray
 * holds one description per image, and mIndexStartDes is the 1-based number of the page shown.
 * Each page change saves the editor's text into the slot of the page being left and loads the new
 * page's slot. Confirm joins the slots, sets the result and finishes.
 */
package com.seltatro.tongnan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.ViewPagerAdapter;
import com.seltatro.tongnan.util.AppUtil;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class DescribeBigPicActivity extends BaseActivity implements View.OnClickListener {
	private ViewPagerAdapter mBigPicAdpter;
	@ID("tvitlelayout")
	private TextView tvitlelayout;
	@ID("btnLeft_titlelayout")
	private ImageView btnLeft_titlelayout;
	@ID("etdescribe")
	private EditText etdescribe;
	@ID("tvchangedescribeOk")
	private TextView tvchangedescribeOk;
	@ID("btaddDescribel")
	private Button btaddDescribel;
	@ID("rladdpicture")
	private RelativeLayout rladdpicture;
	@ID("lldescribe")
	private LinearLayout lldescribe;
	@ID("lldescribeShow")
	private LinearLayout lldescribeShow;
	@ID("scdescribe")
	private ScrollView scdescribe;
	private List<View> mAdvPics = new ArrayList<View>();
	private MyViewPager mVpBigPic;
	private List<String> mPicUrls = new ArrayList<String>();
	/**
	 * mIndexStart is the 0-based starting page from the intent and later the 1-based page number.
	 * mIndexStartDes is always 1-based, so slot mIndexStartDes - 1 belongs to the shown page.
	 */
	private int mIndexStart = 0;
	private int mIndexStartDes = 1;
	private String describeStr = "";
	private String[] mDescribeArray;
	private Handler mHandler;
	private int topbarHeight;
	private int screenHeight;
	private int topheight;
	private ArrayList<String> imgDescsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_describe_big_pic);
		mIndexStart = getIntent().getIntExtra("indexStart", 0);
		mPicUrls = getIntent().getStringArrayListExtra("imagelist");
		imgDescsList = getIntent().getStringArrayListExtra("imgDescs");
		topheight = getIntent().getIntExtra("topheight", 60);
		// A trailing "add" entry is dropped, so only real image paths become pages and description
		// slots.
		if (mPicUrls.size() > 0 && mPicUrls.get(mPicUrls.size() - 1).equals("add")) {
			mPicUrls.remove(mPicUrls.size() - 1);
		}
		if (mPicUrls.size() > 0) {
			mDescribeArray = new String[mPicUrls.size()];
		}
		// Intent descriptions are copied by index only when there are no more of them than images.
		// Slots without a description stay null.
		if (mDescribeArray.length > 0 && imgDescsList.size() > 0 && mDescribeArray.length >= imgDescsList.size()) {
			for (int i = 0; i < imgDescsList.size(); i++) {
				mDescribeArray[i] = imgDescsList.get(i);
			}
		}
		if(imgDescsList.size() > 0){
			etdescribe.setText(imgDescsList.get(0));
		}


		// With several images the description block is raised by 1.5 times topheight. For example,
		// the default 60 gives a 90 px bottom margin, and the add-picture row is shown.
		if (mPicUrls.size() > 1) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lldescribe.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, topheight * 3 / 2);
			lldescribe.setLayoutParams(layoutParams);
			rladdpicture.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lldescribe.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			lldescribe.setLayoutParams(layoutParams);
			rladdpicture.setVisibility(View.GONE);
		}

		// getIntentParams registers the page listener before setCurrentItem. A non-zero start
		// index therefore passes through onPageSelected, which moves mIndexStartDes to the start
		// page.
		getIntentParams();
		initControls();
	}

	protected void initControls() {
		mHandler = new Handler();
		btnLeft_titlelayout.setOnClickListener(this);
		btaddDescribel.setOnClickListener(this);
		tvchangedescribeOk.setOnClickListener(this);
		etdescribe.setOnClickListener(this);
		topbarHeight = getIntent().getIntExtra("topbarHeight", 0);
		screenHeight = ScreenUtils.getScreenHeight(mContext);
		LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) lldescribeShow
				.getLayoutParams();
		// The description area fills the screen minus 1.5 top bars. For example, 1920 - 100 * 3 /
		// 2 = 1770 px. The default topbarHeight of 0 gives the full screen height.
		layoutParams.height = screenHeight - topbarHeight * 3 / 2;
		lldescribeShow.setLayoutParams(layoutParams);

		// This listener replaces the one set on the same view above. The back button therefore
		// only hides the keyboard and finishes, through this code.
		findViewById(R.id.btnLeft_titlelayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				DescribeBigPicActivity.this.finish();
			}
		});
		// This is posted on the scroll view, so the scroll runs after its first layout, once it has
		// content height to scroll to (a handler post from onCreate runs before that layout).
		scdescribe.post(new Runnable() {
			@Override
			public void run() {
				scdescribe.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	private void getIntentParams() {
		if (mPicUrls != null) {
			// The title shows the 1-based position. For example, start index 2 of 5 images shows
			// "3/5".
			tvitlelayout.setText((mIndexStart + 1) + "/" + mPicUrls.size());
		}
		mVpBigPic = (MyViewPager) findViewById(R.id.viewpagerCompanyIntroduce);
		mVpBigPic.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.describeviewpager));
		mVpBigPic.setPadding(10, 0, 10, 0);
		for (int i = 0; i < mPicUrls.size(); i++) {
			View view = View.inflate(DescribeBigPicActivity.this, R.layout.big_pic_loading, null);
			ImageView imgItem = (ImageView) view.findViewById(R.id.iv_big_pic_loading);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.probar_big_pic_loading);
			progressBar.setVisibility(View.GONE);
			mAdvPics.add(view);
			String picUrl = "file://" + mPicUrls.get(i).replace("\\", "");
			if (!TextUtils.isEmpty(picUrl)) {
				ImageLoader.getInstance().displayImage(picUrl, imgItem);
			}
		}
		mBigPicAdpter = new ViewPagerAdapter(mAdvPics);
		mVpBigPic.setAdapter(mBigPicAdpter);
		mVpBigPic.setOnPageChangeListener(new GuidePageChangeListener());
		mVpBigPic.setCurrentItem(mIndexStart);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft_titlelayout:
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); // 强制隐藏键盘
			}
			finish();
			break;
		case R.id.btaddDescribel: // 继续添加
			// mIndexStartDes is 1-based, so it equals the 0-based index of the next page. For
			// example, on page 2 of 3 it moves to index 2, and on page 3 of 3 the toast is shown.
			if (mPicUrls.size() > mIndexStartDes) {
				mVpBigPic.setCurrentItem(mIndexStartDes);
			} else {
				showToast("已经是最后一张");
			}
			break;
		case R.id.etdescribe: // 输入框
			// Scrolling by a full screen height brings the input to the bottom, since the scroll
			// view stops at its content end.
			scdescribe.scrollTo(0, screenHeight);
			break;
		case R.id.tvchangedescribeOk: // 确认
			imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); // 强制隐藏键盘
			}
			// The text of the page now shown is saved first, because page changes only save the
			// page being left.
			mDescribeArray[mIndexStartDes - 1] = DescribeBigPicActivity.this.etdescribe.getText().toString();
			// Empty slots become a single space, and a fixed separator follows every slot except
			// the last. For example, ["a", null, "c"] gives "a" + sep + " " + sep + "c".
			for (int i = 0; i < mDescribeArray.length; i++) {
				if (i == mDescribeArray.length - 1) {
					if (TextUtils.isEmpty(mDescribeArray[i])){
						describeStr += " ";
					} else {
						describeStr += mDescribeArray[i];
					}
				} else {
					if (TextUtils.isEmpty(mDescribeArray[i])) {
						describeStr += " " + "фи";
					} else {
						describeStr += mDescribeArray[i] + "фи";
					}
				}
			}
			Intent intent = new Intent();
			intent.putExtra("describeStr", describeStr);
			setResult(RESULT_OK, intent);
			finish();

			break;

		default:
			break;
		}
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Any drag or settle of the pager closes the keyboard.
			AppUtil.KeyBoard(etdescribe, "close");
		}

		@Override
		public void onPageSelected(int position) {

			if (mPicUrls != null && mPicUrls.size() > position) {
				// Going back or forward, the text is saved into the slot of the page being left. A blank
				// or whitespace-only stored description shows the hint instead.
				if (mIndexStartDes > position) {
					// 后退
					mDescribeArray[mIndexStartDes - 1] = etdescribe.getText().toString();
					// The two bounds checks differ: back uses length >= position, and forward uses
					// length >= position + 1.
					if (mDescribeArray.length >= position && mDescribeArray[position] != null
							&& !TextUtils.isEmpty(mDescribeArray[position].trim())) {
						etdescribe.setText(mDescribeArray[position]);
					} else {
						etdescribe.setText("");
						etdescribe.setHint("请输入图片描述...");
					}
				} else {
					// 前进
					mDescribeArray[mIndexStartDes - 1] = etdescribe.getText().toString();
					if (mDescribeArray.length >= position + 1 && mDescribeArray[position] != null
							&& !TextUtils.isEmpty(mDescribeArray[position].trim())) {
						etdescribe.setText(mDescribeArray[position]);
					} else {
						etdescribe.setText("");
						etdescribe.setHint("请输入图片描述...");
					}
				}
				// Both counters become the new 1-based page number. For example, selecting index 0
				// shows "1/n" and makes slot 0 the current slot.
				mIndexStart = position + 1;
				mIndexStartDes = position + 1;
				tvitlelayout.setText(mIndexStart + "/" + mPicUrls.size());
			}

		}
	}

	private Bitmap createBitmap(View v) {
		// The view must already be laid out, because Bitmap.createBitmap rejects a width or height
		// of zero. The view is drawn at its current size into an ARGB_8888 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bitmap);
		v.draw(c);

		return bitmap;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

}
