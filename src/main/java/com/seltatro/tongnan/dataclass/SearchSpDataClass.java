/*
 * Maps one search-history row to the tb_searchrecord table through ORMLite. BaseDaoEnabled lets an
 * instance create, update or delete itself once a DAO is set on it.
 */
package com.seltatro.tongnan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

//存储搜索记录字段

@DatabaseTable(tableName = "tb_searchrecord")
public class SearchSpDataClass extends BaseDaoEnabled<SearchSpDataClass, Integer> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * generatedId makes the database assign the id on insert, so new records leave it unset.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	@DatabaseField
	private String record;

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

}
