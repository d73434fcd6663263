// Stand-in for the outside video module's XHLVideoView (no player engine here: a start ends in a play error).
package com.teltavia.videocomponet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder;

public class XHLVideoView extends FrameLayout {

    private XHLVideoOptionBuilder builder;

    public XHLVideoView(Context context) {
        super(context);
    }

    public XHLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuilder(XHLVideoOptionBuilder builder) {
        this.builder = builder;
    }

    /** Tells the callbacks that preparing started and failed, and puts the UI back to normal. */
    public void startPlay() {
        if (builder == null) {
            return;
        }
        if (builder.getVideoAllCallBack() != null) {
            builder.getVideoAllCallBack().onStartPrepared(builder.getUrl());
            builder.getVideoAllCallBack().onPlayError(builder.getUrl());
        }
        if (builder.getUiChangeStateInterface() != null) {
            builder.getUiChangeStateInterface().changeUiToNormal();
        }
    }

    public void onPause() {
        if (builder != null && builder.getUiChangeStateInterface() != null) {
            builder.getUiChangeStateInterface().changeUiToPauseShow();
        }
    }
}
