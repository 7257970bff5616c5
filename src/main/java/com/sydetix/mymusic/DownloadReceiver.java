/*
 * On any broadcast it receives, opens the system downloads screen as a new task, because a
 * receiver has no activity context. Any error from starting it is ignored.
 */
package com.sydetix.mymusic;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent i = new Intent();
            i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(i);
        } catch (NoClassDefFoundError | Exception e) {
        }
    }
}
