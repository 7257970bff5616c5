/*
 * Application subclass that records itself in mInstance on creation, then starts Firebase,
 * Crashlytics through Fabric, Flurry and the Facebook SDK. Failures in the last three are caught,
 * so startup continues. Google Analytics trackers are created lazily: getDefaultTracker keeps one
 * tracker built from the global config, and getTracker caches one tracker per TrackerName in
 * mTrackers. Both are synchronized, so concurrent first calls share one instance.
 */
package com.sydetix.mymusic;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

@SuppressWarnings("unused")
public class AnalyticsSampleApp extends Application {

    public static AnalyticsSampleApp mInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static AnalyticsSampleApp getInstance() {
        return mInstance;
    }


    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }
    public static final String PROPERTY_ID = "UA-XXXXXXXXX-1";
public static int GENERAL_TRACKER = 0 ;
	public enum TrackerName{
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER
	}
	// Get the Tracker
	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();



	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs in attachBaseContext so that secondary dex files are available
		// before other application code loads classes; any exception it throws is swallowed.
		try {
			MultiDex.install(this);
		} catch (Exception e) {

		}
	}
	
	public Tracker mTracker;

	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(R.xml.global_tracker);
		}
		return mTracker;
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = null;
			// APP_TRACKER and ECOMMERCE_TRACKER are built from XML configurations, while
			// GLOBAL_TRACKER is built directly from PROPERTY_ID.
			if(trackerId == TrackerName.APP_TRACKER){
				t = analytics.newTracker(R.xml.app_tracker);
			}else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			if (t != null)
				t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// mInstance is set before any SDK starts, so getInstance returns this application from
		// here on.
		mInstance = this;
		FirebaseApp.initializeApp(mInstance);		
		try{
		Fabric.with(this, new Crashlytics());
		}catch (Exception e){
			
		}

		try {
			new FlurryAgent.Builder().withLogEnabled(true).build(this, Config1.flurryKey);
		}catch (Exception e){

		}

		try {
			FacebookSdk.sdkInitialize(getApplicationContext());
			final AppEventsLogger logger = AppEventsLogger.newLogger(this.getApplicationContext());
			AppEventsLogger.activateApp(AnalyticsSampleApp.this, "2131689557");
			// This event is logged on every onCreate, that is, each time the application process
			// starts.
			logger.logEvent("App Install");

		} catch (NullPointerException e){ // catch any null pointer exception
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
