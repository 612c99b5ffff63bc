/*
 * The Gson shape of a reply that lists deposit options. For each of three payment apps it gives a
 * status and a phone number. It also gives the bank account name, account number, bank, branch and
 * IFSC code for bank deposits.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExecutiveDepositResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public Data data;
    @Expose
    @SerializedName("status")
    public Boolean status;


    public class Data {

        @Expose
        @SerializedName("ex_deposit_google_pay_no")
        public String exDepositGooglePayNo;
        @Expose
        @SerializedName("ex_deposit_bank_ifsc_code")
        public String exDepositBankIfscCode;
        /**
         * Each app's status is paired with its number field. The status is a string, not a
         * boolean.
         */
        @Expose
        @SerializedName("ex_deposit_phone_pe_status")
        public String exDepositPhonePeStatus;

        @Expose
        @SerializedName("ex_deposit_google_pay_status")
        public String exDepositGooglePayStatus;
        /**
         * Key spellings differ between apps (_number here, _no for another), so each field keeps
         * its own exact SerializedName.
         */
        @Expose
        @SerializedName("ex_deposit_phone_pe_number")
        public String exDepositPhonePeNumber;
        @Expose
        @SerializedName("ex_deposit_bank_account_no")
        public String exDepositBankAccountNo;
        @Expose
        @SerializedName("ex_deposit_paytm_status")
        public String exDepositPaytmStatus;
        @Expose
        @SerializedName("ex_deposit_paytm_number")
        public String exDepositPaytmNumber;
        @Expose
        @SerializedName("ex_deposit_bank_branch_name")
        public String exDepositBankBranchName;
        @Expose
        @SerializedName("ex_deposit_bank_name")
        public String exDepositBankName;
        @Expose
        @SerializedName("ex_deposit_bank_account_name")
        public String exDepositBankAccountName;
    }

}
