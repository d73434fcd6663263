/*
 * Logged-in user record, stored as one row in `tb_user` and marked with `@Expose` for Gson, so a
 * parsed reply can be saved without copying. The id is assigned by the caller, not generated,
 * which is why other code looks the user up with `queryForId(1)`.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户，单行 id 1
 */
@DatabaseTable(tableName = "tb_user")
public class UserClass {
	@Expose
	@DatabaseField(id = true)
	public int id;
	/**
	 * `sessionId` and `token` are the pair that `BusinessInfoFragment` sends with each request.
	 * When no user row exists, that code sends empty strings instead.
	 */
	@Expose
	@DatabaseField
	public String sessionId;
	@Expose
	@DatabaseField
	public String token;
	@Expose
	@DatabaseField
	public String userId;
	@Expose
	@DatabaseField
	public String telephone;
	@Expose
	@DatabaseField
	public String nickname;
	@Expose
	@DatabaseField
	public String img_url;
	/**
	 * `is_login` and `login_type` are ints, so a value absent from the reply parses as 0 and is
	 * stored as 0.
	 */
	@Expose
	@DatabaseField
	public int is_login;
	/**
	 * `unionId` has a getter but no setter, so it is written only through the public field or by
	 * parsing.
	 */
	@Expose
	@DatabaseField
	public String unionId;
	@Expose
	@DatabaseField
	public int login_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getIs_login() {
		return is_login;
	}

	public void setIs_login(int is_login) {
		this.is_login = is_login;
	}

	public String getUnionId() {
		return unionId;
	}
}
