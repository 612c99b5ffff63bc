/*
 * Gson target for an error body's JSON status flag and message.
 */
package com.syvino.dealer.utils.network;

import com.google.gson.annotations.SerializedName;

public class APIError {

    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;

}
