/*
 * The Gson shape of a reply that holds a status flag, a message and a list of sold-device records.
 * Each record carries dates, customer and executive names, sale amount and payment details, device
 * and SIM identifiers, and the vehicle.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerSoldTransactionsResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public List<DealerSoldTransactions> data = null;
    @Expose
    @SerializedName("status")
    public Boolean status;


    public class DealerSoldTransactions {

        @Expose
        @SerializedName("executive_sold_date")
        public String executiveSoldDate;
        @Expose
        @SerializedName("assigned_date")
        public String assignedDate;
        @Expose
        @SerializedName("customer_name")
        public String customerName;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("executive_name")
        public String executiveName;
        /**
         * Amounts and dates are the strings exactly as sent, so arithmetic or date handling needs
         * parsing first.
         */
        @Expose
        @SerializedName("dealer_sold_amount")
        public String dealerSoldAmount;
        @Expose
        @SerializedName("dealer_sold_date")
        public String dealerSoldDate;
        @Expose
        @SerializedName("payment_status")
        public String paymentStatus;
        @Expose
        @SerializedName("executive_cost")
        public String executiveCost;
        @Expose
        @SerializedName("payment_type")
        public String paymentType;
        @Expose
        @SerializedName("device_imei")
        public String deviceImei;
        @Expose
        @SerializedName("device_link_id")
        public String deviceLinkId;
        @Expose
        @SerializedName("vehicle_type")
        public String vehicleType;
        @Expose
        @SerializedName("sim_operator_name")
        public String simOperatorName;
        @Expose
        @SerializedName("sim_imei_no")
        public String simImeiNo;
        @Expose
        @SerializedName("vehicle_number")
        public String vehicleNumber;
        @Expose
        @SerializedName("sim_serial_no")
        public String simSerialNo;

        /**
         * Has no annotation and starts as an empty string. Under Gson's default naming it would be
         * filled only from a key spelled formated_date.
         */
        public String formated_date = "";
    }
}
