/*
 * Lays out news in two columns. Each row is built in code from two equal-weight cells, each an
 * image over a title. Row i shows the i-th item of the left list and of the right list, and the
 * shorter list's side is left invisible in the extra rows. Tapping a cell opens that item in the
 * X5 web view with the top and bottom bars shown, the column name as title and the column id
 * attached. Both lists are held by reference, so the caller can change them and then call
 * notifyDataSetChanged.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * 双列新闻列表：每行左右各一条（图片 + 标题），左列取 left，右列取 right，行数为两者较长者；
 * 点击打开该条详情，标题栏显示栏目名
 */
public class NewsListAdapterTwoItem extends BaseAdapter {
    private final Activity mContext;
    private final ArrayList<NewListItemDataClass.NewListInfo> mLeft;
    private final ArrayList<NewListItemDataClass.NewListInfo> mRight;
    private final String mColumnName;
    private final String mColumnId;

    public NewsListAdapterTwoItem(Activity context, ArrayList<NewListItemDataClass.NewListInfo> left,
                                  ArrayList<NewListItemDataClass.NewListInfo> right, String columnName, String columnId) {
        this.mContext = context;
        this.mLeft = left;
        this.mRight = right;
        this.mColumnName = columnName;
        this.mColumnId = columnId;
    }

    @Override
    public int getCount() {
        // For example, 5 left and 3 right items give 5 rows, the last two with an empty right
        // cell. Both lists must be non-null.
        return Math.max(mLeft.size(), mRight.size());
    }

    @Override
    public Object getItem(int position) {
        // Only the left item is returned; for rows past the end of the left list this gives null.
        return position < mLeft.size() ? mLeft.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast straight to the two-cell row, because this adapter builds no
        // other kind of row.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            int pad = (int) (5 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 on both cells splits the row evenly.
            row.addView(buildCell(pad), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(buildCell(pad), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        bindCell((LinearLayout) row.getChildAt(0), position < mLeft.size() ? mLeft.get(position) : null);
        bindCell((LinearLayout) row.getChildAt(1), position < mRight.size() ? mRight.get(position) : null);
        return row;
    }

    private LinearLayout buildCell(int pad) {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(pad, pad, pad, pad);
        // Approximate cell width: half the screen minus four pads. For example, a 1080 px screen
        // at density 3 gives pad 15 and width 540 − 60 = 480, so the image below is 360 px high.
        int width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - pad * 4;
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is a fixed 4:3 of the width, so rows line up whatever the image size;
        // CENTER_CROP fills that box.
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 3 / 4));
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(Color.parseColor("#333333"));
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(title);
        return cell;
    }

    private void bindCell(LinearLayout cell, final NewListItemDataClass.NewListInfo info) {
        if (info == null) {
            // INVISIBLE, not GONE, so the empty half still takes its space and the other cell
            // stays at half width. The listener is cleared so that a recycled cell can't open an
            // old item.
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        // images may hold several URLs separated by commas, and only the first is shown: "a.jpg,
        // b.jpg" gives "a.jpg". An empty field passes an empty URL to the loader.
        String image = TextUtils.isEmpty(info.images) ? "" : info.images.split(",")[0].trim();
        ImageLoader.getInstance().displayImage(image, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(info.title);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new param is built on each click, so the column id set here never carries over
                // to another item.
                WebViewIntentParam param = IntentManager.nothideTopAndBottom(mColumnName);
                param.setColumnsId(mColumnId);
                IntentManager.intentToX5WebView(mContext, param, info);
            }
        });
    }
}
