/*
 * Binds post items into a list: title, content and timestamp text, an image grid built from a
 * comma-separated URL string, and an optional nested list of editor replies. The canJump flag
 * picks the mode. In list mode, content is clipped to three lines, an "open" label appears when
 * text was cut, and taps on the row, the label or a reply open InformationDetailActivity with the
 * whole post. In detail mode, content is shown in full and those taps do nothing. Tapping a grid
 * image opens BigPicActivity2 at that image's index in either mode.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.BigPicActivity2;
import com.seltatro.tongnan.activity.InformationDetailActivity;
import com.seltatro.tongnan.dataclass.MomentsParamsDataLisInfo;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.view.MyGridView;
import com.seltatro.tongnan.view.MyListView;

import java.util.ArrayList;

public class InformationAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MomentsParamsDataLisInfo> mList;
    /**
     * Defaults to list mode. The flag is read when a row is bound and again when it is tapped.
     * Changing it affects taps at once, but clipping and label visibility change only on the next
     * bind.
     */
    private boolean canJump = true;

    public InformationAdapter(Context context, ArrayList<MomentsParamsDataLisInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list. getItem and getView have no such guard and index the list
        // directly.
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_information_layout, null);
            convertView.setTag(holder);
            // The holder fields are never assigned in this class, so every field read below
            // depends on BaseActivity.initComponents filling them from the inflated row.
            BaseActivity.initComponents(mContext, convertView, holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh image list is built on every bind, so a recycled row never keeps the previous
        // post's images.
        ArrayList<String> imgList = new ArrayList<>();
        MomentsParamsDataLisInfo momentsInfo = mList.get(position);
        // judgeStr hides each of these three views when its string is null or empty.
        judgeStr(holder.tv_title, momentsInfo.title);//话题标题
        judgeStr(holder.tv_content, momentsInfo.content);//内容
        judgeStr(holder.tv_time, momentsInfo.timestamp);//时间戳
        if (canJump) {
            holder.tv_line_detail_useonly.setVisibility(View.GONE);
            holder.tv_line_list_useonly.setVisibility(View.VISIBLE);
            holder.tv_content.setMaxLines(3);//限制最大行数为3行，超出部分以省略号形式显示
            holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
            // holder is assigned on two paths, so it is not effectively final. This copy lets the
            // Runnable capture it.
            ViewHolder finalHolder = holder;
            // The check is posted because the TextView has no Layout until it has been measured
            // and laid out. For example, content that wraps to five lines shows three, the third
            // line reports ellipsized characters, and the open label becomes visible.
            holder.tv_content.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = finalHolder.tv_content.getLayout();
                    // If there is still no layout or no lines, tv_open keeps whatever visibility
                    // the recycled row last had.
                    if (layout != null) {
                        int lineCount = layout.getLineCount();
                        if (lineCount > 0) {
                            if (layout.getEllipsisCount(lineCount - 1) > 0) {
                                finalHolder.tv_open.setVisibility(View.VISIBLE);
                            } else {
                                finalHolder.tv_open.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } else {
            holder.tv_line_detail_useonly.setVisibility(View.VISIBLE);
            holder.tv_line_list_useonly.setVisibility(View.GONE);
            holder.tv_open.setVisibility(View.GONE);
            // Detail mode removes the line limit and the ellipsis set in list mode, because a
            // recycled view may still carry both.
            holder.tv_content.setMaxLines(Integer.MAX_VALUE);//不限制行数，完整显示
            holder.tv_content.setEllipsize(null);
        }
        if (!TextUtils.isEmpty(momentsInfo.imgs)) {
            // For example, "a.jpg,b.jpg" yields two entries. String.split drops trailing empty
            // strings, so "a.jpg," yields one entry, but ",a.jpg" yields an empty first entry.
            String[] pics = momentsInfo.imgs.split(",");
            if (null != pics && pics.length > 0) {
                for (int i = 0; i < pics.length; i++) {
                    imgList.add(pics[i]);
                }
            }
        }//处理图片数组
        // A new grid adapter is created per bind, wrapping this row's image list.
        InformationPicGridAdapter adapter = new InformationPicGridAdapter(mContext, imgList);//图片九宫格
        holder.gvpic.setAdapter(adapter);

        holder.gvpic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
                Intent intent = new Intent(mContext, BigPicActivity2.class);
                intent.putExtra("strImage", momentsInfo.imgs);
                intent.putExtra("strImagedescs", "");
                intent.putExtra("indexStart", position);
                intent.putExtra("typeclass", "0");
                intent.putExtra("savedetail", "00");
                intent.putExtra("fromActivtiy", "newdetail");
                Bundle bundle = new Bundle();
                bundle.putSerializable("newscontent", newListInfo);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when mContext is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // The grid is hidden when the post has no image URLs, including when imgs is null or
        // empty.
        if (imgList.size() > 0) {
            holder.gvpic.setVisibility(View.VISIBLE);
        } else {
            holder.gvpic.setVisibility(View.GONE);
        }
        //小编回复
        if (null != momentsInfo && null != momentsInfo.momentsOfficialReplyDtos && momentsInfo.momentsOfficialReplyDtos.size() > 0) {
            // The callback receives each reply row's holder and reply bean as plain Objects and
            // casts them to the reply holder and bean types.
            CommonAdapter commonAdapter = new CommonAdapter(mContext, momentsInfo.momentsOfficialReplyDtos, R.layout.item_moments_official_reply, ViewHolderMomentsOfficialReply.class, new CommonAdapter.HandleCallBack() {
                @Override
                public void handle(int position, View convertView, ViewGroup parent, Object o, Object bean) {
                    ViewHolderMomentsOfficialReply officialReplyHolder = (ViewHolderMomentsOfficialReply) o;
                    MomentsParamsDataLisInfo.MomentsXiaoBianReplyBean replyBean = (MomentsParamsDataLisInfo.MomentsXiaoBianReplyBean) bean;
                    if (null != replyBean) {
                        if (!TextUtils.isEmpty(replyBean.replyContent)) {
                            // Builds a span with the fixed prefix in reply_color, followed by the
                            // reply text in reply_content_color, both at 14 in dp units.
                            SpannableStringBuilder span = new SpanUtils()
                                    .append("小编回复:")
                                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.reply_color))
                                    .setFontSize(14, true)
                                    .append(replyBean.replyContent)
                                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.reply_content_color))
                                    .setFontSize(14, true)
                                    .create();
                            officialReplyHolder.tvmomentsofficialreply.setText(span);
                        }
                        judgeStr(officialReplyHolder.tvmomentsofficialreply_time, replyBean.replyTime);
                        // In list mode, tapping a reply row opens the same post detail as tapping
                        // the outer row.
                        convertView.setOnClickListener(view -> {
                            if (canJump) {
                                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole post is serialized into the intent, so the detail
                                // screen gets this item without another lookup.
                                bundle.putSerializable("InformationDetailActivityData", momentsInfo);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
            });
            holder.mlvmomentsOfficialReply.setAdapter(commonAdapter);
            holder.mlvmomentsOfficialReply.setVisibility(View.VISIBLE);
        } else {
            // Without replies, the nested list is hidden, but its previous adapter is left in
            // place.
            holder.mlvmomentsOfficialReply.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(view -> {

            if (canJump) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("InformationDetailActivityData", momentsInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }


        });

        // The open label leads to the same detail screen. It is only visible in list mode, where
        // canJump is true.
        holder.tv_open.setOnClickListener(view -> {

            if (canJump) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("InformationDetailActivityData", momentsInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int id = (int) view.getTag();

    }

    /**
     * A null or empty string hides the view and clears its text, so a recycled row does not show
     * stale text. Any other string is shown and made visible.
     */
    private void judgeStr(TextView textView, String string) {
        if (TextUtils.isEmpty(string)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(string);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the two views of one editor reply row. The class object is passed to CommonAdapter,
     * and the callback casts back to it.
     */
    public static class ViewHolderMomentsOfficialReply {
        TextView tvmomentsofficialreply;
        TextView tvmomentsofficialreply_time;
    }

    static class ViewHolder {
        /**
         * The tv_line_list_useonly and tv_line_detail_useonly views are toggled opposite each
         * other by the canJump mode.
         */
        TextView tv_title, tv_content, tv_time, tv_open,tv_line_list_useonly, tv_line_detail_useonly;
        ImageView ivAllMedioIcon;
        MyGridView gvpic;

        MyListView mlvmomentsOfficialReply;
    }
}
