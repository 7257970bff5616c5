/*
 * Shows a bottom sheet of languages and lets the user switch the app language. Rows come from the
 * languages string array and are matched by index to language_code_array, so the two must keep the
 * same order and length; a row's tag carries that index to changeLanguage. Confirming a different
 * language with a network connection updates Config1 and launches SplashActivity. The activity
 * finishes when the sheet collapses or shortly after CloseOptions.
 */
package com.sydetix.mymusic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;

public class language_activity extends AppCompatActivity {
	public String[] mlangArray;
	public int selected_language_pos=0;
	/**
	 * Index 0 holds the device language code read when the activity is created, so it can equal
	 * one of the fixed codes that follow.
	 */
	public String[] language_code_array = { Config1.deviceLanguage,"en", "my-zg", "my-ui" };
	public View bottomSheet;
	public BottomSheetBehavior behavior;
	public View.OnClickListener languageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tags are the Integer row indexes set in showLanguage.
			int pos = Integer.parseInt(v.getTag().toString());
			changeLanguage(pos);
		}
	};

	@Override

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Constants constants = new Constants(this);
		constants.setOrientation();
		setContentView(R.layout.activity_language);
		// Zero animations here and in onPause leave the sheet's own slide as the only transition.
		overridePendingTransition(0, 0);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// getSupportActionBar can return null, which the catch absorbs.
		try {
			this.getSupportActionBar().hide();
		} catch (NullPointerException e) {

		}

		bottomSheet = findViewById(R.id.bottom_sheet);
		behavior = BottomSheetBehavior.from(bottomSheet);
		try {
			TextView tvheading = findViewById(R.id.tvheading);
			tvheading.setText(Config1.setFontType(this, getString(R.string.select_language)));
		}catch (Exception e){

		}

		behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Collapsing, whether by dragging or through CloseOptions, ends the activity.
				if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
					finish();
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});
		RelativeLayout rllang = findViewById(R.id.rllanguage);
		rllang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseOptions();
			}
		});

		// The first matching code wins, and with no match the tick stays on row 0. Example: device
		// language "en" with languageCode "en" ticks row 0, not the English row at index 1.
		for (int index = 0; index < language_code_array.length; index++) {
			String lan_code = language_code_array[index];
			if (Config1.languageCode.equals(lan_code)) {
				selected_language_pos = index;
				break;
			}
		}


		showLanguage();


	}

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(0, 0);
	}

	public void onClick_Cancel(View view){
		CloseOptions();
	}
	@Override
	public void onBackPressed() {
		CloseOptions();
	}

	/**
	 * The delayed finish ends the activity even when setState fires no callback, as when the sheet
	 * is already collapsed.
	 */
	private void CloseOptions(){
		behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		Handler handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}

	public void showLanguage() {
		LinearLayout mll = findViewById(R.id.lllanguage);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mlangArray = getResources().getStringArray(R.array.languages);
		// Five density-independent pixels of vertical padding, e.g. 10 px at density 2.0.
		int padding = (int)(5 * getResources().getDisplayMetrics().density);
		View view = new View(this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		view.setBackgroundColor(Color.parseColor("#B3B3B3"));
		for (int i = 0; i < mlangArray.length; i++) {
			// Inflating with a null parent drops the row root's XML layout params, so the
			// container's defaults apply.
			View row = inflater.inflate(R.layout.language_option_row, null);
			LinearLayout llrow = row.findViewById(R.id.lllangrow);
			ImageView img = row.findViewById(R.id.imglang);
			TextView name = row.findViewById(R.id.tvlang);
			if (selected_language_pos == i)
				img.setImageResource(R.drawable.action_tick);
			else
				img.setImageResource(R.drawable.transparent);

			name.setText(mlangArray[i]);
			llrow.setTag(i);
			llrow.setOnClickListener(languageListener);
			llrow.setPadding(0, padding, 0, padding);


			mll.addView(row);

			// A 2-pixel grey divider follows every row, including the last.
			View view1 = new View(this);
			view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			view1.setBackgroundColor(Color.parseColor("#B3B3B3"));
			mll.addView(view1);

		}
		// Expanding after 200 ms lets the rows be added and laid out before the sheet opens.
		Handler handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable() {
			@Override
			public void run() {
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		}, 200);

	}


	/**
	 * Does nothing when the chosen code is already current; otherwise asks for confirmation,
	 * naming the language taken from the same index.
	 */
	private void changeLanguage(final int p_pos) {

		if (!Config1.languageCode.equals(language_code_array[p_pos])) {
			String[] buttons = { getString(R.string.ok),
					getString(R.string.cancel) };
			final String[] language_array = getResources().getStringArray(
					R.array.languages);
			String message = String.format(getResources().getString(
					R.string.chnage_language_msg), language_array[p_pos]);
			final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
			alertBoxUtil.decisionAlert(language_activity.this, getResources()
					.getString(R.string.chnage_language_title), message,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (Network.HaveNetworkConnection(language_activity.this)) {
								// The device-language flag comes from comparing the row label to
								// the device_lang string, ignoring case, not from the code.
								if (language_array[p_pos].equalsIgnoreCase(getString(R.string.device_lang))) {
									Config1.isDeviceLanguage = true;
								} else {
									Config1.isDeviceLanguage = false;
								}

								Config1.languageCode = language_code_array[p_pos];
								new TrackerData(language_activity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Change Language", Config1.languageCode.toString(), -1);
								Config1.updateLanguage(language_activity.this);
								// All Config1 changes are made before SplashActivity is started.
								Config1.setLocaleRestart(Config1.languageCode,language_activity.this);
								Config1.is_nonetwork_offline = true;

								Intent intent = new Intent(language_activity.this, SplashActivity.class);
								startActivity(intent);
								alertBoxUtil.release();
							} else {
								// Without a network nothing changes; dismissing this notice
								// releases it and the decision alert.
								final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
								alertBoxObj.confirmationAlert(language_activity.this, getResources()
												.getString(R.string.network_title),
										getResources().getString(
												R.string.network_message),
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												alertBoxObj.release();
												alertBoxUtil.release();
											}
										});
							}
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							for (int index = 0; index < language_code_array.length; index++) {
								String lan_code = language_code_array[index];
								if (Config1.languageCode.equals(lan_code)) {
									break;
								}
							}
							// Cancel releases the decision alert and keeps the current language.
							alertBoxUtil.release();

						}
					}, buttons);


		}

	}

}
