/*
 * Builds each row in code and binds it through a reused Holder. The play button starts inline
 * playback on that row's own player, and the player's callbacks either close it or hand it off to
 * full screen. The active player and its URL are kept in static fields, so the static pause and
 * resume methods reach them without an adapter instance, and every instance shares them. Binding a
 * reused row whose player is the active one stops and releases playback, because the row now shows
 * a different item.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.activity.FullVideoActivity;
import com.seltatro.tongnan.bean.response.VideoBean;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.util.MediaHelp;
import com.seltatro.tongnan.util.VideoSuperPlayer;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频栏目列表：每行是标题和 16:9 的封面，点播放在该行内嵌播放（同一时间只播一行，indexPostion 为正在播放的行，
 * -1 表示没有）；全屏时打开 FullVideoActivity，返回后由栏目页调用 setVideoPlay(进度) 接着播。
 * videos、covers、infos 三个列表按下标对应，由栏目页填充。
 */
public class VideoAdapter extends BaseAdapter {
    private final Activity context;
    private final ArrayList<VideoBean> videos;
    private final List<String> covers;
    private final ArrayList<NewListItemDataClass.NewListInfo> infos;
    private int indexPostion = -1;
    /**
     * Set by play and cleared by closeVideo. Other code reads it only through getisPlaying.
     */
    private boolean isPlaying = false;

    /** The player that pause / resume act on, and the address it plays. */
    private static VideoSuperPlayer mVideoViewLayouttemp;
    /**
     * Kept so setVideoPlay can reload the same address at a given offset.
     */
    private static String mPlayingUrl;

    /**
     * @param llhomeview 栏目页根布局（此适配器不使用）
     */
    public VideoAdapter(Activity context, ArrayList<VideoBean> videos, List<String> covers,
                        ArrayList<NewListItemDataClass.NewListInfo> infos, LinearLayout llhomeview) {
        // Only references to the three lists are stored, so redrawing shows whatever the host has
        // put in them since.
        this.context = context;
        this.videos = videos;
        this.covers = covers;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // Counts only the positions that both videos and infos cover. covers may be shorter;
        // getView handles that case.
        return Math.min(videos.size(), infos.size());
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = buildRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final NewListItemDataClass.NewListInfo info = infos.get(position);
        holder.title.setText(info.title);
        // A position with no cover passes null to the image loader.
        ImageLoader.getInstance().displayImage(position < covers.size() ? covers.get(position) : null, holder.cover);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewIntentParam param = IntentManager.nothideTopAndBottom("");
                IntentManager.intentToX5WebView(context, param, info);
            }
        });
        // The listener captures this row's own player, so playback appears in the view now showing
        // this position.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the item's contentUrl. The videos list is used only for the row count and
                // the full-screen extra.
                play(position, holder.player, info.contentUrl);
            }
        });
        // Only the playing row shows its player; a recycled row never keeps another row's video.
        if (indexPostion == position) {
            holder.player.setVisibility(View.VISIBLE);
            holder.play.setVisibility(View.GONE);
        } else {
            holder.player.setVisibility(View.GONE);
            holder.play.setVisibility(View.VISIBLE);
            holder.player.close();
            // If this reused view holds the active player, the playing row has scrolled away.
            // Playback is released and the state goes back to no row playing.
            if (holder.player == mVideoViewLayouttemp) {
                MediaHelp.release();
                mVideoViewLayouttemp = null;
                indexPostion = -1;
                isPlaying = false;
            }
        }
        return convertView;
    }

    private void play(final int position, final VideoSuperPlayer player, String url) {
        // Closes the previous row's player before the shared media instance is used again for this
        // one.
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.close();
        }
        MediaHelp.release();
        indexPostion = position;
        isPlaying = true;
        mVideoViewLayouttemp = player;
        mPlayingUrl = url;
        player.setVisibility(View.VISIBLE);
        // Starts from offset 0 on the shared MediaHelp instance.
        player.loadAndPlay(MediaHelp.getInstance(), url, 0, false);
        player.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                closeVideo(player);
            }

            @Override
            public void onSwitchPageType() {
                // Acts only when the requested orientation is portrait; otherwise the switch
                // request is ignored.
                if (context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    Intent intent = new Intent(context, FullVideoActivity.class);
                    intent.putExtra("video", videos.get(position));
                    // The current progress goes with the intent so the full-screen page can
                    // continue from there.
                    intent.putExtra("position", player.getCurrentPosition());
                    // The result returns to the activity under request code 1. Playback is only
                    // paused, not released, so the player stays active for setVideoPlay on return.
                    context.startActivityForResult(intent, 1);
                    MediaHelp.pause();
                }
            }

            @Override
            public void onPlayFinish() {
                closeVideo(player);
            }
        });
        // Redraws so the previous row hides its player and this row shows its own.
        notifyDataSetChanged();
    }

    /**
     * Serves both the close button and the end of playback. It resets to no row playing and
     * redraws, so the play button shows again.
     */
    private void closeVideo(VideoSuperPlayer player) {
        isPlaying = false;
        indexPostion = -1;
        player.close();
        MediaHelp.release();
        mVideoViewLayouttemp = null;
        notifyDataSetChanged();
    }

    /**
     * 暂停正在播放的视频（没有则不处理）
     */
    public static void setVideoPause() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.pausePlay();
        }
    }

    /**
     * 继续播放；position 大于 0 时从该进度（毫秒，全屏页返回的进度）重新开始
     */
    public static void setVideoPlay(int position) {
        if (mVideoViewLayouttemp != null) {
            // For example, setVideoPlay(15000) reloads the stored address at 15000 ms, while 0 or
            // a negative value just resumes.
            if (position > 0) {
                mVideoViewLayouttemp.loadAndPlay(MediaHelp.getInstance(), mPlayingUrl, position, false);
            } else {
                mVideoViewLayouttemp.startPlayVideo();
            }
        }
    }

    public int getindexPostion() {
        return indexPostion;
    }

    /**
     * Changes only the field. The player and the static state are left as they are, and the change
     * shows on the next redraw.
     */
    public void setindexPostion(int indexPostion) {
        this.indexPostion = indexPostion;
    }

    public boolean getisPlaying() {
        return isPlaying;
    }

    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    private View buildRow(Holder holder) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        holder.title = new TextView(context);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.title.setTextColor(Color.parseColor("#333333"));
        holder.title.setPadding(0, 0, 0, pad / 2);
        row.addView(holder.title);

        // The 16:9 frame stacks cover, play button and player in that order, so a visible player
        // draws on top of both.
        int width = context.getResources().getDisplayMetrics().widthPixels - pad * 2;
        FrameLayout frame = new FrameLayout(context);
        row.addView(frame, new LinearLayout.LayoutParams(width, width * 9 / 16));
        holder.cover = new ImageView(context);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(holder.cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView play = new TextView(context);
        play.setText("▶");
        play.setTextColor(Color.WHITE);
        play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        play.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // An ARGB colour: black with alpha 0x88, about half opaque.
        circle.setColor(0x88000000);
        play.setBackground(circle);
        // A 56dp round button, for example 168px at density 3.
        int size = (int) (56 * density);
        frame.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        holder.play = play;
        holder.player = new VideoSuperPlayer(context);
        holder.player.setVisibility(View.GONE);
        frame.addView(holder.player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return row;
    }

    private static class Holder {
        TextView title;
        ImageView cover;
        View play;
        VideoSuperPlayer player;
    }
}
