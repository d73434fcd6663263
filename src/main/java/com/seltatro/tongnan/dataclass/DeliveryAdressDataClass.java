/*
 * Response holding delivery addresses nested as data.dataList. Each address gives the recipient,
 * phone, full address, zip and a four-level region breakdown by name and id, plus ids and
 * timestamps.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class DeliveryAdressDataClass extends DataClass{
	@Expose
	public ConsigneeAdress data;
	@Expose
	public String sessionId;
	public static class ConsigneeAdress implements Serializable{
		@Expose
		public List<DeliverAdress> dataList;
	}
	public static class DeliverAdress implements Serializable{
		@Expose
		public long appId;
		@Expose
		public String cellphone;
		@Expose
		public String createTime;
		@Expose
		public int isDefault;
		@Expose
		public String recivier;
		@Expose
		public int status;
		@Expose
		public String updateTime;
		@Expose
		public long userId;
		@Expose
		public long id;
		@Expose
		public String address;
		@Expose
		public String fullAddress;
		@Expose
		public String zip;
		@Expose
		public String regionLevelOneName;
		@Expose
		public String regionLevelOneId;
		@Expose
		public String regionLevelTwoName;
		@Expose
		public String regionLevelTwoId;
		@Expose
		public String regionLevelThreeName;
		@Expose
		public String regionLevelThreeId;
		@Expose
		public String regionLevelFourName;
		@Expose
		public String regionLevelFourId;
		public String select;
		
		
	}
}
