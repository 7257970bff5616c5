// Stand-in for Google Analytics v4 for Android, play-services-analytics (not served here):
// Tracker. send() only logs the hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> params) {
        Log.d("GAv4", trackingId + " screen=" + screenName + " " + params);
    }
}
