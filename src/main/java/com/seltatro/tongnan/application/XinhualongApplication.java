/*
 * Sets up process-wide libraries once in onCreate and exposes the instance through two static
 * getters that return the same object. The instance is stored before anything else, so static
 * access works during the rest of setup. Component init runs before module and service
 * registration. Sharing and push are not started here; callers run their init methods later. An
 * activity list records open screens without duplicates.
 */
package com.seltatro.tongnan.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltatro.tongnan.component.ShellImpl;
import com.seltatro.tongnan.db.DatabaseHelper;
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService;
import com.teltavia.newscomponet.NewsRequestServiceImpl;
import com.teltavia.x5webviewcomponent.serviceimpl.WebviewServiceImpl;
import com.umeng.socialize.UMShareAPI;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.application.ModuleManager;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化网络、图片加载、组件路由，并记录打开的页面
 */
public class XinhualongApplication extends Application {
    /**
     * Loaded from assets in onCreate and null until then.
     */
    public static Typeface TypeFaceFounder;
    private static XinhualongApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    public static XinhualongApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TypeFaceFounder = Typeface.createFromAsset(getAssets(), "fonts/font_founder.ttf");
        Component.init(this, false);
        ModuleManager.getInstance().registerArr("news", "videobase", "radiotv", "dyvideo4B", "user", "base", "app");
        // Binds each service interface to a constructor reference, so the service manager builds
        // the instances instead of this class.
        ServiceManager.register(ShellService.class, ShellImpl::new);
        ServiceManager.register(NewsComponentService.class, NewsRequestServiceImpl::new);
        ServiceManager.register(WebviewService.class, WebviewServiceImpl::new);
    }

    /**
     * Each call returns whatever DatabaseHelper.getHelper gives for this context.
     */
    public DatabaseHelper getSQLHelper() {
        return DatabaseHelper.getHelper(this);
    }

    /**
     * 分享：同意隐私政策或打开分享授权后初始化
     */
    public void initUmengSetting() {
        UMShareAPI.get(this);
    }

    /**
     * 推送：同意隐私政策或打开推送后开启
     */
    public void initJpush() {
        JPushInterface.resumePush(this);
    }

    public void addActivity(Activity activity) {
        // The contains check keeps the list free of duplicates when an activity registers twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that was never added does nothing.
        activities.remove(activity);
    }
}
