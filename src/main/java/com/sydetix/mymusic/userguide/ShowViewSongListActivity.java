/*
 * Runs a two-step overlay tour over the song-list layout, first highlighting the play-music dot
 * and then the more-options dot, and finishes the activity after the second click. isFinishing()
 * gates both the building of the overlay and each click. If the activity is already finishing when
 * the tour would start, the "SongListFragment" flag is written to the "UserGuide" preferences
 * instead. counter holds the current step between clicks.
 */
package com.sydetix.mymusic.userguide;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.Constants;
import com.sydetix.mymusic.R;

public class ShowViewSongListActivity extends Activity {

	public ShowcaseView showcaseView;
	public int counter = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Constants(this).setOrientation();
		setContentView(R.layout.activity_song_list);
		RelativeLayout mainrel = (RelativeLayout) findViewById(R.id.main_rel);
		ImageView playMusicDot = (ImageView) findViewById(R.id.dott1);
		ImageView moreOptionDot = (ImageView) findViewById(R.id.dott2);

		// The background set here, together with the visibility changes below, turns the song-list
		// layout into a backdrop: album art, artist info, the blurred image and the black
		// background are removed, and showcase_img is shown.
		mainrel.setBackground(ContextCompat.getDrawable(this, R.color.transperent));

		((RelativeLayout) findViewById(R.id.albumArt_layout)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.artist_mini_info)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.full_blurImage)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.showcase_img)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.black_background)).setVisibility(View.GONE);

		showCaseView(playMusicDot, moreOptionDot);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (showcaseView != null) {
			showcaseView.hide();
		}
	}

	public void showCaseView(final ImageView playMusicDot, final ImageView moreOptionDot) {

		// If the activity is already finishing, no overlay is made, so showcaseView stays null and
		// onDestroy skips hide.
		if (!isFinishing()) {
			final View.OnClickListener onclickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Once finish() has been called, a further click only hides the overlay.
					if (!isFinishing()) {
						showcaseView.setContentTitleTypeface(Config1.isDeviceLanguage, Config1.languageCode);

						// At counter 0 the click moves the highlight to more-options. At 1 it
						// hides the overlay and finishes. Later clicks match no case.
						switch (counter) {
							case 0:
								showcaseView.setShowcase(new ViewTarget(moreOptionDot), true);
								showcaseView.setContentTitle(Config1.setFontType(ShowViewSongListActivity.this,
										getResources().getString(R.string.tour_more_option)));
								showcaseView.setButtonText(Config1.setFontType(ShowViewSongListActivity.this,
										getString(R.string.got_it)));

								break;
							case 1:
								showcaseView.hide();
								finish();
								break;
						}
						counter++;
					} else {
						showcaseView.hide();
					}
				}
			};

			showcaseView = new ShowcaseView.Builder(this).setTarget(new ViewTarget(playMusicDot)).setStyle(R.style.CustomShowcaseTheme2)
					.setOnClickListener(onclickListener).build();

			showcaseView.setContentTitleTypeface(Config1.isDeviceLanguage, Config1.languageCode);

			showcaseView.setContentTitle(Config1.setFontType(ShowViewSongListActivity.this, getResources().getString(R.string.tour_Play_music)));
			showcaseView.setButtonText(Config1.setFontType(ShowViewSongListActivity.this, getString(R.string.got_it)));

			showcaseView.setOnClickListener(onclickListener);
			// Any non-device-language code starting with "my" reaches one of these branches, and
			// each one applies the same ZawgyiOne asset font.
			if (!Config1.isDeviceLanguage && Config1.languageCode.equalsIgnoreCase("my-zg")) {
				Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/ZawgyiOne.ttf");
				showcaseView.SetTextTypeface(externalFont);
			} else if (!Config1.isDeviceLanguage && Config1.languageCode.startsWith("my-ui")) {
				Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/ZawgyiOne.ttf");
				showcaseView.SetTextTypeface(externalFont);
			}else if (!Config1.isDeviceLanguage && Config1.languageCode.startsWith("my")) {
				Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/ZawgyiOne.ttf");
				showcaseView.SetTextTypeface(externalFont);
			}
		} else {
			getSharedPreferences("UserGuide", 0).edit().putBoolean("SongListFragment", true).commit();
		}
	}
}
