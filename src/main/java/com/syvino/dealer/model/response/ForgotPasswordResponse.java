/*
 * The Gson shape of a password-reset reply: a status, a message and one object with the user's id,
 * names, email, mobile, a verification code and the SMS sending result.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public ForgotPassword data;
    @Expose
    @SerializedName("status")
    public Boolean status;

    public class ForgotPassword {

        @Expose
        @SerializedName("first_name")
        public String firstName;
        @Expose
        @SerializedName("email")
        public String email;
        /**
         * The verification code arrives as text inside the reply data.
         */
        @Expose
        @SerializedName("verify_code")
        public String verifyCode;
        @Expose
        @SerializedName("last_name")
        public String lastName;
        /**
         * The raw SMS-sending result, kept as an unparsed string.
         */
        @Expose
        @SerializedName("sms_response")
        public String smsResponse;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("user_id")
        public String userId;
    }
}
