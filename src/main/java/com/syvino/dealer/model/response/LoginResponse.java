/*
 * Gson model of the login reply: message, status and a data list of Data entries holding the
 * user's id, type, names, contact details and profile image. @SerializedName ties each field to
 * its JSON key, so a Java name may differ from its key, as registeredById does. SharedUtils stores
 * one Data entry as JSON with a plain Gson and reads it back the same way.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * data holds one entry, the logged-in user; registeredById and registeredByType name the
 * executive or dealer who registered him.
 */
public class LoginResponse {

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
        @SerializedName("email")
        public String email;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("profile_image")
        public String profile_image;
        @Expose
        @SerializedName("registered_by_id")
        public String registeredById;
        @Expose
        @SerializedName("registered_by_type")
        public String registeredByType;
    }
}
