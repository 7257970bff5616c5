// Stand-in for Firebase Cloud Messaging (not served here): FirebaseMessagingService. No FCM
// connection exists here, so nothing calls onMessageReceived/onNewToken but the app itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
