/*
 * Shows a full-screen tour image chosen from the intent's "ScreenName" and "count" extras, looked
 * up as the drawable "tour_<screen>_<count>". The screen name is prefixed with "my" when the
 * language code starts with "my". Touches on the image count down and then leave through
 * onBackPressed, and the "got it" button leaves at once. If no matching drawable exists, the
 * activity finishes straight away. Leaving sets Config1.isback and runs Config1's back transition.
 */
package com.sydetix.mymusic.userguide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.Constants;
import com.sydetix.mymusic.R;

public class UserGuideActivity extends Activity {

	/**
	 * Only img_userscreen receives the tour drawable and the touch listener; swimg_userscreen is
	 * only shown or hidden.
	 */
	public ImageView img_userscreen, swimg_userscreen;
	public int count;
	public String screenName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Add orientation

		new Constants(this).setOrientation();
		setContentView(R.layout.activity_userguide);

		img_userscreen = (ImageView) findViewById(R.id.img_userscreen);
		swimg_userscreen = (ImageView) findViewById(R.id.swimg_userscreen);
		screenName = getIntent().getStringExtra("ScreenName");
		// startsWith("my") already covers the equals check. For example, ScreenName "home" with
		// code "my-zg" becomes "myhome", so the drawable looked up is "tour_myhome_1".
		if(Config1.languageCode.equals("my")  || Config1.languageCode.startsWith("my")) {
			screenName = "my" +screenName;
			swimg_userscreen.setVisibility(View.VISIBLE);
			img_userscreen.setVisibility(View.GONE);
		}else
		{
				swimg_userscreen.setVisibility(View.GONE);
				img_userscreen.setVisibility(View.VISIBLE);
		}
		// "count" defaults to 1 and is decremented at once, and again by tourScreen when it finds
		// the image "tour_<screen>_<count>", so with the default the first touch on it goes back.
		// A higher count is counted down by each touch until it does.
		count = getIntent().getIntExtra("count", 1);
		count--;
		// The raw extra is passed, not the decremented count, so the drawable index is the count
		// the caller asked for.
		tourScreen(screenName, getIntent().getIntExtra("count", 1));
		img_userscreen.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This runs for every MotionEvent, so one tap's down and up are two steps of the
				// countdown. Returning false leaves the touch unconsumed.
				if (count <= 0) {
					onBackPressed();
				} else {
					count--;
				}
				return false;
			}
		});
		((Button) findViewById(R.id.gotit)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Finishes when no drawable by that name exists. On success it takes one more from count, on
	 * top of the decrement in onCreate.
	 */
	private void tourScreen(String screenname, int index) {

		int resourceId = showDrawable("tour_" + screenname + "_" + index);
		if (resourceId != 0) {
			count--;
			int pos = getWindow().getAttributes().y;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				// The window is made to draw beneath a translucent status bar only from Lollipop
				// up, so the margin below is needed only in this branch.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// keep the guide image below the status bar
				RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutparams.setMargins(0, Config1.getStatusBarHeight(this), 0, 0);
				img_userscreen.setLayoutParams(layoutparams);
			}
		} else {
			finish();
		}
	}

	public int showDrawable(String string) {

		try {
			Context context = img_userscreen.getContext();
			// getIdentifier returns 0 for an unknown name, and that 0 is passed back for
			// tourScreen to finish on.
			int drawableResourceId = context.getResources()
					.getIdentifier(string, "drawable", context.getPackageName());

			img_userscreen.setImageResource(drawableResourceId);
			return drawableResourceId;

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	
	@Override 
	public void onBackPressed() { 
	// super finishes the activity first; then the shared flag and the back transition are applied.
	super.onBackPressed();
	Config1.isback=true;
	Config1.backActivityTrasaction(this);
	}

}
