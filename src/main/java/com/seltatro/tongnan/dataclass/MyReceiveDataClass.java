/*
 * Response that puts one received item directly on the response object, not under data. It holds
 * ids, title, summary, images, links and share links, the type, comment, detail, context and
 * source type strings, and a classify id.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class MyReceiveDataClass extends DataClass{
	@Expose
	public String id;
	@Expose
	public String title;
	@Expose
	public String summary;
	@Expose
	public String images;
	@Expose
	public String url;
	@Expose
	public String shareImgUrl;
	@Expose
	public String shareUrl;
	@Expose
	public String synopsis;
	@Expose
	public String type;
	@Expose
	public String commentType;
	@Expose
	public String informationId;
	@Expose
	public String sourceId;
	@Expose
	public String detailViewType;
	@Expose
	public String contextType;
	@Expose
	public String sourceType;
	@Expose
	public String infoClassifyId;
}
