// Stand-in for the outside video module's VideoListCardFragment (two-column cards of a column's videos).
package com.teltavia.videocomponet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltatro.tongnan.R;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.videocomponet.request.VideoRequest;
import com.teltavia.videocomponet.responseentity.ListNewsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListCardFragment extends Fragment {

    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private BaseQuickAdapter<NewsEntity, BaseViewHolder> adapter;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        adapter = new BaseQuickAdapter<NewsEntity, BaseViewHolder>(
                args.getInt("itemLayoutRes", R.layout.card_list_video_item_layout), new ArrayList<NewsEntity>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewsEntity item) {
                if (helper.getView(R.id.tv_card_item_title) != null) {
                    helper.setText(R.id.tv_card_item_title, item.getTitle());
                }
                if (helper.getView(R.id.tv_view_count) != null) {
                    helper.setText(R.id.tv_view_count, item.getViewCount());
                }
                ImageView cover = helper.getView(R.id.coverImg);
                if (cover != null) {
                    Glide.with(cover).load(item.getImages()).into(cover);
                }
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.bindToRecyclerView(recyclerView);
        loadVideos(args);
        return recyclerView;
    }

    /** One page of the column's videos, as info/news.html lists them. */
    private void loadVideos(Bundle args) {
        Map<String, Object> map = new HashMap<>();
        map.put("isCarousel", false);
        map.put("columnId", args.getString("columnId", ""));
        map.put("type", args.getInt("type"));
        map.put("videoSourceType", args.getString("videoSourceType", ""));
        map.put("userId", args.getString("userId", ""));
        map.put("lastId", "");
        map.put("lastSortNo", "");
        map.put("lastOnlineTime", "");
        map.put("v", "4");
        RetrofitUtil.createRequest(VideoRequest.class).getVideoList(map)
                .enqueue(new Callback<CustomResponse<ListNewsResponse>>() {
                    @Override
                    public void onResponse(Call<CustomResponse<ListNewsResponse>> call,
                                           Response<CustomResponse<ListNewsResponse>> response) {
                        CustomResponse<ListNewsResponse> body = response.body();
                        if (body != null && body.getData() != null && body.getData().getNews() != null) {
                            adapter.setNewData(new ArrayList<>(body.getData().getNews()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomResponse<ListNewsResponse>> call, Throwable t) {
                    }
                });
    }
}
