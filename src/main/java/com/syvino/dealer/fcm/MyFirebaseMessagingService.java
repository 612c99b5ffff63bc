/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is saved through
 * SharedUtils, and each incoming data message becomes a local notification. onMessageReceived
 * first looks up the NotificationManager. On Android O and later it then makes sure the single
 * notification channel exists. Finally it builds the notification from the "title" and "message"
 * entries of the data map and posts it under a random id. setupChannels reads the
 * notificationManager field, so it must run after onMessageReceived has set that field; while the
 * field is null, the channel is not created.
 */
package com.syvino.dealer.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvino.dealer.R;
import com.syvino.dealer.utils.SharedUtils;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    NotificationManager notificationManager;
    /**
     * The id of the single channel. The builder and the channel must use the same string, because
     * on O and later a notification posted to a channel that does not exist is not shown.
     */
    private String ADMIN_CHANNEL_ID = "100";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Only a non-null token is stored.
        if (s != null) {
            storeRegIdInPref(s);
            sendRegistrationToServer(s);
        }
    }

    private void storeRegIdInPref(String token) {
        SharedUtils.saveDeviceToken(this, token);
    }

    private void sendRegistrationToServer(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //adding channel for notifications
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing, so this can run on every
            // message.
            setupChannels();
        }

        // The id falls in 0..59999, so successive messages usually get separate notifications
        // instead of replacing one another.
        int notificationId = new Random().nextInt(60000);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The title and text come from the data payload. If a key is missing, Map.get returns null
        // and that part of the notification stays blank.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getData().get("title"))
                .setContentText(message.getData().get("message"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    //creating the only channel for notifications
    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);
        NotificationChannel adminChannel;
        // On O and later the channel's importance, not setSound, decides whether a sound plays;
        // default importance plays it.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        // If getSystemService gave null, no channel is created.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }


}
