/*
 * The Gson shape of a reply listing cash transactions for an executive. Each entry holds the
 * transaction type, amount, payment ids, status, date and type, SIM and device identifiers, the
 * payment account and a screenshot reference. It also has two sold-to fields that start with
 * preset text and one unannotated date field.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExecutiveCashTransactionsResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public List<ExecutiveCashTransactions> data = null;
    @Expose
    @SerializedName("status")
    public Boolean status;


    public class ExecutiveCashTransactions {

        @Expose
        @SerializedName("transaction_type")
        public String transactionType;
        @Expose
        @SerializedName("device_imei")
        public String deviceImei;
        @Expose
        @SerializedName("amount")
        public String amount;
        /**
         * Typed as Object, so Gson fills it with whatever JSON arrives: a String for text, a
         * Double for a number, a map for an object, or null.
         */
        @Expose
        @SerializedName("payment_txn_id")
        public Object paymentTxnId;
        @Expose
        @SerializedName("user_payment_transaction_id")
        public String userPaymentTransactionId;
        @Expose
        @SerializedName("device_link_id")
        public String deviceLinkId;
        @Expose
        @SerializedName("sim_operator_name")
        public String simOperatorName;
        @Expose
        @SerializedName("sim_serial_no")
        public String simSerialNo;
        @Expose
        @SerializedName("sim_imei_no")
        public String simImeiNo;
        @Expose
        @SerializedName("payment_status")
        public String paymentStatus;
        @Expose
        @SerializedName("payment_date")
        public String paymentDate;
        @Expose
        @SerializedName("payment_type")
        public String paymentType;
        @Expose
        @SerializedName("screenshot_file")
        public String screenshotFile;
        @Expose
        @SerializedName("payment_account_no")
        public String paymentAccountNo;


        @SerializedName("sold_to_name")
        public String sold_to_name = "Jordan";
        @SerializedName("sold_to_type")
        public String sold_to_type = "Customer";
        /**
         * Has no annotation and starts empty. Under Gson's default naming it is filled only from a
         * key spelled formated_date.
         */
        public String formated_date = "";
    }
}
