/*
 * Gson model of the state list reply: message, status and Data entries that pair a state_id with
 * its state name, each field bound to its JSON key by @SerializedName.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class StatesResponse {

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
        @SerializedName("state_id")
        public String state_id;
        @Expose
        @SerializedName("state")
        public String state;
    }
}
