/*
 * The Gson shape of a reply listing pending payments. Each entry has device and SIM identifiers,
 * the device link and executive ids, the executive cost and a status, all as strings, inside a
 * status flag and message.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPendingPaymentListResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public List<UserPendingPaymentList> data = null;
    @Expose
    @SerializedName("status")
    public Boolean status;


    public class UserPendingPaymentList {

        @Expose
        @SerializedName("device_imei")
        public String deviceImei;
        @Expose
        @SerializedName("status")
        public String status;
        /**
         * The cost is text, so it must be parsed before any sum.
         */
        @Expose
        @SerializedName("executive_cost")
        public String executiveCost;
        @Expose
        @SerializedName("device_link_id")
        public String deviceLinkId;
        @Expose
        @SerializedName("executive_id")
        public String executiveId;
        @Expose
        @SerializedName("sim_operator_name")
        public String simOperatorName;
        @Expose
        @SerializedName("sim_imei_no")
        public String simImeiNo;
        @Expose
        @SerializedName("sim_serial_no")
        public String simSerialNo;
    }
}
