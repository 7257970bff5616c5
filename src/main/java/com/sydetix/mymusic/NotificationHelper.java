/*
 * Builds and updates a download-progress notification, one per download id, on a single
 * low-importance channel. createNotificationNew must run first, because it fetches the
 * NotificationManager and stores the id, icon, ticker, title and content intent that
 * progressUpdate and completed reuse. progressUpdate reposts the same id with a new percentage.
 * completed replaces it with a dismissible completion notice. The class is used through its
 * constructor with a caller's Context.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class NotificationHelper extends Activity {

    /**
     * Every builder here posts to this channel. On Android O and later, createNotificationChannel
     * registers it before the first notify.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "notify_001";
    public Context mContext;
    /**
     * This default is replaced by the download id in createNotificationNew; cancel, update and
     * completion all target the value it holds at that point.
     */
    public int NOTIFICATION_ID = 1;
    public int icon;
    public NotificationManager mNotificationManager;
    public String title;
    public CharSequence tickerText;
    public CharSequence mContentTitle;
    public PendingIntent mContentIntent;
    public Notification mNotification;
    public Resources res = null;
    public String channelName = "NotificationHelper";

    public NotificationHelper(Context context, String title) {
        mContext = context;
        this.title = title;
        res = mContext.getResources();
    }

    /**
     * Throws NullPointerException if createNotificationNew has not yet set mNotificationManager.
     */
    public void clearNotification() {
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Cancels the progress notification, then posts a "download complete" one under the same id
     * with FLAG_AUTO_CANCEL. If anything throws before notify, the trace is printed and nothing is
     * posted.
     */
    public void completed() {
        // This cancel sits outside the try, so calling completed before createNotificationNew
        // throws to the caller.
        mNotificationManager.cancel(NOTIFICATION_ID);

        try {
            mContext.getPackageManager();
            Intent nextIntent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, nextIntent, 0);
            Notification notification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setTicker(tickerText)
                    .setContentTitle(title)
                    .setContentText(res.getString(R.string.download_complete))
                    .setContentIntent(contentIntent)
                    .build();

            notification.flags = Notification.FLAG_AUTO_CANCEL;

            mNotificationManager.notify(NOTIFICATION_ID, notification);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Log.e("LOG", "last");
    }

    public void createNotificationNew(int download) {
        try {
            NotificationManager notificationManager = (NotificationManager)
                    mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager = notificationManager;
            // Using the download number as the id lets several downloads show separate
            // notifications.
            NOTIFICATION_ID = download;
            icon = android.R.drawable.stat_sys_download;
            tickerText = res.getString(R.string.offline_download);
            mContentTitle = title;
            String contentText = "0" + "% " + res.getString(R.string.complete);
            Intent nextIntent = new Intent();
            mContentIntent = PendingIntent.getActivity(mContext, 0, nextIntent, 0);
            // setOnlyAlertOnce stops the repeated notify calls for the same id from alerting
            // again.
            mNotification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setTicker(tickerText)
                    .setAutoCancel(true)
                    .setContentIntent(mContentIntent)
                    .setContentTitle(mContentTitle)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(mContentTitle))
                    .setContentText(contentText)
                    .build();

            // This assignment replaces the flags the builder set and leaves only the ongoing flag,
            // so the user cannot swipe the progress notice away.
            mNotification.flags = Notification.FLAG_ONGOING_EVENT;
            // Channels exist only from Android O on, where a post needs its channel registered
            // before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        } catch (Exception e) {
            // The notification may not have been posted.
            e.printStackTrace();
        }
    }

    //  to update notification variables
    public void progressUpdate(int percentageComplete) {

        try {
            String contentText;
            // For example, 45 gives "45% " followed by the localized complete string.
            contentText = percentageComplete + "% " + res.getString(R.string.complete);

            // The rebuilt notification keeps the stored title, icon and content intent, but not
            // the ticker or big-text style from the first post.
            mNotification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                    .setContentIntent(mContentIntent)
                    .setSmallIcon(icon)
                    .setContentTitle(mContentTitle)
                    .setContentText(contentText).setSound(null).setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .build();

            // Any failure, including a missing manager, is swallowed and the previous progress
            // stays shown.
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        } catch (Exception e) {
        }
    }
}
