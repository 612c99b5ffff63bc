/*
 * The Gson shape of a bank-details reply: a boolean status, a message, and one nested Data object
 * that holds the account, bank, branch and IFSC fields.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.SerializedName;

public class BankDetailsResponse {

    /**
     * This top-level status is a boolean, unlike the text status inside Data.
     */
    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * Declared static nested, so Gson can create it without an enclosing instance.
     */
    public static class Data {

        @SerializedName("user_bank_id")
        public String user_bank_id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("account_name")
        public String account_name;
        @SerializedName("account_number")
        public String account_number;
        @SerializedName("bank_name")
        public String bank_name;
        @SerializedName("branch_name")
        public String branch_name;
        @SerializedName("branch_state")
        public String branch_state;
        @SerializedName("ifsc_code")
        public String ifsc_code;
        /**
         * The record-level status, given as text and separate from the reply's boolean flag.
         */
        @SerializedName("status")
        public String status;
        @SerializedName("added_date")
        public String added_date;
        @SerializedName("modified_date")
        public String modified_date;
    }
}
