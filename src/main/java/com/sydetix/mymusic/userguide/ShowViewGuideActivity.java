/*
 * Runs a two-step overlay tour on the activity_showviewguide layout, unless the intent's "type"
 * extra is "video". The overlay first highlights play-all. One click moves it to add-to-queue, and
 * the next click hides it and finishes the activity. counter is the state shared between the click
 * listener's steps.
 */
package com.sydetix.mymusic.userguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.Constants;
import com.sydetix.mymusic.R;

public class ShowViewGuideActivity extends Activity {

	public ShowcaseView showcaseView;
	/**
	 * Clicks handled so far. At 0 the play-all step is showing, at 1 the add-to-queue step, and
	 * the click that arrives at 1 ends the tour.
	 */
	public int counter = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Constants(this).setOrientation();
		setContentView(R.layout.activity_showviewguide);
		// Callers must pass "type". If it is missing, the value is null and showCaseView throws
		// NullPointerException on it.
		String type = getIntent().getStringExtra("type");
		ImageView addtoqueue = (ImageView) findViewById(R.id.addtoqueue);
		ImageView playAll = (ImageView) findViewById(R.id.playall);
		showCaseView(type, addtoqueue, playAll);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stays null when type was "video", because no overlay is built then.
		if (showcaseView != null) {
			showcaseView.hide();
		}
	}

	public void showCaseView(String type, final ImageView addtoqueue, final ImageView playAll) {

		// For "video" in any letter case, no overlay is built and the activity stays open showing
		// only its layout.
		if (!type.equalsIgnoreCase("video")) {

			final View.OnClickListener onclickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks after the second match no case and only increase counter.
					switch (counter) {
					case 0:
						showcaseView.setShowcase(new ViewTarget(addtoqueue), true);
						showcaseView.setContentTitle(Config1.setFontType(ShowViewGuideActivity.this, getResources()
								.getString(R.string.tour_more_option1)));
						showcaseView.setButtonText(Config1.setFontType(ShowViewGuideActivity.this, getString(R.string.got_it)));

						break;
					case 1:
						showcaseView.hide();
						finish();
						break;
					}
					counter++;
				}
			};

			// The same listener is passed to the builder and set again below.
			showcaseView = new ShowcaseView.Builder(this).setTarget(new ViewTarget(playAll)).setStyle(R.style.CustomShowcaseTheme2)
					.setOnClickListener(onclickListener).build();
			showcaseView.setButtonText(Config1.setFontType(ShowViewGuideActivity.this, getString(R.string.got_it)));

			showcaseView.setOnClickListener(onclickListener);
			showcaseView.setContentTitleTypeface(Config1.isDeviceLanguage, Config1.languageCode);
			showcaseView.setContentTitle(Config1.setFontType(ShowViewGuideActivity.this, getResources().getString(R.string.tour_Play_music1)));

		}
	}
}
