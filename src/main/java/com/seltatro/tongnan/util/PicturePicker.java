/*
 * Keeps the pictures chosen for a post in one list, capped at max, and redraws them as 70dp
 * thumbnails in the given row. pick opens the multi-image selector for the remaining slots. The
 * host activity must pass its onActivityResult to onResult, which adds the returned paths. add
 * seeds the list with saved URLs when a post is edited, tapping a thumbnail removes that entry,
 * and imgs turns the list into the comma-joined upload value.
 */
package com.seltatro.tongnan.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.conversation.activity.MultiImageSelector;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;

import java.util.ArrayList;

/**
 * 发帖页选图：最多 max 张，缩略图依次排在 ll_pictures 中，点一张就去掉它
 */
public class PicturePicker {
    private final Activity activity;
    private final LinearLayout ll_pictures;
    private final int max;
    private final int requestCode;
    private final ArrayList<String> mPictures = new ArrayList<String>();

    public PicturePicker(Activity activity, LinearLayout ll_pictures, int max, int requestCode) {
        this.activity = activity;
        this.ll_pictures = ll_pictures;
        this.max = max;
        this.requestCode = requestCode;
    }

    /** 打开选图页；已满时不打开，提示最多几张 */
    public void pick() {
        if (mPictures.size() >= max) {
            BaseTools.getInstance().showToast(activity, "最多只能选择" + max + "张图片");
            return;
        }
        MultiImageSelector mSelector = MultiImageSelector.create(activity);
        mSelector.showCamera(false);
        // The selector is offered only the free slots: for example, with max 9 and 3 pictures
        // held, it returns at most 6.
        mSelector.count(max - mPictures.size());
        mSelector.multi();
        // An empty origin list means nothing is preselected in the selector, so pictures already
        // held do not appear as chosen there.
        mSelector.origin(new ArrayList<String>());
        mSelector.start(activity, requestCode);
    }

    /** 图片转成 Base64 后用逗号连起来（接口的 imgs）；已存的图片（add 放进来的 URL）原样带上 */
    public String imgs() {
        String imgs = "";
        for (int i = 0; i < mPictures.size(); i++) {
            String picture = mPictures.get(i);
            // An entry starting with http is a saved URL from add and goes out unchanged; anything
            // else is treated as a local path and converted by ImageFactory. With no pictures the
            // result is the empty string.
            imgs += (i == 0 ? "" : ",") + (picture.startsWith("http") ? picture : ImageFactory.bitmapToString(picture));
        }
        return imgs;
    }

    /** 修改时放进已存的图片：逗号连起来的 URL */
    public void add(String urls) {
        // Empty pieces, such as from a trailing comma or an empty input, are skipped; add checks
        // neither max nor duplicates.
        for (String url : urls.split(",")) {
            if (!url.isEmpty()) {
                mPictures.add(url);
            }
        }
        showPictures();
    }

    /** 在 onActivityResult 中调用：收下选图页的结果 */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra("select_result");
            if (selected != null) {
                for (String path : selected) {
                    // A path beyond max or already in the list is dropped, so a repeated selection
                    // never duplicates a thumbnail.
                    if (mPictures.size() < max && !mPictures.contains(path)) {
                        mPictures.add(path);
                    }
                }
                showPictures();
            }
        }
    }

    private void showPictures() {
        // The row is rebuilt from scratch on every call, so its views always follow mPictures in
        // order.
        ll_pictures.removeAllViews();
        int size = BaseTools.getInstance().dip2px(activity, 70);
        for (final String path : mPictures) {
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The gap between thumbnails is a tenth of their size, about 7dp.
            lp.rightMargin = size / 10;
            ll_pictures.addView(iv, lp);
            GlideImageLoader.getInstance().loadImage(path, iv, R.drawable.addpicture_send);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by value drops the first equal entry, and then the whole row is
                    // redrawn.
                    mPictures.remove(path);
                    showPictures();
                }
            });
        }
    }
}
