/*
 * Runs a four-step overlay tour over the artist header (follow, share, play all, then the dot) and
 * fills a blurred background from the image URL in the "url1" extra. The static
 * NewArtistPage.isFinish gates both the building of the overlay and each click. When it is set, no
 * tour is built and a "UserGuide" preference flag is written instead, or an overlay that is
 * already open is hidden. counter moves the tour one step per click, and the click after the dot
 * step hides the overlay and finishes the activity.
 */
package com.sydetix.mymusic.userguide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.mymusic.BlurBuilder;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.Constants;
import com.sydetix.mymusic.NewArtistPage;
import com.sydetix.mymusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShowViewGuideActivity1 extends Activity {

	public ShowcaseView showcaseView;
	/**
	 * Clicks handled so far. At 0 the follow step shows, at 1 share, at 2 play all, and at 3 the
	 * dot; the click that arrives at 3 ends the tour.
	 */
	public int counter = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Constants(this).setOrientation();
		setContentView(R.layout.artist_header1);
		
		String imageUrl =getIntent().getStringExtra("url1") ;

		TextView txt_artist_follow = (TextView) findViewById(R.id.txt_artist_follow);
		ImageView dot = (ImageView) findViewById(R.id.dot);
		LinearLayout layout_share = (LinearLayout) findViewById(R.id.layout_share);
		LinearLayout layout_play_all = (LinearLayout) findViewById(R.id.layout_play_all);
		CircleImageView artist_pic = (CircleImageView)findViewById(R.id.artists_pic);
		ImageView full_blur = (ImageView) findViewById(R.id.full_blur);
		// The tour is set up before the image load starts, so it does not wait for the artwork.
		showCaseView(txt_artist_follow,layout_share,layout_play_all,dot);
		
		// Only exceptions thrown while starting the load are caught here; the callback runs later,
		// outside this try.
		try {
			// Loads asynchronously into the circular artist view. On completion the same bitmap
			// also feeds the full-screen blurred background.
			ImageLoader.getInstance().displayImage(imageUrl, artist_pic,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// The raw bitmap goes into the view first, because BlurBuilder.blur is
							// given the view and not the bitmap.
							full_blur.setImageBitmap(loadedImage);
							Bitmap b = BlurBuilder.blur(full_blur);

							// If blur returns null, the fallback keeps only a 10 by 10 pixel
							// unfiltered copy and dims the view.
							if (b != null) {
								full_blur.setImageBitmap(b);

							} else {
								Bitmap resized = Bitmap.createScaledBitmap(loadedImage, 10, 10, false);
								full_blur.setImageBitmap(resized);

								// From API 17 on, the float overload is used, where 0.7 means 70%
								// opaque. Below that, the int overload is used, whose range is 0
								// to 255, so 70 is about 27% opaque.
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
									full_blur.setAlpha(0.7f);
								} else {
									full_blur.setAlpha(70);
								}
							}

						}
					});
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stays null when isFinish was already set at creation.
		if (showcaseView != null) {
			showcaseView.hide();
		}
	}

	public void showCaseView(final TextView txt_artist_follow,final  LinearLayout layout_share,final LinearLayout layout_play_all,final ImageView dot) {

		final View.OnClickListener onclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static flag is checked again on every click because it can change while the
				// overlay is up. When it is set, the click only hides the overlay, without
				// advancing or finishing.
				if(!NewArtistPage.isFinish) {
					// The typeface is reapplied before each step's title is set.
					showcaseView.setContentTitleTypeface(Config1.isDeviceLanguage,
							Config1.languageCode);
					switch (counter) {
						case 0:
							showcaseView.setShowcase(new ViewTarget(layout_share), true);
							showcaseView.setContentTitle(Config1.setFontType(ShowViewGuideActivity1.this, getResources()
									.getString(R.string.tour_share)));
							showcaseView.setButtonText(Config1.setFontType(ShowViewGuideActivity1.this, getString(R.string.got_it)));

							break;
						case 1:
							showcaseView.setShowcase(new ViewTarget(layout_play_all), true);
							showcaseView.setContentTitle(Config1.setFontType(ShowViewGuideActivity1.this, getResources()
									.getString(R.string.tour_play_all)));
							showcaseView.setButtonText(Config1.setFontType(ShowViewGuideActivity1.this, getString(R.string.got_it)));
							break;
						case 2:
							showcaseView.setShowcase(new ViewTarget(dot), true);
							showcaseView.setContentTitle(Config1.setFontType(ShowViewGuideActivity1.this, getResources()
									.getString(R.string.tour_similar_artist)));
							showcaseView.setButtonText(Config1.setFontType(ShowViewGuideActivity1.this, getString(R.string.got_it)));

							break;
						case 3:
							showcaseView.hide();
							finish();
							break;

					}
					counter++;
				}else
				{
					showcaseView.hide();
				}

			}
		};

		if(!NewArtistPage.isFinish) {
			showcaseView = new ShowcaseView.Builder(this).setTarget(new ViewTarget(txt_artist_follow)).setStyle(R.style.CustomShowcaseTheme2)
					.setOnClickListener(onclickListener).build();

			showcaseView.setContentTitleTypeface(Config1.isDeviceLanguage, Config1.languageCode);

			showcaseView.setContentTitle(Config1.setFontType(ShowViewGuideActivity1.this, getResources().getString(R.string.tour_follow)));
			showcaseView.setButtonText(Config1.setFontType(ShowViewGuideActivity1.this, getString(R.string.got_it)));

			showcaseView.setOnClickListener(onclickListener);

			// All three branches load the same asset font. "my-zg" and codes starting with "my-ui"
			// also start with "my", so every non-device-language code beginning with "my" ends up
			// with ZawgyiOne.
			if (!Config1.isDeviceLanguage && Config1.languageCode.equalsIgnoreCase("my-zg")) {
				Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/ZawgyiOne.ttf");
				showcaseView.SetTextTypeface(externalFont);

			} else if (!Config1.isDeviceLanguage && Config1.languageCode.startsWith("my-ui")) {
				Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/ZawgyiOne.ttf");
				showcaseView.SetTextTypeface(externalFont);
			} else if (!Config1.isDeviceLanguage && Config1.languageCode.startsWith("my")) {
				Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/ZawgyiOne.ttf");
				showcaseView.SetTextTypeface(externalFont);
			}
		}
		else
		{
			// When the tour is skipped, "NewArtistPage" is set true in the "UserGuide" preferences
			// and committed synchronously. The activity stays open with no overlay.
			getSharedPreferences("UserGuide",0).edit().putBoolean("NewArtistPage",true).commit();
		}
	}
}
