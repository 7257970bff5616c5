package com.sydetix.mymusic.util;

import android.content.Context;

import com.sydetix.mymusic.DatabaseHelper;

/**
 * The downloadStatus column of Offline_new: "" or "0" not downloaded, "1" downloaded, "2" in
 * progress, "3" to retry.
 */
public class OfflineDownloadStatus {

    /**
     * The status of the track, or "" when Offline_new has no row (or no status) for it.
     */
    public static String downloadStatusbyRcode(Context context, String rcode) {
        DatabaseHelper db = new DatabaseHelper(context);
        db.openDataBaseForRead();
        String status = db.getOfflineSongInformation(rcode, "Offline_new").get("downloadStatus");
        db.close();
        return status == null ? "" : status;
    }

    public static void updateTableStatus(Context context, String status, String rcode) {
        DatabaseHelper db = new DatabaseHelper(context);
        db.openDataBaseForWrite();
        db.updatetable("Offline_new", "downloadStatus", status, rcode);
        db.close();
    }
}
