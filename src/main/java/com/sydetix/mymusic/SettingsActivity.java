/*
 * Runs the app's settings screen. onCreate finds the views and sends most taps to the single
 * mClickListener, which switches on the tapped view's id. Streaming quality is kept in the
 * "Setting" preferences under "Quality", and "tempState" remembers the last manual choice.
 * setAudioSettings turns a quality number into the button highlights and the shared
 * Config1.quality string. Picking a language in the spinner asks for confirmation, then updates
 * Config1 and restarts the app through SplashActivity. A promo code dialog posts the code through
 * VolleyRequest, and onResume opens that dialog on its own when the screen was started with a
 * PROMO_CODE extra.
 */
package com.sydetix.mymusic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the language spinner's selection listener. onCreate registers it only after
 * setting the initial selection.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

	
	/**
	 * One listener is shared by nearly every tappable view set up in onCreate, and each case is
	 * picked by the view's id. A new button needs both a case here and a setOnClickListener call
	 * in onCreate.
	 */
	public View.OnClickListener mClickListener = new View.OnClickListener()	
	{
		public void onClick(View v)
		{
			switch (v.getId()) {
			// onBackPressed runs first, and it may finish the screen; the analytics event is sent
			// after it.
			case R.id.but_back:
                onBackPressed();
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Click",
						"Back", -1);
				break;
			// The auto row reacts only for gated users: subscription is available and the user
			// type is neither "3" nor "4". They are offered the subscription screen. For everyone
			// else the tap does nothing here, because the toggle itself is imagebutton_auto.
			case R.id.rel_auto:
				if (Config1.IsSubscriptionAvailable && !(Config1.subscriptionUserType.equals("3")) && !(Config1.subscriptionUserType.equals("4"))) {
					AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
					alertBoxUtil.confirmationAlert(SettingsActivity.this,
							"", "" + getResources().getString(R.string.non_subcribed_user),
							new View.OnClickListener() {
								public void onClick(View v) {
									// The confirmation is released before SubscriptionActivity
									// starts, so it does not stay attached to this screen.
									alertBoxUtil.release();

									Intent intent = new Intent(SettingsActivity.this, SubscriptionActivity.class);
                                    intent.putExtra("download_option", "premium");
									intent.putExtra("UserId", Config1.userId);
									startActivity(intent);
                                    Config1.pushActivityTrasaction(SettingsActivity.this);
								}
							}, getResources().getString(R.string.buy_now));
				}
				break;
			case R.id.imagebutton_auto:

				// Passing 0 toggles auto rather than forcing it on. Only "Quality" is written, so
				// "tempState" keeps the last manual choice. setAudioSettings updates the
				// audioStatus field, so the saved value is the one it settled on. Example: with
				// auto on and tempState 3, the tap turns auto off, audioStatus becomes 3, and 3 is
				// stored.
				audioStatus = 0;
				setAudioSettings(audioStatus);

				// Commit the edits!
				prefs.edit().putInt("Quality", audioStatus).commit();
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting",
						"Streaming Quality", "Auto", -1);
				break;
			case R.id.btn_low:
				// Manual choices write both keys. onCreate restores "Quality", and turning auto
				// off falls back to "tempState".
				audioStatus = 1;
				setAudioSettings(audioStatus);
				// Commit the edits!
				prefs.edit().putInt("Quality", audioStatus).commit();
				prefs.edit().putInt("tempState", audioStatus).commit();
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting",
						"Streaming Quality", "Low", -1);
				break;
			case R.id.btn_med:
				audioStatus = 2;
				setAudioSettings(audioStatus);
				// Commit the edits!
				prefs.edit().putInt("Quality", audioStatus).commit();
				prefs.edit().putInt("tempState", audioStatus).commit();
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting",
						"Streaming Quality", "Medium", -1);
				break;
			case R.id.btn_high:
				audioStatus = 3;
				setAudioSettings(audioStatus);
				// Commit the edits!
				prefs.edit().putInt("Quality", audioStatus).commit();
				prefs.edit().putInt("tempState", audioStatus).commit();
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting",
						"Streaming Quality", "High", -1);
				break;
			case R.id.button_updateProfile:
				startActivity(new Intent(SettingsActivity.this, UpdatePasswordActivity.class));
				Config1.pushActivityTrasaction(SettingsActivity.this);
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting",
						"Manage", "Update Password", -1);
				break;
			case R.id.button_forgotPwd:
				startActivity(new Intent(SettingsActivity.this, ForgotPasswordActivity.class));
				Config1.pushActivityTrasaction(SettingsActivity.this);
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting",
						"Manage", "Forgot Password", -1);
				break;
			case R.id.button_faq:
				// The FAQ opens in an external viewer, with the current Config1.languageCode as
				// the lang query value.
				Uri uri = Uri.parse("http://content.example/app/faqs?lang="
						+ Config1.languageCode);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				SettingsActivity.this.startActivity(i);
				break;
			case R.id.button_feedback:
				startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
				Config1.pushActivityTrasaction(SettingsActivity.this);
				break;
			case R.id.button_rate:
				try
				{
					new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting",
							"Manage", "Rate My Music", -1);

					// This local prefs is the "apprater" file, not the "Setting" field of the same
					// name. "dontshowagain" is written only after the store intent starts, so a
					// failed launch leaves the flag unset.
					SharedPreferences prefs = SettingsActivity.this.getSharedPreferences("apprater", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ SettingsActivity.this
											.getApplicationContext()
											.getPackageName())));
					editor.putBoolean("dontshowagain", true);
					editor.commit();

					// When Config1.isPlayerStarted is false, ForegroundService is started with the
					// current album and song names, and Config1.isBackground is set.
					if (!Config1.isPlayerStarted) {
						Intent svc = new Intent("com.sydetix.android.apis.FOREGROUND");
						svc.setClass(SettingsActivity.this, ForegroundService.class);
						svc.putExtra("AlbumName", Config1.albumName);
						svc.putExtra("SongName", Config1.songName);
						startService(svc);
						Config1.isBackground = true;
					}

				}
				catch (android.content.ActivityNotFoundException anfe)
				{
					anfe.printStackTrace();
				}
				catch (Exception e)
				{

				}
				break;
			case R.id.button_promo_code:

				// A Config1.userId of "0" opens LoginActivity_New with request code 3 instead of
				// the promo dialog. Any other id shows the dialog at once.
				if (!Config1.userId.equalsIgnoreCase("0")) {
					showPromoCodeDialog(SettingsActivity.this);
				} else {
					Intent i2 = new Intent(SettingsActivity.this, LoginActivity_New.class);
					startActivityForResult(i2, 3);
					Config1.pushActivityTrasaction(SettingsActivity.this);
				}
				break;
           case R.id.button_virality:
                Intent i3 = new Intent(SettingsActivity.this, ViralitySettingsActivity.class);
                startActivity(i3);
                Config1.pushActivityTrasaction(SettingsActivity.this);
                break;
			case R.id.textView_privacy:
				Intent privacyIntent = new Intent(SettingsActivity.this, PolicyActivity.class);
				startActivity(privacyIntent);
				Config1.pushActivityTrasaction(SettingsActivity.this);
				break;
			case R.id.textView_terms:
				Intent termsIntent = new Intent(SettingsActivity.this, TermsActivity.class);
				startActivity(termsIntent);
				Config1.pushActivityTrasaction(SettingsActivity.this);
				break;
			// Tapping the version text acts like the back button and sends the same "Back"
			// analytics event.
			case R.id.textView_version:
                onBackPressed();
				new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Click",
						"Back", -1);
				break;
			}
		}
	};

	public TextView textView_version, textView_new_version;
	/**
	 * The "Setting" preferences file is opened in onCreate. The click handlers and
	 * setAudioSettings read or write it, so they cannot run before onCreate.
	 */
	public SharedPreferences prefs;
	public ImageButton imagebutton_auto;
	public ImageView imageView_low, imageView_med, imageView_high;
	public LinearLayout layout_high, layout_med, layout_low,audio_settings_btn_layout,audio_btns_line;
	/**
	 * Tracks whether the auto quality toggle is on. setAudioSettings(0) flips it, so its value
	 * decides what a 0 means on each call.
	 */
	public Boolean autoEnable;
	/**
	 * Current quality code: 0 auto, 1 low, 2 medium, 3 high. These match the Config1.quality
	 * strings set in setAudioSettings.
	 */
	public int audioStatus;
	public Button updatenow;
	public Spinner spinner_language;
	public TextView low_text, med_text,high_text;

	/**
	 * A spinner position maps to a language code by index, and onItemSelected reads
	 * R.array.languages at the same position, so the two arrays must keep the same order. Entry 0
	 * is the device language, read when the activity object is created. If that is "en", the index
	 * searches find 0 before 1.
	 */
	public String[] language_code_array = {Config1.deviceLanguage, "en", "my-zg", "my-ui"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.setStatusBarColor(this);
		setContentView(R.layout.manage_settings);

		// Config1.setInformation runs only when Config1.OCID or Config1.myVersion is empty.
		if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(SettingsActivity.this);
		}

		Toolbar toolbar = findViewById(R.id.tbhome);
		toolbar.setContentInsetStartWithNavigation(0);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");


		// The toolbar title is blanked and a custom action-bar layout is shown in its place.
		ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(actionBarLayout);
		// Back button to go previous screen
		ImageButton but_back = findViewById(R.id.but_back);
		but_back.setOnClickListener(mClickListener);

		new TrackerData(SettingsActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"Setting");
		FlurryAgent.logEvent("SETTINGS", true);
		RelativeLayout rel_auto = findViewById(R.id.rel_auto);
		rel_auto.setOnClickListener(mClickListener);
		imagebutton_auto = findViewById(R.id.imagebutton_auto);
		imagebutton_auto.setOnClickListener(mClickListener);

		// English uses the quality_off and quality_on icons, and every other language uses the
		// _sw_ variants. The same check repeats wherever the toggle is redrawn.
		if (Config1.languageCode.startsWith("en")) {
			imagebutton_auto.setBackgroundResource(R.drawable.quality_off);
		}else{
			imagebutton_auto.setBackgroundResource(R.drawable.quality_sw_off);

		}
		low_text = findViewById(R.id.textView_low);
		med_text = findViewById(R.id.textView_med);
		high_text = findViewById(R.id.textView_high);
		audio_settings_btn_layout = findViewById(R.id.audio_settings_btn);
		layout_low = findViewById(R.id.btn_low);
		layout_med = findViewById(R.id.btn_med);
		layout_high = findViewById(R.id.btn_high);
		audio_btns_line = findViewById(R.id.audio_btns_line);
		layout_low.setOnClickListener(mClickListener);
		layout_med.setOnClickListener(mClickListener);
		layout_high.setOnClickListener(mClickListener);

		imageView_low = findViewById(R.id.imageView_low);
		imageView_med = findViewById(R.id.imageView_med);
		imageView_high = findViewById(R.id.imageView_high);
		// autoEnable must be false before the first setAudioSettings call. With a stored "Quality"
		// of 0, which is the default on first run, that call flips it to true and shows auto as
		// on.
		autoEnable = false;
		prefs = getSharedPreferences("Setting", MODE_PRIVATE);
		audioStatus = prefs.getInt("Quality", 0);

		setAudioSettings(audioStatus);

		// Gated users get auto forced on and the toggle made unclickable. If the stored value was
		// 0, setAudioSettings has already drawn auto and set autoEnable, so the inner block is
		// skipped. For 1 to 3 the block redraws the auto state and resets audioStatus without
		// writing preferences, and autoEnable stays false.
		if(Config1.IsSubscriptionAvailable && !(Config1.subscriptionUserType.equals("3")) && !(Config1.subscriptionUserType.equals("4"))){
			Config1.quality="auto";
			imagebutton_auto.setClickable(false);
			if (!autoEnable){
				if (Config1.languageCode.startsWith("en")) {
					imagebutton_auto.setBackgroundResource(R.drawable.quality_on);
				}else{
					imagebutton_auto.setBackgroundResource(R.drawable.quality_sw_on);

				}
				layout_low.setEnabled(false);
				layout_med.setEnabled(false);
				layout_high.setEnabled(false);
				audio_settings_btn_layout.setVisibility(View.GONE);
				audio_btns_line.setVisibility(View.GONE);
				audioStatus = 0;
				Config1.quality="auto";
			}
		}else{

			imagebutton_auto.setClickable(true);
		}

		// Password Block
		LinearLayout password_layout = findViewById(R.id.password_layout);
		// Password options are hidden when the Config1.isFBLogin or Config1.isGPlusLogin flag is
		// set.
		if (Config1.isFBLogin || Config1.isGPlusLogin) {
			password_layout.setVisibility(View.GONE);
		}

		TextView button_updateProfile = findViewById(R.id.button_updateProfile);
		button_updateProfile.setOnClickListener(mClickListener);
		TextView button_forgotPwd = findViewById(R.id.button_forgotPwd);
		button_forgotPwd.setOnClickListener(mClickListener);

		// With userId "0" only forgot-password is shown; any other id shows only update-password.
		if (Config1.userId.equals("0")) {
			button_updateProfile.setVisibility(View.GONE);
			button_forgotPwd.setVisibility(View.VISIBLE);
		}else{
			button_updateProfile.setVisibility(View.VISIBLE);
			button_forgotPwd.setVisibility(View.GONE);
		}

		TextView button_virality = findViewById(R.id.button_virality);
		TextView button_promo_code = findViewById(R.id.button_promo_code);
		button_virality.setOnClickListener(mClickListener);
		button_promo_code.setOnClickListener(mClickListener);

		TextView button_faq = findViewById(R.id.button_faq);
		button_faq.setOnClickListener(mClickListener);
		TextView button_feedback = findViewById(R.id.button_feedback);
		button_feedback.setOnClickListener(mClickListener);
		TextView button_rate = findViewById(R.id.button_rate);
		button_rate.setOnClickListener(mClickListener);
		TextView textView_terms = findViewById(R.id.textView_terms);
		textView_terms.setOnClickListener(mClickListener);
		TextView textView_privacy = findViewById(R.id.textView_privacy);
		textView_privacy.setOnClickListener(mClickListener);

	    textView_version = findViewById(R.id.textView_version);
		PackageManager packageManager;
		PackageInfo packageInfo = null;
		String appVersion = "";
		try {
			packageManager = this.getPackageManager();
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();			
		}
		if(packageInfo!=null){
			appVersion = packageInfo.versionName;
		}
		
		LinearLayout lay_sticky = findViewById(R.id.lay_stickey);
        // The virality entry stays visible only when Config1.showStickyIcon is set and the device
        // runs Lollipop or lower.
        if (!Config1.showStickyIcon || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            button_virality.setVisibility(View.GONE);
        }

		updatenow = findViewById(R.id.updatenow);
		// The update button opens Config1.Play_Link followed by "id=" and Config1.AppPackageName.
		updatenow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW)
						.setData(Uri.parse(Config1.Play_Link + "id=" + Config1.AppPackageName));
				startActivity(intent);

			}
		});
		textView_new_version = findViewById(R.id.textView_new_version);
		String newVersion=prefs.getString("NewAppVersion","");
		// When Config1.updateRequired is "1", the version is labelled latest and the update prompt
		// is hidden. Any other value labels it outdated and shows the "NewAppVersion" string from
		// prefs, which is empty if it was never saved.
		if(Config1.updateRequired.equals("1")){
			textView_new_version.setVisibility(View.GONE);
			updatenow.setVisibility(View.GONE);
			textView_version.setText(getString(R.string.version)+" "+Config1.AppVersion + " "+getString(R.string.latest) );

		}else{
			textView_new_version.setVisibility(View.VISIBLE);
			updatenow.setVisibility(View.VISIBLE);
			textView_version.setText(getString(R.string.version)+" "+Config1.AppVersion + " "+getString(R.string.outdated));
			textView_new_version.setText(getString(R.string.new_version)+" "+newVersion+ " "+getString(R.string.available));

		}
		ImageView img_fb = findViewById(R.id.imageView_fb);
		ImageView img_twitter = findViewById(R.id.imageView_twitter);
		ImageView img_youtube = findViewById(R.id.imageView_youtube);


		// Each social icon opens its page with an ACTION_VIEW intent.
		img_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW)
						.setData(Uri.parse("https://www.facebook.com/ExamplePage"));
				startActivity(intent);
			}
		});
		img_twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW)
						.setData(Uri.parse("https://twitter.com/ExamplePage"));
				startActivity(intent);
			}
		});
		img_youtube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW)
						.setData(Uri.parse("https://www.youtube.com/user/ExampleChannel"));
				startActivity(intent);
			}
		});


		spinner_language = findViewById(R.id.spinner_language);

		// Selecting our current selected language item.
		int lang_index = 0;
		// Finds the spinner position of the current language, using position 0 when nothing
		// matches. Example: languageCode "my-zg" gives index 2, unless the device language is also
		// "my-zg".
		for (int i = 0; i < language_code_array.length; i++) {
			if (Config1.languageCode.equals(language_code_array[i])) {
				lang_index = i;
				break;
			}
		}

		// The selection is set before the listener is attached. The first callback compares
		// against Config1.languageCode, so it shows no dialog when the codes already match.
		spinner_language.setSelection(lang_index);
		spinner_language.setOnItemSelectedListener(this);

		// Setting language text to TextView
		final TextView tvlang = findViewById(R.id.tvlang);
		// The tvlang label is set once here from the initial selection. Later selections in this
		// class do not update it.
		String selectedItem = spinner_language.getSelectedItem().toString();
		tvlang.setText(selectedItem);

		// Only the presence of the extra matters. onResume reads this flag and clears it.
		Config1.isPushPROMO_CODE = this.getIntent().hasExtra("PROMO_CODE");
	}

	@Override
    public void onDestroy() {
        // Drops these view references and resets the quality state. The "Setting" preferences and
        // Config1 are left unchanged.
        super.onDestroy();

        layout_low = null;
        layout_med = null;
        layout_high = null;
        imagebutton_auto = null;
        imageView_low=null;
        imageView_med=null;
        imageView_high=null;
        autoEnable = false;
        audioStatus = 0;


    }

	/**
	 * Acts only when the chosen code differs from Config1.languageCode, which also stops the
	 * cancel path's setSelection from reopening the dialog. The selected item's text is coloured
	 * white on every call.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

		((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.white));

			// Check the selected language with current language.
			if (!Config1.languageCode.equals(language_code_array[position])) {

				String[] buttonArr = { getString(R.string.ok), getString(R.string.cancel) };
				final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
				final String[] language_array = getResources().getStringArray(R.array.languages);
				String selected_language = language_array[position];
				String message = String.format(getResources().getString(R.string.chnage_language_msg), selected_language);
				alertBoxUtil.decisionAlert(SettingsActivity.this, getResources().getString(R.string.chnage_language_title), message,
						new View.OnClickListener() {
							// Without a network nothing changes and a network alert appears. Its
							// button closes both dialogs, and the spinner stays on the newly
							// picked item.
							public void onClick(View v) {

								// Here check internet connection to go
								// further.
								if (Network.HaveNetworkConnection(SettingsActivity.this)) {

									// getString(R.string.device_lang) - device
									// default language string
									if (language_array[position].equalsIgnoreCase(getString(R.string.device_lang))) {
										// Choosing the entry whose label matches
										// R.string.device_lang, ignoring case, sets
										// Config1.isDeviceLanguage.
										Config1.isDeviceLanguage = true;
									} else {
										Config1.isDeviceLanguage = false;
									}

									// The new code is stored in Config1 before tracking,
									// updateLanguage and setLocaleRestart run. The app then
									// restarts through SplashActivity with is_nonetwork_offline
									// set.
									Config1.languageCode = language_code_array[position];
									new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting",
											"Change Language", Config1.languageCode.toString(), -1);
									Config1.updateLanguage(SettingsActivity.this);
									// You will change the language here!
									Config1.setLocaleRestart(Config1.languageCode, SettingsActivity.this);
									Config1.is_nonetwork_offline = true;
									Intent intent = new Intent(SettingsActivity.this, SplashActivity.class);
									startActivity(intent);
									alertBoxUtil.release();
								} else {
									AlertBoxUtil alertBoxObj = new AlertBoxUtil();
									alertBoxObj.confirmationAlert(SettingsActivity.this,
											getResources().getString(R.string.network_title),
											getResources().getString(R.string.network_message), new View.OnClickListener() {
												public void onClick(View v) {
													alertBoxObj.release();
													alertBoxUtil.release();
												}
											});
								}

							}
						},

						new View.OnClickListener() {

							// Cancel moves the spinner back to the current language, using the
							// same index search as onCreate. That fires onItemSelected again,
							// which finds the codes equal and does nothing.
							public void onClick(View v) {

								// Selecting back to current language item.
								int lang_index = 0;
								for (int i = 0; i < language_code_array.length; i++) {
									if (Config1.languageCode.equals(language_code_array[i])) {
										lang_index = i;
										break;
									}
								}

								spinner_language.setSelection(lang_index);
								alertBoxUtil.release();
							}
						},

						buttonArr);
			}

	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}



	public void onClick_ChangeLanguage(View view) {
		Intent i = new Intent(SettingsActivity.this, language_activity.class);
		startActivity(i);
	}

	@Override
	public void onPause() {
		// Config1's pause hook runs before super.onPause. onStop likewise ends the Flurry session
		// and runs Config1's stop hook before super, the reverse of onStart.
		new Config1().onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		new Config1().onStartCustome(this);
		FlurryAgent.onStartSession(this);
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		new Config1().onStopCustome(this);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// isback is set first. When Config1.isPush is set, it is cleared and BaseFragmentActivity
		// is started before super.onBackPressed finishes this screen. backActivityTrasaction runs
		// last.
		Config1.isback = true;

		if (Config1.isPush) {
			Config1.isPush = false;
			final Intent intent = new Intent(SettingsActivity.this, BaseFragmentActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
		Config1.backActivityTrasaction(this);
	}

    /**
     * The dialog is built on the given context, but the network toast reads this activity's
     * resources. OK needs a network, a Config1.userId other than "0" and a non-empty code. Only
     * then is the code sent and the dialog dismissed; otherwise the dialog stays open and a toast
     * is shown.
     */
    public void showPromoCodeDialog(final Context _context) {

        final Dialog dialog = new Dialog(_context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.promocode_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		TextView lable = dialog.findViewById(R.id.lable);
		final EditText ed_promocode = dialog.findViewById(R.id.ed_promocode);

		Button btn_cancel = dialog.findViewById(R.id.btn_promo_cancel);
		Button btn_ok = dialog.findViewById(R.id.btn_promo_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				if (Network.HaveNetworkConnection(_context)) {
					try {
						// A userId of "0" also falls into the else branch, so the enter-code toast
						// appears even when a code was typed.
						if (!Config1.userId.equalsIgnoreCase("0") && ed_promocode.getText().toString().length()>0) {
                            sendPromoCode(Config1.countryCode, ed_promocode.getText().toString(), _context);
                            dialog.dismiss();
                        }else{
                            Toast.makeText(_context,""+_context.getString(R.string.enter_promocode), Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    Toast.makeText(_context, getResources().getString(R.string.network_message),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows a progress dialog, builds the request map from the country code, the promo code and
     * "2", and posts it under the tag "SettingsActivity". Both callbacks dismiss the progress
     * dialog first, and each alert is skipped once the activity is finishing.
     */
    public void sendPromoCode(String countryCode, String promo, final Context ctx) {


        ProgressDialogClass.showProgressDialog(ctx, ctx.getResources().getString(R.string.Loading));
        Map<String, String> mMap = CreateRequestClass.CreateMapGetInstallingRequest(countryCode, promo, "2");
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(ctx, mMap, "SettingsActivity", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    if (!isFinishing()) {
                        // The server's "message" field is shown as it is. A reply without that
                        // field throws JSONException, which shows the generic unknownMsg alert
                        // instead.
                        alertBoxUtil.messageAlert(ctx, "", result.getString("message"));
                    }
                } catch (JSONException e) {
                    if (!isFinishing()) {
                        alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg),
                                new View.OnClickListener() {
                                    public void onClick(View v) {
                                        alertBoxUtil.release();

                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                if (!isFinishing()) {
                    // Request errors go to Config1.showJsonError for display.
                    Config1.showJsonError(ctx, error, false);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on the first resume after onCreate set isPushPROMO_CODE, which is cleared here.
        if (Config1.isPushPROMO_CODE) {
            Config1.isPushPROMO_CODE = false;
            if (!Config1.userId.equalsIgnoreCase("0")) {
                showPromoCodeDialog(this);
            } else {

                // With userId "0" the login screen opens instead. The flag is already cleared, so
                // a later resume does not repeat this.
                Intent i = new Intent(SettingsActivity.this, LoginActivity_New.class);
                startActivityForResult(i, 3);
                Config1.pushActivityTrasaction(this);
            }
        }
    }
	/**
	 * Maps a quality code to the UI and Config1.quality: 1 gives "low", 2 gives "medium", 3 gives
	 * "high", and 0 toggles auto. The selected option shows its check image and #51c5e6 text,
	 * while the others hide the image and turn black. Codes outside 0 to 3 change nothing.
	 */
	public void setAudioSettings(int audio) {

		switch (audio) {

		case 0:
			// Auto toggles on every call: off restores the last manual quality from "tempState"
			if (autoEnable){
				autoEnable =false;

				if (Config1.languageCode.startsWith("en")) {
					imagebutton_auto.setBackgroundResource(R.drawable.quality_off);
					}else{
						imagebutton_auto.setBackgroundResource(R.drawable.quality_sw_off);

					}
				layout_low.setEnabled(true);
				layout_med.setEnabled(true);
				layout_high.setEnabled(true);
				audio_settings_btn_layout.setVisibility(View.VISIBLE);
				// "tempState" defaults to 2, and any value other than 1 or 3 restores medium.
				// Example: the user picks low, turns auto on, then turns it off; tempState 1
				// brings low back.
				int tempState = prefs.getInt("tempState", 2);

				if (tempState == 1) {
					imageView_med.setVisibility(View.GONE);
					med_text.setTextColor(Color.parseColor("#000000"));
					imageView_low.setVisibility(View.VISIBLE);
					low_text.setTextColor(Color.parseColor("#51c5e6"));
					imageView_high.setVisibility(View.GONE);
					high_text.setTextColor(Color.parseColor("#000000"));
					audio_btns_line.setVisibility(View.VISIBLE);
					audioStatus = 1;
					Config1.quality="low";
				}
				else if (tempState == 3)
				{
					imageView_med.setVisibility(View.GONE);
					med_text.setTextColor(Color.parseColor("#000000"));
					imageView_low.setVisibility(View.GONE);
					low_text.setTextColor(Color.parseColor("#000000"));
					imageView_high.setVisibility(View.VISIBLE);
					high_text.setTextColor(Color.parseColor("#51c5e6"));
					audio_btns_line.setVisibility(View.VISIBLE);
					audioStatus = 3;
					Config1.quality="high";
				}
				else
				{
					imageView_med.setVisibility(View.VISIBLE);
					med_text.setTextColor(Color.parseColor("#51c5e6"));
					imageView_low.setVisibility(View.GONE);
					low_text.setTextColor(Color.parseColor("#000000"));
					imageView_high.setVisibility(View.GONE);
					high_text.setTextColor(Color.parseColor("#000000"));
					audio_btns_line.setVisibility(View.VISIBLE);
					audioStatus = 2;
					Config1.quality="medium";
				}

			}
			else
			{
				// Turning auto on hides and disables the manual buttons. audioStatus becomes 0, so
				// a click handler that called this saves 0 as "Quality".
				autoEnable = true;
				if (Config1.languageCode.startsWith("en")) {
					imagebutton_auto.setBackgroundResource(R.drawable.quality_on);
					}else{
						imagebutton_auto.setBackgroundResource(R.drawable.quality_sw_on);

					}
				layout_low.setEnabled(false);
				layout_med.setEnabled(false);
				layout_high.setEnabled(false);
				audio_settings_btn_layout.setVisibility(View.GONE);
				audio_btns_line.setVisibility(View.GONE);
				audioStatus = 0;
				Config1.quality="auto";
			}

			break;
		case 1:

					audio_settings_btn_layout.setVisibility(View.VISIBLE);
					audio_btns_line.setVisibility(View.VISIBLE);
					imageView_med.setVisibility(View.GONE);
					med_text.setTextColor(Color.parseColor("#000000"));
					imageView_low.setVisibility(View.VISIBLE);
					low_text.setTextColor(Color.parseColor("#51c5e6"));
					imageView_high.setVisibility(View.GONE);
					high_text.setTextColor(Color.parseColor("#000000"));
					audioStatus = 1;
					Config1.quality="low";

			break;
		case 2:

			audio_settings_btn_layout.setVisibility(View.VISIBLE);
			audio_btns_line.setVisibility(View.VISIBLE);
			imageView_med.setVisibility(View.VISIBLE);
			med_text.setTextColor(Color.parseColor("#51c5e6"));
			imageView_low.setVisibility(View.GONE);
			low_text.setTextColor(Color.parseColor("#000000"));
			imageView_high.setVisibility(View.GONE);
			high_text.setTextColor(Color.parseColor("#000000"));
			audioStatus = 2;
			Config1.quality="medium";

			break;

		case 3:
			audio_settings_btn_layout.setVisibility(View.VISIBLE);
			audio_btns_line.setVisibility(View.VISIBLE);
			imageView_med.setVisibility(View.GONE);
			med_text.setTextColor(Color.parseColor("#000000"));
			imageView_low.setVisibility(View.GONE);
			low_text.setTextColor(Color.parseColor("#000000"));
			imageView_high.setVisibility(View.VISIBLE);
			high_text.setTextColor(Color.parseColor("#51c5e6"));
			audioStatus = 3;
			Config1.quality="high";

			break;
		}
	}
}
