package com.sydetix.mymusic;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen settings shared by the activities.
 */
public class Constants {

	private final Activity activity;

	public Constants(Activity activity) {
		this.activity = activity;
	}

	// Locks the activity to portrait
	public void setOrientation() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
