/*
 * The Gson shape of a balance reply: a status, a message and one Data object with totals owed and
 * paid to the company, plus approved and rejected totals.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExecutiveBalanceResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public Data data;
    @Expose
    @SerializedName("status")
    public Boolean status;


    /**
     * Each total is a String as sent, so it must be parsed before comparing or adding.
     */
    public class Data {

        @Expose
        @SerializedName("total_rejected")
        public String totalRejected;
        @Expose
        @SerializedName("total_approved")
        public String totalApproved;
        @Expose
        @SerializedName("remaining_balance_to_company")
        public String remainingBalanceToCompany;
        @Expose
        @SerializedName("total_paid_to_company")
        public String totalPaidToCompany;
        @Expose
        @SerializedName("total_balance_to_company")
        public String totalBalanceToCompany;
    }
}
