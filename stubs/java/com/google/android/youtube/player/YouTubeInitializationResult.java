// Stand-in for the YouTube Android Player API (not served here): YouTubeInitializationResult.
// The error dialog only explains that the YouTube app is missing.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube app is not installed on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
