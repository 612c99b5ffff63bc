/*
 * Gson model of the vehicle type list: message, status and Data entries that pair a
 * vehicle_type_id with its vehicle_type name, each field bound to its JSON key by @SerializedName.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class VehicleListResponse {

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
        @SerializedName("vehicle_type_id")
        public String vehicle_type_id;
        @Expose
        @SerializedName("vehicle_type")
        public String vehicle_type;
    }
}
