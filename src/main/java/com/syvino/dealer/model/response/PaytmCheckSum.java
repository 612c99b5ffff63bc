/*
 * Three text fields tied to the reply's exact key spellings: an order id, a checksum hash and a
 * status.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaytmCheckSum {

    @Expose
    @SerializedName("ORDER_ID")
    public String ORDER_ID;
    @Expose
    @SerializedName("CHECKSUMHASH")
    public String CHECKSUMHASH;
    @Expose
    @SerializedName("payt_STATUS")
    public String payt_STATUS;
}
