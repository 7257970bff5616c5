/*
 * Sends analytics events to Facebook App Events and Google Analytics on behalf of the Activity
 * passed in. Each method builds its own logger or tracker on every call and sends one event. No
 * Exception escapes to the caller. sendGoogleAnalyticEvent also forwards the category to Facebook
 * as an event name, so one call reports to both services. Null-pointer and class-cast exceptions
 * are dropped silently; other exceptions are printed in the Facebook methods and dropped without
 * output in the Google ones.
 */
package com.sydetix.mymusic.tracking;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydetix.mymusic.AnalyticsSampleApp;
import com.sydetix.mymusic.Config1;

public class TrackerData {

	/**
	 * Used as the Facebook logger context and, in the Google methods, as the source of
	 * getApplication(); a null value ends each call in the silent NullPointerException catch.
	 */
	public Activity context;

	public TrackerData(Activity context) {
		this.context = context;
	}

	public void logCompletedRegistrationEvent(String registrationMethod) {

		try {

			Bundle params = new Bundle();
			params.putString("fb_registration_method", registrationMethod);

			// No logger is cached by this class: one is built from context on each call.
			AppEventsLogger logger = AppEventsLogger.newLogger(context);
			logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
					params);
		}
		catch (NullPointerException e) {
		}
		catch (ClassCastException e) {
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void logSearchedEvent(String contentType, String content,
			String contentId, String searchString, boolean success) {
		try {

			Bundle params = new Bundle();
			params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
					contentType);
			params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
			params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,
					contentId);
			params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING,
					searchString);
			// The boolean is sent as an int, with true as 1 and false as 0.
			params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS,
					success ? 1 : 0);

			AppEventsLogger logger = AppEventsLogger.newLogger(context);
			logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);

		}
		catch (NullPointerException e) {
		}
		catch (ClassCastException e) {
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void logViewedContentEvent(String contentType, String content,
			String contentId, String currency, double valueToSum) {
		try {
			Bundle params = new Bundle();
			params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
					contentType);
			params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
			params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,
					contentId);
			params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

			AppEventsLogger logger = AppEventsLogger.newLogger(context);
			// valueToSum is logged as the event's value, alongside the bundle.
			logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
					valueToSum, params);

		}
		catch (NullPointerException e) {
		}
		catch (ClassCastException e) {
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendFacebookAnalyticEvent(String eventName) {

		try {
			// Sends the bare event name, with no parameters and no value.
			AppEventsLogger.newLogger(context).logEvent(eventName);
		}
		catch (NullPointerException e) {
		}
		catch (ClassCastException e) {
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendGoogleAnalyticEvent(String category, String action,
			String label, long value) {

		try {
			// If the application is not an AnalyticsSampleApp, the cast throws ClassCastException,
			// which is swallowed, so neither service gets the event.
			Tracker mTracker = ((AnalyticsSampleApp) context.getApplication())
					.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

			// -1 marks "no value", and the hit is then built without setValue. For example, value
			// 5 sends value 5, while value -1 sends only category, action and label. Both hits
			// carry custom dimensions 1 and 2 from Config1.
			if (value != -1) {

				mTracker.send(new HitBuilders.EventBuilder()
						.setCustomDimension(1, Config1.Custome_Dimension_Value)
						.setCustomDimension(2, Config1.languageCode)
						.setCategory(category).setAction(action)
						.setLabel(label).setValue(value).build());

			}
			else {
				mTracker.send(new HitBuilders.EventBuilder()
						.setCustomDimension(1, Config1.Custome_Dimension_Value)
						.setCustomDimension(2, Config1.languageCode)
						.setCategory(category).setAction(action)
						.setLabel(label).build());

			}
			// Reached only if the Google hit was sent without an exception. String.replace removes
			// every occurrence of Config1.ayc_prifix, not just a leading one: for example, "ab_x"
			// with prefix "ab_" gives "x".
			sendFacebookAnalyticEvent(category.replace(Config1.ayc_prifix, ""));

		}
		catch (NullPointerException e) {

		}
		catch (ClassCastException e) {
		}
		catch (Exception e) {
			// Nothing is printed here; the call simply ends.
			e.getMessage();

		}
	}

	public void sendGoogleAnalyticScreenName(String label) {
		try {
			// Get tracker.
			Tracker mTrackerScreen = ((AnalyticsSampleApp) context.getApplication())
					.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
			// Set screen name.
			mTrackerScreen.setScreenName(label);
			// Advertising-id collection is switched on for the tracker returned by getTracker each
			// time a screen is reported.
			mTrackerScreen.enableAdvertisingIdCollection(true);

			// The screen name was set on the tracker just before this send, so this app-view hit
			// carries it.
			mTrackerScreen.send(new HitBuilders.AppViewBuilder()
					.setCustomDimension(1, Config1.Custome_Dimension_Value)
					.setCustomDimension(2, Config1.languageCode).build());

		}
		catch (NullPointerException e) {
		}
		catch (ClassCastException e) {
		}
		catch (Exception e) {
			e.getMessage();
		}
	}
}
