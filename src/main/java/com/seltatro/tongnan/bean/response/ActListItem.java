/*
 * Holds one activity-list entry as public fields and is serializable. Only some fields have
 * getters; the rest are read directly, and start and end times stay as unparsed strings.
 */
package com.seltatro.tongnan.bean.response;

import java.io.Serializable;

/**
 * 活动列表项
 */
public class ActListItem implements Serializable {
	public String id;
	public String title;
	public String imageUrl;
	public String recommendImageUrl;
	public String url;
	public String shareUrl;
	public String synopsis;
	public String sourceType;
	public String detailViewType;
	public String showTypeStr;
	public String startTime;
	public String endTime;
	public String sortNo;
	/**
	 * A plain flag carried with the entry; nothing here computes it from the times.
	 */
	public boolean overdue;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRecommendImageUrl() {
		return recommendImageUrl;
	}

	public String getShowTypeStr() {
		return showTypeStr;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
