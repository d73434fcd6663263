/*
 * Builds launch arguments for the X5 web view screens and starts them. Every path puts a
 * WebViewIntentParam under "intentParam" and a NewListInfo under "newscontent" in a Bundle. The
 * Bundle then either goes on an Intent that starts X5Activity or a caller-supplied Intent, or
 * becomes the arguments of a new X5Fragment. The static helpers prepare those two objects: top and
 * bottom bar visibility presets on a fresh WebViewIntentParam, and a NewListInfo carrying a url
 * and an optional title. The key strings must match what the receiving screen reads.
 */
package com.seltatro.tongnan.webview.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.seltatro.tongnan.webview.controller.X5Fragment;

public class IntentManager {

    /**
     * Only this overload adds FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is
     * called from a non-Activity Context such as the application context.
     */
    public static void intentToX5WebView(Context context,  WebViewIntentParam param, NewListItemDataClass.NewListInfo info){
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle.putSerializable("intentParam", param );
        bundle.putSerializable("newscontent",info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds the MallGridViewAdapter string under a key of the same name; no NEW_TASK flag is set
     * here, so the context must be an Activity.
     */
    public static void intentToX5WebView(Context context,  WebViewIntentParam param, NewListItemDataClass.NewListInfo info,String MallGridViewAdapter){
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param );
        bundle.putSerializable("newscontent",info);
        bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the previous overload, plus a source string stored under "source".
     */
    public static void intentToX5WebView(Context context,  WebViewIntentParam param, NewListItemDataClass.NewListInfo info, String MallGridViewAdapter, String source){
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param );
        bundle.putSerializable("newscontent",info);
        bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
        bundle.putSerializable("source",source);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Starts X5Activity for a result, so the caller's onActivityResult receives requestcode when
     * that activity finishes.
     */
    public static void intentToX5WebView(Activity act, WebViewIntentParam param, NewListItemDataClass.NewListInfo info,int requestcode){
        Intent intent = new Intent(act, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param );
        bundle.putSerializable("newscontent",info);
        intent.putExtras(bundle);
        act.startActivityForResult(intent,requestcode);
    }
    /**
     * Uses the caller's Intent as given, so its component and flags decide which screen opens;
     * putExtras merges the Bundle into any extras it already holds.
     */
    public static void intentToX5WebView(Activity act,  WebViewIntentParam param, NewListItemDataClass.NewListInfo info, int requestcode, Intent intent, String MallGridViewAdapter){
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param );
        bundle.putSerializable("newscontent",info);
        bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
        intent.putExtras(bundle);
        act.startActivityForResult(intent,requestcode);
    }
    /**
     * Like the previous overload, without the MallGridViewAdapter extra.
     */
    public static void intentToX5WebView(Activity act, WebViewIntentParam param, NewListItemDataClass.NewListInfo info, int requestcode, Intent intent ){
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param );
        bundle.putSerializable("newscontent",info);
        intent.putExtras(bundle);
        act.startActivityForResult(intent,requestcode);
    }
    
    /**
     * Shows both bars and sets the title; every other field keeps its WebViewIntentParam default.
     */
    public static WebViewIntentParam nothideTopAndBottom(String titleTop){
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideBottom(false);
        param.setHideTop(false);
        param.setTitleTop(titleTop);
        return  param;
    }
    /**
     * Never sets isHideBottom, so the bottom bar stays hidden through that field's default of
     * true; only the top bar is switched on.
     */
    public static WebViewIntentParam hideBottom(String titleTop){
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(false);
        param.setTitleTop(titleTop);
        return  param;
    }
    /**
     * Leaves titleTop null and shows the bottom bar; setHideTop(true) matches the field default.
     */
    public static WebViewIntentParam hideTop(){
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideBottom(false);
        param.setHideTop(true);
        return  param;
    }
    public static NewListItemDataClass.NewListInfo setInfoUrl(String url){
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.setUrl(url);
        return info;
    }

    /**
     * Fragment with a hidden top bar and no more arrow; the bottom bar stays hidden by default,
     * the title is fixed, and doIt becomes the templetCode.
     */
    public static X5Fragment getX5Fragment(String url, String doIt){
        X5Fragment fragment = new X5Fragment();
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(true);//隐藏顶部
        param.setTempletCode(doIt);
        param.setTitleTop("志愿服务");
        param.setHideTopMore(true);//不显示顶部向右剪头
        NewListItemDataClass.NewListInfo info = IntentManager.setInfoUrl(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param);
        bundle.putSerializable("newscontent",info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes templetCode and the fixed title into the caller's own param object, so reusing that
     * instance carries these values along.
     */
    public static X5Fragment getX5Fragment(WebViewIntentParam param , String url, String doIt){
        X5Fragment fragment = new X5Fragment();
        param.setTempletCode(doIt);
        param.setTitleTop("志愿服务");
        NewListItemDataClass.NewListInfo info = IntentManager.setInfoUrl(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param);
        bundle.putSerializable("newscontent",info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 调用x5WebView 只加载网址的fragment
     *
     * @param url
     * @param templetCode
     * @return
     */
    public static X5Fragment intentOnlyWebviewFragment(String url,String templetCode,boolean showRedBack){
        // Hides both bars so the fragment shows only the page; the url goes straight into a new
        // NewListInfo rather than through setInfoUrl.
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(true);
        param.setHideBottom(true);
        param.setTempletCode(templetCode);
        param.setShowRedBack(showRedBack);
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.setUrl(url);
        X5Fragment fragment = new X5Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", param);
        bundle.putSerializable("newscontent",info);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Like setInfoUrl(String), but also stores a title.
     */
    public static NewListItemDataClass.NewListInfo setInfoUrl(String url,String title){
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.setUrl(url);
        info.setTitle(title);
        return info;
    }

}
