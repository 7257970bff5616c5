/*
 * Shows a one-step overlay tour. An "imgcount" extra of 0 highlights the left/right image with the
 * tour_left title, and any other value highlights the premium image with tour_get_premium. A click
 * on the overlay goes through onBackPressed, which closes the activity, sets Config1.isback and
 * runs Config1's back transition.
 */
package com.sydetix.mymusic.userguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.Constants;
import com.sydetix.mymusic.R;

public class UserGuideActivity1 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new Constants(this).setOrientation();

		setContentView(R.layout.activity_userguide1);
		// A missing extra gives 0, so the left/right tour is the default; any other value,
		// negative ones included, selects the premium tour.
		int imgcount = getIntent().getIntExtra("imgcount", 0);
		ImageView leftAndRight = (ImageView) findViewById(R.id.img);
		ImageView premium = (ImageView) findViewById(R.id.premium);

		if (imgcount == 0) {
			premium.setVisibility(View.GONE);
			leftAndRight.setVisibility(View.VISIBLE);

			// onclickListener is a field initialised at construction, before onCreate runs, so it
			// is not null here even though it is declared further down.
			ShowcaseView viewtour = new ShowcaseView.Builder(this).setTarget(new ViewTarget(findViewById(R.id.img)))
					.setStyle(R.style.CustomShowcaseTheme2).setOnClickListener(onclickListener).build();
			viewtour.setButtonText(Config1.setFontType(UserGuideActivity1.this, getString(R.string.got_it)));

			// The same listener is set on the builder and again here.
			viewtour.setOnClickListener(onclickListener);
			viewtour.setContentTitleTypeface(Config1.isDeviceLanguage, Config1.languageCode);
			viewtour.setContentTitle(Config1.setFontType(UserGuideActivity1.this, getResources().getString(R.string.tour_left)));
		} else {
			premium.setVisibility(View.VISIBLE);
			leftAndRight.setVisibility(View.GONE);
			ShowcaseView viewtour = new ShowcaseView.Builder(this).setTarget(new ViewTarget(findViewById(R.id.premium)))
					.setStyle(R.style.CustomShowcaseTheme2).setOnClickListener(onclickListener).build();
			viewtour.setButtonText(Config1.setFontType(UserGuideActivity1.this, getString(R.string.got_it)));

			viewtour.setOnClickListener(onclickListener);
			viewtour.setContentTitleTypeface(Config1.isDeviceLanguage, Config1.languageCode);
			viewtour.setContentTitle(Config1.setFontType(UserGuideActivity1.this, getResources().getString(R.string.tour_get_premium)));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Config1.isback = true;
		Config1.backActivityTrasaction(this);
	}

	/**
	 * Routes a click through onBackPressed, so a click on the overlay leaves the same way as the
	 * back key.
	 */
	public View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			onBackPressed();
			return false;
		}
	};
}
