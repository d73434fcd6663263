/*
 * Holds goods detail: counts, current and original price, text, labels, id, and a status string
 * that encodes delivery options.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

//商城商品详情页数据类
public class ShoppingGoodsDetailDataClass extends DataClass{

	@Expose
	public ShoppingGoodsDetailData data;
	
	public static class ShoppingGoodsDetailData implements Serializable{
		@Expose
		public String replyCount;
		@Expose
		public String salesVolume;
		/**
		 * Prices are strings; compare them only after parsing, since text order differs from
		 * numeric order, e.g. "9.9" sorts after "10".
		 */
		@Expose
		public String price;
		@Expose
		public String originalPrice;
		@Expose
		public String content;
		@Expose
		public String name;
		@Expose
		public String labels;
		@Expose
		public String synopsis;
		@Expose
		public String id;
		@Expose//数量为 1，6,0 1代表收货类别既可到店自提,又可以物流快递  2代表只支持物流快递  7代表只支持到店自提 0代表暂没数据
		public String status;
	}
}
