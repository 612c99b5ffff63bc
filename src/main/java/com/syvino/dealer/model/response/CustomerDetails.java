/*
 * Gson target for a list of people linked to the dealer. Each Data row carries an id, a type,
 * names, contacts, place, a device count and a profile image value, all as text.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the dealer's customers or dealers. Data is static and Serializable, so a row can be
 * passed as an Intent extra.
 */
public class CustomerDetails {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("data")
    public List<Data> data;

    /**
     * Every field is a String, which is Serializable, so a row can be serialized with the default
     * mechanism.
     */
    public static class Data implements Serializable {

        @Expose
        @SerializedName("user_id")
        public String user_id;
        @Expose
        @SerializedName("user_type")
        public String user_type;
        @Expose
        @SerializedName("first_name")
        public String first_name;
        @Expose
        @SerializedName("last_name")
        public String last_name;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("email")
        public String email;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("district_name")
        public String district_name;
        /**
         * Held as text, so Integer.parseInt on it throws NumberFormatException for an empty or
         * non-numeric value.
         */
        @Expose
        @SerializedName("device_buy_count")
        public String device_buy_count;
        @Expose
        @SerializedName("profile_image")
        public String profile_image;
    }
}
