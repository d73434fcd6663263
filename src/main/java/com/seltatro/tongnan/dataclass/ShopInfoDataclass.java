package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

//商家列表返回数据处理

public class ShopInfoDataclass extends DataClass {

	@Expose
	public ShopInfoData data;

	public static class ShopInfoData implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public ArrayList<ShopInfoDataInfo> dataList;

	}

	/**
	 * The Javadoc types describe the server values, but every field is String. Gson reads numbers
	 * as text, so sorting on sortNo or distance needs parsing first.
	 */
	public static class ShopInfoDataInfo implements Serializable {
		/**
		 * A fixed serialVersionUID keeps stored instances loadable across compatible field
		 * changes.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * sortNo int
		 */
		@Expose
		public String sortNo;
		/**
		 * address string
		 */
		@Expose
		public String address;
		/**
		 * coverImg string
		 */
		@Expose
		public String coverImg;
		/**
		 * distance string
		 */
		@Expose
		public String distance;
		/**
		 * id int
		 */
		@Expose
		public String id;
		/**
		 * label string
		 */
		@Expose
		public String label;
		/**
		 * name string
		 */
		@Expose
		public String name;
		/**
		 * url string
		 */
		@Expose
		public String url;
		/**
		 * shareUrl string
		 */
		@Expose
		public String shareUrl;
		/**
		 * synopsis string
		 */
		@Expose
		public String synopsis;
		/**
		 * title string
		 */
		@Expose
		public String title;
		/*
		 * topType int
		 */
		@Expose
		public String topType;
		/**
		 * collectCount int
		 */
		@Expose
		public String collectCount;
		/**
		 * commentType int
		 */
		@Expose
		public String commentType;
		/**
		 * detailViewType int
		 */
		@Expose
		public String detailViewType;
		/**
		 * sourceType int
		 */
		@Expose
		public String sourceType;

		/**
		 * replyCount int
		 */
		@Expose
		public String replyCount;

	}

}
