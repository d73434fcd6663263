/*
 * Shows local images in a grid and lets the user tick up to picNum of them, returning the chosen
 * paths as the "selectorpicture" string list. ImageFetcher supplies the path list, and
 * CommonAdapter draws each cell through mHandleCallBack. Selection state lives in two shared
 * structures: booleanList, keyed by grid position, and mListPictureSelector, which holds the
 * picked paths in tap order. onResume reloads the paths and resets both, so selections do not
 * survive leaving and returning to the screen.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ReadLocalImageActivity extends BaseActivity implements View.OnClickListener{

	@ID("gvselectorpic")
	private GridView gvselectorpic;// 查询发现相册的gridView
	private ImageFetcher mHelper;
	private List<String> mListPicture;
	@ID("iv_back")
	private ImageView iv_back;
	@ID("tv_top_title")
	private TextView tv_top_title;
	@ID("tv_right")
	private TextView tv_right;
	protected ImageLoader imageLoader;
    DisplayImageOptions options;
    private ArrayList<String> mListPictureSelector;
    private CommonAdapter mCommonAdapter;
	/**
	 * Maps position to selected state; SparseBooleanArray.get returns false for unset keys, so
	 * unlisted positions read as unselected.
	 */
	private SparseBooleanArray booleanList;
	/**
	 * Maximum number of images the user may select, taken from the "picNum" extra and 9 when that
	 * extra is absent.
	 */
	private int picNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readlocalimage);
		initControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded here with true, unlike the false used in initControl.
		mListPicture=mHelper.getImagesBucketList(true);
		mCommonAdapter.notifyDataSetChanged();
		// An empty or null result leaves the earlier selection state untouched.
		if(mListPicture!=null&&mListPicture.size()>0){
			booleanList=new SparseBooleanArray();
			mListPictureSelector.clear();
			for (int i = 0; i < mListPicture.size(); i++) {
				booleanList.put(i, false);
			}
			
		}
	}
	private void initControl() {
		picNum=getIntent().getIntExtra("picNum", 9);
		
		mListPicture=new ArrayList<String>();
		mListPictureSelector=new ArrayList<String>();
		imageLoader = ImageLoader.getInstance();
		// Initializes the image loader singleton with default settings before any cell is
		// displayed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		
		// Every placeholder state uses the same drawable, and RGB_565 takes half the memory per
		// pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.addpicture_send)
				.showImageForEmptyUri(R.drawable.addpicture_send)
				.showImageOnFail(R.drawable.addpicture_send)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mHelper = ImageFetcher.getInstance(getApplicationContext());
		mListPicture=mHelper.getImagesBucketList(false);

		tv_right.setText("完成");
		tv_right.setTextColor(getResources().getColor(R.color.app_theme_color));
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setTextSize(18);

		tv_top_title.setText("");
		
		tv_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);

		mCommonAdapter = new CommonAdapter(getApplicationContext(), mListPicture,
				R.layout.item_selctorpicture, ViewHolder.class,mHandleCallBack);
		gvselectorpic.setAdapter(mCommonAdapter);
	}
	public static class ViewHolder {
		ImageView ivselectorpicture,ivselctortag;
	}
	
	private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(final int position, View convertView, ViewGroup parent,
				Object holder, Object object) {
			final ViewHolder viewholder = (ViewHolder) holder;
			viewholder.ivselectorpicture.setTag("");
			imageLoader.displayImage("file://" + mListPicture.get(position),
					viewholder.ivselectorpicture, options);
			// Cell marks are redrawn from booleanList on every bind, because grid cells are
			// recycled.
			if(booleanList!=null){
				if(booleanList.get(position)){
					viewholder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
				}else{
					viewholder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
				}
			}	
			viewholder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(booleanList.get(position)){
						viewholder.ivselectorpicture.setTag("");
						viewholder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
						// Removes by path value, so the first matching entry is dropped.
						mListPictureSelector.remove(mListPicture.get(position));
						booleanList.put(position, false);
					}else{
						// Example: with picNum 3 and three paths already chosen, a fourth tap
						// shows the toast and changes nothing.
						if(mListPictureSelector.size()>=picNum){
							showToast("最多选择"+picNum+"张图片");
						}else{
							mListPictureSelector.add(mListPicture.get(position));
							viewholder.ivselectorpicture.setTag("selector");
							viewholder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
							booleanList.put(position, true);
						}
					}
					
				}
			});
		
		}
	};

	@Override
	public void onClick(View view) {
		int id=view.getId();
		switch (id) {
		case R.id.tv_right://选择完成图片
			Intent intent=new Intent();
			// The list holds the paths in the order they were tapped.
			intent.putStringArrayListExtra("selectorpicture", mListPictureSelector);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

}
