package com.seltatro.tongnan.util.GlideUtil;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 把网络图片或 "drawable://资源id" 加载进 ImageView
 */
public class GlideImageLoader {
    private static final String DRAWABLE = "drawable://";
    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    public static synchronized GlideImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Glide.with takes the view's context, so the request follows that context's lifecycle.
        Glide.with(imageView.getContext()).load(toModel(url)).into(imageView);
    }

    /**
     * @param placeholderRes 加载中与加载失败时显示的图
     */
    public void loadImage(String url, ImageView imageView, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(toModel(url))
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes))
                .into(imageView);
    }

    private Object toModel(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith(DRAWABLE)) {
            try {
                return Integer.valueOf(url.substring(DRAWABLE.length()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return TextUtils.isEmpty(url) ? null : url;
    }
}
