/*
 * Delivery details for an order: receiver contact and address, a pickup window and location with
 * coordinates as strings, receive-type choices and a write-off QR code URL. It is Serializable, so
 * it can be passed whole between components.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DeliverInfo implements Serializable{
	@Expose
	public String orderUserAddressId;
	@Expose
	public String receiverName;
	@Expose
	public String receiverAddress;
	@Expose
	public String receiverPhone;
	@Expose
	public String remarks;
	@Expose
	public String takeBeginTimeStr;
	@Expose
	public String takeEndTimeStr;
	@Expose
	public String takeAddress;
	@Expose
	public String takeLat;
	@Expose
	public String takeLng;
	@Expose
	public String selectReceiveType;
	@Expose
	public String receiveType;
	@Expose
	public String wirteOffQRCodeUrl;
	@Expose
	public String selectReceiveTypeFromCart;
}
