/*
 * Gson model of the unsold device list: message, status and one Data entry per device with its
 * link id, device IMEI, SIM IMEI and serial numbers, executive cost and assigned date. Every
 * value, the cost and the date included, is kept as the String that was sent, so any sum or sort
 * has to parse it first.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The devices assigned to the dealer and not yet sold, newest assigned_date first
 * (yyyy-MM-dd HH:mm:ss).
 */
public class UnSoldDevicesResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("data")
    public List<Data> data;

    public static class Data {

        @Expose
        @SerializedName("device_link_id")
        public String device_link_id;
        @Expose
        @SerializedName("device_imei")
        public String device_imei;
        @Expose
        @SerializedName("sim_imei_no")
        public String sim_imei_no;
        @Expose
        @SerializedName("sim_serial_no")
        public String sim_serial_no;
        @Expose
        @SerializedName("executive_cost")
        public String executive_cost;
        @Expose
        @SerializedName("assigned_date")
        public String assigned_date;
    }
}
