// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Messaging), which
// no registry serves here. Plain: there is no push host; whoever plays it calls onNewToken and
// onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
