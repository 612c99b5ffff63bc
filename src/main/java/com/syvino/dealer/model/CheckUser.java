package com.syvino.dealer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data.type: 0 not registered, 1 linked to another executive or dealer, 2 already linked to this
 * dealer, 3 registered and now linked to this dealer.
 */
public class CheckUser {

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

        @Expose
        @SerializedName("type")
        public int type;
    }
}
