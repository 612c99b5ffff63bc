/*
 * Gson target for the contact details reply. It holds one Data object with the support timings,
 * email, phone number, the facebook, instagram and twitter values and youtube_how_to_use, all as
 * Strings. Any key missing from the reply leaves its field null.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUsDetailsResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
    /**
     * Null if the reply has no data object, so check it before reading any contact value.
     */
    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data {

        @Expose
        @SerializedName("customer_support_timings")
        public String customer_support_timings;
        @Expose
        @SerializedName("contact_email")
        public String contact_email;
        @Expose
        @SerializedName("contact_number")
        public String contact_number;
        @Expose
        @SerializedName("facebook")
        public String facebook;
        @Expose
        @SerializedName("instagram")
        public String instagram;
        @Expose
        @SerializedName("twitter")
        public String twitter;
        @Expose
        @SerializedName("youtube_how_to_use")
        public String youtube_how_to_use;
    }
}
