/*
 * Detail of a topic page built on AllBackData. It holds a classify id, synopsis, content and share
 * links, a list of themes each with a name, id and colour, and a first page of news items from
 * NewListItemDataClass.
 */
package com.seltatro.tongnan.dataclass;

import com.seltatro.tongnan.bean.response.AllBackData;

import java.util.ArrayList;

public class GetSpecialDetailClass extends AllBackData {
	 
	public ZhuanTiDetailInfo data;
	
	public class ZhuanTiDetailInfo{
		//资讯分类id
		public String infoClassifyId;
		//内容描述
		public String synopsis;
		//内容链接
		public String contentUrl;
		//分享标题
		public String shareTitle;
		//分享链接
		public String shareUrl;
		public ArrayList<Themes> themes;
		public FirstPageData firstPageData;
	}
	
	public class Themes{
		//主题名字
		public String name;
		//主题id
		public String id;
		//栏目颜色
		public String color;
	}
	
	public class FirstPageData{
		//新闻列表
		public ArrayList<NewListItemDataClass.NewListInfo> dataList;
	}
}
