/*
 * ORMLite row for one bottom-menu entry in the `menu` table. The id is generated on insert, but
 * `allowGeneratedIdInsert` lets a caller insert a row with an id it supplies itself.
 */
package com.seltatro.tongnan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 底部菜单，来自一级栏目
 */
@DatabaseTable(tableName = "menu")
public class MenuClass implements Serializable {
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	public Integer id;
	@DatabaseField
	public String name;
	@DatabaseField
	public String imageUrl;
	@DatabaseField
	public String parentId;
	@DatabaseField
	public String columnsUrl;

	public String getName() {
		return name;
	}

	public String getColumnsUrl() {
		return columnsUrl;
	}
}
