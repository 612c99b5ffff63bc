/*
 * The Gson shape of a notification-list reply: a status, a message and a list of entries. Each
 * entry has the user id, notification type, text, status, read state, notification id and date
 * added.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationData {

    @Expose
    @SerializedName("message")
    public String message;
    /**
     * Stays null when the reply has no "data" key.
     */
    @Expose
    @SerializedName("data")
    public List<Data> data = null;
    @Expose
    @SerializedName("status")
    public Boolean status;


    public class Data {

        @Expose
        @SerializedName("user_id")
        public String userId;
        /**
         * The type, status and read state are strings as sent, not enums or booleans.
         */
        @Expose
        @SerializedName("notify_type")
        public String notifyType;
        @Expose
        @SerializedName("message")
        public String message;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("read_status")
        public String readStatus;
        @Expose
        @SerializedName("user_notification_id")
        public String userNotificationId;
        @Expose
        @SerializedName("added_date")
        public String addedDate;
    }
}
