/*
 * Shows a web-based subscription or purchase page in a WebView and turns special links on it into
 * app actions. onCreate reads song and user extras, builds the page URL from them and from device
 * data, and then either loads it here or, depending on Config1.subLinkOpenAction, hands it to an
 * external viewer. CustomWebViewClient routes each navigation, drives the loading dialog and the
 * error alert, and calls MyJavaScriptInterface for mail, account, home, download and charging
 * results. The flags isSuccess, isError, isShow and isGoback are shared by the client, the back
 * handling and the toolbar button.
 */
package com.sydetix.mymusic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends AppCompatActivity {

	/**
	 * Static, so it holds the title view of the most recently created instance; the web client
	 * writes each loaded page's title into it.
	 */
	public static TextView textView_nav_title;
	public WebView myBrowser;
	/**
	 * Set by the first load error; after that, shouldOverrideUrlLoading lets every URL through
	 * untouched.
	 */
	public Boolean isError = false;
	/**
	 * Set by any successfulcharging link, whatever its status; back navigation then leaves the
	 * screen instead of stepping through web history.
	 */
	public Boolean isSuccess = false;
	/**
	 * One-shot request from the launching intent to start playback; subscriptionPlaydirect clears
	 * it before acting.
	 */
	public boolean issubscriptionPlaydirect = false;
	/**
	 * True while the loading dialog is up, so several page starts before a finish show only one
	 * dialog.
	 */
	public boolean isShow = false;
	/**
	 * Marks a back step in the WebView so the next onPageStarted skips the loading dialog;
	 * onPageStarted resets it.
	 */
	public boolean isGoback = false;
	public String url = "";
	/**
	 * Counts finished pages; in link mode "2" only navigations before the first finish stay in the
	 * WebView.
	 */
	public int openUrlCount = 0;
	public String lang = "en";

	/**
	 * After a successful charge, this clears the web history and brings the existing
	 * BaseFragmentActivity to the top, since CLEAR_TOP with SINGLE_TOP reuses that instance.
	 * Otherwise it goes to the previous web page if there is one, and only then leaves the screen.
	 * A screen opened from a push also starts BaseFragmentActivity and clears that flag. Every
	 * exit path runs the shared transition and, for subscribed users, the pending playback.
	 */
	@Override
	public void onBackPressed() {
		Config1.isback = true;
		if (isSuccess) {

			myBrowser.clearHistory();
			Intent intent = new Intent(SubscriptionActivity.this, BaseFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			Config1.backActivityTrasaction(SubscriptionActivity.this);
			if (Config1.isUserSubscribe())
				subscriptionPlaydirect();

		} else {
			if (myBrowser.canGoBack()) {
				isGoback = true;
				myBrowser.goBack();
			} else {
				if (Config1.isPushSubscription) {
					Config1.isPushSubscription = false;
					startActivity(new Intent(SubscriptionActivity.this, BaseFragmentActivity.class));
					super.onBackPressed();
				} else {
					super.onBackPressed();
				}
				Config1.backActivityTrasaction(SubscriptionActivity.this);
				if (Config1.isUserSubscribe())
					subscriptionPlaydirect();
			}
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.setStatusBarColor(this);
		setContentView(R.layout.subscription);
		new TrackerData(SubscriptionActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Subscription");
		Config1.isback = true;

		FlurryAgent.logEvent("Subscription", true);
		if (Config1.OCID.equals("") || Config1.myVersion.equals(""))
			Config1.setInformation(this);

		Toolbar toolbar = findViewById(R.id.tbhome);
		toolbar.setContentInsetStartWithNavigation(0);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(actionBarLayout);

		textView_nav_title = findViewById(R.id.textView_nav_title);
		// User types "3" and "4" get the song purchase title and all others get the premium title;
		// onReceivedError repeats this choice.
		if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
			SubscriptionActivity.textView_nav_title.setText(getString(R.string.title_purchase_song));
		} else {
			SubscriptionActivity.textView_nav_title.setText(getString(R.string.title_premium));
		}
		// BACK BUTTON
		ImageButton back = findViewById(R.id.but_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back in the page history unless a charge has succeeded; otherwise it
				// behaves like the system back key.
				if (myBrowser.canGoBack() && !isSuccess) {
					isGoback = true;
					myBrowser.goBack();
				} else
					onBackPressed();
			}
		});

		String ActivityCode = "", SongTitle = "", Artist = "", TrackBoundle = "";
		String TrackAlbumImage = "";
		String str = "";
		String downloadOption = "";
		try {
			// SongData is a JSON string with rcode, title, artist, albumtitle and image. A missing
			// key throws JSONException, which also skips the UserId and download_option reads
			// below, so both stay empty.
			if (getIntent().getExtras().containsKey("SongData")) {
				JSONObject jo = new JSONObject(getIntent().getExtras().getString("SongData"));
				ActivityCode = jo.getString("rcode");
				SongTitle = jo.getString("title");
				Artist = jo.getString("artist");
				TrackBoundle = jo.getString("albumtitle");
				TrackAlbumImage = jo.getString("image");
			}
			if (getIntent().hasExtra("issubscriptionPlaydirect"))
				issubscriptionPlaydirect = getIntent().getExtras().getBoolean("issubscriptionPlaydirect");
			str = getIntent().getExtras().getString("UserId");
			downloadOption = getIntent().getExtras().getString("download_option");
			// "both" is narrowed to what is enabled. With subscription and download both available
			// it stays "both", with only download it becomes "alacarte", and in every other case
			// it stays "both".
			if (downloadOption.equals("both")) {

				if (Config1.IsSubscriptionAvailable && Config1.IsDownloadAvailable)
					downloadOption = "both";
				else if (Config1.IsDownloadAvailable)
					downloadOption = "alacarte";

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		myBrowser = findViewById(R.id.mybrowser);

		myBrowser.getSettings().setDefaultTextEncodingName("utf-8");
		myBrowser.requestFocusFromTouch();
		myBrowser.setWebViewClient(new CustomWebViewClient());

		myBrowser.clearCache(true);

		// Only English codes are cut to two letters, so "en_US" becomes "en"; other codes such as
		// "fr_FR" are sent whole.
		if (Config1.languageCode.startsWith("en") && Config1.languageCode.length() > 2) {
			lang = Config1.languageCode;
			lang = lang.substring(0, 2);
		} else
			lang = Config1.languageCode;

		String url;
		// Without a song code the URL carries only user and device data plus src. With one, it
		// also carries rcode, title, artist, album and image, and it leaves out src.
		if (ActivityCode.equals(""))
			url = String.format(Config1.subscriptionUrl + "platform=app&userid=%s&download_option=%s&ocid=%s&os=%s&osv=%s&model=%s&devid=%s&appv=%s&udevid=%s&devpin=%s&languageCode=%s&src=%s", str, downloadOption, Config1.OCID, Config1.OS_NAME, Config1.myVersion, Config1.myDeviceModel, Config1.myDeviceId, Config1.AppVersion, Config1.userdevid, Config1.RId, lang, Config1.src);
		else {
			url = String.format(Config1.subscriptionUrl + "platform=app&rcode=%s&title=%s&artist=%s&album=%s&image=%s&userid=%s&download_option=%s&ocid=%s&os=%s&osv=%s&model=%s&devid=%s&appv=%s&udevid=%s&devpin=%s&languageCode=%s", ActivityCode, SongTitle, Artist, TrackBoundle, TrackAlbumImage, str, downloadOption, Config1.OCID, Config1.OS_NAME, Config1.myVersion, Config1.myDeviceModel, Config1.myDeviceId, Config1.AppVersion, Config1.userdevid, Config1.RId, lang);

		}
		if (Network.HaveNetworkConnection(SubscriptionActivity.this)) {
			// In mode "3" the page is never shown here: isSubscriptionOpen is stored, the URL goes
			// to whatever app handles ACTION_VIEW, and this screen closes.
			if (Config1.subLinkOpenAction.equals("3")) {
				SharedPreferences settings = getSharedPreferences("Setting", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("isSubscriptionOpen", true);
				editor.commit();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				finish();
			} else {
				myBrowser.loadUrl(url);
			}
		} else {
			// When offline nothing is loaded, and confirming the alert runs the normal back
			// handling.
			final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
			alertBoxObj.confirmationAlert(this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
					alertBoxObj.release();
				}
			});
		}
		myBrowser.getSettings().setJavaScriptEnabled(true);

	}

	@Override
	public void onPause() {
		new Config1().onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		new Config1().onStopCustome(this);
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		new Config1().onStartCustome(this);
		FlurryAgent.onStartSession(SubscriptionActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public class CustomWebViewClient extends WebViewClient {

		private CustomWebViewClient() {
		}

		/**
		 * Returning true means the app handled the navigation, and false lets the WebView load it.
		 * In mode "1", markers are matched anywhere in the URL and tested in this order: mailto:,
		 * openaccountpage:, openhomepage:, downloadsong:, successfulcharging=. Mode "2" sends each
		 * navigation after the first finished page to an external viewer, and other modes load
		 * normally.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isError)
				return false;
			if (Config1.subLinkOpenAction.equals("1")) {
				SharedPreferences settings = getSharedPreferences("Setting", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("isSubscriptionOpen", true);
				editor.commit();

				if (Network.HaveNetworkConnection(SubscriptionActivity.this)) {
					String email;
					// The mailto link is split at "?subject=". For "mailto:a?subject=Hi%20there",
					// the address is the text after the 7-character "mailto:" up to the subject,
					// "a", and the text after the 9-character marker decodes to "Hi there".
					if (url.contains("mailto:")) {
						int lastIndexEmail = url.indexOf("mailto:");
						int firstIndexSubject = url.indexOf("?subject=");
						String subject;
						if (firstIndexSubject < 0) {
							// Link without a subject part
							email = url.substring(lastIndexEmail + 7);
							subject = "";
						} else {
							email = url.substring(lastIndexEmail + 7, firstIndexSubject);
							subject = url.substring(firstIndexSubject + 9, url.length());
						}
						try {
							subject = URLDecoder.decode(subject, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						new MyJavaScriptInterface(SubscriptionActivity.this).openMailComposer(email, subject);
						return true;
					} else if (url.contains("openaccountpage:")) {
						new MyJavaScriptInterface(SubscriptionActivity.this).openAccountPage();
						return true;
					} else if (url.contains("openhomepage:")) {
						new MyJavaScriptInterface(SubscriptionActivity.this).openHomePage();
						return true;
					} else if (url.contains("downloadsong:")) {
						String songUrl, song;
						// The song URL lies between the 13-character "downloadsong:" and "eltit:",
						// and the name runs from after "eltit:" to the end. For
						// "downloadsong:abceltit:My%20Song" this gives "abc" and "My Song".
						int lastIndexFirst = url.indexOf("downloadsong:");
						int firstIndexSubject = url.indexOf("eltit:");
						songUrl = url.substring(lastIndexFirst + 13, firstIndexSubject);
						song = url.substring(firstIndexSubject + 6, url.length());
						try {
							song = URLDecoder.decode(song, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						new MyJavaScriptInterface(SubscriptionActivity.this).downloadSong(songUrl, song);
						return true;
					} else if (url.contains("successfulcharging=")) {
						String success;
						// Everything after the 19-character "successfulcharging=" is the status,
						// so "...successfulcharging=241" passes "241".
						int lastIndexSubject = url.indexOf("successfulcharging=");
						success = url.substring(lastIndexSubject + 19, url.length());
						new MyJavaScriptInterface(SubscriptionActivity.this).successfulCharging(success);
						return true;
					} else
						return false;
				} else {
					// When offline the link is swallowed and an alert shown, and the page stays as
					// it is.
					final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
					alertBoxObj.confirmationAlert(SubscriptionActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertBoxObj.release();
						}
					});
					return true;
				}
			}
			else {
				// openUrlCount is 0 until the first page finishes, so earlier navigations still
				// load inside the WebView.
				if(openUrlCount!=0 && Config1.subLinkOpenAction.equals("2")) {
					SharedPreferences settings = getSharedPreferences("Setting", 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("isSubscriptionOpen", true);
					editor.commit();
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					finish();
					return true;
				}
				return false;
			}
		}

		/**
		 * Only the first error is handled. It blanks the page, resets the screen title and shows
		 * an alert whose confirmation closes the screen. Timeouts and failed host lookups keep the
		 * network texts, while other codes use the unknown-error text with an empty second text.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (!isError) {
				isError = true;
				view.loadUrl("about:blank");
				if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
					SubscriptionActivity.textView_nav_title.setText(getString(R.string.title_purchase_song));
				} else {
					SubscriptionActivity.textView_nav_title.setText(getString(R.string.title_premium));
				}
				String title = getResources().getString(R.string.network_title);
				String message = getResources().getString(R.string.network_message);
				if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
				} else {
					title = getResources().getString(R.string.unknownMsg);
					message = "";
				}
				final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
				alertBoxUtil.confirmationAlert(SubscriptionActivity.this, message, title, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						alertBoxUtil.release();
					}
				});
			}
		}

		/**
		 * Runs the same routing as shouldOverrideUrlLoading for each page start and stops the load
		 * when a route handled it. The loading dialog appears only if none is up, the start is not
		 * a web back step and the activity is not finishing.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			if (shouldOverrideUrlLoading(view, url))
				view.stopLoading();

			if (!isShow && !isGoback && !isFinishing()) {
				ProgressDialogClass.showProgressDialog(SubscriptionActivity.this, getResources().getString(R.string.Loading));
				isShow = true;
			}
			isGoback = false;
		}

		/**
		 * Counts the page for mode "2", puts the page's own title in the toolbar and closes the
		 * loading dialog.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			openUrlCount++;
			textView_nav_title.setText(view.getTitle());
			if (!isFinishing()) {
				ProgressDialogClass.dismissProgressDialog();
			}
			isShow = false;
		}

	}

	/**
	 * Actions triggered by page links; CustomWebViewClient creates a new instance for each matched
	 * link.
	 */
	public class MyJavaScriptInterface {

		public Context mContext;

		/** Instantiate the interface and set the context */
		public MyJavaScriptInterface(Context c) {
			mContext = c;
		}

		/** Opens a mail chooser with the given recipient and subject. */
		public void openMailComposer(String Email, String Subject) {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { Email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
			emailIntent.setType("text/html");
			startActivity(Intent.createChooser(emailIntent, "Send mail"));
		}

		/** Opens the account screen and closes this one. */
		public void openAccountPage() {

			Intent intent = new Intent(SubscriptionActivity.this, MyAccountActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Config1.backActivityTrasaction(SubscriptionActivity.this);
			finish();
		}

		/** Returns to the home screen and closes this one. */
		public void openHomePage() {
			if (Config1.isUserSubscribe())
				subscriptionPlaydirect();
			Intent intent = new Intent(SubscriptionActivity.this, BaseFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			Config1.backActivityTrasaction(SubscriptionActivity.this);
			finish();
		}

		/**
		 * An empty download URL is ignored; otherwise the URL and the decoded song name go to
		 * Config1.deviceDownload.
		 */
		public void downloadSong(String Downloadurl, String guid) {
			if (Downloadurl.length() > 0) {
				Config1.deviceDownload(SubscriptionActivity.this, Downloadurl, guid);

			}
		}

		/**
		 * Any status marks the charge as done for back handling. Only "241" or "231" also clear
		 * the web history, set the user type to "3" and store it in the Setting preferences.
		 */
		public void successfulCharging(String TranStatus) {
			isSuccess = true;
			boolean isMatch = (TranStatus.equals("241") || TranStatus.equals("231")) ? true : false;
			if (isMatch) {
				myBrowser.clearHistory();
				Config1.subscriptionUserType = "3";
				Config1.setCustomeDimensionValue();
				SharedPreferences settings = getSharedPreferences("Setting", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("subscriptionUserType", Config1.subscriptionUserType);
				editor.commit();

			}
		}
	}

	/**
	 * Runs at most once per launch because the flag is cleared first. A PlayerActivity found in
	 * this activity's fragmentRight container then plays index 0.
	 */
	public void subscriptionPlaydirect() {
		if (issubscriptionPlaydirect) {
			issubscriptionPlaydirect = false;
			PlayerActivity fr = (PlayerActivity) getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
			if (fr != null)
				fr.playSong(0);
		}
	}
}
