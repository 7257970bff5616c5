/*
 * Reads the "DO" extra, logs a marker when it equals "cover", and finishes at once without showing
 * anything.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.os.Bundle;

public class NotificationPlayerControl extends Activity {

	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();

		String DO = (String) extras.get("DO"); //get data from bundle
		if(DO.equals("cover")) {
			System.out.println("Cover >>>>>>>>>>>>>>>>>>>>> ");
		}

		// Finishing inside onCreate closes the activity immediately.
		finish();

	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
