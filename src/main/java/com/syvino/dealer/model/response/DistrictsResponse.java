/*
 * Gson target for the district list: each Data row pairs a district_id with its district name,
 * both as Strings.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class DistrictsResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
    /**
     * Null if the reply has no data key, and empty if it sends an empty array.
     */
    @Expose
    @SerializedName("data")
    public List<Data> data;

    public static class Data {

        @Expose
        @SerializedName("district_id")
        public String district_id;
        @Expose
        @SerializedName("district")
        public String district;
    }
}
