/*
 * Renders user-posted items as rows built in code. Each row shows author, time, text, first image
 * and place, with a like, comment and report bar at the bottom. getView reuses rows through a
 * Holder and sets the click handlers again on every bind. Tapping a row opens the item in the web
 * view, the like label posts a praise request, and the report label opens a popup of reasons whose
 * choice posts a report. Both requests first fetch the stored user's session and token, and send
 * the user to the login screen instead when none is found.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CollectedDataClass;
import com.seltatro.tongnan.dataclass.DoPraiseDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.fragement.NewListFragement;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.CircleImageView;
import com.seltatro.tongnan.webview.model.IntentManager;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 随手拍列表：头像、昵称、时间、内容、图片、地点，底部“赞 / 评论 / 举报”。
 * 点行打开详情；点赞请求 doPraise.html（未登录先去登录）；举报弹出原因列表（mPopuwindowReport），选中后请求 commentReport.html
 */
public class ReadilyShootAdapter extends BaseAdapter {
    /**
     * The order matters: the popup lists these in this order, so reordering or inserting an entry
     * changes the code sent for every reason after it.
     */
    private static final String[] REPORT_NAMES = {"广告", "内容过时", "重复旧闻", "错别字", "低俗色情", "标题夸张", "观点错误", "与事实不符"};

    private final Activity mContext;
    private final ArrayList<NewListItemDataClass.NewListInfo> mList;
    private final NewListFragement mFragment;
    /**
     * Public so the owning screen can check or dismiss it. Each report tap replaces it with a new
     * popup.
     */
    public PopupWindow mPopuwindowReport;

    public ReadilyShootAdapter(Activity context, ArrayList<NewListItemDataClass.NewListInfo> list, NewListFragement fragment) {
        this.mContext = context;
        this.mList = list;
        this.mFragment = fragment;
    }

    @Override
    public int getCount() {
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

    /**
     * 关闭举报弹窗
     */
    public void clostPopWin() {
        // Does nothing when no popup has been created yet or it is already closed, so showReport
        // can call it every time.
        if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
            mPopuwindowReport.dismiss();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is built once and then reused. The Holder stored as its tag keeps the child views,
        // so rebinding needs no view lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = buildRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final NewListItemDataClass.NewListInfo info = mList.get(position);
        ImageLoader.getInstance().displayImage(info.userImg, holder.avatar);
        holder.name.setText(info.nickname);
        holder.time.setText(info.createTime);
        // When the item has no body text, the title is shown instead.
        holder.content.setText(!TextUtils.isEmpty(info.content) ? info.content : info.title);
        // Prefers imgs over images, and only the first comma-separated URL is used: "a.jpg, b.jpg"
        // shows a.jpg.
        String image = firstImage(!TextUtils.isEmpty(info.imgs) ? info.imgs : info.images);
        // Hiding the view when there is no URL stops the 16:9 image space from being reserved on
        // that row.
        holder.image.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(image, holder.image);
        holder.place.setText(info.place);
        holder.place.setVisibility(TextUtils.isEmpty(info.place) ? View.GONE : View.VISIBLE);
        holder.praise.setText("赞 " + count(info.priseCount));
        // isPraised "1" means the item is already liked: the label is orange, otherwise grey.
        holder.praise.setTextColor("1".equals(info.isPraised) ? Color.parseColor("#FF4711") : Color.parseColor("#999999"));
        holder.comment.setText("评论 " + count(info.replyCount));

        // Listeners are set on every bind rather than at row creation, so each one captures the
        // item now shown at this position, not the row's first item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(""), info);
            }
        });
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an item that is already liked are ignored; there is no unlike path.
                if (!"1".equals(info.isPraised)) {
                    doPraise(info);
                }
            }
        });
        holder.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReport(v, info);
            }
        });
        return convertView;
    }

    /**
     * Returns "" for null or empty input. A string without a comma comes back whole, trimmed.
     */
    private static String firstImage(String images) {
        return TextUtils.isEmpty(images) ? "" : images.split(",")[0].trim();
    }

    /**
     * Null or empty counts display as "0", and doPraise relies on this so it always has a number
     * to parse.
     */
    private static String count(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * 已登录时返回 {sessionId, token}；未登录时去登录页并返回 null
     */
    private String[] getSessionIdAndToken() {
        UserClass user = null;
        try {
            // Reads the stored user row with id 1. A read failure is logged and then handled the
            // same as not being logged in.
            user = new UserDao(mContext).queryForId(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            BaseTools.getInstance().showToast(mContext, "请先登录");
            Intent intent = new Intent(mContext, LoginActivity.class);
            if (mFragment != null) {
                // Starting login through the fragment, when there is one, delivers the result for
                // request 1003 to the fragment's onActivityResult instead of the activity's.
                mFragment.startActivityForResult(intent, 1003);
            } else {
                mContext.startActivityForResult(intent, 1003);
            }
            return null;
        }
        // A null session id is sent as an empty string. The token is known to be non-empty at this
        // point.
        return new String[]{user.getSessionId() == null ? "" : user.getSessionId(), user.getToken()};
    }

    private void doPraise(final NewListItemDataClass.NewListInfo info) {
        // A null result means the login screen has already been opened, so no request is sent.
        String[] session = getSessionIdAndToken();
        if (session == null) {
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", session[0]);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("token", session[1]);
        params.addBodyParameter("userId", info.userId);
        params.addBodyParameter("title", info.title);
        params.addBodyParameter("type", "0");
        // Uses informationId as the source when it is present, otherwise the item's own id. report
        // sends id only.
        params.addBodyParameter("sourceId", !TextUtils.isEmpty(info.informationId) ? info.informationId : info.id);
        params.addBodyParameter("sourceType", info.sourceType);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(result);
                // Code "0" means success. Any other code shows the server's message, or the
                // generic error when there is none.
                if ("0".equals(dc.code)) {
                    info.isPraised = "1";
                    try {
                        // For example, a count of "7" becomes "8". A non-numeric count keeps its
                        // old text, and only the liked flag changes.
                        info.priseCount = "" + (Integer.parseInt(count(info.priseCount)) + 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The info object is the one held in mList, so the new count and colour
                    // survive scrolling. Redrawing makes them appear at once.
                    notifyDataSetChanged();
                    BaseTools.getInstance().showToast(mContext, "点赞成功");
                } else {
                    BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
            }
        });
    }

    private void showReport(View anchor, final NewListItemDataClass.NewListInfo info) {
        // Closes the popup from an earlier tap before building a new one, so only one popup is
        // open at a time.
        clostPopWin();
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, REPORT_NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clostPopWin();
                // Report codes are 1-based in the order of REPORT_NAMES.
                report(info, (position + 1) + ",");
            }
        });
        // The popup is half the screen width and focusable. With a background set and outside
        // touches enabled, tapping outside it dismisses it.
        mPopuwindowReport = new PopupWindow(listView, mContext.getResources().getDisplayMetrics().widthPixels / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopuwindowReport.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopuwindowReport.setOutsideTouchable(true);
        mPopuwindowReport.showAsDropDown(anchor);
    }

    private void report(NewListItemDataClass.NewListInfo info, String reportCodes) {
        String[] session = getSessionIdAndToken();
        if (session == null) {
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "/commentReport.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", session[0]);
        params.addBodyParameter("token", session[1]);
        // No free-text reason is sent, only the selected code string, for example "3,".
        params.addBodyParameter("content", "");
        // The source is the item's id here, unlike doPraise, which prefers informationId.
        params.addBodyParameter("sourceId", info.id);
        params.addBodyParameter("type", "0");
        params.addBodyParameter("sourceType", info.sourceType);
        params.addBodyParameter("reportCodes", reportCodes);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // Success and failure share one toast: the success text for code "0", otherwise
                // the server's message or the generic error.
                BaseTools.getInstance().showToast(mContext, "0".equals(dc.code) ? "举报成功"
                        : (TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
            }
        });
    }

    private View buildRow(Holder h) {
        // All sizes derive from a 10dp unit. On a density-3 screen, pad is 30px and the avatar is
        // 120px square.
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(mContext);
        top.setGravity(Gravity.CENTER_VERTICAL);
        h.avatar = new CircleImageView(mContext);
        h.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        top.addView(h.avatar, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        LinearLayout names = new LinearLayout(mContext);
        names.setOrientation(LinearLayout.VERTICAL);
        names.setPadding(pad, 0, 0, 0);
        h.name = text(names, 15, "#333333");
        h.time = text(names, 12, "#999999");
        top.addView(names);
        row.addView(top);

        h.content = text(row, 15, "#333333");
        h.content.setPadding(0, pad / 2, 0, pad / 2);
        h.image = new ImageView(mContext);
        h.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image spans the row's inner width at 16:9. A 1080px-wide screen with 30px pad gives
        // 1020 by 573px after integer division.
        int width = mContext.getResources().getDisplayMetrics().widthPixels - pad * 2;
        row.addView(h.image, new LinearLayout.LayoutParams(width, width * 9 / 16));
        h.place = text(row, 12, "#999999");

        LinearLayout bottom = new LinearLayout(mContext);
        bottom.setPadding(0, pad / 2, 0, 0);
        h.praise = text(bottom, 13, "#999999");
        h.comment = text(bottom, 13, "#999999");
        // Only the report label's text is fixed here; the like and comment labels are filled in on
        // each bind.
        h.report = text(bottom, 13, "#999999");
        h.report.setText("举报");
        // Zero width with weight 1 splits the bar into three equal cells, each with its text
        // centred.
        for (int i = 0; i < bottom.getChildCount(); i++) {
            bottom.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ((TextView) bottom.getChildAt(i)).setGravity(Gravity.CENTER);
        }
        row.addView(bottom);
        return row;
    }

    /**
     * Creates a text view with its size in sp and a hex colour, then appends it to parent, so the
     * order of calls sets the order on screen.
     */
    private TextView text(LinearLayout parent, int sp, String color) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        parent.addView(tv);
        return tv;
    }

    private static class Holder {
        CircleImageView avatar;
        TextView name, time, content, place, praise, comment, report;
        ImageView image;
    }
}
