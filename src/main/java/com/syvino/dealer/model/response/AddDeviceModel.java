/*
 * A record of a device link holding vehicle, payment, contact and amount fields, each tied to its
 * snake_case key for Gson.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an instance can be placed in an Intent or Bundle extra.
 */
public class AddDeviceModel implements Serializable {

    /**
     * Every field starts as an empty string, so an unset value reads as "" rather than null.
     * Amounts such as cost are kept as text, not numbers.
     */
    @Expose
    @SerializedName("vehicle_number")
    public String vehicle_number = "";
    @Expose
    @SerializedName("vehicle_type_id")
    public String vehicle_type_id = "";
    @Expose
    @SerializedName("payment_type")
    public String payment_type = "";
    @Expose
    @SerializedName("mobile")
    public String mobile = "";
    @Expose
    @SerializedName("user_last_name")
    public String user_last_name = "";
    @Expose
    @SerializedName("user_first_name")
    public String user_first_name = "";
    @Expose
    @SerializedName("device_link_id")
    public String device_link_id = "";
    @Expose
    @SerializedName("executive_cost")
    public String executive_cost = "";
    @Expose
    @SerializedName("dealer_amount")
    public String dealer_amount = "";
    @Expose
    @SerializedName("cost")
    public String cost = "";
}
