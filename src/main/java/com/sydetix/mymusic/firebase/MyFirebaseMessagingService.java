package com.sydetix.mymusic.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sydetix.mymusic.AnalyticsSampleApp;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.CreateRequestClass;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.SplashActivity;
import com.sydetix.mymusic.Volley.VolleyRequest;

import java.util.Map;

/**
 * Push messages and token refreshes. A message is a data message: "title" and "notification" (the
 * text) are shown; a tap opens SplashActivity with isNotification and every data field, which
 * routes it ("screen" through ClickActionHelper, otherwise "id" through request "57").
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMsgService";
    public static final String PUSH_CHANNEL_ID = "push_001";

    /**
     * Sends the push token (Config1.RId, as devpin) with the user, device and number to the server,
     * request "304", once for each token and user: the pair last sent is kept as "FcmTokenSent".
     * Called from Config1.setInformation, so it runs whenever the saved user is loaded.
     */
    public static void checkAndUpdateTocken() {
        Context context = AnalyticsSampleApp.getInstance();
        if (context == null || Config1.RId.equals("")) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
        String sent = Config1.userId + "|" + Config1.RId;
        if (sent.equals(prefs.getString("FcmTokenSent", ""))) {
            return;
        }
        VolleyRequest.publishFcmToken(context, "?evt=304", CreateRequestClass.createFcmRequest());
        prefs.edit().putString("FcmTokenSent", sent).apply();
    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "onNewToken: " + token);
        // Stored as SplashActivity stores it, and announced to BaseFragmentActivity's receiver.
        getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("RId", token).apply();
        Config1.RId = token;
        Intent intent = new Intent("tokenReceiver");
        intent.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        checkAndUpdateTocken();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isNotification", true);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        String title = data.containsKey("title") ? data.get("title") : getString(R.string.app_name);
        String text = data.containsKey("notification") ? data.get("notification") : "";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID,
                    getString(R.string.acc_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PUSH_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_top)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, builder.build());
    }
}
