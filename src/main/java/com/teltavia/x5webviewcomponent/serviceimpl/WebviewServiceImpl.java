/*
 * Builds the page display options for the web view as a WebViewIntentParam, copying each argument
 * onto its matching setter, and returns it as JSON through GsonUtils. The other interface methods
 * return fixed results: goBack always reports false, and onResume, onPause and loadUrl do nothing,
 * so callers get no navigation, lifecycle or loading behaviour from this class.
 */
package com.teltavia.x5webviewcomponent.serviceimpl;

import com.blankj.utilcode.util.GsonUtils;
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService;
import com.teltavia.x5webviewcomponent.WebViewIntentParam;

public class WebviewServiceImpl implements WebviewService {

    @Override
    public String getWebParam(boolean hideHead, boolean hideMore, boolean hideBottom, boolean hideZan, boolean hideComment, boolean hideCollect, boolean backMain, String title) {
        WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
        webViewIntentParam.setTitleTop(title);
        webViewIntentParam.setHideTop(hideHead);
        webViewIntentParam.setHideTopMore(hideMore);

        webViewIntentParam.setHideBottom(hideBottom);
        webViewIntentParam.setHideBottomZan(hideZan);
        webViewIntentParam.setHideBottomComment(hideComment);
        webViewIntentParam.setHideBottomCollect(hideCollect);

        webViewIntentParam.setBackMain(backMain);

        return GsonUtils.toJson(webViewIntentParam);
    }

    @Override
    public boolean goBack() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void loadUrl(String s) {
    }
}
