/*
 * Lists short text posts with their praise, despise and reply counts, and lets users praise or
 * despise a post or open it in SatinDetailActivity. getView binds one row and marks the zan or cai
 * icon from isPraised. Its click listeners reload sessionId and token from the stored user before
 * each action. Praise and despise post to doPraise.html and doDespise.html through xUtils. The
 * shared CallBack class parses each reply by flag, updates the row whose index it captured from
 * clickZanIndex, and calls notifyDataSetChanged to redraw. Server failures and network errors are
 * shown as toasts.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.SatinDetailActivity;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DoPraiseDataClass;
import com.seltatro.tongnan.dataclass.SatinDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * This structure handles views in item pictures and text
 */
public class SatinListViewAdapter extends BaseAdapter {

    /**
     * Must be an Activity whenever a praise reply carries points, because onMySuccess casts it to
     * show the points dialog.
     */
    private Context context; // 运行上下文
    private List<SatinDataClass.SatinInfo> list;
    private LayoutInflater inflater; // 视图容器
    /**
     * The user last read by getSessionIdAndToken, which is the row with id 1 in UserDao.
     */
    private UserClass user;
    /**
     * Session values sent with every request. Both start empty and keep their previous values if
     * loading the user fails.
     */
    private String sessionId = "";
    private String token = "";
    /**
     * Holds the row whose praise or despise request was sent last; each callback keeps the value
     * it had when created and updates that row.
     * It stays -1 until the first click.
     */
    private int clickZanIndex = -1;

    public SatinListViewAdapter(Context context, List<SatinDataClass.SatinInfo> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list gives null instead of throwing.
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SatinItemHolder holder;
        // Rows are inflated only when there is no view to recycle. The holder is kept in the
        // view's tag, so a reused row skips the findViewById lookups.
        if (convertView == null) {
            holder = new SatinItemHolder();
            // 获得组件，实例化组件
            convertView = inflater.inflate(R.layout.item_satin, null);
            holder.tvItemSatinContent = (TextView) convertView.findViewById(R.id.item_satin_content);
            holder.tvItemSatinZanCount = (TextView) convertView.findViewById(R.id.item_satin_zan_count);
            holder.tvItemSatinCaiCount = (TextView) convertView.findViewById(R.id.item_satin_cai_count);
            holder.tvItemSatinCommentCount = (TextView) convertView.findViewById(R.id.item_satin_comment_count);
            holder.ivItemSatinZan = (ImageView) convertView.findViewById(R.id.item_satin_zan);
            holder.ivItemSatinCai = (ImageView) convertView.findViewById(R.id.item_satin_cai);
            holder.ivItemSatinComment = (ImageView) convertView.findViewById(R.id.item_satin_comment);
            convertView.setTag(holder);
        } else {
            holder = (SatinItemHolder) convertView.getTag();
        }
        // Counts are stored as strings and shown as they are. A null count shows as empty text.
        if (list != null && list.size() > 0) {
            holder.tvItemSatinContent.setText(list.get(position).content);
            holder.tvItemSatinZanCount.setText(list.get(position).praiseCount);
            holder.tvItemSatinCaiCount.setText(list.get(position).despiseCount);
            holder.tvItemSatinCommentCount.setText(list.get(position).replyCount);
            // isPraised "0" selects only the zan icon and "1" selects only the cai icon. Any other
            // value, such as null or "", selects neither. Both branches set a value, so a recycled
            // row never keeps the state of the row it showed before.
            if ("0".equals(list.get(position).getIsPraised())) {
                holder.ivItemSatinZan.setSelected(true);
            } else {
                holder.ivItemSatinZan.setSelected(false);
            }
            if ("1".equals(list.get(position).getIsPraised())) {
                holder.ivItemSatinCai.setSelected(true);
            } else {
                holder.ivItemSatinCai.setSelected(false);
            }
        }
        // Final copies let the anonymous listeners below reach this row's views.
        final TextView textViewZanCount = holder.tvItemSatinZanCount;
        final TextView textViewCaiCount = holder.tvItemSatinCaiCount;
        final TextView tvItemSatinCommentCount = holder.tvItemSatinCommentCount;
        final ImageView imageViewZan = holder.ivItemSatinZan;
        final ImageView imageViewCai = holder.ivItemSatinCai;
        final ImageView ivItemSatinComment = holder.ivItemSatinComment;
        // Listeners are set again on every bind and replace those of the row the view showed
        // before, so each click uses this call's position.
        if (list.size() > position) {
            holder.ivItemSatinZan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Session values are reloaded on each click so the request uses the user
                    // stored at that moment, for example after a login that happened once the list
                    // was built.
                    getSessionIdAndToken();
                    // The index must be set before the request, because the CallBack created
                    // inside getDataClickZan reads it when it is constructed.
                    clickZanIndex = position;
                    // Mode 1 sends the request with type "0" and an empty userId and title. The
                    // post's id and sourceType identify what is praised.
                    getDataClickZan(1, "", "0", "", list.get(position).id, list.get(position).sourceType, imageViewZan, textViewZanCount);
                }
            });
            holder.ivItemSatinCai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getSessionIdAndToken();
                    clickZanIndex = position;
                    // Works like praise but goes through doDespise.html, and the reply is handled
                    // as flag 5.
                    getDataClickCai(1, "", "0", "", list.get(position).id, list.get(position).sourceType, imageViewCai, textViewCaiCount);
                }
            });

            // The comment icon and the row itself both open SatinDetailActivity with this post as
            // the Serializable extra "SatinInfo".
            holder.ivItemSatinComment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getSessionIdAndToken();
                    Intent intent = new Intent(context, SatinDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("SatinInfo", list.get(position));
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getSessionIdAndToken();
                    Intent intent = new Intent(context, SatinDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("SatinInfo", list.get(position));
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Reads the user with id 1 and turns an empty session id or token into "". Any exception, such
     * as one from a null user, is caught and printed, and sessionId and token keep their previous
     * values.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(context).queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies to the praise, despise and jokeInfo requests. The flag picks how onMySuccess
     * parses the result: 4 for praise, 5 for despise, 6 for jokeInfo. Only onMySuccess,
     * onCancelled and onError act on a reply.
     */
    private class CallBack extends MainCallBack {

        private ImageView imageView;
        private int flag = -1;
        private TextView textView;
        /**
         * This initializer runs when the callback is built. For example, if a user taps row 3 and
         * then row 5 before the first reply arrives, the first callback still updates row 3.
         */
        private int index = clickZanIndex;

        public CallBack(int flag, ImageView imageView, TextView textView) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {

            // Cancelled and failed requests get the same "获取数据失败" toast and leave the row
            // unchanged.
            Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(Throwable ex, boolean arg1) {

            Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onMySuccess(String result) {
            if (flag == 4) {// 点赞
                DoPraiseDataClass dpdc = new DoPraiseDataClass();
                dpdc.getDataClassFromStr(result);
                // Success requires code "0". Points in the reply open the points dialog; without
                // points, a plain toast is shown.
                if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
                    if (dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
                        // Casting context to Activity here requires the adapter to have been built
                        // with an Activity.
                        UserIntegralSystem.getInstance().createCustomDialog(((Activity) context).getLayoutInflater(), ((Activity) context), "点赞成功", dpdc.data.point);
                    } else {
                        BaseTools.getInstance().showToast(context, "点赞成功");
                    }
                    // The new count is the stored count plus one, e.g. "12" becomes "13". An empty or
                    // non-numeric count is left as it was, but the row is still marked.
                    list.get(index).setIsPraised("0");
                    if (!TextUtils.isEmpty(list.get(index).praiseCount)) {
                        try {
                            list.get(index).setPraiseCount((Integer.parseInt(list.get(index).praiseCount) + 1) + "");
                        } catch (Exception e) {
                        }
                    }
                    // The redraw makes getView select the zan icon from isPraised "0" and show the
                    // new count.
                    notifyDataSetChanged();
                } else {
                    // When the server sends no message, a fixed failure text is shown instead.
                    if (TextUtils.isEmpty(dpdc.msg)) {
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, dpdc.msg, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (flag == 5) {// 点踩
                DoPraiseDataClass dpdc = new DoPraiseDataClass();
                dpdc.getDataClassFromStr(result);
                // A successful despise sets isPraised to "1", so the cai icon is selected and the
                // zan icon cleared on redraw, and despiseCount "4" becomes "5". Despise never
                // opens the points dialog.
                if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
                    Toast.makeText(context, "点踩成功", Toast.LENGTH_LONG).show();
                    list.get(index).setIsPraised("1");
                    if (!TextUtils.isEmpty(list.get(index).despiseCount)) {
                        try {
                            // A non-numeric count throws NumberFormatException here, which is
                            // ignored, so the old count stays.
                            list.get(index).setDespiseCount((Integer.parseInt(list.get(index).despiseCount) + 1) + "");
                        } catch (Exception e) {
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    if (TextUtils.isEmpty(dpdc.msg)) {
                        Toast.makeText(context, "点踩失败", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, dpdc.msg, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (flag == 6) {
                SatinDataClass sdc = new SatinDataClass();
                sdc.getDataClassFromStr(result);
                // Only a non-empty list is looked at. With code "0", its first item becomes
                // toDetailSatinInfo; otherwise the server msg, or Configs.INTENT_ERROR when msg is
                // empty, is shown as a toast.
                if (sdc.data != null && sdc.data.dataList.size() > 0) {
                    if (sdc.code != null && sdc.code.equals("0") && sdc.data.dataList.size() > 0) {

                        toDetailSatinInfo = sdc.data.dataList.get(0);

                    } else {
                        if (!TextUtils.isEmpty(sdc.msg)) {
                            Toast.makeText(context, sdc.msg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

        }

    }

    /**
     * Paging values sent with the jokeInfo request.
     */
    private String lastId = "";
    private String id = "";
    private String lastOnlineTime = "";
    private String title = "";
    private String columnsId = "";
    /**
     * The first item of the last successful jokeInfo reply.
     */
    private SatinDataClass.SatinInfo toDetailSatinInfo;

    private void getDataClickZan(int mode, String userId, String type, String title, String sourceId, String sourceType, ImageView imageView, TextView textView) {
        // Only mode 1 sends a request; any other mode does nothing.
        if (mode == 1) {
            // Parameters go in the POST body, and the params returned by setXtuilsHttps are the
            // ones actually posted.
            RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("v", "1");
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("userId", userId);
            params.addBodyParameter("title", title);
            params.addBodyParameter("type", type);
            params.addBodyParameter("sourceId", sourceId);
            params.addBodyParameter("sourceType", sourceType);
            RequestParams params2 = HttpsUtils.setXtuilsHttps(params);
            // Flag 4 routes the reply to the praise branch of CallBack.onMySuccess.
            x.http().post(params2, new CallBack(4, imageView, textView));
        }
    }

    private void getDataClickCai(int mode, String userId, String type, String title, String sourceId, String sourceType, ImageView imageView, TextView textView) {
        if (mode == 1) {
            // Uses the same body as the doPraise request, except that no "v" parameter is sent.
            RequestParams params = new RequestParams(Net.URL + "/doDespise.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("userId", userId);
            params.addBodyParameter("title", title);
            params.addBodyParameter("type", type);
            params.addBodyParameter("sourceId", sourceId);
            params.addBodyParameter("sourceType", sourceType);
            RequestParams params2 = HttpsUtils.setXtuilsHttps(params);
            x.http().post(params2, new CallBack(5, imageView, textView));
        }
    }

    /**
     * Requests one post by id and hands the reply to CallBack with flag 6 and no views.
     */
    private void getJokeInfo(String id) {
        RequestParams params = new RequestParams(Net.URL + "jokeInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params.addBodyParameter("lastId", lastId);
        RequestParams params2 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params2, new CallBack(6, null, null));
    }

    /**
     * Views found once per inflated row and kept in that row's tag.
     */
    public class SatinItemHolder {
        TextView tvItemSatinContent;
        TextView tvItemSatinZanCount;
        TextView tvItemSatinCaiCount;
        TextView tvItemSatinCommentCount;
        ImageView ivItemSatinZan;
        ImageView ivItemSatinCai;
        ImageView ivItemSatinComment;
    }

}
