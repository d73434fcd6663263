/*
 * Holds an image reply with two strings, mAlImgestr and listImageUrls.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

//商城常用图片数据解析

public class ShopCommonImageDataClass extends DataClass{
	 
	@Expose
	public String mAlImgestr;
	@Expose//上传图片ID（多个图片用逗号分隔）
	public String listImageUrls;

}
