// Stand-in for the outside video module's NormalPlayActivity (routed to by the videobase table with "url" and "title";
// shows the title and hands the url to the video view stand-in; no player engine here).
package com.teltavia.videocomponet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder;
import com.teltavia.videocomponet.customview.XHLVideoView;

public class NormalPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(screen(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("url")));
    }

    /** The title above a video view that is handed the url (the short-video detail shows the same). */
    public static LinearLayout screen(Activity activity, String title, String url) {
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(title);
        screen.addView(text);
        XHLVideoView video = new XHLVideoView(activity);
        video.setBuilder(new XHLVideoOptionBuilder().setUrl(url));
        screen.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return screen;
    }
}
