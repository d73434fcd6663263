/*
 * Lets the user pick one local video from a grid, or record a new one, and then either hands the
 * local path back to the caller or uploads the video. getVideoFromFile scans videos through
 * FileManager, and initListData turns each one into a VideoParmas with its duration and thumbnail.
 * handleCallBack renders the tiles and keeps at most one chosen item in mListPictureSelector. The
 * record tile starts a permission chain that ends in VideoActivity, and the path it returns
 * triggers a rescan that preselects the new file. With jumpfromwhere set to "jumpfromjs",
 * finishing grabs a frame, uploads it as a cover via uploadImgBatch, uploads the video, and
 * returns both URLs; in any other mode only the local path is returned.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.UploadImgBatchDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.fileupload.dataclass.EditNewsPhotoDataClass;
import com.seltatro.tongnan.fileupload.dataclass.ParameterDataClass;
import com.seltatro.tongnan.fileupload.dataclass.SaveContentDataClass;
import com.seltatro.tongnan.fileupload.dataclass.UserInfoDataClass;
import com.seltatro.tongnan.fileupload.dataclass.VideoInfo;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.FileManager;
import com.seltatro.tongnan.util.ImageFactory;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.videoupload.UpLoadSmallVideoUtils;
import com.seltatro.tongnan.videoupload.VideoUpLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid list mAlVideoList, the selection list and fileUrl are shared state: the adapter
 * callback, the click handlers and the upload callbacks all read and change them.
 */
public class ReadLocalVideoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created in initControl and released by getVideoFromFile after each non-empty scan; nothing
	 * in this activity plays media through it.
	 */
	private MediaPlayer player;
	// 视频的集合数据
	private ArrayList<VideoParmas> mAlVideoList;
	/**
	 * Raw scan results from FileManager, cleared and refilled on each non-empty scan before
	 * initListData converts them into mAlVideoList.
	 */
	private ArrayList<VideoInfo> mAlVideoInfoTemp;
	private CommonAdapter commonAdapter;// 视频列表的adapter
	/**
	 * Holds zero or one item, because the tap handler refuses a second pick; preview checks its
	 * size and finish reads only element 0.
	 */
	private ArrayList<VideoParmas> mListPictureSelector; // 选中的视频集合
	@ID("gvShowVideoList")
	private GridView gvShowVideoList;
	/**
	 * Local path of the current selection, set when a tile is selected or preselected and read by
	 * preview and by the video upload; deselecting a tile leaves it unchanged.
	 */
	private String fileUrl;
	private UserClass user;
	/**
	 * Refreshed from the stored user in every onResume; it becomes empty when the stored value is
	 * empty.
	 */
	private String sessionId = "";
	private String token = "";

	private UserInfoDataClass.UserInfo mUserInfo;

	@ID("tv_finish")
	private TextView tv_finish;
	@ID("tv_preview")
	private TextView tv_preview;
	/**
	 * The single shared "record video" tile (isLastPic true). It goes first in jumpfromjs mode,
	 * last otherwise, and alone when no videos are found.
	 */
	private VideoParmas videoParmas;

	private volatile boolean isCancelled = false;
	/**
	 * Mode flag from the intent. The value "jumpfromjs" selects the upload flow, tile order and
	 * duration limit; any other value, or none, selects the return-path flow.
	 */
	private String jumpfromwhere;
	/**
	 * Duration limit in milliseconds for jumpfromjs uploads, also forwarded to VideoActivity; it
	 * is 3600000 (one hour) when the intent has no "videoTime".
	 */
	private int videoTime;// 摄制视频时长
	private AnimationDrawable animationDrawable;
	private ImageView ivMyyProgressanimation;
	private String videoUploadCallback;
	private EditNewsPhotoDataClass editNewsPhotoDataClass = null;
	// 本地文件的文件夹
	private String dirPath;
	private String qiniuToken;
	private String qiniudomain;
	// 视频文件
	public static ArrayList<VideoParmas> allVideoList;
	// 图片的描述
	private ArrayList<String> mListPicturedescribe = new ArrayList<String>();
	private ParameterDataClass.SaveContent saveContent;
	// 上传图片后获取的图片地址,也就是封面地址
	private String picUrl;
	// 上传视频后获取的视频地址
	private String videoUrl;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initControl must follow setContentView, because it attaches listeners to views from this
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readlocalvideo);
		initControl();
	}

	// 获取用户的sessionId和token
	private void getSessionIdAndToken() {
		// Reads the user row with id 1; any exception, including a null user when the row is
		// missing, is printed and leaves the previous values in place.
		try {
			UserDao userdao;
			userdao = new UserDao(getApplicationContext());
			user = userdao.queryForId(1);
			if (!TextUtils.isEmpty(user.getSessionId()))
				sessionId = user.getSessionId();
			else
				sessionId = "";
			if (!TextUtils.isEmpty(user.getToken()))
				token = user.getToken();
			else
				token = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLeftClick() {

		ImageView ivBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
		LinearLayout llBack = (LinearLayout) findViewById(R.id.llCommonTitleBack);

		// If the layout has no back container, no back action is wired.
		if (llBack != null) {
			llBack.setVisibility(View.VISIBLE);
			llBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	private void initControl() {
		videoUploadCallback = getIntent().getStringExtra("videlUploadCallback");
		videoTime = getIntent().getIntExtra("videoTime", 3600000);
		jumpfromwhere = getIntent().getStringExtra("jumpfromwhere");
		setLeftClick();
		setTitle("全部视频");
		player = new MediaPlayer();
		mAlVideoInfoTemp = new ArrayList<>();
		saveContent = (ParameterDataClass.SaveContent) getIntent()
				.getSerializableExtra("parametersavecontent");
		editNewsPhotoDataClass = new EditNewsPhotoDataClass();
		// The freshly built instance is replaced right away by the intent extra, which is null
		// when the extra is absent.
		editNewsPhotoDataClass = (EditNewsPhotoDataClass) getIntent()
				.getSerializableExtra("editenewsphotoreturndata");
		ArrayList<EditNewsPhotoDataClass> list = (ArrayList<EditNewsPhotoDataClass>) getIntent()
				.getSerializableExtra("addnewssavesuccess");
		// Descriptions are copied only when the caller sent that extra.
		if (getIntent().getStringArrayListExtra("addnewssavesuccessdescribe") != null) {
			mListPicturedescribe.addAll(getIntent().getStringArrayListExtra(
					"addnewssavesuccessdescribe"));
		}
		mAlVideoList = new ArrayList<>();
		// The record tile is built before any scan so that initListData and the empty-result
		// branches can insert it.
		videoParmas = new VideoParmas();
		videoParmas.isLastPic = true;
		mListPictureSelector = new ArrayList<>();
		tv_preview.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		/** 设置GridView的数据 ***/
		commonAdapter = new CommonAdapter(mContext, mAlVideoList,
				R.layout.item_videoview, ViewHolderVide.class, handleCallBack);
		gvShowVideoList.setAdapter(commonAdapter);
		// Not cancelable; every branch of getVideoFromFile dismisses it.
		showProgressDialog("加载中", false);
		// onCreate runs on the main thread, so runOnUiThread executes this at once, and the whole
		// scan (duration and thumbnail for every file) finishes before onCreate returns.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getVideoFromFile("");
			}
		});
	}

	/**
	 * 获取本地的所有视频
	 */
	private void getVideoFromFile(String selectedPath) {

		// A null or empty result leaves the grid with only the record tile.
		List<VideoInfo> videolist = FileManager.getInstance(
				ReadLocalVideoActivity.this).getVideos();
		if (videolist != null && videolist.size() > 0) {

			mAlVideoInfoTemp.clear();
			mAlVideoInfoTemp.addAll(videolist);
			if (mAlVideoInfoTemp != null && mAlVideoInfoTemp.size() > 0) {
				mAlVideoList.clear();
				// 视频的数据处理，获取路径、时长、封面等信息
				initListData(selectedPath);
				// release runs on every non-empty scan, including the rescan after a recording
				// returns.
				player.release();
				commonAdapter.notifyDataSetChanged();
				dismissProgressDialog();
			} else {
				mAlVideoList.add(videoParmas);
				commonAdapter.notifyDataSetChanged();
				dismissProgressDialog();
			}
		} else {
			mAlVideoList.clear();
			mAlVideoList.add(videoParmas);
			commonAdapter.notifyDataSetChanged();
			dismissProgressDialog();

		}

	}

	/**
	 * 获取本地的所有视频
	 */
	private void initListData(String selectedPath) {

		VideoParmas vp;
		// In jumpfromjs mode the record tile is added before the videos; in the other branch it is
		// appended after them. Each entry opens the file for its duration and asks FileManager for
		// a thumbnail by id. An entry whose path equals selectedPath is marked selected, stored in
		// fileUrl and added to the selector. With selectedPath "" no real path matches, so nothing
		// is preselected; after a recording returns "/sdcard/a.mp4", that entry comes back already
		// selected.
		if (!TextUtils.isEmpty(jumpfromwhere)
				&& jumpfromwhere.equals("jumpfromjs")) {
			mAlVideoList.add(videoParmas);
			for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {
				vp = new VideoParmas();
				vp.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
				vp.DATA = mAlVideoInfoTemp.get(i).getPath();
				vp.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());
				vp.videoThumbnail = FileManager.getInstance(
						ReadLocalVideoActivity.this).getVideoThumbnail(
						mAlVideoInfoTemp.get(i).getId());
				if (selectedPath.equals(mAlVideoInfoTemp.get(i).getPath())) {
					vp.isSelect = true;
					fileUrl = vp.DATA.toString();
					mListPictureSelector.add(vp);
				}
				mAlVideoList.add(vp);
			}
		} else {
			for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {
				vp = new VideoParmas();
				vp.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
				vp.DATA = mAlVideoInfoTemp.get(i).getPath();
				vp.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());
				vp.videoThumbnail = FileManager.getInstance(
						ReadLocalVideoActivity.this).getVideoThumbnail(
						mAlVideoInfoTemp.get(i).getId());
				if (selectedPath.equals(mAlVideoInfoTemp.get(i).getPath())) {
					vp.isSelect = true;
					fileUrl = vp.DATA.toString();
					mListPictureSelector.add(vp);
				}
				mAlVideoList.add(vp);
			}
			mAlVideoList.add(videoParmas);
		}
	}

	/**
	 * The adapter calls this for each position together with a ViewHolderVide. Both branches set
	 * every view they show or hide, so a holder that displayed one kind of tile can safely display
	 * the other.
	 */
	private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(final int position, View convertView,
				ViewGroup parent, Object viewholder, Object param) {
			ViewHolderVide holderVide = (ViewHolderVide) viewholder;
			if (mAlVideoList.get(position).isLastPic) {
				holderVide.tvVideoTime.setVisibility(View.GONE);
				holderVide.ivVideoMasking.setVisibility(View.GONE);
				holderVide.ivVideoLogo.setVisibility(View.GONE);
				holderVide.ivselctortag.setVisibility(View.GONE);
				// Clears any thumbnail bitmap left over from a video tile so the record icon
				// background is visible.
				holderVide.ivselectorpicture.setImageBitmap(null);
				holderVide.ivselectorpicture
						.setBackgroundResource(R.drawable.icon_gotovideo);
				holderVide.ivselectorpicture.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// android6.0动态授权
						getCreamPermission();
					}
				});
			} else {
				if (mAlVideoList.get(position).isSelect) {
					holderVide.ivselctortag
							.setBackgroundResource(R.drawable.selector_radio_check);
				} else {
					holderVide.ivselctortag
							.setBackgroundResource(R.drawable.selector_radio);
				}
				// Resets the background first so the placeholder or thumbnail set next is the only
				// image shown.
				holderVide.ivselectorpicture.setBackgroundResource(0);
				if (mAlVideoList.get(position).videoThumbnail == null) {
					holderVide.ivselectorpicture
							.setBackgroundResource(R.drawable.icon_default4x3);
				} else {
					holderVide.ivselectorpicture
							.setImageBitmap(mAlVideoList.get(position).videoThumbnail);
				}
				// Duration is shown as minutes:seconds by formatTime.
				holderVide.tvVideoTime
						.setText(formatTime(mAlVideoList.get(position).DURATION));

				holderVide.tvVideoTime.setVisibility(View.VISIBLE);
				holderVide.ivVideoMasking.setVisibility(View.VISIBLE);
				holderVide.ivVideoLogo.setVisibility(View.VISIBLE);
				holderVide.ivselctortag.setVisibility(View.VISIBLE);
				holderVide.ivselectorpicture
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Tapping the selected tile empties the selector, which holds only
								// that item. Tapping another tile while one is selected shows a
								// toast and changes nothing; otherwise the tile is selected and
								// its path stored. position is captured per bind, so each listener
								// acts on its own tile.
								if (mAlVideoList.get(position).isSelect) {
									mListPictureSelector.clear();
									mAlVideoList.get(position).isSelect = false;
								} else {
									if (mListPictureSelector.size() >= 1) {
										showToast("最多选择1个视频");
									} else {
										mListPictureSelector
												.add(mAlVideoList.get(position));
										fileUrl = mAlVideoList.get(position).DATA.toString();
										mAlVideoList.get(position).isSelect = true;
									}
								}
								// Re-renders the grid so the radio marks match the new selection.
								commonAdapter.notifyDataSetChanged();
							}
						});

			}
		}
	};

	/**
	 * 缓存效果
	 */
	public static class ViewHolderVide {
		// 视频封面
		ImageView ivselectorpicture;
		// 视频时长
		TextView tvVideoTime;
		// 选中标识
		ImageView ivselctortag;
		// 层蒙版
		ImageView ivVideoMasking;
		// 视频标识
		ImageView ivVideoLogo;
	}

	/**
	 * One grid entry: DATA is the file path, DURATION is in milliseconds, and isLastPic marks the
	 * record tile, which has no path.
	 */
	private class VideoParmas {

		// 视频id
		int id;
		// 视频path
		String path;
		long SIZE;
		// 名称，不带后缀名
		String title;
		String ALBUM;
		// 艺术家
		String ARTIST;
		// 带扩展名的文件名
		String DISPLAY_NAME;
		// 视频时长
		long DURATION;
		// 视频文件路径
		String DATA;
		// 是否为列表中的录制入口项
		boolean isLastPic;
		// 是否选中
		boolean isSelect;
		// 视频封面
		Bitmap videoThumbnail;
	}

	@Override
	protected void onResume() {
		// Runs each time the activity comes forward, for example after returning from
		// VideoActivity, so the session values stay current.
		super.onResume();
		getSessionIdAndToken();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_preview:
			// picUrl stays null until a cover upload has succeeded, so a preview before finishing
			// gets no picture.
			if (mListPictureSelector.size() == 0) {
				showToast("请选择要预览的视频");
			} else {
				Intent intent = new Intent(mContext, VideoPlayerActivity.class);
				intent.putExtra("fileurl", fileUrl);
				intent.putExtra("videoPic",picUrl);
				startActivity(intent);
			}

			break;
		case R.id.tv_finish:
			// The network check gates both finish flows, including the one that only returns a
			// local path.
			if (isNetworkAvailable(mContext)) {

				if (mListPictureSelector.size() == 0) {
					showToast("请选择要上传的视频");
				} else {
					if (!TextUtils.isEmpty(jumpfromwhere)
							&& jumpfromwhere.equals("jumpfromjs")) {
						// Allows one extra second: with videoTime 15000, a 15800 ms video passes
						// and a 16200 ms one is rejected.
						if (mListPictureSelector.get(0).DURATION > videoTime + 1000) {
							createCustomDialog(getLayoutInflater(), this);// 视频时长超出限制，不能上传
						} else {

							// The dialog stays up until the upload chain dismisses it, either in
							// refreshUI or in a failure callback.
							showProgressDialog("视频上传中，Loading...",false);
							if (!TextUtils
									.isEmpty(mListPictureSelector.get(0).DATA)) {
								// getFrameAtTime with no argument returns a representative frame;
								// the retriever is released at once, since only the bitmap is
								// needed afterwards.
								MediaMetadataRetriever retriever = new MediaMetadataRetriever();
								retriever.setDataSource(mListPictureSelector
										.get(0).DATA);

								Bitmap map = retriever.getFrameAtTime();
								try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }

								ArrayList<Bitmap> listbm = new ArrayList<Bitmap>();
								listbm.add(map);
								dealPicture(listbm);
							}
						}
					} else {
						// 180000 ms is three minutes: a 179500 ms video passes and a 181000 ms one
						// is rejected. The result carries only "videoUrl", holding the local path.
						if (mListPictureSelector.get(0).DURATION > 180000) {// 3分钟
							createCustomDialog(getLayoutInflater(), this);// 视频时长超出3分钟

						} else {
							Intent intent = new Intent();
							intent.putExtra("videoUrl",
									mListPictureSelector.get(0).DATA);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				}
			} else {
				Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	public void createCustomDialog(LayoutInflater inflater,
			final Activity activity) {
		// Shows the limit message as a long, centered Toast built from the dialog layout; tapping
		// its title cancels it early. Any exception is printed and nothing is shown.
		try {
			final View dialogView = inflater.inflate(
					R.layout.custom_dialog_governance, null);
			TextView title = (TextView) dialogView
					.findViewById(R.id.tv_title_custom_dialog);

			final TextView toast = (TextView) dialogView
					.findViewById(R.id.tvToast);

			if (!TextUtils.isEmpty(jumpfromwhere)
					&& jumpfromwhere.equals("jumpfromjs")) { // 从js页面跳转过来时按传入的时长限制
				toast.setText("视频时长超出限制，不能上传，请返回修改");
			} else {
				toast.setText("不能上传超过3分钟的视频");
			}

			// 设置Toast
			final Toast toastd = new Toast(activity.getApplicationContext());
			toastd.setGravity(Gravity.CENTER, 0, 0);// 第一个参数为对齐，第二个第三个参数为调整对齐位置
			toastd.setDuration(Toast.LENGTH_LONG);
			toastd.setView(dialogView);// 将自定义的View传入

			toastd.show();
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 立即关闭Toast提示框
					if (toastd != null) {
						toastd.cancel();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showProgressDialog(String msg, boolean canCancel) {

		// The dialog is built once, and msg and canCancel take effect only on that first build.
		// Later calls only re-show a hidden dialog and restart its animation, keeping the earlier
		// text. An empty msg falls back to the default loading text.
		if (myyProgressDialog == null) {
			myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
			myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
			myyProgressDialog.setCancelable(canCancel);
			myyProgressDialog.setCanceledOnTouchOutside(canCancel);
			myyProgressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			TextView loadingMsg = (TextView) myyProgressDialog
					.findViewById(R.id.id_tv_loadingmsg);
			ivMyyProgressanimation = (ImageView) myyProgressDialog
					.findViewById(R.id.ivMyyProgress);
			ivMyyProgressanimation.setImageResource(R.drawable.load_progress_animation);

			animationDrawable = (AnimationDrawable) ivMyyProgressanimation
					.getDrawable();
			animationDrawable.start();
			if (!TextUtils.isEmpty(msg)) {
				loadingMsg.setText(msg);
			} else {
				loadingMsg.setText("加载中");
			}
			myyProgressDialog.show();
		} else {
			if (!myyProgressDialog.isShowing()) {
				myyProgressDialog.show();
				if (ivMyyProgressanimation == null) {
					ivMyyProgressanimation = (ImageView) myyProgressDialog
							.findViewById(R.id.ivMyyProgress);
				}
				ivMyyProgressanimation
						.setImageResource(R.drawable.load_progress_animation);
				animationDrawable = (AnimationDrawable) ivMyyProgressanimation
						.getDrawable();
				animationDrawable.start();
			}
		}
	}

	public String formatTime(long ms) {
		// Splits ms into day, hour, minute, second and millisecond parts but returns only
		// zero-padded minutes and seconds. 65000 gives "01:05", and 3725000 (1 h 2 min 5 s) gives
		// "02:05" because the hour part is not included.
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		int dd = hh * 24;
		long day = ms / dd;
		long hour = (ms - day * dd) / hh;
		long minute = (ms - day * dd - hour * hh) / mi;
		long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		long milliSecond = ms - day * dd - hour * hh - minute * mi - second
				* ss;

		String strDay = day < 10 ? "0" + day : "" + day; // 天
		String strHour = hour < 10 ? "0" + hour : "" + hour;// 小时
		String strMinute = minute < 10 ? "0" + minute : "" + minute;// 分钟
		String strSecond = second < 10 ? "0" + second : "" + second;// 秒
		String strMilliSecond = milliSecond < 100 ? "0" + milliSecond : ""
				+ milliSecond;// 毫秒
		strMilliSecond = milliSecond < 10 ? "0" + strMilliSecond
				: strMilliSecond;
		return strMinute + ":" + strSecond;
	}

	/**
	 * android6.0动态授权
	 */
	private void getCreamPermission() {
		// Checks camera, write storage, read storage and microphone in that order, requests the
		// first one missing, and returns. When a request is granted, onRequestPermissionsResult
		// calls this again, so the chain moves forward one permission at a time. VideoActivity
		// starts with videoTime only after all four are granted.
		if (ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(mContext,
					new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1003);

		} else if (ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(mContext,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					1002);
		}else if (ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(mContext,
					new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
					1014);
		}else if (ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(mContext,
					new String[]{Manifest.permission.RECORD_AUDIO},
					1011);

		}else {
			Intent intent = new Intent(mContext,
					VideoActivity.class);
			intent.putExtra(Configs.VIDEOTIME, videoTime);
			startActivityForResult(intent, 1014);
		}
	}
	
	// 得到视频的时间
	private long getVideoTime(String videofile) {
		// Returns the duration in milliseconds; any failure, including missing metadata that makes
		// parseLong throw, yields 0.
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		try {
			if (videofile != null) {
				media.setDataSource(new File(videofile).getAbsolutePath());
			}
			String duration = media
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			long mDurationTime = 0;
			try {
				mDurationTime = Long.parseLong(duration);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return mDurationTime;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// release is wrapped because it declares IOException; it runs whether or not reading
			// succeeded.
			try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
		}
		return 0;
	}

	/**
	 * 获取视频缩略图
	 */
	public static Bitmap getVideoThumbnail(String path) {
		// Calls MediaMetadataRetriever through reflection. It prefers the embedded picture and
		// falls back to a frame; any exception is swallowed, null is returned, and the instance is
		// still released in finally.
		Bitmap bitmap = null;
		Class<?> clazz = null;
		Object instance = null;
		try {
			clazz = Class.forName("android.media.MediaMetadataRetriever");
			instance = clazz.newInstance();
			Method method = clazz.getMethod("setDataSource", String.class);
			method.invoke(instance, path);
			// API 9 及以下使用 captureFrame 获取帧
			if (Build.VERSION.SDK_INT <= 9) {
				bitmap = (Bitmap) clazz.getMethod("captureFrame").invoke(
						instance);
			} else {

				byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture")
						.invoke(instance);
				if (data != null) {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
				if (bitmap == null) {
					bitmap = (Bitmap) clazz.getMethod("getFrameAtTime").invoke(
							instance);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (null != instance) {
					clazz.getMethod("release").invoke(instance);
				}
			} catch (Exception ignored) {
			}
		}
		return bitmap;
	}

	/**
	 * 获取视频中帧图片 .
	 */
	public static Bitmap getBitmapsFromVideo(String path) {
		// The loop runs once (j = 1), taking the sync frame closest to 1,000,000 µs, which is 1 s.
		// It writes "1.jpg" at JPEG quality 80 to the external storage root and returns the
		// bitmap. A null frame makes compress throw, which is caught, and null is returned. A file
		// without duration metadata makes Integer.valueOf throw out of this method.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		retriever.setDataSource(path);

		int i = Integer
				.valueOf(retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

		i = i / 1000;
		Bitmap bitmap = null;
		for (int j = 1; j <= 1; j++) {
			String timeString = j * 1000 * 1000 + "";
			long time = Long.parseLong(timeString);
			bitmap = retriever.getFrameAtTime(time,
					MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			String filePath = Environment.getExternalStorageDirectory()
					+ File.separator + j + ".jpg";
			try {
				FileOutputStream fos = new FileOutputStream(filePath);

				// 用PNG或者JPEG的形式压缩
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	private void cancell() {
		isCancelled = true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as when the request is interrupted, is ignored.
		if (grantResults == null || grantResults.length == 0) return;
		switch (requestCode) {
			// Only grantResults[0] is checked. For 1003 that is the camera, and the write
			// permission asked with it is checked again on the next pass of getCreamPermission.
			case 1003:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					showToast("授权成功");
					getCreamPermission();
				} else {
					// Permission Denied
					showToast("授权失败,允许授权后才能使用");
				}
				break;
			case 1002:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showToast("授权成功");
					getCreamPermission();
				} else {
					showToast("授权失败");
				}
				break;
			case 1014:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					showToast("授权成功");
					getCreamPermission();
				} else {
					// Permission Denied
					showToast("授权失败");
				}
				break;
			case 1011:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					showToast("授权成功");
					getCreamPermission();
				} else {
					// Permission Denied
					showToast("授权失败");
				}
				break;
		}
	}
	/**
	 * 保存新闻详情的内容，包括视频信息
	 * */
	private void saveContent(String id, String infomationId,String newsContent,String contextType,String videotype, String videoLInk, String videoName,String bgUrl) {
		// Builds a form post with a single resource at index 0. appId and token are added only
		// when a user profile with those values exists.
		RequestBuilder.RequestObject obj = new RequestBuilder.RequestObject();

		if(mUserInfo == null)
			mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
		obj.method = "m/news/saveContent.html";

		if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.appId)) {
			obj.map.put("appId",mUserInfo.appId);
		}
		if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.token)) {
			obj.map.put("token",mUserInfo.token);
		}
		obj.map.put("id",id);
		obj.map.put("informationId",infomationId);
		obj.map.put("newsContent",newsContent);
		obj.map.put("contextType",contextType);
		obj.map.put("appResList[0].type",videotype);
		obj.map.put("appResList[0].fileUrl",videoLInk);
		obj.map.put("appResList[0].description",videoName);
		obj.map.put("appResList[0].name",videoName);
		obj.map.put("appResList[0].shareVideoCover",bgUrl);
		SaveContentDataClass requestBean = new SaveContentDataClass();
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(obj,saveContentCallBack,requestBean);
	}
	/**
	 * 存储内容 Callback
	 * */
	private GetDataFromServerCallBackInterface saveContentCallBack = new GetDataFromServerCallBackInterface() {
		
		@Override
		public void success(String path, DataClass dc) {
			
			// Only shows a toast; dismissing the dialog is left to finish.
			showToast("视频上传成功");
		}
		
		@Override
		public void finish(int fileType) {
			// Dismisses the dialog whatever the outcome, since error does nothing.
			dismissProgressDialog();
		}
		
		@Override
		public void error(String msg) {
		}
	};
	
	//处理图片
	private void dealPicture(final ArrayList<Bitmap> al_bm) {
		// Joins the string form of each non-null bitmap with commas, so two frames give "A,B".
		// This activity passes a single frame. If the upload throws synchronously, the dialog is
		// dismissed.
		String photo = "";
		if (al_bm != null && al_bm.size() > 0) {
			for (int b = 0; b < al_bm.size(); b++) {
				if (b == 0) {
					if (al_bm.get(b) != null) {
						photo = ImageFactory.bitmapToString(al_bm.get(b));
					}
				} else {
					if (al_bm.get(b) != null) {
						photo = photo + ","
								+ ImageFactory.bitmapToString(al_bm.get(b));
					}
				}
			}
		}

		try {
			uploadImgBatch(photo);
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	// 上传图片的Callback事件
	private GetDataFromServerCallBackInterface UploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {

		@Override
		public void success(String path, DataClass dc) {
			// A non-empty maxUrls becomes the cover URL. The video at fileUrl is then handed to
			// UpLoadSmallVideoUtils with a listener that finishes the flow.
			UploadImgBatchDataClass bean = (UploadImgBatchDataClass) dc;
			if (bean != null && !TextUtils.isEmpty(bean.data.maxUrls)) {
				picUrl = bean.data.maxUrls;
				UpLoadSmallVideoUtils upLoadSmallVideoUtils = new UpLoadSmallVideoUtils(
						mContext, fileUrl, new VideoUpLoadListener() {

							@Override
							public void onProgress(PutObjectRequest putObjectRequest,
												   long currentSize, long totalSize) {
								// Percentage sent so far: 512 of 2048 bytes gives 25.
								long s = (currentSize * 100) / totalSize;
							}

							@Override
							public void onSuccess(
									PutObjectRequest putObjectRequest,
									PutObjectResult result, String url) {
								// Only a non-empty URL moves the flow forward. The result goes
								// through uiHandler so refreshUI runs on that handler's looper
								// thread, not on the listener's thread.
								if (!TextUtils.isEmpty(url)) {
									videoUrl = url;
									uiHandler.sendEmptyMessage(0);
								}
							}

							@Override
							public void onFailure(
									PutObjectRequest putObjectRequest,
									ClientException clientException,
									ServiceException serviceException) {
								// A failure only dismisses the dialog, leaving the activity open
								// so the user can try again.
								dismissProgressDialog();
							}
						});
			} else { // 上传图片失败
				// An empty maxUrls ends the flow before any video is sent.
				dismissProgressDialog();
				showToast("保存图片失败");
			}
		}

		@Override
		public void error(String msg) {
			// Every error from the cover request ends the flow with the short-video message.
			dismissProgressDialog();
			showToast("视频时长过短");
		}

		@Override
		public void finish(int fileType) {

		}
	};
	// 上传封面图片，成功后再上传视频
	private void uploadImgBatch(String img) {

		// Loads the profile lazily, once, shared with saveContent.
		if(mUserInfo == null)
			mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
		RequestBuilder.RequestObject obj = new RequestBuilder.RequestObject();
		obj.method = "my/uploadImgBatch.html";
		if(null != mUserInfo && !TextUtils.isEmpty(mUserInfo.appId)){
			obj.map.put("appId",mUserInfo.appId);
		}
		// The "appId" key is put again with Configs.appId, after the user's value.
		obj.map.put("appId",Configs.appId);
		obj.map.put("pics",img);
		UploadImgBatchDataClass bean = new UploadImgBatchDataClass();
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(obj,
				UploadImgBatchCallBack,bean);
	}

	/**
	 * Bound to the looper of the thread that constructs the activity. Message 0 means the video
	 * upload succeeded.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//视频上传完成，返回结果
				refreshUI();
				break;
			}
			return false;
		}
	});
	
	/**
	 * 刷新UI
	 */
	private void refreshUI() {
		// Returns both the uploaded video URL and the cover URL, then closes the picker.
		showToast("视频上传成功");
		dismissProgressDialognew();
		Intent intent = new Intent();
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("videoPic", picUrl);
		setResult(RESULT_OK, intent);
		finish();
	}
	public void dismissProgressDialognew() {
		// Dismissal is posted to the base class handler; if mHandler is null, the dialog is left
		// showing.
		if (null != mHandler) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
						myyProgressDialog.dismiss();
					}
				}
			});
		}
	}
	private long getVideoMediaPlayerTime(Context context, File videoFile) {
		// MediaPlayer.create returns null when it cannot open the file, and the resulting
		// exception is caught, so the result is 0 ms.
		long time = 0;
		try {
			MediaPlayer mp = MediaPlayer.create(context,
					Uri.fromFile(videoFile));
			time = mp.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from VideoActivity (request 1014) is handled. This is separate from
		// permission request 1014, whose answer arrives in onRequestPermissionsResult. The
		// selector is cleared only when a path came back; the rescan then preselects that path,
		// and an empty path just rebuilds the grid.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1014:
				String path =data.getStringExtra("filePath");
				if(!TextUtils.isEmpty(path)){
					if(mListPictureSelector !=null){
						mListPictureSelector.clear();
					}
				}
				getVideoFromFile(path);
				break;
			}
		}
	}
}
