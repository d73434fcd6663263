package com.seltatro.tongnan.bean.response;

/**
 * 登录回执实体参数
 */
public class LoginResponseParam {

	/**
	 * 登录方式
	 */
	public int loginType;
	
	/**
	 * token值
	 */
	public String token;
	
	/**
	 * 用户Id
	 */
	public String userId;
	
	/**
	 * 手机号码
	 */
	public String phone;
	
	/**
	 * 头像
	 */
	public String imgUrl;
	
	/**
	 * 昵称
	 */
	public String nickName;
	
	/**
	 * 性别
	 */
	public int gender;
	
	/**
	 * 邮箱
	 */
	public String email;
	
	/**
	 * 是否认证
	 */
	public boolean isAuthenticated;

}
