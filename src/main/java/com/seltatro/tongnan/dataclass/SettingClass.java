/*
 * ORMLite row for app settings in `tb_setting`. The id is a plain key, not generated, so the
 * caller must set it before saving. The flags are ints rather than booleans, so their meaning
 * depends on the values callers write.
 */
package com.seltatro.tongnan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 设置，单行 id 1
 */
@DatabaseTable(tableName = "tb_setting")
public class SettingClass {
	@DatabaseField(id = true)
	public int id;
	@DatabaseField
	public int fontsize;
	@DatabaseField
	public int isNightStyle;
	@DatabaseField
	public int isNoPic;
	@DatabaseField
	public int isPush;
	/**
	 * `vesionNo` and `viewVersion` have setters but no getters, so readers use the public fields
	 * directly.
	 */
	@DatabaseField
	public int vesionNo;
	@DatabaseField
	public String viewVersion;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public int getIsNightStyle() {
		return isNightStyle;
	}

	public void setIsNightStyle(int isNightStyle) {
		this.isNightStyle = isNightStyle;
	}

	public int getIsNoPic() {
		return isNoPic;
	}

	public void setIsNoPic(int isNoPic) {
		this.isNoPic = isNoPic;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setVesionNo(int vesionNo) {
		this.vesionNo = vesionNo;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}
}
