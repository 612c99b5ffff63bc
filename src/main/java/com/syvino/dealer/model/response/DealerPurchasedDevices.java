/*
 * The Gson shape of a reply listing purchased-device groups. Each group has a device list, a sold
 * date, a total amount and a device count, all carried as text.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerPurchasedDevices {

	@Expose
	@SerializedName("message")
	public String message;
	@Expose
	@SerializedName("status")
	public Boolean status;
	/**
	 * Stays null when the reply has no "data" key.
	 */
	@Expose
	@SerializedName("data")
	public List<Data> data = null;

	/**
	 * Every value, including the counts and the amount, arrives as a String.
	 */
	public class Data {

		@Expose
		@SerializedName("device_list")
		public String deviceList;

		@Expose
		@SerializedName("executive_sold_date")
		public String executiveSoldDate;

		@Expose
		@SerializedName("total_amount")
		public String totalAmount;

		@Expose
		@SerializedName("total_devices")
		public String totalDevices;
	}

}
