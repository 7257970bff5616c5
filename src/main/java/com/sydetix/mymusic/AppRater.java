/*
 * Shows popups from static methods: a rate prompt driven by a launch counter in the "apprater"
 * preferences, the rate dialog itself, and a welcome dialog for picking English or Burmese. The
 * rate prompt stops for good once the user presses the rate button, which stores dontshowagain.
 * Choosing a different language in the welcome dialog requires a network connection. It then
 * updates Config1 and the stored settings, clears the saved user-guide session and restarts
 * through SplashActivity.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;

public class AppRater implements View.OnClickListener {

	/**
	 * After launch app more than specified time, it will be shown popup for
	 * rate us
	 * 
	 * @param mContext context used for preferences and the popup
	 */
	public static void app_launched(Context mContext) {
		if (mContext != null) {

			SharedPreferences prefs = mContext.getSharedPreferences("apprater",
					Context.MODE_PRIVATE);
			// Once the rate button has been pressed, the counter is no longer advanced.
			if (prefs.getBoolean("dontshowagain", false)) { return; }

			SharedPreferences.Editor editor = prefs.edit();

			// Increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count).commit();

			// Resetting to 5 makes the prompt recur every ten launches: launch 5 shows it and
			// launches 6 to 14 only count. Launch 15 shows it and sets the count back to 5, so
			// launch 25 shows it again, and so on.
			if (launch_count == 5 || launch_count == 15) {
				editor.putLong("launch_count", 5).commit();
				showRateDialog(mContext, editor);
			}
		}
	}

	/**
	 * Displays the popup asking the user to rate the app, with a button that
	 * opens the store page and a button that closes the popup.
	 *
	 * @param mContext context used for the popup
	 * @param editor
	 *            - SharedPreferences editor used to stop showing the popup
	 *            once the user has rated the app
	 */
	public static void showRateDialog(final Context mContext,
									  final SharedPreferences.Editor editor) {
		try {
			// Config1.isApprater is raised before the dialog is built and is not cleared here,
			// even if building fails in the catch below.
			Config1.isApprater = true;
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.rate_popup);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			TextView textView_message = dialog
					.findViewById(R.id.textView_message);
			TextView title = dialog.findViewById(R.id.textView_title);
			Button okay_btn = dialog.findViewById(R.id.button_rate);
			okay_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A missing market handler is ignored, yet dontshowagain is still stored,
						// so the prompt is not offered again.
						mContext.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ mContext.getApplicationContext()
										.getPackageName())));
					} catch (ActivityNotFoundException e) {

					}
					editor.putBoolean("dontshowagain", true);
					editor.commit();

					dialog.dismiss();

				}
			});

			TextView not_now = dialog.findViewById(R.id.button_remind);

			// For the language code "my", the message, title and both buttons use the Zawgyi font
			// loaded from assets.
			if (Config1.languageCode.equalsIgnoreCase("my")) {
				Typeface zawgyi=Typeface.createFromAsset(mContext.getAssets(), "fonts/ZawgyiOne.ttf");
				textView_message.setTypeface(zawgyi);
				title.setTypeface(zawgyi);
				okay_btn.setTypeface(zawgyi);
				not_now.setTypeface(zawgyi);
			}

			not_now.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Displays the welcome popup where the user picks the app language.
	 *
	 * @param mContext context used for the popup
	 *
	 */
	public static void welcomePopUp(final Context mContext

	) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.welcome_popup);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		final RadioGroup radiolanguageGroup = dialog
				.findViewById(R.id.radio_language);

		RadioButton radio_english = radiolanguageGroup
				.findViewById(R.id.radio_english);
		RadioButton radio_myanmar = radiolanguageGroup
				.findViewById(R.id.radio_newlanguage);

		// Codes starting with "my" preselect Burmese and codes starting with "en" preselect
		// English; any other code leaves the group unchecked.
		if (Config1.languageCode.equals("my") || Config1.languageCode.startsWith("my"))
			radio_myanmar.setChecked(true);
		else if (Config1.languageCode.equals("en") || Config1.languageCode.startsWith("en"))
			radio_english.setChecked(true);

		Button okay_btn = dialog.findViewById(R.id.btn_ok);
		okay_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				int selectedId = radiolanguageGroup.getCheckedRadioButtonId();
				RadioButton radio_language = dialog
						.findViewById(selectedId);
				String languagecode = Config1.languageCode;
				// The choice is read from the button's visible text, so only the labels English
				// and Burmese map to codes. Any other label keeps the current code and counts as
				// no change.
				if (radio_language.getText().toString().trim()
						.equals("English"))
					languagecode = "en";
				else if (radio_language.getText().toString().trim()
						.equals("Burmese"))
					languagecode = "my";
				if (!languagecode.equals(Config1.languageCode)) {
					boolean isNetworkConnected = Network.HaveNetworkConnection(mContext);
					if (isNetworkConnected) {
						Config1.languageCode = languagecode;
						// The cast requires mContext to be an Activity whenever a language change
						// is applied.
						TrackerData trackerData = new TrackerData((Activity) mContext);
						trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting",
								"Change Language", "" + Config1.languageCode.toString(), -1);
						Config1.showLanguageChangePopup_local = false;
						SharedPreferences setting = mContext.getSharedPreferences("Setting",
								Context.MODE_PRIVATE);
						setting.edit()
								.putBoolean("showLanguageChangePopup_local",
										Config1.showLanguageChangePopup_local).commit();
						Config1.updateLanguage(mContext);
						Config1.setLocaleRestart(Config1.languageCode, mContext);
						Config1.is_nonetwork_offline = true;
						SharedPreferences userGuidPref = mContext
								.getSharedPreferences("UserGuide",
										Context.MODE_PRIVATE);
						// The stored session entry and Config1.session are both reset before
						// SplashActivity is started, so the restart begins with session 0.
						userGuidPref.edit().remove("session")
								.apply();
						Config1.session = 0;
						Intent i = new Intent(mContext,
								SplashActivity.class);
						mContext.startActivity(i);
					} else {
						Toast.makeText(mContext, "" + mContext.getString(R.string.no_network_title)
								, Toast.LENGTH_SHORT).show();
					}
				} else {
					// With the language unchanged, the swipe tour runs only when Config1.session
					// is 1.
					if (Config1.session == 1)
						Config1.tour(mContext, "swipe", 1);
				}

				dialog.dismiss();

			}
		});
		dialog.show();

	}

	/**
	 * This listener is empty; the dialogs attach their own anonymous listeners instead.
	 */
	@Override
	public void onClick(View v) {

	}
}
