/*
 * One goods line of an order, with order and goods ids as longs. Price, original display price and
 * count are strings, while quantity is an int, and refund status comes as both an id and a text.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GoodsVo implements Serializable{
	@Expose
	public long orderId;
	@Expose
	public long goodsId;
	@Expose
	public String goodsName;
	@Expose
	public String goodsPrice;
	@Expose
	public String goodsImageUrl;
	@Expose
	public String goodsCount;
	@Expose
	public String descn;
	@Expose
	public String url;
	
	@Expose
	public String refundStatus;//退款状态标识id
	
	@Expose
	public String refundStatusStr;
	
	@Expose
	public String originalPrice;//商品展示价格
	@Expose
	public String sourceType;
	@Expose
	public String synopsis;
	@Expose
	public String shareUrl;
	
	@Expose
	public int quantity;
}
