package com.sydetix.mymusic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Keeps the app in the foreground with an ongoing notification while it is in the background and
 * nothing plays (Config1.onPauseCustome/onStopCustome, rating the app). It is started with action
 * ACTION_FOREGROUND and the extras "AlbumName" and "SongName", and stopped with stopService.
 */
public class ForegroundService extends Service {

    public static final String ACTION_FOREGROUND = "com.sydetix.android.apis.FOREGROUND";
    public static final String NOTIFICATION_CHANNEL_ID = "notify_foreground";
    public static final int NOTIFICATION_ID = 1112;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every starter sends ACTION_FOREGROUND with Config1.songName, which is never empty.
        String songName = intent.getStringExtra("SongName");
        String albumName = intent.getStringExtra("AlbumName");
        if (albumName == null || albumName.length() == 0) {
            albumName = getResources().getString(R.string.player_foreground_running);
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "ForegroundService", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        PendingIntent open = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), 0);
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_top)
                .setContentTitle(songName)
                .setContentText(albumName)
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
