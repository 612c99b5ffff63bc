package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * appVersion is the latest version code as text; appUpdateRequired "Yes" makes the update forced.
 */
public class AppVersionResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data {

        @Expose
        @SerializedName("app_version")
        public String appVersion;
        @Expose
        @SerializedName("app_update_required")
        public String appUpdateRequired;
    }
}
