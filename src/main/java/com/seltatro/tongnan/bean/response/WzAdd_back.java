package com.seltatro.tongnan.bean.response;

import java.util.ArrayList;

public class WzAdd_back extends AllBackData {
	/**
	 * data is the list itself, not wrapped in an object with dataList like the other responses.
	 */
	public ArrayList<WzAdditem> data;

	public class WzAdditem {
		public int appId;// 身份认证id
		public int appAuthorityId;// 授权id
		public int id;// 数据id
		public String creator;// 创建人
		public int creatorId;// 创建人id
		public String createTime;// 创建时间
		public int updatorId;// 修改人id
		public String updator;// 修改人
		public String updateTime;// 修改时间
		public String name;// 证件名称
		/**
		 * Integer flag, not a boolean, so compare it against the server's value.
		 */
		public int isRequired;// 是否必传
	}
}
