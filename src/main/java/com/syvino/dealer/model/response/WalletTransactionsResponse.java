/*
 * The Gson shape of a wallet-transactions reply: a status, a message and a list of entries. Each
 * entry has the transaction type, amount, payment id, status, date and type, SIM and device
 * identifiers, sold-to details and incentive fields. No field here carries @Expose; each is tied
 * to its key by SerializedName alone.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletTransactionsResponse {

    @SerializedName("message")
    public String message;
    /**
     * Stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    public List<WalletTransactions> data = null;
    @SerializedName("status")
    public Boolean status;


    public class WalletTransactions {

        @SerializedName("transaction_type")
        public String transactionType;
        @SerializedName("device_imei")
        public String deviceImei;
        @SerializedName("amount")
        public String amount;
        @SerializedName("user_payment_transaction_id")
        public String userPaymentTransactionId;
        @SerializedName("device_link_id")
        public String deviceLinkId;
        @SerializedName("sim_operator_name")
        public String simOperatorName;
        @SerializedName("sim_serial_no")
        public String simSerialNo;
        @SerializedName("sim_imei_no")
        public String simImeiNo;
        @SerializedName("payment_status")
        public String paymentStatus;
        @SerializedName("payment_date")
        public String paymentDate;
        @SerializedName("payment_type")
        public String paymentType;

        /**
         * sold_to_name, sold_to_type, incentive_month and total_incentive start with preset
         * strings. A reply that carries those keys replaces them.
         */
        @SerializedName("sold_to_name")
        public String sold_to_name = "Jordan";
        @SerializedName("sold_to_type")
        public String sold_to_type = "Customer";
        @SerializedName("incentive_month")
        public String incentive_month = "May-2019";
        /**
         * incentive_status and settled_on_date have no preset, so they stay null unless the reply
         * sends them.
         */
        @SerializedName("incentive_status")
        public String incentive_status;
        @SerializedName("total_incentive")
        public String total_incentive = "2900.00";
        @SerializedName("settled_on_date")
        public String settled_on_date;
    }
}
