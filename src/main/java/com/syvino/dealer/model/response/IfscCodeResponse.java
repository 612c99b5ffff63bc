/*
 * The Gson shape of a bank-branch lookup by IFSC code. Its keys are upper-case, so the field names
 * match them. Unlike the other replies here, it has no status or message wrapper.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IfscCodeResponse {


    @Expose
    @SerializedName("MICR")
    public String MICR;
    @Expose
    @SerializedName("STATE")
    public String STATE;
    @Expose
    @SerializedName("CENTRE")
    public String CENTRE;
    /**
     * NEFT, IMPS and RTGS are primitive booleans, so a missing key leaves false rather than null.
     */
    @Expose
    @SerializedName("NEFT")
    public boolean NEFT;
    @Expose
    @SerializedName("ADDRESS")
    public String ADDRESS;
    @Expose
    @SerializedName("IFSC")
    public String IFSC;
    @Expose
    @SerializedName("CONTACT")
    public String CONTACT;
    @Expose
    @SerializedName("IMPS")
    public boolean IMPS;
    @Expose
    @SerializedName("DISTRICT")
    public String DISTRICT;
    @Expose
    @SerializedName("RTGS")
    public boolean RTGS;
    @Expose
    @SerializedName("BANK")
    public String BANK;
    @Expose
    @SerializedName("CITY")
    public String CITY;
    @Expose
    @SerializedName("BANKCODE")
    public String BANKCODE;
    @Expose
    @SerializedName("BRANCH")
    public String BRANCH;

}
