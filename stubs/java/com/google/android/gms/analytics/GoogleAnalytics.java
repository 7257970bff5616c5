// Stand-in for Google Analytics v4 for Android, play-services-analytics (not served here; the
// service is retired): GoogleAnalytics. Trackers only log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    // A tracker configured by an XML resource
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
