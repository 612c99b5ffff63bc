/*
 * Gson fills message and status from the change-password reply, and status stays null if its key
 * is missing.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
}
