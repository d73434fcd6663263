/*
 * Builder that collects selection options and launches MultiImageSelectorActivity for a result.
 * count sets the limit and origin supplies paths that are already chosen; start packs both into
 * the intent, and the chosen paths come back under EXTRA_RESULT.
 */
package com.seltatro.tongnan.conversation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 多图选择的入口：create(...).count(n).multi().origin(list).start(activity, requestCode)，
 * 选好的图片路径在结果的 "select_result"（ArrayList<String>）里
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    /**
     * The limit is 9 when count is never called.
     */
    private int mMaxCount = 9;
    private boolean mMulti = true;
    private ArrayList<String> mOriginData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /**
     * 相册页 ReadLocalImageActivity 没有拍照格，是否显示都一样
     */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /**
     * 最多可选张数，-1 为不限
     */
    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    /**
     * 已选的图片，结果里排在新选的前面
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // Single mode would force a limit of 1; otherwise the count is passed through unchanged,
        // including -1 for no limit.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mMulti ? mMaxCount : 1);
        // Without origin the extra is left out, and the result then holds only the new picks.
        if (mOriginData != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
