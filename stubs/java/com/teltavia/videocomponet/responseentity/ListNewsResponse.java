// Stand-in for the outside video module's ListNewsResponse (the data of a news-list answer).
package com.teltavia.videocomponet.responseentity;

import com.teltavia.basecomponet.entity.NewsEntity;

import java.util.List;

public class ListNewsResponse {

    private List<NewsEntity> news;
    private List<NewsEntity> carousels;

    public List<NewsEntity> getNews() {
        return news;
    }

    public List<NewsEntity> getCarousels() {
        return carousels;
    }
}
