/*
 * Binds a list of governance items to rows that show a title, up to three pictures, an optional
 * video cover, a label, a coloured status, and view, reply and time fields. A tap on a row or on
 * its picture strip raises the view count and opens the item in a web view. A tap on the play
 * button goes through MyOnclick, which checks the network, asks through a dialog before playing
 * off Wi-Fi, and otherwise plays inline. indexPostion marks the one row whose player is shown, and
 * MyVideoPlayCallback resets it to -1 when playback ends or is closed, followed by
 * notifyDataSetChanged so getView redraws the rows. The last active player is kept in a static
 * field so the static pause and play methods can reach it.
 */
package com.seltatro.tongnan.governance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.FullVideoActivity;
import com.seltatro.tongnan.bean.response.VideoBean;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass.NewListInfo;
import com.seltatro.tongnan.governance.model.Back_WzList.WzListItem;
import com.seltatro.tongnan.util.AppUtil;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.MediaHelp;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.util.VideoSuperPlayer;
import com.seltatro.tongnan.util.VideoSuperPlayer.VideoPlayCallbackImpl;
import com.seltatro.tongnan.view.DialogView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

public class GovernanceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list, held by reference; the row click handlers raise its viewCount fields in place.
     */
    private ArrayList<WzListItem> datas;

    /**
     * Player the dialog's start button plays into. Each MyOnclick constructor repoints it at the
     * row being bound, and MyOnclick.onClick points it back at its own row before the dialog is
     * shown.
     */
    private VideoSuperPlayer mSuperVideoPlayerPlay;
    /**
     * Play button of the row most recently bound in getView, because each MyOnclick constructor
     * overwrites it. It is passed to the callback that makes a play button visible again on close.
     */
    private ImageView mPlayBtnViewPlay;
    private int screenWidth;
    /**
     * Position of the row whose player is shown, or -1 when none; getView shows the player only at
     * this row and closes it on the others.
     */
    private int indexPostion = -1;
    /**
     * Static, so shared by all adapter instances: the player of the most recently created
     * callback, cleared in closeVideo, and the target of setVideoPause and setVideoPlay.
     */
    private static VideoSuperPlayer mVideoViewLayouttemp;
    /**
     * Content of the mobile-data confirmation dialog, inflated once here and reused for each
     * prompt.
     */
    private View mViewVideoNote;

    /**
     * Set when playback starts and cleared on decline, close or finish; within this class it is
     * only read through getisPlaying.
     */
    private boolean isPlaying;
    private DialogView mDialogVideoNoteView;
    private TextView tvstartplayvideo;
    private TextView tvstopplayvideo;

    public GovernanceListAdapter(Context context,
                                 ArrayList<WzListItem> datas) {
        this.context = context;
        this.datas = datas;

        // Cached once for the single-picture sizes; the multi-picture branches query the width
        // again on each bind.
        screenWidth = ScreenUtils.getScreenWidth(context);

        mViewVideoNote = LayoutInflater.from(context).inflate(
                R.layout.item_video_netnote, null);
        tvstartplayvideo = (TextView) mViewVideoNote
                .findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = (TextView) mViewVideoNote
                .findViewById(R.id.tvstopplayvideo);
        // Confirms playback off Wi-Fi. It relies on MyOnclick having set indexPostion and
        // mSuperVideoPlayerPlay first, and it plays the part of videoUrl before the first comma
        // from position 0.
        tvstartplayvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialogVideoNoteView.dismiss();

                MediaHelp.release();
                mSuperVideoPlayerPlay.setVisibility(View.VISIBLE);
                mSuperVideoPlayerPlay.loadAndPlay(MediaHelp.getInstance(),
                        datas.get(indexPostion).videoUrl.split(",")[0], 0, false);

                VideoBean bean = new VideoBean(datas.get(indexPostion).videoUrl.split(",")[0]);
                mSuperVideoPlayerPlay.setVideoPlayCallback(new MyVideoPlayCallback(
                        mPlayBtnViewPlay, mSuperVideoPlayerPlay, bean));
                notifyDataSetChanged();
            }

        });
        // Declines playback: clearing the pending row makes the redraw show that row's play button
        // again instead of the player.
        tvstopplayvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialogVideoNoteView.dismiss();
                isPlaying = false;
                indexPostion = -1;
                notifyDataSetChanged();
            }
        });
        // The dialog is built after the listeners, but they only run on a later click, so the
        // field is set by the time they dismiss it.
        mDialogVideoNoteView = new DialogView(context, mViewVideoNote);
    }


    @Override
    public int getCount() {
        // The count follows the list's current size, so additions or removals appear after
        // notifyDataSetChanged.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the ViewHolder stored as the view tag, so findViewById runs only
        // when a row is first inflated. The content below is set again on each call because a
        // recycled row still carries the previous item's state.
        ViewHolder viewHolder;
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.governance_listitem, null);
            viewHolder.left_status_bar = (View) view.findViewById(R.id.left_status_bar);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.icon_layout = (RelativeLayout) view.findViewById(R.id.icon_layout);
            viewHolder.mVideoViewLayout = (VideoSuperPlayer) view.findViewById(R.id.video);
            viewHolder.mPlayBtnView = (ImageView) view.findViewById(R.id.play_btn);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.scrollview_linnear = (LinearLayout) view.findViewById(R.id.scrollview_linnear);
            viewHolder.tv_synopsis = (TextView) view.findViewById(R.id.tv_synopsis);
            viewHolder.tv_label = (TextView) view.findViewById(R.id.tv_label);

            viewHolder.iv_status = (ImageView) view.findViewById(R.id.iv_status);
            viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            viewHolder.tv_viewCount = (TextView) view.findViewById(R.id.tv_viewCount);
            viewHolder.tv_commentCount = (TextView) view.findViewById(R.id.tv_commentCount);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        //----------加载无图模式
        boolean isNoPic = false;
        try {
            // Setting row 1 holds the no-picture flag, where 0 means load images; otherwise the
            // picture strip below shows placeholders. Any failure is only logged, the view keeps
            // its previous visibility and the pictures load.
            SettingDao settingDao = new SettingDao(context);
            if (settingDao.queryForId(1).getIsNoPic() == 0) {//加载图片
                viewHolder.mVideoViewLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mVideoViewLayout.setVisibility(View.INVISIBLE);
                isNoPic = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.tv_title.setText(datas.get(position).title);

        if (!TextUtils.isEmpty(datas.get(position).images)) {
            viewHolder.scrollview_linnear.setVisibility(View.VISIBLE);
            // Cleared first because a recycled row keeps the ImageViews added for an earlier item.
            viewHolder.scrollview_linnear.removeAllViews();
            String[] imgs;
            // A string without commas becomes a single entry. split drops trailing empty parts, so
            // "a," also yields one entry and takes the single-picture branch.
            if (datas.get(position).images.contains(",")) {
                imgs = datas.get(position).images.split(",");
            } else {
                imgs = new String[]{datas.get(position).images};
            }

            if (imgs != null && imgs.length > 0) {
                // With four or more pictures only the first three are shown, each a square 30
                // percent of the screen width; a 1080 px screen gives 324 by 324.
                if (imgs.length > 3) {//截取3张
                    for (int i = 0; i < 3; i++) {
                        ImageView image = new ImageView(context);
                        image.setPadding(10, 10, 10, 10);
                        image.setLayoutParams(new LayoutParams((int) (ScreenUtils.getScreenWidth(context) * 0.3),
                                (int) (ScreenUtils.getScreenWidth(context) * 0.3)));
                        ImageLoader.getInstance().displayImage(isNoPic ? "drawable://" + R.drawable.icon_placeholder : imgs[i], image);
                        viewHolder.scrollview_linnear.addView(image);
                    }
                } else if (imgs.length == 1) {
                    ImageView image = new ImageView(context);
                    image.setScaleType(ScaleType.FIT_XY);
                    image.setPadding(5, 5, 5, 15);
                    // The size tag in the URL picks the aspect. With a 1080 px screen, "460x340"
                    // gives 658 by 486, "340x460" gives 486 by 658, and anything else gives a 324
                    // px square.
                    if (imgs[0].indexOf("460x340") != -1) {
                        image.setLayoutParams(new LayoutParams((int) (screenWidth * 0.61), (int) (screenWidth * 0.45)));
                    } else if (imgs[0].indexOf("340x460") != -1) {
                        image.setLayoutParams(new LayoutParams((int) (screenWidth * 0.45), (int) (screenWidth * 0.61)));
                    } else {
                        image.setLayoutParams(new LayoutParams((int) (screenWidth * 0.3), (int) (screenWidth * 0.3)));
                    }

                    ImageLoader.getInstance().displayImage(isNoPic ? "drawable://" + R.drawable.icon_placeholder : imgs[0], image);
                    viewHolder.scrollview_linnear.addView(image);
                } else {
                    // Two or three pictures are all shown, at the same square size as in the case
                    // of four or more.
                    for (int i = 0; i < imgs.length; i++) {
                        ImageView image = new ImageView(context);
                        image.setPadding(10, 10, 10, 10);
                        image.setLayoutParams(new LayoutParams((int) (ScreenUtils.getScreenWidth(context) * 0.3),
                                (int) (ScreenUtils.getScreenWidth(context) * 0.3)));
                        ImageLoader.getInstance().displayImage(isNoPic ? "drawable://" + R.drawable.icon_placeholder : imgs[i], image);
                        viewHolder.scrollview_linnear.addView(image);
                    }
                }
            }
        } else {
            viewHolder.scrollview_linnear.setVisibility(View.GONE);
        }

        //synopsis
        if (!TextUtils.isEmpty(datas.get(position).synopsis)) {
            viewHolder.tv_synopsis.setVisibility(View.VISIBLE);
            viewHolder.tv_synopsis.setText(datas.get(position).synopsis);
        } else {
            viewHolder.tv_synopsis.setVisibility(View.GONE);
        }

        //video icon
        if (!TextUtils.isEmpty(datas.get(position).videoUrl)) {
            viewHolder.icon_layout.setVisibility(View.VISIBLE);
            if (datas.get(position).videoUrl.contains(",")) {
                // split with limit -1 keeps a trailing empty part, so "v.mp4," yields an empty
                // second entry and takes the default cover instead of failing on index 1.
                if (datas.get(position).videoUrl != null && !TextUtils.isEmpty(datas.get(position).videoUrl.split(",", -1)[1])) {
                    try {
                        SettingDao settingDao = new SettingDao(context);
                        // Same row-1 no-picture setting as above: the real cover is loaded only
                        // when the value is 0. If the lookup throws, the icon keeps the image it
                        // showed before.
                        if (settingDao.queryForId(1).getIsNoPic() == 0) {//加载图片
                            ImageLoader.getInstance().displayImage(datas.get(position).videoUrl.split(",")[1], viewHolder.icon);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_video_cover, viewHolder.icon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_video_cover, viewHolder.icon);
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_video_cover, viewHolder.icon);
            }
        } else {
            viewHolder.icon_layout.setVisibility(View.GONE);
        }

        //labelStr
        if (TextUtils.isEmpty(datas.get(position).labelStr)) {
            // INVISIBLE keeps the label's space in the layout, unlike the GONE used for an empty
            // synopsis.
            viewHolder.tv_label.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_label.setVisibility(View.VISIBLE);
            viewHolder.tv_label.setText("#" + datas.get(position).labelStr);
        }

        viewHolder.tv_status.setText(datas.get(position).status);
        viewHolder.tv_viewCount.setText(datas.get(position).viewCount + "");
        viewHolder.tv_commentCount.setText(datas.get(position).replyCount + "");
        viewHolder.tv_time.setText(datas.get(position).createTime);

        // Colours the left bar, the status text and the status icon for six known status strings.
        // status must be non-null, and any other value leaves the colours a recycled row already
        // had.
        String status = datas.get(position).status;

        if (status.equals("已回复")) {
            viewHolder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yihuifu));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yihuifu));
            viewHolder.iv_status.setBackgroundResource(R.drawable.governance_state_green);
        } else if (status.equals("待审核")) {
            viewHolder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_daishenhe));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_daishenhe));
            viewHolder.iv_status.setBackgroundResource(R.drawable.governance_state_blue_round);
        } else if (status.equals("已转交")) {
            viewHolder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yizhuanjiao));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yizhuanjiao));
            viewHolder.iv_status.setBackgroundResource(R.drawable.governance_state_orange);
        } else if (status.equals("已受理")) {
            viewHolder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yishouli));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yishouli));
            viewHolder.iv_status.setBackgroundResource(R.drawable.governance_state_blue);
        } else if (status.equals("已拒绝")) {
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yijujue));
            viewHolder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yijujue));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yijujue));
            viewHolder.iv_status.setBackgroundResource(R.drawable.governance_state_yijujue);
        } else if (status.equals("已解决")) {
            viewHolder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yijiejue));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yijiejue));
            viewHolder.iv_status.setBackgroundResource(R.drawable.governance_state_gray);
        }

        // The cast assumes icon_layout sits in a LinearLayout; the cover area is fixed at 100 by
        // 140 dp.
        LayoutParams params = (LayoutParams) viewHolder.icon_layout.getLayoutParams();
        params.width = BaseTools.getInstance().dip2px(context, 100);
        params.height = BaseTools.getInstance().dip2px(context, 140);
        viewHolder.icon_layout.setLayoutParams(params);

        // Final copies so the click handlers can reach this row's views; position is final for the
        // same reason.
        final View viewTempPosition = view;
        final ViewHolder viewHolderPostion = viewHolder;
        // Shows the raised count at once, then writes it to the list so a later redraw keeps it.
        // The detail screen receives the count from before the increment.
        viewTempPosition.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                viewHolderPostion.tv_viewCount.setText((datas.get(position).viewCount + 1) + "");

                WzListItem detailDataClass = datas.get(position);
                NewListInfo newInfo = new NewListItemDataClass.NewListInfo();
                newInfo.id = detailDataClass.id + "";
                newInfo.informationId = detailDataClass.id + "";
                newInfo.title = detailDataClass.title;
                newInfo.status = detailDataClass.status;
                newInfo.viewCount = detailDataClass.viewCount + "";
                newInfo.replyCount = detailDataClass.replyCount + "";
                newInfo.createTime = detailDataClass.createTime;
                newInfo.url = detailDataClass.url;
                newInfo.shareUrl = detailDataClass.shareUrl;
                newInfo.detailViewType = detailDataClass.detailViewType + "";
                newInfo.sourceType = detailDataClass.sourceType + "";
                newInfo.shareTitle = detailDataClass.shareTitle;
                newInfo.synopsis = detailDataClass.synopsis;
                newInfo.shareImgUrl = detailDataClass.shareImgUrl;

                // Falls back to the title when there is no share title, replacing the copy made
                // just above.
                if (TextUtils.isEmpty(detailDataClass.shareTitle)) {
                    newInfo.shareTitle = detailDataClass.title;
                } else {
                    newInfo.shareTitle = detailDataClass.shareTitle;
                }
                datas.get(position).viewCount = datas.get(position).viewCount + 1;
                // Opens the item in the X5 web view with top and bottom bars shown, the bottom zan
                // control hidden, an empty top title and a back menu.
                WebViewIntentParam temp = new WebViewIntentParam();
                temp.setHideTop(false);
                temp.setHideBottom(false);
                temp.setHideBottomZan(true);
                temp.titleTop = "";
                temp.isBackMenu = true;
                IntentManager.intentToX5WebView(context, temp, newInfo);
            }
        });
        // Same steps as the row click, attached to the picture strip as well.
        viewHolder.scrollview_linnear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolderPostion.tv_viewCount.setText((datas.get(position).viewCount + 1) + "");
                WzListItem detailDataClass = datas.get(position);
                NewListInfo newInfo = new NewListItemDataClass.NewListInfo();
                newInfo.id = detailDataClass.id + "";
                newInfo.informationId = detailDataClass.id + "";
                newInfo.title = detailDataClass.title;
                newInfo.status = detailDataClass.status;
                newInfo.viewCount = detailDataClass.viewCount + "";
                newInfo.replyCount = detailDataClass.replyCount + "";
                newInfo.createTime = detailDataClass.createTime;
                newInfo.url = detailDataClass.url;
                newInfo.shareUrl = detailDataClass.shareUrl;
                newInfo.detailViewType = detailDataClass.detailViewType + "";
                newInfo.sourceType = detailDataClass.sourceType + "";
                newInfo.shareTitle = detailDataClass.shareTitle;
                newInfo.synopsis = detailDataClass.synopsis;
                newInfo.shareImgUrl = detailDataClass.shareImgUrl;
                if (TextUtils.isEmpty(detailDataClass.shareTitle)) {
                    newInfo.shareTitle = detailDataClass.title;
                } else {
                    newInfo.shareTitle = detailDataClass.shareTitle;
                }
                datas.get(position).viewCount = datas.get(position).viewCount + 1;
                WebViewIntentParam temp = new WebViewIntentParam();
                temp.setHideTop(false);
                temp.setHideBottom(false);
                temp.setHideBottomZan(true);
                temp.titleTop = "";
                temp.isBackMenu = true;
                IntentManager.intentToX5WebView(context, temp, newInfo);
            }
        });

        // A new MyOnclick on each bind also repoints mSuperVideoPlayerPlay and mPlayBtnViewPlay at
        // this row's views.
        viewHolder.mPlayBtnView.setOnClickListener(new MyOnclick(viewHolder.mPlayBtnView, viewHolder.mVideoViewLayout, position));
        // Sets the final player visibility for this row, after the no-picture branch above. Only
        // the row at indexPostion shows its player; every other row hides it, shows the play
        // button and calls close on its player.
        if (indexPostion == position) {
            viewHolder.mVideoViewLayout.setVisibility(View.VISIBLE);
            viewHolder.mPlayBtnView.setVisibility(View.GONE);
        } else {
            viewHolder.mVideoViewLayout.setVisibility(View.GONE);
            viewHolder.mPlayBtnView.setVisibility(View.VISIBLE);
            viewHolder.mVideoViewLayout.close();
        }

        return view;
    }

    /**
     * Holds a row's child views so that recycled rows skip the lookups.
     */
    class ViewHolder {
        View left_status_bar;
        TextView tv_title, tv_synopsis, tv_label, tv_status, tv_viewCount, tv_commentCount, tv_time;
        RelativeLayout icon_layout;
        VideoSuperPlayer mVideoViewLayout;
        ImageView mPlayBtnView;
        ImageView icon;
        LinearLayout scrollview_linnear;
        ImageView iv_status;
    }

    /**
     * Play-button handler tied to one row's player and position.
     */
    class MyOnclick implements OnClickListener {
        VideoSuperPlayer mSuperVideoPlayer;
        int position;

        public MyOnclick(ImageView mPlayBtnView, final VideoSuperPlayer mSuperVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            mSuperVideoPlayerPlay = mSuperVideoPlayer;
            mPlayBtnViewPlay = mPlayBtnView;
        }

        @Override
        public void onClick(View v) {
            // Any earlier playback is released before switching rows. indexPostion is set before
            // the Wi-Fi check so that the mobile-data dialog knows which row to play.
            if (!BaseActivity.isNetworkAvailable(context)) {
                Toast.makeText(context, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG).show();
                return;
            }
            MediaHelp.release();
            isPlaying = true;
            mSuperVideoPlayerPlay = mSuperVideoPlayer;
            indexPostion = position;
            // Off Wi-Fi the dialog takes over, and its start button performs the play and callback
            // setup that follows here.
            if (!AppUtil.isWifiConnected(context)) {
                mDialogVideoNoteView.show();
                return;
            } else {
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(),
                        datas.get(position).videoUrl.split(",")[0], 0, false);

            }
            // Only the first comma part is the video address. The callback keeps it for the
            // full-screen handoff.
            VideoBean bean = new VideoBean(datas.get(position).videoUrl.split(",")[0]);
            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(
                    mPlayBtnViewPlay, mSuperVideoPlayer, bean));
            // Redraw so that only this row shows its player and every other row closes its own.
            notifyDataSetChanged();
        }
    }

    /**
     * 视频播放回调
     */
    class MyVideoPlayCallback implements VideoPlayCallbackImpl {
        /**
         * Play button and player of the row being played; closeVideo shows the button and hides
         * the player.
         */
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        VideoBean info;

        public MyVideoPlayCallback(ImageView mPlayBtnView,
                                   VideoSuperPlayer mSuperVideoPlayer, VideoBean info) {
            this.mPlayBtnView = mPlayBtnView;
            this.info = info;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            // Each new callback becomes the target of the static pause and play methods.
            mVideoViewLayouttemp = mSuperVideoPlayer;
        }

        @Override
        public void onCloseVideo() {
            // Closing and reaching the end both go through closeVideo.
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // Only from portrait: hands the video and the current playback position to
            // FullVideoActivity with request code 1, then pauses the inline player. The context
            // must be an Activity for these casts.
            if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(new Intent(context, FullVideoActivity.class));
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                ((Activity) context).startActivityForResult(intent, 1);
                MediaHelp.pause();
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Resets the shared state to no playing row, closes and releases the player, and clears
         * the static reference. It then swaps the player for the play button and redraws.
         */
        private void closeVideo() {
            isPlaying = false;
            indexPostion = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mVideoViewLayouttemp = null;
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the flag; nothing is redrawn.
     */
    public void setisPlaying(boolean istemp) {
        isPlaying = istemp;
    }

    public boolean getisPlaying() {
        return isPlaying;
    }

    /**
     * Does nothing when no callback is active, for example after closeVideo has cleared the
     * reference.
     */
    public static void setVideoPause() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.pausePlay();
        }
    }

    /**
     * Resumes the most recent callback's player; like the pause method, it is skipped when no
     * reference is held.
     */
    public static void setVideoPlay() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.startPlayVideo();
        }
    }

    /**
     * Changes the playing row without redrawing; notifyDataSetChanged must follow for getView to
     * show or hide the players.
     */
    public void setindexPostion(int i) {
        indexPostion = i;
    }

    public int getindexPostion() {
        return indexPostion;
    }

}
