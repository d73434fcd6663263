// Stand-in for the outside video module's XHLVideoOptionBuilder (what XHLVideoView plays and whom it tells).
package com.teltavia.videocomponet.builder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.teltavia.videocomponet.interfaceimpl.PlayerUiStateChangeInterfaceImpl;

public class XHLVideoOptionBuilder {

    String url;
    boolean cacheWithPlay;
    PlayerUiStateChangeInterfaceImpl uiChangeStateInterface;
    GSYSampleCallBack videoAllCallBack;

    public XHLVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public XHLVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public XHLVideoOptionBuilder setUiChangeStateInterface(PlayerUiStateChangeInterfaceImpl uiChangeStateInterface) {
        this.uiChangeStateInterface = uiChangeStateInterface;
        return this;
    }

    public XHLVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public PlayerUiStateChangeInterfaceImpl getUiChangeStateInterface() {
        return uiChangeStateInterface;
    }

    public GSYSampleCallBack getVideoAllCallBack() {
        return videoAllCallBack;
    }
}
