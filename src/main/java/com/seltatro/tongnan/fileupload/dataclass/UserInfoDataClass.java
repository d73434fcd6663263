/*
 * ORMLite table models for user permissions and the stored login record, whose fields are also
 * marked for Gson. The outer DataClass only groups them. Each row class extends BaseDaoEnabled, so
 * a row can create, update or refresh itself through its DAO.
 */
package com.seltatro.tongnan.fileupload.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.seltatro.tongnan.dataclass.DataClass;

public class UserInfoDataClass extends DataClass {

	@DatabaseTable(tableName = "tb_userPermission")
	public static class UserPermission extends BaseDaoEnabled<UserPermission, Integer> {
		@DatabaseField(generatedId = true)
		public int index;

		@Expose
		@DatabaseField
		public String permissionValue;

		@Expose
		@DatabaseField
		public String title;
	}

	@DatabaseTable(tableName = "tb_userInfo")
	public static class UserInfo extends BaseDaoEnabled<UserInfo, Integer> {
		@DatabaseField(generatedId = true)
		public int index;

		@Expose
		@DatabaseField
		public String token;
		@Expose
		@DatabaseField
		public String appId;
		@Expose
		@DatabaseField
		public boolean isLogin;
		@Expose
		@DatabaseField
		public boolean isRememberPassword;
		@Expose
		@DatabaseField
		public String username;
		@Expose
		@DatabaseField
		public String userpwd;
	}
}
