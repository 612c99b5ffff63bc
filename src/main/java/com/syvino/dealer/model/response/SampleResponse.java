/*
 * The minimal reply shape, with only a boolean status and a message.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.SerializedName;

public class SampleResponse {

    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;

}
