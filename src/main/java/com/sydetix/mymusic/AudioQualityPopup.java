package com.sydetix.mymusic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydetix.mymusic.network.Network;

import java.util.Calendar;

/**
 * A fast network never shows anything. Otherwise the popup appears at most once for each
 * day-of-month value.
 */
public class AudioQualityPopup {

	/**
	 * When the network is slow, shows the song quality popup at most once
	 * per day of the month.
	 * 
	 * @param mContext context used for preferences and the popup
	 */
	public static void app_launched(Context mContext) {
		if (mContext != null) {
			Calendar c = Calendar.getInstance();

			SharedPreferences prefs = mContext.getSharedPreferences("apprater",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			int today_date = c.get(Calendar.DAY_OF_MONTH);

			// check if is connecting fast or not
			boolean isNetworkFast = Network.isConnectedFast(mContext);

			// If the network is fast, return without saving any data to
			// shared preferences or showing the popup.
			if(isNetworkFast) {
				return;
			}

			// Get Today date from SharedPreferences
			long saved_today_date = prefs.getLong("today_date", 1);

			// Only the day of the month is compared. A saved 14 and a current 14 skip the popup
			// whatever the month.
			if(saved_today_date==today_date) {
				return; // popup will be shown only once per day, default = 1
			}

			// Remember today's date -> show app quality popup
			editor.putLong("today_date", today_date).commit();

			showQualityDialog(mContext, editor);
		}
	}

	/**
	 * True on the first call ever, which it records in the "apprater" preferences; false after.
	 *
	 * @param mContext context used for preferences
	 */
	public static boolean isFirstTime(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater",
				Context.MODE_PRIVATE);
		boolean isFirstTime = prefs.getBoolean("isFirstTime", true);
		if (isFirstTime) {
			prefs.edit().putBoolean("isFirstTime", false).commit();
		}
		return isFirstTime;
	}

	/**
	 * Displays the song quality popup with a button that opens the settings
	 * and a button that closes the popup.
	 *
	 * @param mContext context used for the popup
	 * @param editor
	 *            - SharedPreferences editor of the "apprater" preferences
	 */
	public static void showQualityDialog(final Context mContext,
									  final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.song_qulaity_popup);
		// Touching outside the popup does not close it; only the buttons and back do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button okay_btn = dialog.findViewById(R.id.button_rate);
		okay_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Opens settings so the user can change the song quality, then closes the popup.
				Intent settings = new Intent(mContext, SettingsActivity.class);
				settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(settings);
				dialog.dismiss();
			}
		});

		TextView not_now = dialog.findViewById(R.id.button_remind);

		not_now.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	public void onClick(View v) {

	}
}
