// Stand-in for the fragment table the outside video module (host videobase) generates.
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.videocomponet.fragment.VideoListCardFragment;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

public final class VideobaseFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application context) {
        super.onCreate(context);
        FragmentManager.register("卡片视频页面", new Function1<Bundle, VideoListCardFragment>() {

            @Override
            public VideoListCardFragment apply(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                VideoListCardFragment fragment = new VideoListCardFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager.unregister("卡片视频页面");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("卡片视频页面");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        return "videobase";
    }

}
