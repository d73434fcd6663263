package com.seltatro.tongnan.bean.response;

/**
 * 登录回执实体
 */
public class LoginResponseBean extends AllBackData{

	/**
	 * Null when the response has no data object.
	 */
	public LoginResponseParam data;
	
}
