/*
 * Starts the app and decides where it goes next. onCreate turns any deep link into the static
 * rcode, sharedContent, sharedContentType and dedication_id fields, upgrades the local database
 * and sets the language font. It then asks the server for the country configuration through
 * getOcid, either at once or after checkRegisterId has waited up to one second for a messaging
 * token. setStaticCountryParameter copies that configuration into Config1 and the "Setting"
 * preferences, then forces an update, tries a number lookup over mobile data, or calls
 * moveToNextScreen. routeToNextScreen picks the next screen from notification extras, the parsed
 * link fields or the login state, and CheckOfflineSongs handles the no-network case.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Volley.StringCallback;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.anim.FullScreenVideoView;
import com.sydetix.mymusic.anim.Rotate3dAnimation;
import com.sydetix.mymusic.firebase.ClickActionHelper;
import com.sydetix.mymusic.interfacee.LoginCallback;
import com.sydetix.mymusic.model.CountryInfo;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.popup.PromotionalPopupFragmantActivity;
import com.sydetix.mymusic.prefs.RefferenceManager;
import com.sydetix.mymusic.refferral.GenerateUtmId;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.tapstream.sdk.Config;
import com.tapstream.sdk.Tapstream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************
 * Entry screen: loads the country configuration, handles deep links and notifications
 * and then routes to the next screen.
 *******************/
public class SplashActivity extends Activity implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was installed before onCreate replaced it. uncaughtException passes every
     * crash on to it after stopping playback, so it must be read before
     * setDefaultUncaughtExceptionHandler(this) runs; if it were read afterwards it would point
     * back at this activity.
     */
    public Thread.UncaughtExceptionHandler defaultUEH;
    public Handler mHandler = new Handler();
    public ImageView splash_background, imageView_logo;
    public TextView txt_splash;
    public FullScreenVideoView videoView;
    public AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Filled by getOcid. setStaticCountryParameter later reads pInfo.versionName, so getOcid has
     * to run before that method and its lookup has to succeed. modifyTable uses its own local
     * PackageInfo and does not touch this field.
     */
    public PackageInfo pInfo = null;
    /**
     * Both flags are read from the "Setting" preferences near the end of onCreate.
     * isFirstTime_showlang_pop then decides in setStaticCountryParameter whether the server's
     * language code replaces the current one. When the device language is used, onCreate first
     * commits false for it, so the value read back is false.
     */
    public Boolean isFirstTime;
    public Boolean isFirstTime_showlang_pop;
    public Rotate3dAnimation rotation;
    public ProgressBar progressBar1;
    /**
     * Milliseconds counted by counterRun in steps of 100. The chain of posted ticks stops once the
     * count reaches 5000.
     */
    public int counter = 0;
    public RelativeLayout keyboard_layout;
    /**
     * The promotional item last parsed by promotionalJsonResponse, together with its resourceId
     * below. DownloadPromotionalImageAsync.onPostExecute reads both fields when it runs, so it
     * sees the most recently parsed item rather than a copy taken when its download started.
     */
    public JSONObject contacts;
    public String resourceId;
    /**
     * Sent as the "start" offset of the promotional request, which asks for one item with limit 1.
     * This class never changes it, so the request always asks from offset 0.
     */
    public int start = 0;
    /**
     * Used for both the register-id poll and the counter chain. The activity is constructed on the
     * main thread, so this Handler posts to the main looper, and its runnables may touch views and
     * Config1 state from there.
     */
    public final Handler handler = new Handler();
    /**
     * Milliseconds already spent polling in checkRegisterId. Once it reaches 1000, the poll stops
     * and the country configuration is requested without a messaging token.
     */
    public int wait = 0;
    /**
     * Set when onCreate finishes a second splash that is not the root of its task. That branch has
     * no return, so onCreate still goes on with the layout, database and network setup after
     * finish() has been requested.
     */
    public boolean isbackground = false;
    /**
     * checkRegisterId posts this same instance to re-run itself every 100 ms and removes it again
     * once polling ends. removeCallbacks matches on the object, so this has to stay one final
     * instance.
     */
    public final Runnable checkRegisterIdRunnable = new Runnable() {

        @Override
        public void run() {
            checkRegisterId();
        }
    };

    /**
     * Each run adds 100 and posts itself again through counterProcess while the count is below
     * 5000. Starting from 0, the run that reaches 5000 is the 50th, so the chain lasts about five
     * seconds of 100 ms ticks.
     */
    public final Runnable counterRun = new Runnable() {

        @Override
        public void run() {
            counter = counter + 100;
            if (counter < 5000) {
                counterProcess();
            }
        }
    };

    /**
     * These are static so a parsed deep link survives until routeToNextScreen uses it. Each
     * routing branch there resets the values it used to "". A value left set would steer the next
     * launch in the same process.
     */
    public static String rcode = "", sharedContent = "", sharedContentType = "", dedication_id = "";

    /**
     * The order of steps matters. The link is parsed first, then the task-root check may end a
     * duplicate splash, and then the layout, database, language and login state are prepared. Only
     * after that does the token and country flow start, and it finishes asynchronously through
     * getOcid and setStaticCountryParameter. Referral links are handled last and do not affect
     * routing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        new Constants(this).setOrientation();
        Config1.customTimeforTheme(true, this);

        // The tracking SDK is created on the Application object rather than on this activity, so
        // it is bound to the process and not to the splash screen's lifetime.
        Config config = new Config("TAPSTREAM_ACCOUNT_NAME", "TAPSTREAM_SDK_SECRET");
        Tapstream.create(getApplication(), config);


        //Default UncaughtExceptionHandler are saved and new handler is set for getting uncaught exceptions
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is process-wide. From here on, every uncaught exception on any thread
        // reaches uncaughtException of this activity instance, even after the splash has finished
        // and other screens are showing.
        Thread.setDefaultUncaughtExceptionHandler(this);

        // The image loader and Config1.resources are set up before any later step loads images or
        // reads strings through Config1. setStaticCountryParameter may initialise the loader again
        // when the cache version changes.
        Config1.InitializeImageLoaderInstance(this);
        Config1.resources = getResources();

        Intent CaughtIntent = getIntent();
        String action = CaughtIntent.getAction();

        // A tap on the player notification only sets this flag. It does not count a session and
        // does not parse a link, so any link data from an earlier launch is left as it is.
        if (CaughtIntent.hasExtra("isPlayerNotificationClick")) {
            Config1.isPlayerNotificationClick = true;
        } else {
            // The counter goes up on every other launch but is written to "UserGuide" only while
            // it is at most 5. For example, the sixth launch makes it 6 in memory and leaves 5
            // stored.
            Config1.session++;
            if (Config1.session <= 5) {
                // Keeping session count in Preferences so that must be count only till 5.
                SharedPreferences pref = getSharedPreferences("UserGuide", Context.MODE_PRIVATE);
                pref.edit().putInt("session", Config1.session).apply();
            }
            // Links are parsed only for VIEW intents. Launcher starts and other actions leave all
            // four static link fields as they are.
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = CaughtIntent.getData();

                // Dedication links take the text from just after "?d=" up to "#Intent", or to the
                // end if there is no "#Intent". For example "…/x?d=42#Intent;end" gives "42". The
                // test is > 0, so "?d=" at the very start of the string is not treated as a
                // dedication.
                int dedicated_index = data.toString().indexOf("?d=");
                if (dedicated_index > 0) {
                    int next = data.toString().indexOf("#Intent");
                    if (next > 0) {
                        dedication_id = data.toString().substring(dedicated_index + 3, next);
                    } else {
                        dedication_id = data.toString().substring(dedicated_index + 3);
                    }
                } else {

                    // Listing links such as "all_albums" set only sharedContentType and leave
                    // sharedContent empty. routeToNextScreen reads exactly that combination as
                    // "open the full list of this type".
                    if (!data.toString().contains("all_albums") && !data.toString().contains("all_artists")
                            && !data.toString().contains("all_playlists") && !data.toString().contains("all_genres")
                            && !data.toString().contains("all_radio")) {

                        // Links with a collection segment such as "album/" go to the else branch
                        // further down. This branch handles track links, links that carry an rcode
                        // query parameter, and charging-result links.
                        if (!data.toString().contains("album/") && !data.toString().contains("artist/")
                                && !data.toString().contains("playlist/") && !data.toString().contains("genre/")
                                && !data.toString().contains("radio/")) {
                            if (data.toString().contains("track/")) {
                                String unicodeString = data.toString();

                                // Adding 6 skips past "track/", and the code is whatever follows
                                // the next slash. For example, "…/track/song-name/abc123?ref=1"
                                // gives the holder "song-name/abc123?ref=1" and rcode "abc123". A
                                // holder without a slash leaves rcode unchanged.
                                int rcode_index = data.toString().indexOf("track/");
                                String holder = unicodeString.substring(rcode_index + 6);
                                int slash_index = holder.indexOf("/");
                                int question_mark = holder.indexOf("?");
                                if (slash_index != -1 && question_mark == -1) {
                                    rcode = holder.substring(slash_index + 1);
                                } else if (slash_index != -1) {
                                    rcode = holder.substring(slash_index + 1, question_mark);
                                }
                            } else {
                                // getQueryParameter returns null when the parameter is absent. The
                                // block at rcode == null below relies on that to recognise links
                                // that carry no track code.
                                rcode = data.getQueryParameter("rcode");

                                // routeToNextScreen decodes any value containing "==" as Base64.
                                // Padding is appended here so that a query-parameter rcode always
                                // takes that path, for example "ab" becomes "ab==".
                                if (rcode != null && !rcode.contains("==")) {
                                    rcode = rcode + "==";
                                }
                            }
                            // Campaign links are sent to Google Analytics with the two custom
                            // dimensions. GenerateUtmId's id replaces Config1.utm_compaignId only
                            // when it is not null, but the current value is written to preferences
                            // either way.
                            String ss = data.getQueryParameter("utm_source");
                            if (ss != null) {
                                Tracker mTracker = ((AnalyticsSampleApp) this.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                                mTracker.send(new HitBuilders.AppViewBuilder().setCampaignParamsFromUrl(data.toString()).setCustomDimension(1, Config1.Custome_Dimension_Value).setCustomDimension(2, Config1.languageCode).build());
                                String id = new GenerateUtmId(this).generateUtmId(data);
                                if (id != null) {
                                    Config1.utm_compaignId = id;
                                }
                                SharedPreferences sharedpref = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                sharedpref.edit().putString("utm_compaignId", Config1.utm_compaignId).apply();
                            }

                            // Only links without an rcode parameter get here. rcode is set back to
                            // "" so the length checks in routeToNextScreen work. Then any
                            // successfulcharging key is extracted: 19 is the length of
                            // "successfulcharging=", and the key ends at "#Intent" or at the end
                            // of the link.
                            if (rcode == null) {
                                rcode = "";
                                int succes_charging = data.toString().indexOf("successfulcharging=");
                                if (succes_charging > 0) {
                                    String key = "";
                                    int hash = data.toString().indexOf("#Intent");

                                    if (hash > 0) {
                                        key = data.toString().substring(succes_charging + 19, hash);
                                    } else {
                                        key = data.toString().substring(succes_charging + 19);
                                    }

                                    Config1.successfulCharging(key, null, this);
                                }
                            }
                        } else {
                            // The first matching segment wins, in the order album, artist,
                            // playlist, genre, radio. A link containing both "album/" and
                            // "artist/" is therefore typed as album.
                            if (data.toString().contains("album/")) {
                                sharedContentType = "album";
                            } else if (data.toString().contains("artist/")) {
                                sharedContentType = "artist";
                            } else if (data.toString().contains("playlist/")) {
                                sharedContentType = "playlist";
                            } else if (data.toString().contains("genre/")) {
                                sharedContentType = "genre";
                            } else if (data.toString().contains("radio/")) {
                                sharedContentType = "radio";
                            }

                            // As with tracks, the id is the part after the slash that follows the
                            // type segment. For example, "…/playlist/top-hits/p42?x=1" gives the
                            // holder "top-hits/p42?x=1" and sharedContent "p42". Without a further
                            // slash, sharedContent keeps its old value.
                            int albumIndex = data.toString().indexOf(sharedContentType + "/");
                            String holder = data.toString().substring(albumIndex + sharedContentType.length() + 1);
                            int slashIndex = holder.indexOf("/");
                            int questionMark = holder.indexOf("?");

                            if (questionMark == -1 && slashIndex != -1) {
                                sharedContent = holder.substring(slashIndex + 1);
                            } else if (slashIndex != -1) {
                                sharedContent = holder.substring(slashIndex + 1, questionMark);
                            }

                            // Same campaign handling as the track branch, except that the campaign
                            // id is saved with commit(), which writes to disk before returning,
                            // instead of apply().
                            String ss1 = data.getQueryParameter("utm_source");
                            if (ss1 != null) {
                                Tracker mTracker = ((AnalyticsSampleApp) this.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                                mTracker.send(new HitBuilders.AppViewBuilder().setCampaignParamsFromUrl(data.toString()).setCustomDimension(1, Config1.Custome_Dimension_Value).setCustomDimension(2, Config1.languageCode).build());
                                String id = new GenerateUtmId(this).generateUtmId(data);
                                if (id != null) {
                                    Config1.utm_compaignId = id;
                                }
                                SharedPreferences sharedpref = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                sharedpref.edit().putString("utm_compaignId", Config1.utm_compaignId).commit();
                            }
                        }
                    } else {
                        // The names are checked in the order albums, artists, playlists, genres,
                        // radio, and the first one found sets the type, which is the singular form
                        // that GetContentDetail also uses.
                        if (data.toString().contains("all_albums")) {
                            sharedContentType = "album";
                        } else if (data.toString().contains("all_artists")) {
                            sharedContentType = "artist";
                        } else if (data.toString().contains("all_playlists")) {
                            sharedContentType = "playlist";
                        } else if (data.toString().contains("all_genres")) {
                            sharedContentType = "genre";
                        } else if (data.toString().contains("all_radio")) {
                            sharedContentType = "radio";
                        }
                    }

                }
            }
        }


        // When Config1.isAppNull is false and this splash is not the root of its task, it is
        // ended. If is_nonetwork_offline is false, it finishes and sets isbackground but keeps
        // going. If it is true, the splash finishes and returns only when there is no network;
        // with a network it stays.
        if (Config1.isAppNull == false) {
            if (isTaskRoot() == false && Config1.is_nonetwork_offline == false) {
                finish();
                isbackground = true;
            } else if (isTaskRoot() == false && Config1.is_nonetwork_offline) {
                if (Network.HaveNetworkConnection(getApplicationContext()) == false) {
                    finish();
                    return;
                }
            }

        }

        // Tabs are rebuilt from the configuration response in setCountryApiInfoData, so the shared
        // list is emptied before any request starts.
        Config1.tabsArrayList.clear();

        super.setContentView(R.layout.splash);

        // The splash video is loaded from res/raw. Any exception while setting or starting it is
        // ignored, so startup goes on without the video.
        videoView = this.findViewById(R.id.video_view);
        try {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video));
            videoView.start();
        } catch (Exception e) {
        }

        splash_background = findViewById(R.id.splash_background);
        imageView_logo = findViewById(R.id.imageView_logo);
        txt_splash = findViewById(R.id.txt_splash);

        // If SongService is running while an audio ad is playing, Controls.playControl is called.
        // The ad flag is cleared afterwards in every case.
        if (Config1.isServiceRunning(SongService.class.getName(), this)) {
            if (Config1.isAudioAdPlaying) {
                Controls.playControl(this);
            }
        }
        Config1.isAudioAdPlaying = false;
        // The analytics screen hit and the advertising-id lookup run on their own thread because
        // getAdvertisingIdInfo blocks and may not be called on the main thread. Every failure
        // listed below is only printed and has no effect on routing.
        new Thread(new Runnable() {

            public void run() {
                try {

                    TrackerData trackerData = new TrackerData(SplashActivity.this);
                    trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Splash");
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(SplashActivity.this);
                    if (idInfo != null) {
                        boolean isLAT = idInfo.isLimitAdTrackingEnabled();
                        System.out.println("advertisement id>>>>>>>>>>.... :::::::: " + idInfo + " <<<<>>>>> " + isLAT);
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Copy Database to device and open it
        DatabaseHelper sqLiteHelper  = new DatabaseHelper(this);
        // A failure to create the database is only printed. Opening for write, modifyTable and
        // close still run, all on the main thread, before any network request starts.
        try {
            sqLiteHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sqLiteHelper.openDataBaseForWrite();

        // Update table in database
        modifyTable(sqLiteHelper);

        // Close database
        sqLiteHelper.close();

        // isAppNull is cleared here, after the task-root check above has read it. The background
        // image is hidden only on the launch that clears it.
        if (Config1.isAppNull) {
            Config1.isAppNull = false;
            splash_background.setVisibility(View.INVISIBLE);
        }
        progressBar1 = findViewById(R.id.progressBar1);
        keyboard_layout = findViewById(R.id.keyboard_layout);

        // A splash image downloaded on an earlier launch by DownloadFileAsync replaces the
        // layout's background, but only when its stored path exists and decodes to a bitmap.
        // Otherwise the layout's own image stays.
        SharedPreferences hardSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String imagePath = hardSetting.getString("splash_path", "");
        File f = new File(imagePath);
        if (f.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            if (bmp != null) {
                splash_background.setImageBitmap(bmp);
            }
        }

        // Config1.setInformation runs after isOffline is reset and before the language block
        // below, which reads Config1.isDeviceLanguage and Config1.languageCode.
        Config1.isOffline = false;
        Config1.setInformation(this);
        // When the device language is used, the language-popup flag is committed as false. It is
        // read back a few lines down, so setStaticCountryParameter keeps the locale chosen here
        // instead of the server's language code.
        if (Config1.isDeviceLanguage) {

            hardSetting.edit().putBoolean("isFirstTime_showlang_pop", false).commit();

            try {
                String localelangCode = "";
                // Android N and later provide a locale list, and its first entry is used; older
                // versions use the single configuration locale. The string form includes the
                // region, for example "my_MM".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    localelangCode = Resources.getSystem().getConfiguration().getLocales().get(0).toString();
                } else {
                    localelangCode = Resources.getSystem().getConfiguration().locale.toString();
                }
                // A locale starting with "my" is kept whole and isZg becomes false. One starting
                // with "zg" is stored as "my" and isZg becomes true. Both load the same serif font
                // override, and every other locale becomes "en_US".
                if (localelangCode.startsWith("my")) {
                    Config1.isZg = false;
                    Config1.deviceLanguage = localelangCode;
                    Config1.languageCode = localelangCode;
                    TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/ZawgyiOne.ttf");
                } else if (localelangCode.startsWith("zg")) {
                    Config1.isZg = true;
                    Config1.deviceLanguage = "my";
                    Config1.languageCode = "my";
                    TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/ZawgyiOne.ttf");
                } else {
                    Config1.deviceLanguage = "en_US";
                    Config1.languageCode = "en_US";
                }
            } catch (Exception e) {
                // Only deviceLanguage falls back here. languageCode keeps whatever value it had
                // before the exception.
                Config1.deviceLanguage = "en_US";
            }
        }

        // Font for a language chosen in the app rather than taken from the device: "my-zg",
        // "my-ui" and any other "my…" code get the same override. Codes starting with "en" get
        // Roboto even when the device language is used.
        if (!Config1.isDeviceLanguage && Config1.languageCode.equalsIgnoreCase("my-zg")) {
            TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/ZawgyiOne.ttf");
        } else if (!Config1.isDeviceLanguage && Config1.languageCode.equalsIgnoreCase("my-ui")) {
            TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/ZawgyiOne.ttf");
        } else if (!Config1.isDeviceLanguage && Config1.languageCode.startsWith("my")) {
            TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/ZawgyiOne.ttf");
        } else if (Config1.languageCode.startsWith("en")) {
            TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Regular.ttf");
        }

        SharedPreferences setting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String userId = setting.getString("UserId", "0");
        isFirstTime = setting.getBoolean("isFirstTime", true);
        isFirstTime_showlang_pop = setting.getBoolean("isFirstTime_showlang_pop", true);
        // A stored UserId other than "0" marks a logged-in user, and the cached email, number and
        // password are loaded into Config1. Routing later treats userId "0" as logged out and an
        // empty number as having no session to restore.
        if (!userId.equals("0")) {
            Config1.userId = userId + "";
            Config1.emailId = setting.getString("EmailId", "");
            Config1.number = setting.getString("Number", "");
            Config1.permanentPassword = setting.getString("Password", "");
        }

        // firebase() is started before the token check so that its asynchronous callback can fill
        // Config1.RId while checkRegisterId is polling for it.
        firebase();

        // With no token in memory, the stored one is tried first, and checkRegisterId then either
        // goes ahead at once or starts polling. With a token already in memory, the configuration
        // request starts straight away.
        if (Config1.RId.equals("")) {
            Config1.RId = getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("RId", "");
            checkRegisterId();
        } else {
            getCountryCode(this);
        }

        if (getIntent() != null) {

            android.util.Log.e("SplashActivity", "Deeplinking Enter :" + 0);

            // Referral handling runs separately from routing. A URI in the intent is checked
            // directly. Otherwise Firebase Dynamic Links is asked for a pending link, and its
            // listener is tied to this activity's lifecycle.
            Uri referralDeepLink = getIntent().getData();

            if (referralDeepLink != null) {
                saveDeepLinkData(referralDeepLink);
            } else {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(SplashActivity.this, new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                // Get deep link from result (may be null if no link is found)
                                if (pendingDynamicLinkData != null) {
                                    Uri deepLink = pendingDynamicLinkData.getLink();

                                    if (deepLink != null) {
                                        saveDeepLinkData(deepLink);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Handles only links whose invitedby parameter reads as true through getBooleanQueryParameter;
     * a value of "false" or "0" skips it. The first referrer is stored once, and each qualifying
     * link reports to the server: INSTALL when no referrer was stored before, OPEN after that.
     */
    private void saveDeepLinkData(Uri deepLink) {
        if (deepLink != null && deepLink.getBooleanQueryParameter("invitedby", false)) {
            String invitedBy = deepLink.getQueryParameter("invitedby");

            String oldReff = new RefferenceManager().getRefferData(this);

            // An empty stored referrer marks the first referral. Only then is the referrer saved,
            // and the request state is tracked as REQUESTING, then APPLIED or REQUESTFAILLED
            // depending on the server's answer.
            if (oldReff.length() == 0) {
                new RefferenceManager().setRefferData(SplashActivity.this, invitedBy);
            }
            final RefferenceManager refferenceManager = new RefferenceManager();
            Map<String, String> params = CreateRequestClass.CreateMapGetInstallingRequest(Config1.countryCode, invitedBy, "2");
            params.put("action", oldReff.length() == 0 ? "INSTALL" : "OPEN");

            if (oldReff.length() == 0)
                refferenceManager.setlRefferDataState(SplashActivity.this, "PREF_REFFER_STATE_REQUESTING");

            VolleyRequest.RequestJsonToServer(SplashActivity.this, params, "SplashActivity", new VolleyCallback() {

                @Override
                public void onSuccess(JSONObject jObj) {
                    // oldReff holds the value read before setRefferData, so the callbacks still
                    // recognise the first-referral case even though the new referrer has already
                    // been saved.
                    if (oldReff.length() == 0)
                        refferenceManager.setlRefferDataState(SplashActivity.this, "PREF_REFFER_STATE_APPLIED");
                }

                @Override
                public void onFailure(VolleyError error) {
                    if (oldReff.length() == 0)
                        refferenceManager.setlRefferDataState(SplashActivity.this, "PREF_REFFER_STATE_REQUESTFAILLED");
                }
            });
        }
    }

    /**
     * Turns on automatic messaging setup and asks for the instance-id token. The success listener
     * stores the token in preferences and Config1.RId, which lets the checkRegisterId poll end
     * early, and broadcasts it inside the app. Only success is handled, so without it the poll
     * ends at its one-second limit.
     */
    public void firebase() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(SplashActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String mToken = instanceIdResult.getToken();
                        Log.e("newToken", mToken);
                        storeRegIdInPref(mToken);
                        sendRegistrationToServer(mToken);

                    }
                });
    }

    /**
     * Polls for the messaging token before the country configuration is requested. It gives up
     * after about a second either way, so getCountryCode is always reached.
     */
    private void checkRegisterId() {
        Log.e("SplashActivity", "CheckRegisterID start :" + 0);
        // Trace with no token: the calls at wait 0, 100, … 900 each post a retry and add 100. The
        // eleventh call sees 1000 and goes ahead without a token. If a token shows up earlier,
        // polling stops on that call.
        if (wait < 1000) {
            if (!Config1.RId.equals("")) {
                handler.removeCallbacks(checkRegisterIdRunnable);
                getCountryCode(this);
            } else {
                handler.postDelayed(checkRegisterIdRunnable, 100);
            }
            wait += 100;
        } else {
            handler.removeCallbacks(checkRegisterIdRunnable);
            getCountryCode(this);
        }
        Log.e("SplashActivity", "CheckRegisterID End :" + 1);
    }

    /**
     * No network request is made here. The token goes out as a local "tokenReceiver" broadcast,
     * reaching only receivers registered in this process, and is then stored a second time.
     */
    private void sendRegistrationToServer(String token) {
        Log.e(VolleyLog.TAG, "sendRegistrationToServer: " + token);
        Intent intent = new Intent("tokenReceiver");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        intent.putExtra("token", token);
        broadcastManager.sendBroadcast(intent);
        storeRegIdInPref(token);
    }

    /**
     * apply() writes the preferences asynchronously, but Config1.RId is set at once, and that
     * in-memory value is what checkRegisterId checks.
     */
    private void storeRegIdInPref(String token) {
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("Setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RId", token);
        editor.apply();
        Config1.RId = token;
    }

    /**
     * Schedules one counterRun tick 100 ms later. counterRun calls back here to continue the chain
     * until its limit.
     */
    private void counterProcess() {
        handler.postDelayed(counterRun, 100);
    }

    /**
     * Adds newer columns to the bundled database once per app version. It compares the package
     * version name with the "databaseAppVersion" stored in "Setting" and returns early when they
     * are equal.
     */
    private void modifyTable(DatabaseHelper sqLiteHelper) {
        SharedPreferences setting = getSharedPreferences("Setting",
                Context.MODE_PRIVATE);

        PackageInfo pInfo = null;

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // If package info can't be read, the version gate is skipped and the ALTER statements run
        // on every launch.
        if (pInfo != null) {

            String app_version = pInfo.versionName;
            String databaseAppVersion = setting.getString("databaseAppVersion", "");
            if (databaseAppVersion.equals(app_version)) {
                return;
            }

            // The new version is committed before the ALTER statements run, so the next launch
            // with the same version skips them whatever they did.
            setting.edit().putString("databaseAppVersion", app_version).commit();
        }
        // Adds four columns to Offline_new and source type and id columns to Offline_Stats, Player
        // and Radio. Each column has a default, so existing rows get '' or '-'.
        sqLiteHelper.exucuteQuery("ALTER TABLE Offline_new ADD " + "downloadStatus" + " varchar(20) DEFAULT ''");
        sqLiteHelper.exucuteQuery("ALTER TABLE Offline_new ADD " + "downloadUrl" + " varchar DEFAULT '-'");
        sqLiteHelper.exucuteQuery("ALTER TABLE Offline_new ADD " + "secretKey" + " varchar DEFAULT '-'");
        sqLiteHelper.exucuteQuery("ALTER TABLE Offline_new ADD " + "secretKeyIV" + " varchar DEFAULT '-'");


        sqLiteHelper.exucuteQuery("ALTER TABLE Offline_Stats ADD sourcetype varchar DEFAULT '-'");
        sqLiteHelper.exucuteQuery("ALTER TABLE Offline_Stats ADD sourceid varchar DEFAULT '-'");

        sqLiteHelper.exucuteQuery("ALTER TABLE Player ADD sourcetype varchar DEFAULT '-'");
        sqLiteHelper.exucuteQuery("ALTER TABLE Player ADD sourceid varchar DEFAULT '-'");

        sqLiteHelper.exucuteQuery("ALTER TABLE Radio ADD sourcetype varchar DEFAULT '-'");
        sqLiteHelper.exucuteQuery("ALTER TABLE Radio ADD sourceid varchar DEFAULT '-'");
    }

    /**
     * Waits one second on a new background thread, then routes from that same thread.
     * routeToNextScreen therefore does not run on the main thread, and any view work added there
     * must be posted to the UI thread.
     */
    public void moveToNextScreen() {
        new Thread(new Runnable() {

            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                routeToNextScreen();
            }
        }).start();
    }

    /**
     * Chooses the next screen in a fixed order: notification extras first, then a listing link,
     * then a content link, then a track code, and otherwise the regular login or promotional flow.
     * Each link branch turns off the promotional page and clears the static fields it used.
     */
    public void routeToNextScreen() {
        final Intent nextIntent;
        Bundle extras = getIntent().getExtras();
        // Notifications with a "screen" extra are handed to ClickActionHelper and the splash
        // finishes. Others are looked up on the server by their "id" through
        // GetPushNotificationItem, which starts the screen once the reply arrives. The early
        // return keeps link data from also being used.
        if (extras != null && extras.getBoolean("isNotification", false)) {
            Config1.promotionalPageEnabled = false;
            if (extras.containsKey("screen")) {
                ClickActionHelper.startActivity(extras, SplashActivity.this);
                finish();
            } else {
                GetPushNotificationItem(extras.getString("id"));
            }
            return;
        }

        // A type without content means a listing link; for example, "…/all_playlists" leaves type
        // "playlist". The next screen gets it as the "type" extra with isPushAllPlaylist set: home
        // for logged-in users, login otherwise.
        if (sharedContentType.length() > 0 && sharedContent.length() == 0) {
            Config1.promotionalPageEnabled = false;
            Config1.isPushAllPlaylist = true;
            if (Config1.userId.equals("0")) {
                nextIntent = new Intent(SplashActivity.this, LoginActivity_New.class);
            } else {
                nextIntent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
            }

            nextIntent.putExtra("type", sharedContentType);
            startActivity(nextIntent);
            sharedContent = "";
            sharedContentType = "";
            finish();
        } else if (sharedContent.length() > 0) {
            String _sharedContent = sharedContent;

            Config1.promotionalPageEnabled = false;

            // Content containing "==" is Base64-decoded to UTF-8. If decoding throws, the error is
            // only printed and the undecoded value is sent, because _sharedContent starts as the
            // raw string.
            if (sharedContent.contains("==")) {
                byte[] data;
                try {
                    data = Base64.decode(sharedContent.getBytes(), Base64.DEFAULT);
                    _sharedContent = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            GetContentDetail(_sharedContent, sharedContentType);
            sharedContent = "";
            sharedContentType = "";
        } else if (rcode.length() > 0) {
            // rcode is cleared before the request so a later launch in the same process doesn't
            // use it again. The decoded code goes to GetSongInfo as a shared track, with isPush
            // false.
            Config1.promotionalPageEnabled = false;

            String finalrcode = rcode;

            if (rcode.contains("==")) {
                byte[] data;
                try {
                    data = Base64.decode(rcode.getBytes(), Base64.DEFAULT);
                    finalrcode = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            rcode = "";

            GetSongInfo(finalrcode, false);
        } else {
            // updateRequired "1" hides the update banner, and every other value shows it.
            if (Config1.updateRequired.equals("1")) {
                Config1.isShowingUpdateBanner = false;
            } else {
                Config1.isShowingUpdateBanner = true;
            }
            if (Network.HaveNetworkConnection(this)) {
                // GetPromotionalScreendata only starts a request, and only when the page is
                // enabled. Its result downloads an image for a later launch, so routing continues
                // here without waiting for it.
                GetPromotionalScreendata();

                // No stored number: the promotional screen opens if enabled, otherwise login, and
                // then the splash finishes.
                if (Config1.number.equals("")) {
                    if (Config1.promotionalPageEnabled) {
                        startActivity(new Intent(SplashActivity.this, PromotionalPopupFragmantActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity_New.class));
                    }

                    Config1.pushActivityTrasaction(SplashActivity.this);
                    finish();
                } else {
                    // Stored number with the promotional page enabled: ispromotionalScreen false
                    // opens the promotional screen, true logs the stored number in again. Without
                    // the page the number is always logged in. The login callbacks finish the
                    // splash on success or once the error dialog is closed.
                    if(Config1.promotionalPageEnabled){
                        if (!Config1.ispromotionalScreen) {
                            startActivity(new Intent(SplashActivity.this, PromotionalPopupFragmantActivity.class));
                            finish();
                        }else{
                            new LoginApi(this).login(this, Config1.number, "", Config1.userGender, "", false, false, new LoginCallback() {
                                @Override
                                public void onLoginFailure(VolleyError volleyerror) {
                                    Config1.showJsonError(SplashActivity.this, volleyerror, false);
                                }

                                @Override
                                public void onLoginRequestFailed(String message) {
                                    final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
                                    alertBoxUtilObj.confirmationAlert(SplashActivity.this, "", message, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertBoxUtilObj.release();
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onLoginRequestSuccess() {
                                    finish();
                                }
                            });
                        }
                    }else{
                        new LoginApi(this).login(this, Config1.number, "", Config1.userGender, "", false, false, new LoginCallback() {
                            @Override
                            public void onLoginFailure(VolleyError volleyerror) {
                                Config1.showJsonError(SplashActivity.this, volleyerror, false);
                            }

                            @Override
                            public void onLoginRequestFailed(String message) {
                                final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
                                alertBoxUtilObj.confirmationAlert(SplashActivity.this, "", message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertBoxUtilObj.release();
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onLoginRequestSuccess() {
                                finish();
                            }
                        });
                    }
                    // Cleared after each route for a logged-in user. With it false, the next pass
                    // through the branch above opens the promotional screen again when the page is
                    // enabled.
                    Config1.ispromotionalScreen = false;
                    Config1.pushActivityTrasaction(SplashActivity.this);
                    // On API 10 and older the splash finishes here. On newer versions it waits for
                    // the login callbacks to finish it.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        finish();
                    }
                }
            } else if (!Config1.number.equals("")) {
                CheckOfflineSongs();
            }
        }
    }

    /**
     * Saves an estimate of the keyboard height: the top of keyboard_layout in pixels, minus 20 dp
     * on Lollipop and later. For example, a top of 1200 px at density 3.0 stores 1200 − 60 = 1140.
     */
    @Override
    public void onDestroy() {
        if (keyboard_layout != null) {
            SharedPreferences keyboardHeight = getSharedPreferences("Setting", Context.MODE_PRIVATE);

            int keyboardHeightInt = keyboard_layout.getTop();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Resources r = getResources();

                float px = 20 * (r.getDisplayMetrics().density);

                keyboardHeightInt -= (int) px;
            }
            keyboardHeight.edit().putInt("keyboardHeight", keyboardHeightInt).commit();
        }
        super.onDestroy();
    }

    // The one-shot timer of CheckOfflineSongs, cancelled by its task once it has run.
    public Timer checkTimer;

    /**
     * Runs on the Timer's own thread one second after scheduling. It marks the app offline in
     * Config1, opens BaseFragmentActivity with this splash's extras and finishes. The timer is
     * cancelled first so its thread can end.
     */
    public class MovetoOffline extends TimerTask {
        @Override
        public void run() {
            checkTimer.cancel();
            Config1.is_nonetwork_offline = true;
            Config1.isOffline = true;
            Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Logged-in users are sent to offline mode after one second. Logged-out users get a retry
     * dialog, because without an account there is nothing to play offline.
     */
    private void CheckOfflineSongs() {
        if (!Config1.userId.equalsIgnoreCase("0")) {
            checkTimer = new Timer();
            TimerTask checkTask = new MovetoOffline();
            checkTimer.schedule(checkTask, 1000);
        } else {
            refreshPopup(Config1.countryCode);
        }

    }

    /**
     * Two-button no-network dialog: refresh retries getOcid with the given country code, cancel
     * finishes the splash. An exception while building it is ignored, leaving the splash open with
     * no dialog.
     */
    public void refreshPopup(final String CountryCode) {
        try {
            final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            String[] titles = {getResources().getString(R.string.refresh), getResources().getString(R.string.cancel)};
            alertBoxUtil.decisionAlert(SplashActivity.this, getResources().getString(R.string.no_network_title), getResources().getString(R.string.network_message), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertBoxUtil.release();
                    getOcid(CountryCode);
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertBoxUtil.release();
                    finish();
                }
            }, titles);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fetches the details of one shared album, playlist, artist, genre or radio item and opens it.
     * Each type maps to a request id, the name of the parameter carrying the item id, and the JSON
     * field holding the display name. An unknown type shows an update prompt and sends no request.
     */
    private void GetContentDetail(String rid, String item) {
        String id = "", type = "", nameValue = "";
        // For example, item "playlist" with rid "p42" sends request id "25" with playlistid=p42,
        // and the name is later read from "playlistName". The type is matched ignoring case.
        if (item.equalsIgnoreCase("album")) {
            id = "13";
            type = "albumid";
            nameValue = "albumtitle";
        } else if (item.equalsIgnoreCase("playlist")) {
            id = "25";
            type = "playlistid";
            nameValue = "playlistName";
        } else if (item.equalsIgnoreCase("artist")) {
            id = "17";
            type = "artistid";
            nameValue = "artist";
        } else if (item.equalsIgnoreCase("genre")) {
            id = "21";
            type = "genreid";
            nameValue = "genre";
        } else if (item.equalsIgnoreCase("radio")) {
            id = "27";
            type = "radioid";
            nameValue = "radioName";

        } else {
            String[] titles = {getResources().getString(R.string.update_popup_button1_title), getResources().getString(R.string.update_popup_button2_title)};
            final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            alertBoxUtil.decisionAlert(this, getString(R.string.update_version_title_for_feature), getString(R.string.update_version_msg_for_feature), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(gotoMarket);
                    alertBoxUtil.release();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertBoxUtil.release();

                    if (Config1.userId.equals("0")) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }, titles);

            return;
        }
        Map<String, String> param = CreateRequestClass.CreateMapRequest(id);
        param.put(type, rid);

        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

        final String selectedTypeName = nameValue;
        final SplashActivity ctx = this;
        VolleyRequest.RequestJsonToServer(this, param, "GetContentDetail", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject jObj) {
                ProgressDialogClass.dismissProgressDialog();

                try {
                    int code = jObj.getInt("code");


                    // Code 0: the object stored under the item's own key is read, for example
                    // "album" for an album. A flag tells the next screen what to open: radio sets
                    // isPushRadioPlay, artist sets isPushArtist, and album, playlist and genre set
                    // isPushPlaylist.
                    if (code == 0) {

                        JSONObject list = jObj.getJSONObject(item);

                        if (item.equalsIgnoreCase("radio")) {
                            Config1.isPushRadioPlay = true;
                        } else if (item.equalsIgnoreCase("artist")) {
                            Config1.isPushArtist = true;
                        } else {
                            Config1.isPushPlaylist = true;
                        }

                        if (Config1.userId.equals("0")) {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                            try {
                                // The image URL comes from images.s when an images object exists,
                                // and from image otherwise. A missing field jumps to the catch
                                // below, which clears all three push flags and opens login or home
                                // without item extras.
                                if (list.has("images")) {
                                    String imageUrl = list.getJSONObject("images").getString("s");
                                    intent.putExtra("ITEM_URL", imageUrl);
                                } else {
                                    intent.putExtra("ITEM_URL", list.getString("image"));
                                }

                                intent.putExtra("TYPE", item);
                                intent.putExtra("RID", rid);
                                intent.putExtra("ID", "0");
                                intent.putExtra("Name", list.getString(selectedTypeName));
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();

                                Config1.isPushRadioPlay = false;
                                Config1.isPushPlaylist = false;
                                Config1.isPushArtist = false;

                                if (Config1.userId.equals("0")) {
                                    Intent intent1 = new Intent(SplashActivity.this, LoginActivity_New.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                }
                                finish();
                            }
                        } else {
                            // Logged-in users open BaseFragmentActivity with the item extras.
                            // CLEAR_TOP with NEW_TASK removes any activities above an existing
                            // instance of it.
                            Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                            try {

                                if (list.has("images")) {
                                    String imageUrl = list.getJSONObject("images").getString("s");
                                    intent.putExtra("ITEM_URL", imageUrl);
                                } else {
                                    intent.putExtra("ITEM_URL", list.getString("image"));
                                }
                                intent.putExtra("TYPE", item);
                                intent.putExtra("RID", rid);
                                intent.putExtra("ID", "0");

                                intent.putExtra("Name", list.getString(selectedTypeName));
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();

                                if (Config1.userId.equals("0")) {
                                    Intent intent1 = new Intent(SplashActivity.this, LoginActivity_New.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                } else {

                                    Config1.isPushRadioPlay = false;
                                    Config1.isPushPlaylist = false;
                                    Config1.isPushArtist = false;

                                    Intent intent1 = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                }
                                finish();
                            }
                        }

                    } else {
                        // A non-zero code shows the server's message, posted to the UI thread.
                        // Closing the dialog opens home or login and finishes the splash.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                                try {
                                    alertBoxUtil.confirmationAlert(SplashActivity.this, "", "" + jObj.get("message"), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertBoxUtil.release();
                                            if (Config1.userId.equals("0")) {
                                                Intent intent1 = new Intent(SplashActivity.this, LoginActivity_New.class);
                                                startActivity(intent1);
                                            } else {
                                                Intent intent1 = new Intent(SplashActivity.this, BaseFragmentActivity.class);

                                                startActivity(intent1);
                                            }
                                            finish();
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    }

                } catch (JSONException e) {
                    // A malformed response shows an error dialog, but only while the splash is not
                    // finishing. Closing that dialog does not navigate anywhere.
                    if (!isFinishing())
                        alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertBoxUtil.release();
                                    }
                                });
                }
            }

            @Override
            public void onFailure(VolleyError volleyerror) {
                // On a network failure the progress dialog is closed and Config1.showJsonError
                // reports the error, unless the splash is already finishing.
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(ctx, volleyerror, false);
                }
            }
        });
    }

    /**
     * Loads one track by id, with the app's size, network and quality settings and fixed formats,
     * and stores the first returned track in the Player table. isPush decides whether
     * isPushTrackPlay (from a notification) or isSongShare (from a link) is set. Both paths
     * forward this splash's extras to the next screen.
     */
    private void GetSongInfo(String item_id, final boolean isPush) {

        Map<String, String> param = CreateRequestClass.CreateMapRequest("11");
        param.put("trackid", item_id);
        param.put("size", Config1.size);
        param.put("network", Config1.NetworkType);
        param.put("iformat", "jpg");
        param.put("utype", "rtsp");
        param.put("aformat", "m4a");
        param.put("quality", Config1.quality);

        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

        VolleyRequest.RequestJsonToServer(this, param, "GetSongInfo", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject jObj) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = jObj.getInt("code");

                    if (code == 0) {
                        JSONArray jsonarray_track = jObj.getJSONArray("tracks");
                        // Only the first element of tracks is stored. An empty array throws
                        // JSONException, which leads to the error dialog below.
                        Config1.insertData(SplashActivity.this, jsonarray_track.getJSONObject(0), "Player", "0");

                        if (isPush) {

                            Config1.isPushTrackPlay = true;

                            Intent intent;
                            if (Config1.userId.equals("0")) {
                                intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                            } else {
                                intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                            }
                            intent.putExtras(getIntent());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Config1.isSongShare = true;

                            Intent intent;
                            if (Config1.userId.equals("0")) {

                                intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                            } else {
                                intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                            }
                            intent.putExtras(getIntent());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            finish();
                        }

                    } else {
                        // A non-zero code shows the server's message. Closing it opens login or
                        // home and finishes the splash.
                        alertBoxUtil.confirmationAlert(SplashActivity.this, "", "" + jObj.get("message"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                                if (Config1.userId.equals("0")) {
                                    Intent intent1 = new Intent(SplashActivity.this, LoginActivity_New.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                }
                                finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    // Malformed data shows a generic message while the splash is not finishing.
                    // Closing it routes like a non-zero code would.
                    if (!isFinishing()) {

                        alertBoxUtil.confirmationAlert(SplashActivity.this, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                                if (Config1.userId.equals("0")) {
                                    Intent intent1 = new Intent(SplashActivity.this, LoginActivity_New.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                }
                                finish();

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError volleyerror) {
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(SplashActivity.this, volleyerror, false);
                }
            }
        });
    }

    /**
     * Builds a display name from the build constants. For example, manufacturer "acme" with model
     * "X1" gives "Acme-X1", while model "Acme X1" starts with manufacturer "Acme" and is returned
     * alone.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + "-" + model;
        }
    }

    /**
     * Uppercases only the first character; null or empty input gives "". For example, "acme"
     * becomes "Acme", and "Acme" is returned unchanged.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Resets the audio-ad state, turns off the isRadio preference asynchronously, stops
     * SongService, passes the crash to the earlier default handler and then ends the process.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Config1.isAudioAdPlaying = false;
        Config1.adCount = 0;
        Intent intent = new Intent(SplashActivity.this, SongService.class);
        SharedPreferences settingPref = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        settingPref.edit().putBoolean("isRadio", false).apply();
        stopService(intent);
        defaultUEH.uncaughtException(thread, ex);
        System.exit(0);


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Flurry session starts here and ends in onStop, so each visible period of the splash
        // is counted once.
        FlurryAgent.onStartSession(this);

    }

    @Override
    public void onStop() {
        if (mRegisterTask != null) {
            // An unfinished registration task, if one was set, is cancelled with interruption
            // before the Flurry session ends.
            mRegisterTask.cancel(true);
        }
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * Requests the country configuration for a country code and app version. Code 0 with
     * countryinfo is parsed and applied, which continues startup; any other answer shows a dialog
     * that ends the splash. On a network failure, a refresh or cancel dialog either retries this
     * method or finishes, and analytics records the choice.
     */
    public void getOcid(final String CountryCode) {
        try {
            // The package info goes into the field because setStaticCountryParameter reads its
            // versionName after this request succeeds.
            pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> param = CreateRequestClass.CreateMapGetOcidRequest(CountryCode, "1",
                pInfo.versionName);

        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

        final SplashActivity ctx = this;
        VolleyRequest.RequestJsonToServer(this, param, "getOcid", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject jObj) {
                try {
                    int code = jObj.getInt("code");

                    if (code == 0) {
                        // A success response without countryinfo, or a non-zero code, shows a
                        // dialog whose button finishes the splash.
                        if (jObj.has("countryinfo")) {
                            CountryInfo countryInfo = setCountryApiInfoData(SplashActivity.this, jObj);
                            if (countryInfo != null) {
                                setStaticCountryParameter(countryInfo);
                            }
                        } else {
                            if(getResources() != null) {
                                alertBoxUtil.confirmationAlert(SplashActivity.this, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                        alertBoxUtil.release();
                                    }
                                });
                            }
                        }
                    } else {
                        alertBoxUtil.confirmationAlert(SplashActivity.this, "", jObj.getString("message"), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                                alertBoxUtil.release();
                            }
                        });
                    }

                } catch (JSONException e) {
                    // Malformed JSON hides the progress bar and shows a generic message. Its
                    // button only closes the dialog and leaves the splash open.
                    if (!isFinishing()) {
                        progressBar1.setVisibility(View.GONE);

                        alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertBoxUtil.release();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError volleyerror) {
                if (!isFinishing()) {
                    progressBar1.setVisibility(View.GONE);

                    if (isFinishing()) {
                        return;
                    }
                    String titles[] = new String[2];
                    titles[0] = getResources().getString(R.string.refresh);
                    titles[1] = getResources().getString(R.string.cancel);
                    String title = "", message = "";

                    // Timeouts and missing connections get the no-network title and message. Auth,
                    // server and parse errors share a connectivity message with no title. Any
                    // other error type leaves both empty.
                    if (volleyerror instanceof TimeoutError || volleyerror instanceof
                            NoConnectionError) {
                        title = getResources().getString(R.string.no_network_title);
                        message = getResources().getString(R.string.network_message);
                    } else if (volleyerror instanceof AuthFailureError) {
                        title = "";
                        message = getString(R.string.please_check_network_connectivity);
                    } else if (volleyerror instanceof ServerError) {
                        title = "";
                        message = getString(R.string.please_check_network_connectivity);
                    } else if (volleyerror instanceof ParseError) {
                        title = "";
                        message = getString(R.string.please_check_network_connectivity);
                    }
                    alertBoxUtil.decisionAlert(SplashActivity.this, title, message, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new TrackerData(SplashActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Splash Screen",
                                    "Fail Pop-up", "Refresh", -1);
                            alertBoxUtil.release();
                            getOcid(CountryCode);
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new TrackerData(SplashActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Splash Screen",
                                    "Fail Pop-up", "Cancel", -1);
                            alertBoxUtil.release();
                            finish();
                        }
                    }, titles);
                    // Logged for every failure dialog, using the chosen title as the label, which
                    // is empty for errors other than timeout or no connection.
                    new TrackerData(SplashActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Splash Screen",
                            "Fail Pop-up", title, -1);
                }
            }
        });
    }

    /**
     * Turns a notification id into its payload with request "57" and routes by its ntype. After
     * any handled ntype the splash finishes, except where isFinish was cleared: TRACK_PLAY, and
     * SUBSCRIPTION for logged-out users. Those paths finish the splash later through GetSongInfo
     * or onActivityResult.
     */
    public void GetPushNotificationItem(String xid) {

        // A missing, empty or "0" id falls back to "8".
        if (xid == null || xid.length() <= 0 || xid.equals("0")) {
            xid = "8";
        }
        Map<String, String> param = CreateRequestClass.CreateMapRequest("57");
        param.put("xid", xid);

        VolleyRequest.RequestJsonToServer(this, param, "FeedbackActivity", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject jObj) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    boolean isFinish = true;
                    int code = jObj.getInt("code");
                    if (code == 0) {
                        // Only the first notification in the array is used. Its value becomes
                        // Config1.sourceId, with "notification" as the source type.
                        JSONArray jsonarray = jObj.getJSONArray("notification");
                        JSONObject data = jsonarray.getJSONObject(0);

                        Config1.sourceType = "notification";
                        Config1.sourceId = data.getString("value");

                        if (Config1.updateRequired.equals("1")) {
                            Config1.isShowingUpdateBanner = false;
                        } else {
                            Config1.isShowingUpdateBanner = true;
                        }

                        // Routing needs a network. Offline goes to CheckOfflineSongs, and since
                        // isFinish stays true the splash finishes right away; the offline timer
                        // still fires a second later.
                        if (Network.HaveNetworkConnection(SplashActivity.this)) {
                            try {

                                new TrackerData(SplashActivity.this).sendGoogleAnalyticEvent(
                                        "Notification", "Open", data.getString("ntype"), -1);

                                // For each ntype below, logged-in users get BaseFragmentActivity
                                // and logged-out users get LoginActivity_New unless the branch
                                // says otherwise. The Config1 flags a branch sets tell the next
                                // screen what to open.
                                if (data.getString("ntype").equalsIgnoreCase("system")) {
                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);

                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }

                                    intent.putExtras(getIntent());
                                    intent.putExtra("IS_SYS_NOTIFICATION", true);
                                    intent.putExtra("NOTIFICATION", data.getString("notification"));

                                    startActivity(intent);
                                } else if (data.getString("ntype").equalsIgnoreCase("download")) {
                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);

                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }

                                    intent.putExtras(getIntent());

                                    startActivity(intent);


                                } else if (data.getString("ntype").equalsIgnoreCase("album") || data.getString("ntype").equalsIgnoreCase("artist") || data.getString("ntype").equalsIgnoreCase("playlist") || data.getString("ntype").equalsIgnoreCase("GENRE")) {
                                    // Collection notifications carry the item like a content link:
                                    // image, TYPE as sent, RID from value, ID "0" and the title as
                                    // Name. Artist sets isPushArtist, and the others set
                                    // isPushPlaylist.
                                    Config1.isPushPlayer = true;
                                    if (data.getString("ntype").equalsIgnoreCase("artist")) {
                                        Config1.isPushArtist = true;
                                    } else {
                                        Config1.isPushPlaylist = true;
                                    }
                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                                    }
                                    intent.putExtras(getIntent());
                                    intent.putExtra("ITEM_URL", data.getString("image"));

                                    intent.putExtra("TYPE", data.getString("ntype"));

                                    intent.putExtra("RID", data.getString("value"));
                                    intent.putExtra("ID", "0");
                                    intent.putExtra("Name", data.getString("title"));
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("HOME_TAB") || data.getString("ntype").equalsIgnoreCase("HOME_DEFAULT") || data.getString("ntype").equalsIgnoreCase("DISCOVER_DEFAULT")) {

                                    // The three home variants only set isPushHomeTabIndex and
                                    // forward this splash's extras.
                                    Config1.isPushHomeTabIndex = true;
                                    Intent intent;
                                    if (!Config1.userId.equals("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);

                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtras(getIntent());
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("DISCOVER_ALBUM")) {

                                    // The DISCOVER_* types set isPushAllPlaylist and pass a
                                    // lowercase list type, the same way the all_* links do in
                                    // routeToNextScreen.
                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "album");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("DISCOVER_ARTIST")) {

                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "artist");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("DISCOVER_PLAYLIST")) {

                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "playlist");

                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("DISCOVER_GENRE")) {

                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "genre");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("FAVORITES")) {

                                    // Favorites and offline notifications each set isPushPlayer
                                    // plus their own flag and forward this splash's extras.
                                    Config1.isPushPlayer = true;
                                    Config1.isPushFav = true;

                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }

                                    intent.putExtras(getIntent());
                                    startActivity(intent);


                                } else if (data.getString("ntype").equalsIgnoreCase("OFFLINE")) {

                                    Config1.isPushPlayer = true;
                                    Config1.isPushOffline = true;

                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtras(getIntent());
                                    startActivity(intent);


                                } else if (data.getString("ntype").equalsIgnoreCase("SIGN_UP")) {

                                    // Logged-in users go home with the extras. Logged-out users
                                    // get isPush and the login screen. SIGN_IN below behaves
                                    // exactly the same.
                                    Intent intent;
                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                        intent.putExtras(getIntent());

                                    } else {
                                        Config1.isPush = true;
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    startActivity(intent);
                                    Config1.pushActivityTrasaction(SplashActivity.this);

                                } else if (data.getString("ntype").equalsIgnoreCase("SIGN_IN")) {

                                    Intent intent;
                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                        intent.putExtras(getIntent());

                                    } else {
                                        Config1.isPush = true;
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    startActivity(intent);
                                    Config1.pushActivityTrasaction(SplashActivity.this);

                                } else if (data.getString("ntype").equalsIgnoreCase("TOUR")) {
                                    // Logged-in users get home with isPush and have their tour
                                    // preferences cleared through prefsTourClear. Logged-out users
                                    // get istour set and the login screen.
                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        Config1.isPush = true;
                                        Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                        intent.putExtras(getIntent());
                                        startActivity(intent);
                                        Config1.prefsTourClear(SplashActivity.this);

                                    } else {

                                        Config1.istour = true;
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                        startActivity(intent);
                                    }

                                } else if (data.getString("ntype").equalsIgnoreCase("FEEDBACK")) {

                                    // Feedback opens FeedbackActivity directly for logged-in
                                    // users. Logged-out users only get the login screen, with no
                                    // flag for the feedback target.
                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        Config1.isPush = true;
                                        Intent intent = new Intent(SplashActivity.this, FeedbackActivity.class);

                                        startActivity(intent);


                                    } else {

                                        Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                        startActivity(intent);
                                    }

                                } else if (data.getString("ntype").equalsIgnoreCase("ALBUM_PLAY") || data.getString("ntype").equalsIgnoreCase("PLAYLIST_PLAY") || data.getString("ntype").equalsIgnoreCase("ARTIST_PLAY") || data.getString("ntype").equalsIgnoreCase("GENRE_PLAY")) {
                                    // Play-all notifications set isPushPlayer and
                                    // isPushPlaylistPlayAll. Artist also sets isPushArtist, and
                                    // the rest set isPushPlaylist.
                                    Config1.isPushPlayer = true;

                                    Config1.isPushPlaylistPlayAll = true;
                                    if (data.getString("ntype").equalsIgnoreCase("ARTIST_PLAY")) {
                                        Config1.isPushArtist = true;
                                    } else {
                                        Config1.isPushPlaylist = true;
                                    }
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                                    }

                                    intent.putExtras(getIntent());
                                    intent.putExtra("ITEM_URL", data.getString("image"));

                                    String TYPE = data.getString("ntype");
                                    // TYPE is the text before the first underscore, so
                                    // "PLAYLIST_PLAY" gives "PLAYLIST". It stays uppercase, unlike
                                    // the lowercase types GetContentDetail passes.
                                    intent.putExtra("TYPE", TYPE.substring(0, TYPE.indexOf("_")));
                                    intent.putExtra("RID", data.getString("value"));
                                    intent.putExtra("ID", "0");
                                    intent.putExtra("Name", data.getString("title"));
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("TRACK_PLAY")) {
                                    // GetSongInfo finishes this screen itself
                                    isFinish = false;
                                    try {
                                        GetSongInfo(data.getString("value"), true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (data.getString("ntype").equalsIgnoreCase("SUBSCRIPTION")) {
                                    // Logged-in users of subscription type "3" or "4" go to
                                    // MyAccountActivity, and everyone else to SubscriptionActivity
                                    // with the premium option. Logged-out users log in first, and
                                    // onActivityResult continues from request code 3.
                                    Config1.isPush = true;

                                    Config1.isPushSubscription = true;
                                    if (!Config1.userId.equals("0")) {
                                        if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
                                            startActivity(new Intent(SplashActivity.this, MyAccountActivity.class));

                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, SubscriptionActivity.class);
                                            intent.putExtra("download_option", "premium");
                                            intent.putExtra("UserId", Config1.userId);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                                        // Request code 3 is matched in onActivityResult, which
                                        // opens the subscription screen after a successful login
                                        // and then finishes this screen.
                                        isFinish = false;
                                        startActivityForResult(intent, 3);
                                    }

                                    Config1.pushActivityTrasaction(SplashActivity.this);

                                } else if (data.getString("ntype").equalsIgnoreCase("LANGUAGE")) {


                                    // Logged-in users get the settings screen with isPush set, and
                                    // logged-out users only get the login screen.
                                    if (!Config1.userId.equals("0")) {
                                        Config1.isPush = true;
                                        Intent intent = new Intent(SplashActivity.this, SettingsActivity.class);
                                        startActivity(intent);

                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                                        startActivity(intent);
                                    }

                                    Config1.pushActivityTrasaction(SplashActivity.this);
                                } else if (data.getString("ntype").equalsIgnoreCase("REFERRAL")) {

                                    // Sets isPushReferral and opens home or login without
                                    // forwarding this splash's extras.
                                    Config1.isPushReferral = true;

                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);

                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("APP_UPDATE")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                                    startActivity(intent);
                                } else if (data.getString("ntype").equalsIgnoreCase("SETTING")) {


                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {
                                        Config1.isPush = true;
                                        intent = new Intent(SplashActivity.this, SettingsActivity.class);

                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    startActivity(intent);
                                    Config1.pushActivityTrasaction(SplashActivity.this);

                                } else if (data.getString("ntype").equalsIgnoreCase("PROMO_CODE")) {
                                    Intent intent;

                                    // Like SETTING, but logged-in users also get the PROMO_CODE
                                    // extra on the settings screen.
                                    if (!Config1.userId.equals("0")) {
                                        Config1.isPush = true;
                                        intent = new Intent(SplashActivity.this, SettingsActivity.class);
                                        intent.putExtra("PROMO_CODE", true);

                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ABOUT_APP")) {
                                    // Sets isPushAboutApp and forwards this splash's extras to
                                    // home or login.
                                    Config1.isPushAboutApp = true;

                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);

                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtras(getIntent());
                                    startActivity(intent);


                                } else if (data.getString("ntype").equalsIgnoreCase("ARTIST_SINGLE")) {

                                    // ARTIST_SINGLE and ARTIST_FEATURED both set
                                    // isPushArtistSingle and differ only in the TYPE extra,
                                    // "single" or "featured".
                                    Config1.isPushArtistSingle = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("ITEM_URL", data.getString("image"));
                                    intent.putExtra("TYPE", "single");
                                    intent.putExtra("RID", data.getString("value"));
                                    intent.putExtra("ID", "0");
                                    intent.putExtra("Name", data.getString("title"));
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ARTIST_FEATURED")) {

                                    Config1.isPushArtistSingle = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("ITEM_URL", data.getString("image"));
                                    intent.putExtra("TYPE", "featured");
                                    intent.putExtra("RID", data.getString("value"));
                                    intent.putExtra("ID", "0");
                                    intent.putExtra("Name", data.getString("title"));
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ARTIST_VIDEO")) {

                                    // The artist id and name go in the artistid and artistName
                                    // extras, with type "video", instead of the RID and Name
                                    // extras used elsewhere.
                                    Config1.isPushArtisVideo = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "video");
                                    intent.putExtra("artistid", data.getString("value"));
                                    intent.putExtra("artistName", data.getString("title"));
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ALL_ALBUM")) {

                                    // ALL_ALBUM, ALL_ARTIST, ALL_PLAYLIST, ALL_GENRE and ALL_RADIO
                                    // each set isPushAllPlaylist and pass the matching lowercase
                                    // type, without forwarding extras.
                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "album");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ALL_ARTIST")) {

                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "artist");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ALL_PLAYLIST")) {

                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "playlist");

                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ALL_GENRE")) {

                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "genre");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ALL_RADIO")) {

                                    Config1.isPushAllPlaylist = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "radio");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ALL_TRACKS")) {

                                    // Track and caller-tune lists set isPushAllTrackList and send
                                    // a type together with a fixed English name extra.
                                    Config1.isPushAllTrackList = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "track");
                                    intent.putExtra("name", "Tracks");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("ALL_CRBT")) {

                                    Config1.isPushAllTrackList = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtra("type", "crbt");
                                    intent.putExtra("name", "Caller Tunes");
                                    startActivity(intent);

                                } else if (data.getString("ntype").equalsIgnoreCase("PLAY_RADIO")) {

                                    // Sets isPushRadioPlay and passes the station id in a
                                    // lowercase "rid" extra.
                                    Config1.isPushRadioPlay = true;
                                    Intent intent;

                                    if (!Config1.userId.equalsIgnoreCase("0")) {


                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                    } else {

                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }

                                    intent.putExtra("rid", data.getString("value"));

                                    startActivity(intent);


                                } else if (data.getString("ntype").equalsIgnoreCase("SEARCH")) {
                                    // Sets isPushSearch and passes the search text from value as
                                    // Search_text, along with this splash's extras.
                                    Config1.isPushSearch = true;
                                    Intent intent;

                                    if (!Config1.userId.equals("0")) {
                                        intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);

                                    } else {
                                        intent = new Intent(SplashActivity.this, LoginActivity_New.class);

                                    }
                                    intent.putExtras(getIntent());

                                    intent.putExtra("Search_text", data.getString("value"));
                                    startActivity(intent);


                                } else {
                                    // An unknown ntype opens home with the extras for logged-in
                                    // users, and plain login otherwise.
                                    if (!Config1.userId.equalsIgnoreCase("0")) {
                                        Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                                        intent.putExtras(getIntent());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                                        startActivity(intent);
                                    }
                                }
                            } catch (NumberFormatException ne) {
                                // After either exception no screen is started in this block, and
                                // isFinish then decides whether the splash finishes.
                                ne.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            CheckOfflineSongs();
                        }

                        if (isFinish) {
                            finish();
                        }

                    } else {
                        // A non-zero code opens home with the extras for logged-in users, and
                        // login otherwise.
                        if (!Config1.userId.equalsIgnoreCase("0")) {
                            Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                            intent.putExtras(getIntent());
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                } catch (JSONException e) {
                    if (!isFinishing()) {
                        // Malformed JSON, like a request failure below, opens BaseFragmentActivity
                        // whatever the login state when a network is present, and goes to offline
                        // handling when it isn't.
                        if (Network.HaveNetworkConnection(SplashActivity.this)) {
                            Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            CheckOfflineSongs();
                        }
                    }
                }
            }

            @Override
            public void onFailure(VolleyError volleyerror) {
                if (!isFinishing()) {
                    if (Network.HaveNetworkConnection(SplashActivity.this)) {
                        Intent intent = new Intent(SplashActivity.this, BaseFragmentActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        CheckOfflineSongs();
                    }
                }
            }
        });
    }

    /**
     * Applies a configuration parsed by setCountryApiInfoData. It copies the fields into Config1
     * and the "Setting" preferences, clears caches whose version changed, and then either forces
     * an update or continues startup. It runs from the getOcid callback, after getOcid has set
     * pInfo.
     */
    public void setStaticCountryParameter(CountryInfo countryInfo) {
        int countryInfoSize = countryInfo.getSize();
        // getSize() is the number of top-level keys in the response. More than two, with a code of
        // "0", counts as a full configuration. With two or fewer, an error dialog appears only
        // when the size is exactly 2.
        if (countryInfoSize > 2) {
            if (countryInfo.getValues().equals("0")) {
                SharedPreferences settingPrefs = getSharedPreferences("Setting", MODE_PRIVATE);
                SharedPreferences.Editor settingPrefsedit = settingPrefs.edit();
                countryInfo.setAppVersion(pInfo.versionName);

                Config1.AppVersion = countryInfo.getAppVersion();
                Config1.OCID = countryInfo.getOCID();
                Config1.NewAppVersion = countryInfo.getNewAppVersion();
                Config1.MobileLength = countryInfo.getMobileLength();
                Config1.DialingCode = countryInfo.getDialingCode();
                Config1.userdevid = countryInfo.getUserdevid();
                Config1.Audio_Ad_url = countryInfo.getAudio_Ad_url();
                Config1.Audio_Ad_version = countryInfo.getAudio_Ad_version();
                Config1.splashVersion = countryInfo.getSplashVersion();
                Config1.updateMsg = countryInfo.getUpdateMsg();
                // The frequency values are parsed with Integer.parseInt, so a non-numeric value
                // throws NumberFormatException out of this method.
                Config1.updatePopupFrequency = Integer.parseInt(countryInfo.getUpdatePopupFrequency());
                Config1.TheameColor = countryInfo.getTheameColor();
                Config1.otpPosition = countryInfo.getOtpPosition();

                // The string flags are compared exactly and case-sensitively, some against "true"
                // and others against "1". Any other value, such as "True" or "yes", gives false.
                if (countryInfo.getIsPromoCodeScreen().equals("true")) {
                    Config1.showPromoCodeRefferalScreen = true;
                } else {
                    Config1.showPromoCodeRefferalScreen = false;
                }
                if (countryInfo.getIsSubscriptionAvailable().equals("1")) {
                    Config1.IsSubscriptionAvailable = true;
                } else {
                    Config1.IsSubscriptionAvailable = false;
                }
                if (countryInfo.getIsDownloadAvailable().equals("1")) {
                    Config1.IsDownloadAvailable = true;
                } else {
                    Config1.IsDownloadAvailable = false;
                }

                Config1.AudioAdFrequency = Integer.parseInt(countryInfo.getAudioAdFrequency());

                if (countryInfo.getIsAllLoginRequired().equals("true")) {
                    Config1.isAllLoginRequired = true;
                } else {
                    Config1.isAllLoginRequired = false;
                }
                if (countryInfo.getIsShareLoginRequired().equals("true")) {
                    Config1.isShareLoginRequired = true;
                } else {
                    Config1.isShareLoginRequired = false;
                }
                if (countryInfo.getIsCrbtLoginRequired().equals("true")) {
                    Config1.isCrbtLoginRequired = true;
                } else {
                    Config1.isCrbtLoginRequired = false;
                }
                if (countryInfo.getIsPlayLoginRequired().equals("true")) {
                    Config1.isPlayLoginRequired = true;
                } else {
                    Config1.isPlayLoginRequired = false;
                }
                if (countryInfo.getIsVideoLoginRequired().equals("true")) {
                    Config1.isVideoLoginRequired = true;
                } else {
                    Config1.isVideoLoginRequired = false;
                }

                Config1.subscriptionUrl = countryInfo.getSubscriptionUrl();
                Config1.subLinkOpenAction = countryInfo.getSubLinkOpenAction();

                Config1.updateRequired = countryInfo.getUpdateRequired();
                Config1.updateRequiredMessage = countryInfo.getUpdateRequiredMessage();

                // The server's language code is used only while the language-popup flag is still
                // true. A code that ends up empty becomes "en" before setLocale.
                if (isFirstTime_showlang_pop) {
                    Config1.languageCode = countryInfo.getLanguageCode();
                    settingPrefsedit.putString("LanguageCode", Config1.languageCode);
                }
                if (Config1.languageCode.equals("")) {
                    Config1.languageCode = "en";
                }

                Config1.setLocale(SplashActivity.this, Config1.languageCode);

                Config1.Share_Link = countryInfo.getShare_Link();
                Config1.songOptionsSequence = countryInfo.getSongOptionsSequence();
                // songOptionsSequence is stored before splitsongOptionsSequenceArray is called,
                // which works from it.
                Config1.splitsongOptionsSequenceArray();

                if (countryInfo.getShowStickyIcon().equals("true")) {
                    Config1.showStickyIcon = true;
                } else {
                    Config1.showStickyIcon = false;
                }

                if (countryInfo.getShowLanguageChangePopup().equals("true")) {
                    Config1.showLanguageChangePopup = true;
                } else {
                    Config1.showLanguageChangePopup = false;
                }
                Config1.audioAdFirstTime = Integer.parseInt(countryInfo.getAudioAdFirstTime());

                Config1.msisdnHeaderUrl = countryInfo.getMsisdnHeaderUrl();

                Config1.msisdnHeaderFinalUrl = countryInfo.getMsisdnHeaderFinalUrl();

                if (countryInfo.getUploadMusicVisibility().equals("true")) {
                    Config1.uploadMusicWebview = true;
                } else {
                    Config1.uploadMusicWebview = false;
                }
                Config1.artistOnBoardUrl = countryInfo.getArtistURL();
                if (countryInfo.getPromotionalPageEnabled().equals("1")) {
                    Config1.promotionalPageEnabled = true;
                } else {
                    Config1.promotionalPageEnabled = false;
                }

                if (countryInfo.getDataCacheEnable().equals("true")) {
                    Config1.isDataCacheEnabled = true;
                } else {
                    Config1.isDataCacheEnabled = false;
                }

                if (countryInfo.getCrbtAvailable().equals("1")) {
                    Config1.crbtAvailable = true;
                } else {
                    Config1.crbtAvailable = false;
                }
                Config1.otpLength = countryInfo.getOtpLength();
                Config1.cli = countryInfo.getCli();

                // Sharing defaults are written once, only when no isWhatsApp key exists yet. They
                // use their own editor, committed at once, separate from settingPrefsedit.
                if (!settingPrefs.contains("isWhatsApp")) {
                    settingPrefs.edit().putBoolean("isWhatsApp", true)
                            .putBoolean("isMessenger", true)
                            .putBoolean("isSelectedAll", true)
                            .commit();
                }

                // The sticky-icon service starts only on Lollipop or older and only when the
                // sticky array is not empty. On newer versions, or with the icon turned off, a
                // running instance is stopped.
                if (Config1.showStickyIcon && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    Config1.getStickyArray(SplashActivity.this);

                    if (Config1.stickyArray.size() > 0) {
                        startService(new Intent(SplashActivity.this, CheckFrontAppService.class));
                    }
                } else {
                    if (Config1.isServiceRunning(CheckFrontAppService.class.getName(), this)) {
                        Intent intent = new Intent(this.getApplication(), CheckFrontAppService.class);
                        this.stopService(intent);
                    }
                }
                // The settingPrefsedit changes are collected here and written together by the
                // commit below.
                settingPrefsedit.putString("updateRequired", Config1.updateRequired);
                settingPrefsedit.putString("updateRequiredMessage", Config1.updateRequiredMessage);
                settingPrefsedit.putString("subscriptionUrl", Config1.subscriptionUrl);
                settingPrefsedit.putString("shareUrl", Config1.Share_Link);
                settingPrefsedit.putString("songOptionsSequence", Config1.songOptionsSequence);
                settingPrefsedit.putString("subLinkOpenAction", Config1.subLinkOpenAction);
                settingPrefsedit.putBoolean("IsSubscriptionAvailable", Config1.IsSubscriptionAvailable);
                settingPrefsedit.putBoolean("IsDownloadAvailable", Config1.IsDownloadAvailable);
                settingPrefsedit.putBoolean("isAllLoginRequired", Config1.isAllLoginRequired);
                settingPrefsedit.putBoolean("isShareLoginRequired", Config1.isShareLoginRequired);
                settingPrefsedit.putBoolean("isCrbtLoginRequired", Config1.isCrbtLoginRequired);
                settingPrefsedit.putBoolean("isPlayLoginRequired", Config1.isPlayLoginRequired);
                settingPrefsedit.putBoolean("isVideoLoginRequired", Config1.isVideoLoginRequired);
                settingPrefsedit.putString("splashVersion", Config1.splashVersion);
                settingPrefsedit.putString("MobileLength", Config1.MobileLength);
                settingPrefsedit.putString("DialingCode", Config1.DialingCode);
                settingPrefsedit.putString("userdevid", Config1.userdevid);
                settingPrefsedit.putString("updateMsg", Config1.updateMsg);
                settingPrefsedit.putInt("updatePopupFrequency", Config1.updatePopupFrequency);
                settingPrefsedit.putString("TheameColor", Config1.TheameColor);
                settingPrefsedit.putInt("AudioAdFrequency", Config1.AudioAdFrequency);
                settingPrefsedit.putInt("audioAdFirstTime", Config1.audioAdFirstTime);
                settingPrefsedit.putBoolean("showStickyIcon", Config1.showStickyIcon);
                settingPrefsedit.putBoolean("showLanguageChangePopup", Config1.showLanguageChangePopup);
                settingPrefsedit.putInt("likeSongPopup", Config1.likeSongPopup);
                settingPrefsedit.putInt("offlineDownloadPopup", Config1.offlineDownloadPopup);
                // Read from the saved preferences; a pending put is not visible before commit, so
                // this is the OCID of the previous launch. It is used to build the names of the
                // old splash and logo files.
                String previousOCID = settingPrefs.getString("OCID", "");
                settingPrefsedit.putString("OCID", Config1.OCID);

                settingPrefsedit.putString("NewAppVersion",
                        Config1.NewAppVersion);

                // Image cache version

                String oldcache = settingPrefs.getString("Cache", "0");
                // A changed cache version clears both image caches once. The default "0" means the
                // first launch clears them too, unless the server also sends "0".
                String newCache = countryInfo.getCache();
                if (!oldcache.equals(newCache)) {
                    Config1.InitializeImageLoaderInstance(this);
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().clearMemoryCache();

                }

                settingPrefsedit.putString("Cache", countryInfo.getCache());

                // Audio Ad version code

                settingPrefsedit.putString("Audio_Ad_url", countryInfo.getAudio_Ad_url());

                // A changed audio-ad version sets isAudioAdNewVersion. The flag is only ever set
                // here, never cleared.
                String oldAdVersion = settingPrefs.getString("Audio_Ad_version", "0");
                String newAdVersion = countryInfo.getAudio_Ad_version();
                if (!oldAdVersion.equals(newAdVersion)) {
                    Config1.isAudioAdNewVersion = true;
                }

                settingPrefsedit.putString("Audio_Ad_version", countryInfo.getAudio_Ad_version());

                // msisdn header url
                settingPrefsedit.putString("msisdnHeaderUrl", countryInfo.getMsisdnHeaderUrl());

                // Writes every settingPrefsedit change synchronously, before the update check or
                // routing begins.
                settingPrefsedit.commit();

                if (Config1.updateRequired.equals("3")) {

                }

                // updateRequired "4" blocks startup with a dialog on the UI thread. The first
                // button opens the store and finishes the splash, and the second ends the whole
                // process.
                if (Config1.updateRequired.equals("4")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.setVisibility(View.GONE);

                            final String[] titles = {getString(R.string.update_popup_button1_title), getString(R.string.update_popup_button2_title)};
                            final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                            alertBoxUtil.decisionAlert(SplashActivity.this, getString(R.string.update_version_title), Config1.updateRequiredMessage, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(gotoMarket);
                                    finish();
                                    alertBoxUtil.release();
                                }
                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    alertBoxUtil.release();
                                    System.exit(0);
                                }
                            }, titles);
                        }
                    });
                } else {
                    // A msisdnHeaderUrl longer than five characters counts as configured. The
                    // number lookup runs only for users without a stored number who are on mobile
                    // data. Every other case starts routing after moveToNextScreen's one-second
                    // wait.
                    if (Config1.msisdnHeaderUrl.length() > 5) {
                        if (Config1.number.equals("")) {
                            if (Network.checkConnectivityTypeMobile(this)) {
                                getMsdnNumber1(Config1.msisdnHeaderUrl);
                            } else {
                                moveToNextScreen();
                            }
                        } else {
                            moveToNextScreen();
                        }

                    } else {
                        moveToNextScreen();
                    }

                    // The app version is saved asynchronously. splashVersion "-1" deletes the
                    // splash file for the stored version and previous OCID, and any other number
                    // downloads a new splash if needed.
                    settingPrefs.edit().putString("app_version", pInfo.versionName).apply();
                    if (Integer.parseInt(Config1.splashVersion) != -1) {
                        downloadSplashScreen(previousOCID, settingPrefs, countryInfo);
                    } else {
                        String splashpath = "splash_" + settingPrefs.getString("Splash_version", "0") + "_" + previousOCID + ".jpg";
                        deleteSplashScreen(splashpath);
                    }
                }
            } else {
                // A response whose code is not "0" shows the server's error message, and its
                // button finishes the splash.
                final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                alertBoxUtil.confirmationAlert(SplashActivity.this, "", countryInfo.getErrorMSG(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        alertBoxUtil.release();
                    }
                });
            }

        } else {
            if (!isFinishing()) {
                if (countryInfo.getSize() > 1) {
                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.confirmationAlert(SplashActivity.this, "", countryInfo.getErrorMSG(), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                            alertBoxUtil.release();
                        }
                    });
                }
            }
        }
    }

    /**
     * First step of the number lookup. It fetches the configured header URL, and the response body
     * is a second URL for getMsdnNumber2. An empty body or a failure falls back to
     * moveToNextScreen, so routing always continues.
     */
    public void getMsdnNumber1(String url) {
        Map<String, String> param = new HashMap<>();
        VolleyRequest.RequestStringToServerWithUrl(this, url, param, "MSISDN", new StringCallback() {

            @Override
            public void onSuccess(String response) {
                String currentResponse = response.toString();
                Log.d("headerUrl", "" + currentResponse);
                if (currentResponse.length() > 0) {
                    getMsdnNumber2(currentResponse);
                } else {
                    moveToNextScreen();
                }

            }

            @Override
            public void onFailure(VolleyError volleyerror) {
                moveToNextScreen();
            }
        });

    }

    /**
     * Second step: fetches the URL returned by step one and passes a non-empty body on to
     * getMsdnNumber3. An empty body or a failure falls back to moveToNextScreen.
     */
    public void getMsdnNumber2(String url) {
        Map<String, String> param = new HashMap<>();
        VolleyRequest.RequestStringToServerWithUrl(this, url, param, "MSISDN", new StringCallback() {

            @Override
            public void onSuccess(String response) {
                if (response.length() > 0) {
                    getMsdnNumber3(response);
                } else {
                    moveToNextScreen();
                }
            }

            @Override
            public void onFailure(VolleyError volleyerror) {
                moveToNextScreen();

            }
        });
    }

    /**
     * Last step: posts step two's body as a raw string to msisdnHeaderFinalUrl. A reply made only
     * of digits is taken as the user's number and logged in. Any other reply, an exception or a
     * failure falls back to moveToNextScreen.
     */
    public void getMsdnNumber3(String response) {
        VolleyRequest.RequestRawStringToServerWithUrl(this, Config1.msisdnHeaderFinalUrl, response, "MSISDN", new StringCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    String pattern = "\\d+";
                    // The trimmed reply must match \d+ in full, so text replies such as "msisdn
                    // not found" or "406|…" already fail here.
                    boolean isNumber = response.trim().matches(pattern);
                    if (response != null && isNumber == true &&
                            !response.startsWith("msisdn not found") && !response.startsWith("406|")) {
                        String msisdn = "";
                        String numberResponse = response.trim();
                        if (numberResponse.length() > 0) {
                            GetPromotionalScreendata();
                            // The number keeps only its last MobileLength digits. For example,
                            // with MobileLength "8", the reply "1234567890" gives "34567890",
                            // while a reply of eight digits or fewer is used as it is.
                            if (numberResponse.length() > Integer.parseInt(Config1.MobileLength)) {
                                msisdn = numberResponse.substring(numberResponse.length() - Integer.parseInt(Config1.MobileLength), numberResponse.length());
                            } else {
                                msisdn = numberResponse;
                            }
                            // The promotional data is requested before login starts, and the login
                            // callbacks finish the splash on success or once the error dialog is
                            // closed.
                            new LoginApi(SplashActivity.this).login(SplashActivity.this, msisdn, "", Config1.userGender, "", false, false,
                                    new LoginCallback() {
                                        @Override
                                        public void onLoginFailure(VolleyError volleyerror) {
                                            Config1.showJsonError(SplashActivity.this, volleyerror, false);
                                        }

                                        @Override
                                        public void onLoginRequestFailed(String message) {
                                            final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
                                            alertBoxUtilObj.confirmationAlert(SplashActivity.this, "", message, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    alertBoxUtilObj.release();
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLoginRequestSuccess() {
                                            finish();
                                        }
                                    });

                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity_New.class);
                            startActivity(intent);
                        }
                    } else {
                        moveToNextScreen();
                    }
                } catch (NullPointerException e) {
                    moveToNextScreen();
                } catch (Exception e) {
                    moveToNextScreen();
                }
            }

            @Override
            public void onFailure(VolleyError volleyerror) {
                moveToNextScreen();
            }
        });
    }

    /**
     * Copies the countryinfo and appversion fields of a response into a CountryInfo, stores any
     * tab definitions and the audio-quality settings. A missing key throws JSONException, which is
     * printed, and the partly filled object is still returned; setStaticCountryParameter then
     * decides from its size and code.
     */
    public CountryInfo setCountryApiInfoData(Context context, JSONObject jobject) {
        CountryInfo countryRegValues = new CountryInfo();
        try {
            JSONObject inObj = jobject.getJSONObject("countryinfo");
            JSONObject inObjappversion = jobject.getJSONObject("appversion");
            String countryid = inObj.getString("countryid");
            String audioAdUrl = inObj.getString("audioadurl");
            String audioAdVersion = inObj.getString("audioadversion");
            String android = inObjappversion.getString("android");
            String androidUpdateMsg = inObjappversion.getString("android_update_msg");
            String cache = inObjappversion.getString("cache");

            countryRegValues.setValues(jobject.getString("code"));
            countryRegValues.setOCID(countryid);
            countryRegValues.setNewAppVersion(android);
            countryRegValues.setMobileLength(inObj.getString("mobnolength"));
            countryRegValues.setDialingCode(inObj.getString("dialingcode"));
            countryRegValues.setUserdevid(inObj.getString("userdevid"));
            countryRegValues.setCache(cache);
            countryRegValues.setAudio_Ad_url(audioAdUrl);
            countryRegValues.setAudio_Ad_version(audioAdVersion);
            countryRegValues.setSplashVersion(inObj.getString("splashversion"));
            countryRegValues.setSplashurl(inObj.getString("splashurl"));
            countryRegValues.setMlogourl(inObj.getString("mlogourl"));
            countryRegValues.setLogourl(inObj.getString("logourl"));
            countryRegValues.setUpdateMsg(androidUpdateMsg);
            countryRegValues.setUpdatePopupFrequency(inObjappversion.getString("update_popup_frequency"));
            countryRegValues.setTheameColor(inObj.getString("iosThemeColour"));
            countryRegValues.setIsSubscriptionAvailable(inObj.getString("subscriptionAvailable"));
            countryRegValues.setIsDownloadAvailable(inObj.getString("downloadAvailable"));
            countryRegValues.setAudioAdFrequency(inObj.getString("audioAdFrequency"));
            countryRegValues.setIsAllLoginRequired(inObj.getString("loginRequiredAll"));
            countryRegValues.setIsShareLoginRequired(inObj.getString("loginRequiredShare"));
            countryRegValues.setIsCrbtLoginRequired(inObj.getString("loginRequiredCrbt"));
            countryRegValues.setIsPlayLoginRequired(inObj.getString("loginRequiredPlayAudio"));
            countryRegValues.setIsVideoLoginRequired(inObj.getString("loginRequiredPlayVideo"));
            countryRegValues.setSubscriptionUrl(inObj.getString("subscriptionUrl"));
            countryRegValues.setSubLinkOpenAction(inObj.getString("subLinkOpenAction"));
            countryRegValues.setUpdateRequired(inObjappversion.getString("updateRequired"));
            countryRegValues.setUpdateRequiredMessage(inObjappversion.getString("updateMessage"));
            countryRegValues.setLanguageCode(inObj.getString("languageCode"));
            countryRegValues.setShare_Link(inObj.getString("shareUrl"));
            countryRegValues.setSongOptionsSequence(inObj.getString("songOptionsSequence"));
            countryRegValues.setShowStickyIcon(inObj.getString("showStickyIcon"));
            countryRegValues.setShowLanguageChangePopup(inObj.getString("showLanguageChangePopup"));
            countryRegValues.setAudioAdFirstTime(inObj.getString("audioAdFirstTime"));
            countryRegValues.setMsisdnHeaderUrl(inObj.getString("msisdnHeaderUrl"));
            countryRegValues.setUploadMusicVisibility(inObj.getString("uploadMusicVisibility"));
            countryRegValues.setArtistURL(inObj.getString("artistURL"));
            countryRegValues.setMsisdnHeaderFinalUrl(inObj.getString("msisdnHeaderFinalUrl"));
            // The size is the number of top-level keys in the whole response, not in countryinfo.
            // It is set only when every field above was read.
            countryRegValues.setSize(jobject.length());
            countryRegValues.setDataCacheEnable(inObj.getString("isDataCacheEnable"));
            countryRegValues.setCrbtAvailable(inObj.getString("crbtAvailable"));
            countryRegValues.setPromotionalPageEnabled(inObj.getString("promotionalPageEnabled"));
            countryRegValues.setOtpLength(inObj.getString("otpLength"));
            countryRegValues.setCli(inObj.getString("cli"));
            countryRegValues.setOtpPosition(inObj.getString("otpPosition"));
            countryRegValues.setIsPromoCodeScreen(inObj.getString("isPromoCodeScreen"));

            // When tabs are present, the shared list and the "TabData" preferences are both
            // cleared and refilled in response order, with each tab's index passed to saveTabData.
            if (jobject.has("tabs")) {
                JSONArray tabs_arr = jobject.getJSONArray("tabs");
                System.out.println("tabs_arr >>>>>>>>>>>>>... " + tabs_arr);
                Config1.tabsArrayList.clear();
                // clear old tab data in shared preferance
                SharedPreferences settingSharedPreferance = context.getSharedPreferences("TabData", MODE_PRIVATE);
                settingSharedPreferance.edit().clear().commit();
                // reload tab data in shared preferance
                for (int i = 0; i < tabs_arr.length(); i++) {
                    JSONObject tab_detail = tabs_arr.getJSONObject(i);
                    Config1.tabsArrayList.add(tab_detail);
                    Config1.saveTabData(context, tab_detail, i);
                }
            }

            // The audio-quality settings go into their own preferences file, with each level's
            // name in front of the key. For example, "high" stores "highabr",
            // "hightechReferenceId", "highfileExtention" and "highcodec". A missing level stops
            // the loop before the commit.
            SharedPreferences hardSetting = context.getSharedPreferences("audioQualityConfiguration", Context.MODE_PRIVATE);
            SharedPreferences.Editor Editor = hardSetting.edit();
            JSONObject objAudioQuality = jobject.getJSONObject("audioQualityConfiguration");
            Editor.putString("ssDomainName", objAudioQuality.getString("ssDomainName"));
            String[] arrAudioQuality = {"auto", "high", "medium", "low"};
            for (int i = 0; i < arrAudioQuality.length; i++) {
                JSONObject objQuality = objAudioQuality.getJSONObject(arrAudioQuality[i]);
                Editor.putString(arrAudioQuality[i] + "abr", objQuality.getString("abr"));
                Editor.putString(arrAudioQuality[i] + "techReferenceId", objQuality.getString("techReferenceId"));
                Editor.putString(arrAudioQuality[i] + "fileExtention", objQuality.getString("fileExtention"));
                Editor.putString(arrAudioQuality[i] + "codec", objQuality.getString("codec"));
            }
            Editor.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return countryRegValues;
    }

    /**
     * Downloads aurl[0] into the app's private files under the name aurl[1], overwriting any
     * existing file. A failure deletes the partial file. downloadSplashScreen uses it for both the
     * splash image and the logo.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... aurl) {
            URL url;
            String fileName = "";
            InputStream input = null;
            FileOutputStream output = null;
            try {
                url = new URL(aurl[0]);
                fileName = aurl[1];
                URLConnection conexion = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conexion.connect();

                // The progress percentage is total * 100 / length; for example, 512 bytes of 2048
                // gives 25. Nothing in the task overrides onProgressUpdate.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // The data stream is opened a second time from the URL. The first connection is
                // used only to read the content length.
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                output = openFileOutput(fileName, Context.MODE_PRIVATE);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
                deleteSplashScreen(fileName);
            } finally {
                // Closed after a failure as after success.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String fileName) {
            // Checks the splash file for the current splashVersion and OCID, not the file this
            // task wrote. A finished logo download therefore also records the splash path if that
            // file is already there.
            String splashPath = getFilesDir().getAbsolutePath() + File.separator + "splash_" + Config1.splashVersion + "_" + Config1.OCID + ".jpg";
            File f = new File(splashPath);
            if (f.exists()) {
                SharedPreferences settingSharedPreferance = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                settingSharedPreferance.edit().putString("splash_path", splashPath).commit();
            }
        }
    }

    /**
     * Same download as DownloadFileAsync, but for promotional images named "<resourceId>.jpg".
     */
    public class DownloadPromotionalImageAsync extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... aurl) {
            URL url;
            String fileName = "";
            InputStream input = null;
            FileOutputStream output = null;
            try {
                url = new URL(aurl[0]);
                fileName = aurl[1];
                URLConnection conexion = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                output = openFileOutput(fileName, Context.MODE_PRIVATE);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
                deleteSplashScreen(fileName);
            } finally {
                // Closed after a failure as after success.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String fileName) {
            // Uses the resourceId and contacts fields as they are when this runs. The old
            // promotional_path is passed to deleteSplashScreen, and the new path and the item's
            // JSON ("cdata") are committed.
            String promotionalPage = getFilesDir().getAbsolutePath() + File.separator + resourceId + ".jpg";
            File f = new File(promotionalPage);
            if (f.exists()) {
                SharedPreferences settingSharedPreferance = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                String oldFile = settingSharedPreferance.getString("promotional_path", "");
                deleteSplashScreen(oldFile);
                settingSharedPreferance.edit().putString("promotional_path", promotionalPage).commit();
                settingSharedPreferance.edit().putString("cdata", contacts.toString()).commit();
            }
        }
    }

    /**
     * Deletes a file by name from the app's private files directory, and does nothing when it is
     * missing. The logo and promotional downloads use it too.
     */
    public void deleteSplashScreen(String splashfile) {
        String splashPath = getFilesDir().getAbsolutePath() + File.separator + splashfile;
        File f = new File(splashPath);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Downloads the splash image and logo for the current configuration. Files are named after
     * splash version and OCID; for example, version "3" with OCID "12" gives "splash_3_12.jpg" and
     * "logo_3_12.png". Files for an older version or OCID are deleted first.
     */
    private void downloadSplashScreen(String previousOCID, SharedPreferences settingPrefs, CountryInfo countryInfo) {


        // Delete old splash screen if any
        if (!Config1.OCID.equals(previousOCID) || !settingPrefs.getString("Splash_version", "0").equals(countryInfo.getSplashVersion())) {
            // The old file names are built from the stored Splash_version and the previous
            // launch's OCID, which are the names this method used last time.
            String Splash_oldFilePath = "splash_" + settingPrefs.getString("Splash_version", "0") + "_" + previousOCID + ".jpg";
            String Logo_oldFilePath = "logo_" + settingPrefs.getString("Splash_version", "0") + "_" + previousOCID + ".png";

            // try to delete old splash screen and logo
            deleteSplashScreen(Splash_oldFilePath);
            deleteSplashScreen(Logo_oldFilePath);

            settingPrefs.edit().putString("Splash_version", countryInfo.getSplashVersion()).commit();
        }

        // Download new splash screen
        String splashPath = "splash_" + countryInfo.getSplashVersion() + "_" + Config1.OCID + ".jpg";
        String logoPath = "logo_" + countryInfo.getSplashVersion() + "_" + Config1.OCID + ".png";
        String imagePath = getFilesDir().getAbsolutePath() + File.separator + splashPath;

        // The path is saved before any download. onCreate checks that the file exists before using
        // it, so a path whose download has not finished is ignored.
        settingPrefs.edit().putString("splash_path", imagePath).commit();

        File f = new File(imagePath);
        // If the splash file already decodes, neither file is downloaded again; the logo is not
        // checked on its own.
        if (f.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            if (bmp != null) {
                return;
            }
        }
        if (countryInfo.getMlogourl().length() > 0) {
            new DownloadFileAsync().execute(countryInfo.getMlogourl(), logoPath);
        }
        if (countryInfo.getSplashurl().length() > 0) {
            new DownloadFileAsync().execute(countryInfo.getSplashurl(), splashPath);
        }
    }

    /**
     * A null country code (no SIM or network country) is taken as "MM". The code loads the
     * configuration when online and goes to offline handling otherwise.
     */
    public void getCountryCode(Context context) {
        String country_code = getUserCountry(context);
        if (country_code == null) {
            country_code = "MM";
        }
        Config1.countryCode = country_code;
        if (Network.HaveNetworkConnection(this) == true) {
            // Clearing is_nonetwork_offline means a later splash that is not the task root
            // finishes right away in onCreate, without its network check.
            Config1.is_nonetwork_offline = false;
            getOcid(Config1.countryCode);
        } else {
            CheckOfflineSongs();
        }

    }


    /**
     * Prefers the SIM's two-letter country and falls back to the network country unless the phone
     * is CDMA. The result is uppercased with Locale.US, so "us" becomes "US". Any other length, or
     * an exception, gives null.
     */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = mTelephonyManager.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toUpperCase(Locale.US);
            } else if (mTelephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = mTelephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Gets the country code from Config1.geoiptestURL on a background thread, taking the whole
     * body as the code. A body longer than two characters becomes "WW", and any exception sets
     * "MM". Both cases then request the configuration through getOcid from that background thread.
     */
    public void getcountryCodefromServer(final Context mContext) {

        Thread countrycodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (Network.HaveNetworkConnection(mContext) == true) {
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(Config1.geoiptestURL);
                    try {
                        HttpEntity httpEntity = FirebasePerfHttpClient.execute(httpClient, httpGet).getEntity();
                        if (httpEntity != null) {
                            InputStream is = httpEntity.getContent();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                            StringBuilder sb = new StringBuilder();
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            Config1.countryCode = sb.toString();
                            is.close();
                            // readLine drops the line breaks, so "US\n" stays "US", while a longer
                            // body such as "unknown" becomes "WW".
                            if (Config1.countryCode.length() > 2) {
                                Config1.countryCode = "WW";
                            }
                            if (Network.HaveNetworkConnection(SplashActivity.this) == true) {
                                Config1.is_nonetwork_offline = false;
                                getOcid(Config1.countryCode);
                            } else {
                                CheckOfflineSongs();
                            }

                        }
                    } catch (Exception e) {
                        Config1.is_nonetwork_offline = false;
                        Config1.countryCode = "MM";
                        getOcid(Config1.countryCode);
                    }
                } else {
                    CheckOfflineSongs();
                }
            }
        });
        try {
            countrycodeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for one promotional item, only when the promotional page is enabled. A failure is
     * ignored. Code 0 passes the item list to promotionalJsonResponse, which downloads the image
     * for a later launch.
     */
    public void GetPromotionalScreendata() {

        if (Config1.promotionalPageEnabled) {

            Map<String, String> param = CreateRequestClass.CreateMapRequest("207");
            param.put("iformat", "jpg");
            param.put("size", Config1.size);
            param.put("network", Config1.NetworkType);
            param.put("limit", "1");
            param.put("start", start + "");

            VolleyRequest.RequestJsonToServer(SplashActivity.this, param, "GetPromotionalScreendata", new VolleyCallback() {

                @Override
                public void onFailure(VolleyError volleyerror) {
                }

                @Override
                public void onSuccess(JSONObject jobject) {

                    JSONArray arr = null;
                    try {

                        if (jobject.getInt("code") == 0) {
                            arr = jobject.getJSONArray("promotionalPageItemList");
                            promotionalJsonResponse(arr);
                        }
                    } catch (JSONException e) {
                        e.getMessage();

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
        }
    }

    /**
     * For each item, sets the shared contacts and resourceId fields and starts a download named
     * "<resourceId>.jpg". An item missing a field is skipped with a printed stack trace.
     */
    public void promotionalJsonResponse(JSONArray arr) {

        for (int i = 0; i < arr.length(); i++) {
            try {

                contacts = arr.getJSONObject(i);
                String resourceimageurl = contacts.getString("resourceImageUrl");
                resourceId = contacts.getString("resourceId");
                String Promotionalpath = resourceId + ".jpg";
                new DownloadPromotionalImageAsync().execute(resourceimageurl, Promotionalpath);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Deletes the downloaded files for every row of Offline_new: "<rcode>.mp3" and "<rcode>.jpg"
     * in the app's files directory. The database rows are left untouched.
     */
    public void deleteOfflineSongs() {
        ArrayList<HashMap<String, String>> offlineList = new ArrayList<>();
        DatabaseHelper sqLiteHelper = new DatabaseHelper(this);
        sqLiteHelper.openDataBaseForRead();
        offlineList = sqLiteHelper.fetchOfflineData("Offline_new", "All");
        sqLiteHelper.close();
        for (int i = 0; i < offlineList.size(); i++) {
            String songPath = getFilesDir().getAbsolutePath() + File.separator + offlineList.get(i).get("rcode") + ".mp3";
            File songFile = new File(songPath);
            if (songFile.exists()) {
                songFile.delete();
            }
            String imagePath = getFilesDir().getAbsolutePath() + File.separator + offlineList.get(i).get("rcode") + ".jpg";
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 3 comes from the SUBSCRIPTION notification's login. After a successful login
            // while online, users who are not type "3" or "4" open the subscription screen. Those
            // two types get a toast instead. The splash then ends.
            if (requestCode == 3 && Network.HaveNetworkConnection(this) && !Config1.userId.equals("0")) {
                if (!Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                    Intent intent = new Intent(SplashActivity.this, SubscriptionActivity.class);
                    intent.putExtra("download_option", "premium");
                    intent.putExtra("UserId", Config1.userId);
                    startActivity(intent);
                    Config1.pushActivityTrasaction(SplashActivity.this);
                } else {
                    Toast.makeText(this, getString(R.string.already_premium_user_msg), Toast.LENGTH_LONG).show();
                }
            }
            // Runs for every request code and result code, not only after request 3, and any
            // exception in this method is swallowed.
            finish();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a set ispromotionalScreen flag is cleared and
        // Config1.clearFlags is called.
        super.onBackPressed();
        if (Config1.ispromotionalScreen) {
            Config1.ispromotionalScreen = false;
        }
        Config1.clearFlags();
    }

    /**
     * Logs the Base64 form of each signing certificate's "SHA" digest, which is SHA-1. With
     * Base64.DEFAULT each logged string ends with a newline.
     */
    public void printHashKey(Context context) {
        try {
            // GET_SIGNATURES returns the package's signing certificates, and each certificate is
            // hashed and logged on its own.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("TAG", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            // Either failure is only logged, and nothing is returned to the caller.
            Log.e("TAG", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("TAG", "printHashKey()", e);
        }
    }

}
