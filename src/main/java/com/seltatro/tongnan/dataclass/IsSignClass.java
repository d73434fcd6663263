/*
 * ORMLite row in tb_isSign. It records a sign flag and the time data was last fetched, keyed by a
 * generated id and tied to a phone number.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_isSign")
public class IsSignClass {
	@Expose
	@DatabaseField
	public String telPhone;
	@Expose
	@DatabaseField
	public int  isSign;
	@Expose
	@DatabaseField
	public Long lastGetDataTime;
	
	public IsSignClass(String telPhone, int isSign, Long lastGetDataTime) {
		super();
		this.telPhone = telPhone;
		this.isSign = isSign;
		this.lastGetDataTime = lastGetDataTime;
	}

	/**
	 * ORMLite needs this no-argument constructor to build objects when it reads rows.
	 */
	public IsSignClass() {
		super();
	}
	/**
	 * The constructors leave this at 0, which lets ORMLite generate the key when the row is
	 * inserted.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public int getIsSign() {
		return isSign;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}

	public Long getLastGetDataTime() {
		return lastGetDataTime;
	}

	public void setLastGetDataTime(Long lastGetDataTime) {
		this.lastGetDataTime = lastGetDataTime;
	}

}
