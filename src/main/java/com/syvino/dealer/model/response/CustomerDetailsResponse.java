/*
 * Gson target for the devices one person has taken: data wraps device_list, and each Device_list
 * entry has device_imei, sim_imei_no, executive_cost and assigned_date as Strings.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The devices taken by one customer or dealer; assigned_date is yyyy-MM-dd HH:mm:ss.
 */
public class CustomerDetailsResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data {

        /**
         * Null when the key is missing, and empty when the reply sends [].
         */
        @Expose
        @SerializedName("device_list")
        public List<Device_list> device_list;
    }

    /**
     * Declared beside Data rather than inside it; Gson finds it through the field's generic type.
     */
    public static class Device_list {

        @Expose
        @SerializedName("device_imei")
        public String device_imei;
        @Expose
        @SerializedName("sim_imei_no")
        public String sim_imei_no;
        /**
         * The amount arrives as text and needs parsing before any arithmetic.
         */
        @Expose
        @SerializedName("executive_cost")
        public String executive_cost;
        @Expose
        @SerializedName("assigned_date")
        public String assigned_date;
    }
}
