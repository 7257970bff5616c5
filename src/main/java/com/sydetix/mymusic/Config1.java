/*
 * Holds the app's shared static state and a set of static helpers that screens, services and
 * adapters call directly: JSON key constants, URL and share-text templates, mutable flags and
 * caches, fragment navigation, server calls sent through VolleyRequest, DatabaseHelper reads and
 * writes, broadcast plumbing, and locale and device setup. setInformation loads most of the state
 * from the "Setting" preferences, so it must run before helpers that read userId,
 * subscriptionUserType, DialingCode or the song option arrays. userId "0" marks a guest, and most
 * checks treat subscriptionUserType "3" or "4" as a subscriber. favRcodeArray and
 * offlineRcodeArray cache track codes, which lets favourite and offline actions pick a branch
 * without a query. registerBroadcast and unregisterBroadcast share the screenReceivers map, so
 * receivers registered under a screen name can later be found and removed.
 */
package com.sydetix.mymusic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.ArtistsAdapter;
import com.sydetix.mymusic.adapter.CustomPlayerSongList;
import com.sydetix.mymusic.adapter.CustomRecommendationList;
import com.sydetix.mymusic.adapter.CustomSongList;
import com.sydetix.mymusic.firebase.MyFirebaseMessagingService;
import com.sydetix.mymusic.model.TabsMetaData;
import com.sydetix.mymusic.multidownload.MultiOfflineDownload;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.refferral.FreeOfflineFeatureFragment;
import com.sydetix.mymusic.tabs.AllAlbumFragment;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.userguide.UserGuideActivity;
import com.sydetix.mymusic.userguide.UserPrefrences;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.OfflineDownloadStatus;
import com.sydetix.mymusic.util.PrefsManager;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * - Class is used for the Constants of the app.
 * 
 */
@SuppressLint("NewApi")
public class Config1 {
	
	//Make the button enable or disable
	public static void changeAlpha(View view, boolean value) {
		// Dims the view to half opacity when value is false and restores full opacity when true.
		// From API 11 the alpha property is set directly. Older releases have no View.setAlpha, so
		// a 100 ms AlphaAnimation is used instead.
		if(value == false){
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				view.setAlpha((float) 0.5);
			} else {
				// The fallback animation always starts from the opposite end (1.0 here, 0.5 in the
				// other branch). Calling it twice with the same value therefore replays the fade
				// instead of leaving the view as it is.
				AlphaAnimation alpha = new AlphaAnimation((float) 1.0, (float) 0.5);
				alpha.setDuration(100);
				alpha.setFillAfter(true);                 // Tell it to persist after the animation ends
				view.startAnimation(alpha);
			}
		}else{
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				view.setAlpha((float) 1.0);
			} else {
				AlphaAnimation alpha = new AlphaAnimation((float) 0.5, (float) 1.0);
				alpha.setDuration(100);
				alpha.setFillAfter(true);                 // Tell it to persist after the animation ends
				view.startAnimation(alpha);
			}
		}

	}

	/** Facebook app id */
	public static final String FBAPP_ID="YOUR_FACEBOOK_APP_ID";

	// JSON tags
	public static final String AlbumSong_MainTag = "tracks";
	/**
	 * Several keys share one string. Banner_MainTag, Download_MainTag and TAG_Root are all "root",
	 * and AlbumSong_MainTag, Search_MainTag and TAG_AlbumRating are all "tracks". Each constant is
	 * separate, so changing one value does not move the others.
	 */
	public static final String Album_MainTag = "album";
	public static final String Albums_MainTag = "albums";
	public static final String Artist_MainTag = "artist";
	public static final String Banner_MainTag = "root";
	public static final String Download_CodeTag = "code";
	public static final String Download_DescriptionTag = "Description";
	public static final String Download_MainTag = "root";
	public static final String Gener_MainTag = "genre";
	public static final String MSISDN_MainTag = "userdata";
	public static final String MainView_ApiUrlTag = "cat_api_url";
	public static final String MainView_CatIdTag = "cat_id";
	public static final String MainView_CatNameTag = "cat_name";
	public static final String MainView_EventTypeTag = "event_type";
	public static final String MainView_MainTag = "VerticalCat";
	public static final String MainView_SubCatTag = "sub_category";
	/**
	 * Name of the SharedPreferences file that setInformation, getStickyArray, homeClickListener,
	 * setLocaleRestart, successfulCharging, updateDeviceId and updatePlayCounter read or write.
	 * The user guide and tab data live in the separate "UserGuide" and "TabData" files.
	 */
	public static final String PREFS_NAME = "Setting";
	public static final String Search_MainTag = "tracks";
	public static final String Subscription_ApiUrlTag = "subscription_api_url";
	public static final String Subscription_CostTag = "cost";
	public static final String Subscription_EventTypeTag = "event_type";
	public static final String Subscription_IdTag = "subscription_id";
	public static final String Subscription_MainTag = "SubscriptionPlans";
	public static final String Subscription_TextTag = "subscription_text";
	public static final String Subscription_UnsubsApiUrlTag = "unsubscription_api_url";
	public static final String TAG_Album = "albumtitle";
	public static final String TAG_AlbumArtist = "artist";
	public static final String TAG_AlbumId = "albumid";
	public static final String TAG_AlbumRating = "tracks";
	public static final String TAG_AlbumTitle = "albumtitle";
	public static final String TAG_Artist = "artist";
	public static final String TAG_ArtistId = "artistid";
	public static final String TAG_ArtistName = "artist";
	public static final String TAG_Banner_Click_Url = "clickurl";
	public static final String TAG_Banner_Image_Url = "imgurl";
	public static final String TAG_Duration = "duration";
	public static final String TAG_FileSize = "filesize";
	public static final String TAG_Genre = "genre";
	public static final String TAG_GenreId = "genreid";
	public static final String TAG_ImagePath = "image";
	public static final String TAG_ImagePath_Database = "image";
	public static final String TAG_MSISDN = "msisdn";
	public static final String TAG_Passsword = "password";
	public static final String TAG_PasswordType = "passwordtype";
	public static final String TAG_Root = "root";
	/**
	 * rcode is the track key used throughout this class. The favourite and offline caches hold
	 * rcode values, and database rows are deleted, updated and looked up by it.
	 */
	public static final String TAG_SongID = "rcode";
	public static final String TAG_SongName = "title";
	public static final String TAG_Status = "status";
	public static final String TAG_Status_Database = "status";
	public static final String TAG_Streaming = "stream";
	/**
	 * The value matches, letter for letter, the column that insertDataIntoPayedSongs writes the
	 * stream counter into.
	 */
	public static final String TAG_StreamingCount = "steamCounter";
	public static final String TAG_StreamingURL = "stream";
	public static final String TAG_SubCription = "subCriptionFlag";
	public static final String TAG_SubStatus = "substatus";
	public static final String TAG_Top10 = "track";
	public static final String TAG_USERID_Database = "userid";
	public static final String TAG_UtmCompaignId = "utm_compaignId";
	public static final String TAG_VIDEO = "videoId";
	public static final String TAG_Xid = "xid";
	public static final String TAG_artistId = "artistid";
	public static final String TAG_crbtID = "crbtID";
	public static final String TAG_dounloadUrl = "downloadUrl";
	public static final String TAG_downloadstatus = "downloadStatus";
	public static final String TAG_favouriteCount = "favouriteCount";
	public static final String TAG_playCount = "playCount";
	public static final String TAG_playCounter = "playCounter";
	public static final String TAG_popUpAction = "popUpAction";
	public static final String TAG_popUpMsg = "popUpMsg";
	public static final String TAG_promoCode = "promotionCode";
	/**
	 * insertDataOffline requires both secret key fields in the incoming track JSON, then stores
	 * "-" in their place in the database row.
	 */
	public static final String TAG_secretKey = "secretKey";
	public static final String TAG_secretKeyIV = "secretKeyIV";
	public static final String TAG_shareCount = "shareCount";
	public static final String TAG_sourceId = "sourceid";
	public static final String TAG_sourceType = "sourcetype";
	public static final String Tag_Code = "code";
	public static final String Tag_Message = "message";
	public static final String Tag_Password = "password";
	public static final String Tag_Playlist_Id = "playlistid";
	public static final String Tag_Playlist_MainTag = "playlists";
	public static final String Tag_Playlist_title = "playlist";
	public static final String Tag_Registration_MainTag = "userinfo";
	public static final String Tag_UsageInfo_available = "available";
	public static final String Tag_UsageInfo_browse = "browseusage";
	public static final String Tag_UsageInfo_download = "downloadusage";
	public static final String Tag_UsageInfo_stream = "streamusage";
	public static final String Tag_UserInfo_email = "email";
	public static final String Tag_UserInfo_gender = "gender";
	public static final String Tag_UserInfo_msisdn = "msisdn";
	public static final String Tag_UserInfo_name = "name";
	public static final String Tag_User_Id = "userid";
	public static final String Tag_download_url = "url";
	public static final String Tag_downloadallow = "downloadallow";
	public static final String Tag_operator_id = "id";
	public static final String Tag_operator_name = "operator";
	public static final String Tag_recent_date = "dt";
	public static final String Tag_recent_info = "info";
	public static final String Tag_recent_name = "name";
	public static final String Tag_recent_title = "title";
	public static final String Tag_streamallow = "streamallow";
	public static final String Tag_subject = "subject";
	public static final String Tag_transactionId = "xid";
	public static final String Tag_usagesummary_MainTag = "usagesummary";
	public static final String Tag_usagesummary_browse = "browse";
	public static final String Tag_usagesummary_date = "date";
	public static final String Tag_usagesummary_download = "download";
	public static final String Tag_usagesummary_stream = "stream";
	public static final String Tag_withAd = "withAd";
	public static final String UsageInfo_MainTag = "usageinfo";
	public static final String UserInfo_MainTag = "userinfo";

	// Stream file suffixes per bitrate
	public static final String kbps16 = "112_0.m4a";
	public static final String kbps16_http = "078_0.mp3";
	public static final String kbps32 = "064_0.m4a";
	public static final String kbps32_http = "056_0.mp3";
	public static final String kbps64 = "063_0.m4a";
	public static final String kbps64_http = "057_0.mp3";

	/**
	 * The three handlers are null until other code assigns them, so any sender must check for null
	 * before posting to them.
	 */
	public static Handler PLAY_PAUSE_HANDLER;
	public static Handler PROGRESSBAR_HANDLER;
	public static Handler SONG_CHANGE_HANDLER;
	public static String artistOnBoardUrl = "-";
	public static TextView credit;
	public static String[] longpress_tilesitem;
	public static String[] longpress_tilesitem_radio;
	public static String[] longpress_tilesitem_track;
	public static SearchView mytelSearch;
	public static String otpLength = "0";
	/**
	 * Scale factor read by actionBarPPadding. While it stays 0, that method falls back to the
	 * display density.
	 */
	public static float ppi;
	public static ArrayList<JSONObject> searchResult;
	public static String[] songOptionsSequencewithoutArtist;

	public static int[] icon_array = new int[]{R.drawable.download,R.drawable.ic_share_whatsapp_list,R.drawable.ic_save_to_device,R.drawable.ic_fav_list,R.drawable.ic_share_list,R.drawable.ic_crbt_list,R.drawable.ic_video,R.drawable.go_to_artist_hover};
	public static boolean showLanguageChangePopup = false;
	public static boolean showLanguageChangePopup_local = true;
	public static boolean showStickyIcon  = false;
	public static String shareAppPackage = "";
	public static int likeSongPopup=0;
	public static int offlineDownloadPopup=0;
	/**
	 * Package of BaseFragmentActivity's Java class, computed once when Config1 is loaded. It
	 * equals the application id only when the two happen to be the same.
	 */
	public static String AppPackageName = BaseFragmentActivity.class.getPackage().getName();
	/**
	 * Share target packages maintained by getStickyArray, which adds each one at most once and
	 * removes it when its preference is off.
	 */
	public static ArrayList<String> stickyArray = new ArrayList<>();
	public static boolean willQualityPopupShow = false;

	/**
	 * Counters read by playAudioAd. adCount counts calls that played no ad, audioAdFirstTime is
	 * the count that triggers the next ad, and isAudioAdPlaying blocks a second ad while one runs.
	 */
	public static int counterOf5Min = 0;
	public static int adCount = 0;
	public static int audioAdFirstTime = 0;
	public static boolean isAudioAdPlaying = false;
	public static boolean isAppClose = false;
	public static int SONG_NUMBER = 0; // current song number
	/**
	 * Player shared across screens and null until one is created. CheckOfflineSongs stops it
	 * before switching the app to offline mode.
	 */
	public static MediaPlayer mediaPlayer = null;
	public static boolean SONG_PAUSED = true;
	public static String src = "7";
	public static String utm_compaignId = "";
	/**
	 * Difference in milliseconds between the device clock and the server, written by
	 * setTimeDifference.
	 */
	public static Long ltimestamp = 0l;
	public static boolean uploadMusicWebview;
	public static boolean promotionalPageEnabled = false;
	public static boolean ispromotional;
	public static boolean ispromotionalScreen;
	public static boolean showPromoCodeRefferalScreen = true;
	public static String cli = "";
	public static boolean isChangeCountry=false;
	public static boolean crbtAvailable=false;
	
	public static HorizontalScrollView horizontalScrollView_player;
	public static View player_header;
	
	public static RelativeLayout rel_lay;
	public static RelativeLayout playerRel;
	
	public static boolean bannerAdEnabled;
	public static RelativeLayout relativeLayout_drag_player;
	public static SwipeLayout swipe_relativeLayout_drag;
	public static RelativeLayout player_bottom_layout;
	public static RelativeLayout player_top_layout;
	public static RelativeLayout mainRel;
	/**
	 * Context stored by showNetworkAlert and read later by MovetoOffline on a timer thread to
	 * restart BaseFragmentActivity. It holds whichever context showed the dialog last.
	 */
	public static Context networkContext;

	public static String flurryKey = "YOUR_FLURRY_API_KEY";
	public static boolean isDataCacheEnabled= false;
	public static int playCounter=0;
	public static boolean count_minus;
	public static int streamCount=0;
	public static int streamCountlike=0;
	public static String popUpMsg="";
	public static String popUpAction="0";
	/**
	 * playAudioAd only plays an ad while this value is -1.
	 */
	public static int popup=-1;
	public static boolean isDownloadingFile=false; 
	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	public static final String PUSH_NOTIFICATION = "pushNotification";
	public static final int NOTIFICATION_ID = 100;
	public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
	public static int session=0;
	/**
	 * Format template that takes one video id through String.format.
	 */
	public static String youtube_url="http://img.youtube.com/vi/%s/hqdefault.jpg";
	public static String msisdnHeaderFinalUrl = "http://203.0.113.10:8080/HeaderServlet/URLEncoder";
	/**
	 * setInformation replaces this with the msisdnHeaderUrl preference on every call.
	 */
	public static String msisdnHeaderUrl= "http://203.0.113.10:8080/HeaderServlet/RequestProcessor?TransID=72786487264729" ;
	/**
	 * Comma-separated song option ids. setInformation overwrites it from preferences, with
	 * "1,4,5,6,7" as the default. splitsongOptionsSequenceArray then strips ids 2 and 3 when their
	 * features are off and splits the result into the arrays below.
	 */
	public static String songOptionsSequence = "1,4,6,8";
	/**
	 * Kept apart from songOptionsSequence and split by splitsongOptionsSequenceArrayStatic.
	 * Nothing in this class loads it from preferences.
	 */
	public static String songOptionsSequencestatic = "1,6,4,8";
	public static String[] seq_arr_for_songOption_feature;
	public static String[] seq_arr_for_fav_songOption_feature;
	public static String[] seq_arr_for_songOption_featurestatic;
	public static String[] seq_arr_for_fav_songOption_featurestatic;
	/**
	 * -1 means no index is chosen. openSongOption resets it to -1 when it cannot open the options
	 * without a network.
	 */
	public static int gotoArtist_indexid=-1;

	public static boolean isBannerNotification = false;
	public static boolean isFilter=false;
	public static boolean isRadio=false;
	/**
	 * These arrays are null until assigned elsewhere, and the two length ints start at 0.
	 */
	public static String[] CONTENT;
	public static String[] CONTENT_TYPE_ID;
	public static String[] DISCOVER_CONTENT;
	public static int ICONS[];
	public static int DISCOVER_ICONS[];
	public static int DISCOVER_CONTENT_LENGTH;
	public static int CONTENT_LENGTH;
	public static boolean isNormalPlayPress = false;
	public static String radioName= "Radio";
	public static boolean playerbottomlayoutQueue=false;
	public static boolean viewpagerview =false;

	public static boolean isSongDelete = false;
	public static boolean isOfflineSongDelete = false;
	// for player song delete
	public static boolean isPlayerSongDelete=false;

	public static boolean isFavRefreshData = false;
	public static boolean isOfflineRefreshData = false;
	public static boolean isApprater = false;
	public static boolean isAddAll = false;
	public static boolean isReplaceAll = false;

	public static boolean isOngoingDownload = false;

	public static boolean isRestart = false;
	public static boolean isHomeFavAddAll = false;
	public static boolean isHomeFavReplaceAll = false;
	public static boolean isHomeOfflineAddAll = false;
	public static boolean isHomeOfflineReplaceAll = false;
	public static boolean isDelete = false;
	public static boolean iskeyBoadOpen = false;

	public static String offline_status_msg = "";
	public static int offline_total_credits = 0;
	public static int offline_available_credits = 0;
	public static int offline_used_credits = 0;
	public static String invite_frnd_msg1 = "";
	public static String invite_frnd_msg2 = "";

	/**
	 * Unlike the JSON tags above, these keys are not final, so any code can reassign them.
	 */
	public static String TAG_TOTALCREDITS = "totalCredits";
	public static String TAG_AVAILABLECREDITS = "availableCredits";
	public static String TAG_USEDCREDITS = "usedCredits";
	public static String TAG_INVITE_FRND_MSG1 = "message1";
	public static String TAG_INVITE_FRND_MSG2 = "message2";

	public static boolean is_offline_status_update = false;
	public static boolean is_nonetwork_offline = false;
	/**
	 * Track code of the single offline download that offlineDownLoad has started. A later tap
	 * compares against it: the same code cancels that download, and a different code only warns
	 * that another is running. It is cleared on cancel.
	 */
	public static String offlne_rcode = "";
	public static boolean isDownloadCancelled = false;
	public static boolean isCurrentOfflineSongPlay = false;
	public static boolean isLastOfflineSongPlay = false;


	public static boolean playerBackpress = false;

	// 4 tab implementation change data arraylist
	public static ArrayList<JSONObject> tabsArrayList = new ArrayList<JSONObject>();
	/**
	 * getTabData appends to tabsArrayList and never clears it. tabHash and tabResultData are not
	 * written anywhere in this class.
	 */
	public static HashMap<Integer, TabsMetaData> tabHash = new HashMap<Integer, TabsMetaData>();
	public static HashMap<String, ArrayList<JSONObject>> tabResultData = new HashMap<String, ArrayList<JSONObject>>();
	public static boolean isTabCreated = false;



	//tab implementation change data arraylist more link click view
	public static ArrayList<JSONObject> tabsf2 = new ArrayList<>(); 
	/**
	 * OnlineStreamingTracking and insertOfflineStatsData report the last_ pair as the source of a
	 * play. The sourceId and sourceType pair below is set by homeClickListener and stamped on
	 * Player rows by insertData. Nothing in this class copies one pair into the other.
	 */
	public static String last_sourceId  = "home";
	public static String last_sourceType  = "1111111111";

	public static String sourceId  = "1111111111";
	public static String sourceType  = "home";

	public static ArrayList<JSONObject> downloadQueue = new ArrayList<JSONObject>();

	public static boolean isPushPlayer = false;

	/**
	 * Navigation flags raised before a screen opens. clearFlags resets 21 of the flags in this
	 * group plus isPushPlayer. isAds, isNotificationTrackPlay, isDiscoverBundle and
	 * isPushPROMO_CODE keep their values.
	 */
	public static boolean isPushDedication			= false;
	public static boolean isPushPlaylist 			= false;
	public static boolean isPushArtist 				= false;
	public static boolean isPushAllPlaylist 		= false;
	public static boolean isPushPlaylistPlayAll     = false;
	public static boolean isPushHomeTabIndex        = false;
	public static boolean isAds        = false;
	public static boolean isPush        = false;
	public static boolean istour        = false;
	public static boolean isPushSubscription        = false;
	public static boolean isPushFav        = false;
	public static boolean isPushOffline        = false;
	public static boolean isPushTrackPlay        = false;
	public static boolean isNotificationTrackPlay        = false;
	public static boolean isDiscoverBundle        = false;
	public static boolean isPushDiscover        = false;
	public static boolean isPushAboutApp        = false;
	public static boolean isPushAllTrackList 		= false;
	public static boolean isPushPROMO_CODE = false;
	public static boolean isPushArtistSingle		= false;
	public static boolean isPushArtisVideo			= false;
	public static boolean isPushReferral			= false;
	public static boolean isPushRadioPlay = false;
	public static boolean isPushSearch = false;
	public static boolean isSongShare = false;

	public static boolean isPlayerNotificationClick=false;
	public static boolean isNotificationPlayer = false;

	// Notification Tray Variables
	public static String notificationCoverImagePath = "";
	public static boolean isBitmap								  = false;
	public static boolean isPlayerStarted                         = false;
	public static boolean isPlayerQEmpty                          = false;
	public static String last_Played_ArtistName                   = "";
	public static String last_song_played_url                     = "";
	public static String last_played_rcode                        = "";
	public static String last_played_song                         = "";
	public static long song_duration                              = 0;
	public static long last_played_song_duration                  = 0;
	// End


	//Analytics event prefix
	public static String ayc_prifix = " Android ";
	public static boolean isAbr=false;

	public static boolean isAppFinish = false;
	public static boolean isAppNull = false;
	public static boolean isRedirect = true;
	public static String artistName = "";
	public static String albumName = "";
	public static String songName = "My Music";
	public static String songId = "0";
	public static String ReferredValue = "NA";
	/**
	 * setInformation sets 1 when userId is "0" and 2 otherwise.
	 */
	public static int userType = 1;
	/**
	 * Subscription tier as a string. isUserSubscribe, GetOfflineDownloadStatus and playAudioAd
	 * treat "3" and "4" as subscribed. setCustomeDimensionValue labels only "3" as premium, and
	 * successfulCharging sets "3".
	 */
	public static String subscriptionUserType= "1";
	public static int time5Min = 300;
	public static Boolean isReload = false;
	public static String MobileLength="10";
	/**
	 * createValidNumber uses this as the prefix of every number. setInformation replaces the
	 * initial "0" with the stored value, which defaults to "+254".
	 */
	public static String DialingCode="0";
	public static String AppVersion="";

	public static String NewAppVersion="";
	public static String updateMsg = "";
	public static String languageCode = "en";
	public static int updatePopupFrequency = 0;
	public static String updateRequired = "1";

	public static String updateRequiredMessage = "";
	public static String myVersion = "";
	public static String myDeviceId = "";
	public static String myDeviceModel = "";

	public static String RId = "";
	public static String TheameColor="#ff780e";
	/**
	 * playAudioAd copies this into audioAdFirstTime after each ad, so it is the number of calls
	 * without an ad between two ads. setInformation loads it with a default of 3.
	 */
	public static int AudioAdFrequency=3;
	public static String otpPosition="";
	public static Boolean isBackground = false;
	public static Boolean isback = false;
	public static Boolean isHome = true;
	public static Boolean isSearch = false;
	public static Boolean isSongback = false;
	public static Boolean isPlayerOpen = false;
	public static Boolean isOffline = false;
	public static Boolean isOfflineInApp = false;

	public static Boolean isNotification = false;
	public static String subscriptionUrl = "";
	public static String subLinkOpenAction = "";
	public static Boolean IsSubscriptionAvailable = false;
	public static Boolean IsDownloadAvailable = false;
	public static Boolean IsWhatsAppAvailable = false;
	public static Boolean isAllLoginRequired = false;
	public static Boolean isShareLoginRequired = false;
	public static Boolean isCrbtLoginRequired = false;
	public static Boolean isPlayLoginRequired = false;
	public static Boolean isVideoLoginRequired = false;
	public static String OCID = "";
	public static String splashVersion = "";
	public static String OS_NAME = "";

	public static int id = 0;
	public static int ArtistMoreActivity = 0;
	public static int playlist = 0;
	public static int songvalue = 0;
	public static int GenerAlbumArtistActivity = 0;
	public static int AlbamActivity = 0;
	public static int ViewDetailActivity = 0;
	public static int Setting = 0;
	public static int ArtistActivity = 0;
	public static Boolean isBack = false;
	public static Boolean accountFlag = false;
	public static Boolean settingFlag = false;

	public static int pwdLength = 6;
	public static Boolean isFBLogin = false;
	public static Boolean isGPlusLogin = false;
	public static String number = "";
	public static String promoCode ="0";
	/**
	 * "0" means nobody is signed in. favAction, offlineDownLoad, CheckOfflineSongs and the open
	 * helpers send guests to login or return early.
	 */
	public static String userId ="0";
	public static String subscription = "0"; 
	public static String permanentPassword = "";
	public static String emailId = "";
	public static String userName = "";
	public static String userGender = "1";
	public static String userImage = "1";
	/**
	 * Stream quality label set by setInformation from the Quality preference: 0 is auto, 1 low, 2
	 * medium and 3 high. Any other number gives an empty string.
	 */
	public static String quality="auto";
	public static String countryCode="MM";
	public static String userdevid="";
	/**
	 * Image size bucket sent with server requests. getImageSize overwrites it only for densities
	 * it recognizes, so on other screens it stays "m".
	 */
	public static String size="m";
	public static int pos = -1;
	public static int selectedPos = -1;
	public static int currentTab = 1;
	public static String StreamAllow="0";
	public static String DownloadAllow="0";
	public static String Threshold="3200000";
	public static Boolean isUpdate = false;
	public static Boolean isPlaylistPress = false;
	public static Boolean isShowingUpdateBanner = false;

	// Image sizes
	public static int width = 140;
	public static int height = 140;
	public static int circle_width = 80;
	public static int circle_height = 80;
	public static int width_banner = 320;
	public static int height_banner = 160;
	public static int width_carousel = 140;
	public static int height_carousel = 140;
	public static int width_twocolumn = 140;
	public static int height_twocolumn = 140;
	public static int search_width = 140;
	public static int search_height = 140;
	public static int single_width = 140;
	public static int single_height = 140;
	public static int img_width = 200;
	public static int img_height = 200;
	public static int width_twovideocolumn = 180;
	public static int height_twovideocolumn = 180;

	public static String DownloadUrl = "";
	public static Boolean isOpenSong = false;
	/**
	 * Cache of favourite track codes. GetFavRecord appends the server list, and setFav adds a code
	 * on reply 141 and removes it on reply 144. favAction tests membership to choose between
	 * adding and removing.
	 */
	public static ArrayList<String> favRcodeArray = new ArrayList<>();
	/**
	 * Track codes of offline songs. GetOfflineRecordFromDatabase replaces the whole list at once.
	 * offlineDownLoad refuses a code already in it, and GetOfflineDownloadStatus sends its size as
	 * the limit.
	 */
	public static ArrayList<String> offlineRcodeArray = new ArrayList<>();
	/**
	 * playAudioAd plays nothing while this list is empty.
	 */
	public static ArrayList<JSONObject> audioAdArray = new ArrayList<>();
	public static String Audio_Ad_url = "";
	public static String Audio_Ad_version = "";
	public static boolean isAudioAdNewVersion = false;

	public static String Custome_Dimension_Value = "Lite User";

	public static String Play_Link = "https://play.google.com/store/apps/details?";
	/**
	 * Filled positionally with String.format. FreeOffline_msg and Share_Message take one %s,
	 * Share_Message_LongPress takes two, Share_Link_LongPress four, and uploadServerUrl eleven.
	 */
	public static String FreeOffline_msg = "Hey! Install My Music App & use my promo code : %s and get free offline song download. Click here:";
	public static String Share_Message = "Hey! I am listening to this cool track %s on My Music, i am sure you would love it too. Click to listen.";
	/**
	 * setInformation replaces this with the shareUrl preference.
	 */
	public static String Share_Link = "http://share.example/track/parameter";
	public static String referral_link = "http://share.example/v/";
	public static String Share_Message_LongPress = "Hey! I am listening to %s %s on MyMusic, i am sure you would love it too. Click to listen.";
	public static String Share_Link_LongPress = "http://share.example/app-share/%s/%s/%s?utm_source=APP_A&utm_medium=SHR_LP&utm_campaign=%s";
	public static String uploadServerUrl = "http://api.example:8080/app/api?ocid=%s&src=1&udevid=%s&os=%s&osv=%s&model=%s&devid=%s&devpin=%s&evt=8&userid=%s&appv=%s&usertype=%s&lang=%s";
	public static String geoiptestURL = "https://geo.example/mob/geoiptest.php";
	/**
	 * Takes two %s values; ABR_Song_URL below takes one.
	 */
	public static String RTSP_Song_URL = "rtsp://%s/aodmymusic/_definst_/%s:";
	public static String ABR_Song_URL = "http://%s/aodmymusic/_definst_/smil:";
	public static String Song_http_URL = "http://s3-eu-west-1.amazonaws.com/svacontent/Content/";
	public static String Audio_Ad_Url = "https://ads.example/AdServer/getAudioAd";
	public static String Banner_Ad_Url = "http://ads.example/AdServer/getBannerAd?";
	/**
	 * Default network label. setInformation replaces it with the result of
	 * Network.CheckNetworkType, and GetFavRecord sends it to the server.
	 */
	public static String NetworkType = "wifi";
	/**
	 * Codes with an offline download in progress. multiDownloadMyMusic drops a code when the
	 * download is cancelled or restarted.
	 */
	public static ArrayList<String> offlineProcessRcodeArray = new ArrayList<>();
	public static boolean isNetwork = false;
	public static String PREF_REFFER__SHARE_LINK = "PREF_REFFER__SHARE_LINK";
	
	public static boolean enableSMSRetriever=true;
	public static String deviceLanguage = "en";
	/**
	 * Resources of the context passed to setInformation, captured after setLocale has run.
	 */
	public static Resources resources;
	public static boolean isDeviceLanguage = true;
	public static boolean isZg;

	// Left padding of 25 scaled by ppi, falling back to display density
	public static void actionBarPPadding(Context context, View v)
	{
		try {
			// Left padding is 25 units scaled by ppi when ppi is positive, and by display density
			// otherwise. For example, ppi 0 with density 2.0 gives 50 px, and ppi 1.5 gives 37.5,
			// truncated to 37. The other three sides are set to 0. An exception leaves the view
			// untouched.
			float fpx = Config1.ppi * 25f;
			int px = (int) (fpx > 0 ? fpx : (context.getResources().getDisplayMetrics().density * 25f));
			int left = px;
			int top = 0;
			int right = 0;
			int bottom = 0;
			v.setPadding(left, top, right, bottom);
		} catch (Exception e) {
		}
	}

	//Add Second fragment
	public static void addFragment(Context mContext, Fragment fragment,boolean addToStack){
		try {
			// Adds the fragment on top of whatever is in R.id.fragmentLeft instead of replacing
			// it, so the previous fragment stays attached underneath. mContext must be a
			// FragmentActivity; otherwise the cast fails, the exception is swallowed and nothing
			// is shown. isback is set only after commit succeeds.
			FragmentTransaction fragmentTransaction=((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fragmentLeft, fragment);
			if(addToStack){fragmentTransaction.addToBackStack(null);}
			fragmentTransaction.commit();
			isback=true;
		} catch (Exception e) {
		}

	}

	//Check Application Install or not
	public static boolean appInstalledOrNot(Context mContext, String uri) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, and
		// that is the only path that returns false.
		PackageManager pm = mContext.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}


	//Transaction for back Activity
	public static void backActivityTrasaction(Activity activity){
		// overridePendingTransition affects the transition that was just requested, so it must be
		// called right after startActivity or finish.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}


	// Capitalize name for device
	public static String capitalize(String s) {
		// Upper-cases only the first character, so "phone x" becomes "Phone x". A string that
		// already starts with a capital is returned unchanged, and null or empty input gives "".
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

	public static void changeFragment(Context mContext, Fragment fragment,Boolean addToBackStack){
		// Replaces the current fragment in R.id.fragmentLeft. A null addToBackStack throws a
		// NullPointerException when unboxed; the catch swallows it, so no transaction happens.
		try {
			FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
			if (addToBackStack== true) {
				fragmentTransaction.addToBackStack(null);
			}
			fragmentTransaction.replace(R.id.fragmentLeft, fragment);
			fragmentTransaction.commit();
			isback = true;
		} catch (Exception e) {
		}

	}

	public static void changeFragment(Context mContext, Fragment fragment){
		// Same as the three-argument form with addToBackStack true, so the replaced screen always
		// comes back on Back.
		try {
			FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fragmentLeft, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			isback = true;
		} catch (Exception e) {
		}

	}

	// Shows the DownloadManager status and reason of the given cursor row as a toast
	private void checkStatus(Cursor cursor, Context mContext){
		// Reads the status, reason and local_filename columns from the current row, so the cursor
		// must already be positioned on a DownloadManager row.
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		int reason = cursor.getInt(cursor.getColumnIndex("reason"));
		String filename = cursor.getString(cursor.getColumnIndex("local_filename"));
		String statusText = "";
		String reasonText = "";
		// Reason text is filled only for failed and paused downloads. A successful download shows
		// the local file name instead, and an unlisted reason code leaves the reason line blank.
		switch(status){
		case DownloadManager.STATUS_FAILED:
			statusText = "STATUS_FAILED";
			switch(reason){
			case DownloadManager.ERROR_UNKNOWN:
				reasonText = "ERROR_UNKNOWN";
				break;
			case DownloadManager.ERROR_FILE_ERROR:
				reasonText = "ERROR_FILE_ERROR";
				break;
			case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
				reasonText = "ERROR_UNHANDLED_HTTP_CODE";
				break;
			case DownloadManager.ERROR_HTTP_DATA_ERROR:
				reasonText = "ERROR_HTTP_DATA_ERROR";
				break;
			case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
				reasonText = "ERROR_TOO_MANY_REDIRECTS";
				break;
			case DownloadManager.ERROR_INSUFFICIENT_SPACE:
				reasonText = "ERROR_INSUFFICIENT_SPACE";
				break;
			case DownloadManager.ERROR_DEVICE_NOT_FOUND:
				reasonText = "ERROR_DEVICE_NOT_FOUND";
				break;
			case DownloadManager.ERROR_CANNOT_RESUME:
				reasonText = "ERROR_CANNOT_RESUME";
				break;
			case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
				reasonText = "ERROR_FILE_ALREADY_EXISTS";
				break;
			}
			break;
		case DownloadManager.STATUS_PAUSED:
			statusText = "STATUS_PAUSED";
			switch(reason){
			case DownloadManager.PAUSED_WAITING_TO_RETRY:
				reasonText = "PAUSED_WAITING_TO_RETRY";
				break;
			case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
				reasonText = "PAUSED_WAITING_FOR_NETWORK";
				break;
			case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
				reasonText = "PAUSED_QUEUED_FOR_WIFI";
				break;
			case DownloadManager.PAUSED_UNKNOWN:
				reasonText = "PAUSED_UNKNOWN";
				break;
			}
			break;
		case DownloadManager.STATUS_PENDING:
			statusText = "STATUS_PENDING";
			break;
		case DownloadManager.STATUS_RUNNING:
			statusText = "STATUS_RUNNING";
			break;
		case DownloadManager.STATUS_SUCCESSFUL:
			statusText = "STATUS_SUCCESSFUL";
			reasonText = "Filename:\n" + filename;
			break;
		}
		Toast toast = Toast.makeText(mContext, statusText + "\n" + reasonText, Toast.LENGTH_LONG);
		// The toast is shown near the top of the screen, 25 px across and 400 px down.
		toast.setGravity(Gravity.TOP, 25, 400);
		toast.show();
	}

	// Resets all push navigation flags
	public static void clearFlags(){
		// The outer check only avoids writes when no flag is set; the end state is the same either
		// way. Flags left out of this list keep their values.
		if(isPushDedication || isPushPlaylist || isPushArtist || isPushFav || isPushTrackPlay || isPushOffline
				|| isPushDiscover || isPushSubscription || isPushAllPlaylist || isPushAllTrackList || isPushArtistSingle
				|| isPushReferral || isPushArtisVideo || isPushAboutApp || isPushRadioPlay || isPushPlayer
				|| isPushHomeTabIndex || isPush || isPushPlaylistPlayAll || istour || isSongShare || isPushSearch){
			isPushDedication = false;
			isPushArtist = false;
			isPushPlaylist = false;
			isPushFav = false;
			isPushOffline = false;
			isPushTrackPlay = false;
			isPushDiscover = false;
			isPushSubscription = false;
			isPushAllPlaylist = false;
			isPushArtistSingle = false;
			isPushReferral = false;
			isPushAllTrackList = false;
			isPushAboutApp = false;
			isPushArtisVideo = false;
			isPushRadioPlay = false;
			isPushPlayer = false;
			isPushHomeTabIndex = false;
			isPush = false;
			isPushPlaylistPlayAll = false;
			istour = false;
			isSongShare = false;
			isPushSearch = false;
		}
	}

	public static void prefsTourClear(Context context)
	{
		// Clearing the UserGuide preferences and setting session to 1 means the check below always
		// passes, so the swipe guide is offered again. tour casts the context to Activity. The
		// played_songs table is emptied afterwards.
		context.getSharedPreferences("UserGuide", Context.MODE_PRIVATE).edit().clear().commit();
		session = 1;
		if(session==1){
			tour(context, "swipe", 1);
		}
		DatabaseHelper db = new DatabaseHelper(context);
		db.openDataBaseForWrite();
		db.deletePlayerData("played_songs");
		db.close();
	}

	public static void CheckOfflineSongs()
	{
		// Guests return at once. Stopping the shared player and marking it paused keeps audio from
		// playing on while BaseFragmentActivity restarts in offline mode.
		if (Config1.userId.equalsIgnoreCase("0")) return;
		if (Config1.mediaPlayer != null) 
		{
			Config1.SONG_PAUSED = true;
			Config1.mediaPlayer.stop();
		}

		// MovetoOffline runs 200 ms later on the Timer's own thread. It reads networkContext,
		// which showNetworkAlert set before the user could tap yes.
		Timer timer = new Timer();
		timer.schedule(new MovetoOffline(), 200);
	}

	public static class MovetoOffline extends TimerTask
	{
		@Override
		public void run() {
			// Both offline flags are set before the restart so the new BaseFragmentActivity sees
			// them. CLEAR_TOP drops activities above an existing instance, and NEW_TASK is needed
			// because the stored context need not be an Activity.
			Config1. is_nonetwork_offline = true;
			Config1.isOffline = true;
			Intent intent = new Intent(networkContext, BaseFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			networkContext.startActivity(intent);	
		}
	}

	// Loads the favourite track codes of the user into favRcodeArray
	public static void GetFavRecord(Context mContext){
		// Requests up to 1000 favourite tracks from offset 0 with event code 36, passing the
		// current image size, network type and quality.
		Map<String, String> params = CreateRequestClass.CreateMapRequest("36");
		params.put("iformat", "jpg");
		params.put("size", size);
		params.put("network", NetworkType);
		params.put("utype", "rtsp");
		params.put("aformat", "m4a");
		params.put("quality", quality);
		params.put("start", "0");
		params.put("limit", "1000");
		VolleyRequest.RequestJsonToServer(mContext, params,"GetFavRecord", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				try {
					// Codes are appended to favRcodeArray without clearing it first. A non-zero
					// code, a JSON error or a network failure leaves the cache unchanged.
					if (result.getInt("code") == 0) {
						JSONArray tracks = result.getJSONArray("tracks");
						for (int i = 0; i < tracks.length(); i++) {
							Config1.favRcodeArray.add(tracks.getJSONObject(i).getString("rcode"));
						}
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		});
	}

	public static void GetOfflineDownloadStatus(final Context mContext, String rcode, final JSONObject songData, Handler handler, final String adapter, final FragmentTransaction transaction){
		// Shows a progress dialog, which each outcome below dismisses first. The request uses
		// event code 58 with the track code and the size of the offline cache as the limit.
		ProgressDialogClass.showProgressDialog(mContext, mContext.getString(R.string.Loading));
		Map<String, String> params = CreateRequestClass.CreateMapRequest("58");
		params.put("trackid", rcode);
		params.put("limit", "" + offlineRcodeArray.size());
		final AlertBoxUtil alertBox = new AlertBoxUtil();
		VolleyRequest.RequestJsonToServer(mContext, params,"GetOfflineDownloadStatus", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					int code = result.getInt("code");
					// Code 0 hands the download to OfflineDownlaodService. It passes the song
					// JSON, the calling adapter name, the returned url and withAd value, and a
					// subscription flag.
					if (code == 0) {
						Toast.makeText(mContext, mContext.getString(R.string.saving_offline), Toast.LENGTH_SHORT).show();
						String url = result.getString("url");
						String withAd = result.getString("withAd");
						// "1" for tiers "3" and "4", "0" for every other tier.
						String subCriptionFlag = (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) ? "1" : "0";
						Intent intent = new Intent(mContext, OfflineDownlaodService.class);
						intent.putExtra("SongData", songData.toString());
						intent.putExtra("adapter", adapter);
						intent.putExtra("Url", url);
						intent.putExtra("WithAd", withAd);
						intent.putExtra("subCriptionFlag", subCriptionFlag);
						mContext.startService(intent);
					} else {
						// Codes 211 to 220 lead to a subscription prompt, except 212, which shows
						// the server message in serviceDialog. Any other non-zero code also shows
						// the message.
						if (code >= 211 && code <= 220) {
							if (code == 212) {
								Intent intent = new Intent(mContext, serviceDialog.class);
								intent.putExtra("Msg", result.getString("message"));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							} else if (!adapter.equals("fullplayer") && !adapter.equals("player") && !adapter.equals("recomendlist")) {
								Intent intent = new Intent(mContext, SubscriptionActivity.class);
								intent.putExtra("download_option", "premium");
								intent.putExtra("UserId", Config1.userId);
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext, SubscriptionActivity.class);
								intent.putExtra("download_option", "premium");
								intent.putExtra("UserId", Config1.userId);
								mContext.startActivity(intent);
								Config1.pushActivityTrasaction((Activity) mContext);
							}
						} else {
							Intent intent = new Intent(mContext, serviceDialog.class);
							intent.putExtra("Msg", result.getString("message"));
							mContext.startActivity(intent);
						}
						// Every refusal clears isOngoingDownload so offlineDownLoad will accept a
						// new request. It then notifies the calling adapter's receiver and,
						// through the NOTIFY_ALL action, every receiver set up by
						// registerBroadcast.
						Config1.isOngoingDownload = false;
						Config1.sendBrodcast(adapter, mContext);
						Config1.sendBrodcast("notify_all", mContext);
					}
				} catch (JSONException e) {
					// An unreadable reply shows a generic message and resets the same state as a
					// refused download.
					alertBox.confirmationAlert(mContext, "", mContext.getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alertBox.release();
						}
					});
					Config1.isOngoingDownload = false;
					Config1.sendBrodcast(adapter, mContext);
					Config1.sendBrodcast("notify_all", mContext);
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				// Network errors go to showJsonError without navigating back, followed by the same
				// reset.
				ProgressDialogClass.dismissProgressDialog();
				Config1.showJsonError(mContext, error, false);
				Config1.isOngoingDownload = false;
				Config1.sendBrodcast(adapter, mContext);
				Config1.sendBrodcast("notify_all", mContext);
			}
		});
	}

	// Loads the offline track codes from the database on a background thread
	public static void GetOfflineRecordFromDatabase(final Context mContext){
		// The database read runs off the calling thread. Until it finishes, offlineRcodeArray
		// keeps its previous list; the field is then replaced by the new list rather than filled
		// in place.
		new Thread() {
			@Override
			public void run() {
				DatabaseHelper db = new DatabaseHelper(mContext);
				db.openDataBaseForRead();
				System.out.println("Config1.userId >>>>>>>>>>>>>>>.... "+Config1.userId);
				Config1.offlineRcodeArray = db.fetchOfflineRcode("Offline_new");
				db.close();
			}
		}.start();
	}

	public static void InitializeImageLoaderInstance(Context mContext){
		// The singleton is initialized only once, so later calls keep the first configuration.
		// Images are cached in memory only and decoded as RGB_565, at 2 bytes per pixel. The LRU
		// memory cap is 26214400 bytes, which is 25 × 1024 × 1024, or 25 MB.
		if(!ImageLoader.getInstance().isInited()){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(false)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
					.defaultDisplayImageOptions(options)
					.memoryCache(new LRULimitedMemoryCache(26214400))
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	public static void OnlineStreamingTracking(Context mContext, String duration, String eventType, String trackId, String streamUrl){
		// Tracking request with event code 101; both callbacks ignore the reply. The source is
		// reported from last_sourceType and last_sourceId.
		Map<String, String> params = CreateRequestClass.CreateMapRequest("101");
		params.put("streamUrl", streamUrl);
		params.put("trackid", trackId);
		params.put("etype", eventType);
		params.put("duration", duration);
		params.put("sourcetype", last_sourceType);
		params.put("umgsourceid", last_sourceId);
		VolleyRequest.RequestJsonToServer(mContext, params,"OnlineStreamingTracking", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		});
	}

	public static int createDic(Context mContext){
		// Returns 1 when the MyMusic folder under the public Downloads directory exists or was
		// just made. Returns 2 when that fails but a MyMusic folder at the external storage root
		// exists or was made, and 0 when neither works. deviceDownload picks its destination from
		// this number.
		String path_DOWNLOADS = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/MyMusic";
		File file = new File(path_DOWNLOADS);
		if (!file.exists()){
			if (file.mkdirs()) {
				Log.i("saDASDASDASDAS", "Directory  Created");
				return 1;
			} else {
				String path_RootMobile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MyMusic";
				file = new File(path_RootMobile);
				if (!file.exists()){
					if (file.mkdirs()) {
						Log.i("saDASDASDASDAS", "Directory  Created");
						return 2;
					} else {
						return 0;
					}
				}
				// Reached when the root folder already existed; it counts as usable, just like a
				// folder created here.
				return 2;
			}
		}else{
			return 1;
		}
	}

	public static String createValidNumber(String number) 
	{
		// Empty input returns "_", and null would throw on length(). A leading "0" and then a
		// leading "+" are each stripped once, then the dialing code digits, and finally
		// DialingCode is put back in front. With DialingCode "+254", "0712345678" becomes
		// "+254712345678". "+254712345678" loses its "+" and "254" and comes back unchanged.
		if (number.length() == 0) return "_";

		if(number.startsWith("0"))
		{
			number = number.substring(1);
		}
		if( number.startsWith("+"))
		{
			number = number.substring(1);
		}

		// The code is compared without its "+", as the number has lost its own.
		String code = Config1.DialingCode.replace("+", "");
		if(number.startsWith(code))
		{
			number = number.substring(code.length());
		}

		number =  Config1.DialingCode + number;
		return number;
	}

	public static boolean currentVersionSupportBigNotification() {
		// Jelly Bean is API 16.
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		return sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean currentVersionSupportLockScreenControls() {
		// Ice Cream Sandwich is API 14.
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		return sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static void customActionbarImg(ActionBar actionBar, Context mContext)
	{
        // Sets a solid header_color background on the action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.header_color)));
    }

	public static void customTimeforTheme(boolean customTimeforTheme,Activity activity)
	{
        // Only a true flag changes the theme. setTheme affects only views inflated after it, so
        // this must be called before setContentView.
        if (customTimeforTheme)
        {
            activity.setTheme(R.style.Theme_Morning);
        }
    }

	public static void deleteRcodeFromTable(Context mContext,String tableName,String rcode)
	{
		DatabaseHelper db = new DatabaseHelper(mContext);
		db.openDataBaseForWrite();
		db.deleteTablewithRcode(tableName, rcode);
		db.close();
	}

	public static int deviceDownload(Context mContext,String trackurl,String trackName){
		DownloadManager downloadManager;
		// A 0 from createDic shows an error toast and enqueues nothing. The value is returned as
		// is, so callers see the same 0, 1 or 2.
		int path = createDic(mContext);
		if(path != 0){
			final DownloadManager.Request request;
			downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri Download_Uri = Uri.parse(trackurl);
			request = new DownloadManager.Request(Download_Uri);
			// The download notification stays visible while downloading and after completion.
			// setNotificationVisibility needs API 11.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);}
			// Allows Wi-Fi and mobile data but not roaming. The file is named trackName plus
			// ".mp3".
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			request.setAllowedOverRoaming(false);
			request.setTitle(trackName);
			// For 1 the file goes to the public Downloads/MyMusic folder. For 2 it goes under this
			// app's own external files directory, in Downloads/MyMusic.
			if(path == 1){
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS+"/MyMusic", trackName+".mp3");
			}else if(path == 2){
				request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS+"/MyMusic", trackName+".mp3");
			}
			downloadManager.enqueue(request);
			Toast.makeText(mContext, mContext.getResources().getString(R.string.starting_download), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(mContext, mContext.getString(R.string.some_error_occur), Toast.LENGTH_LONG).show();
		}
		return path;
	}

	//Add To Fav
	public static void favAction(Boolean isPlayer, Context mContext, Activity activity,String rcode, String songName, ImageView imageView, Handler innerhandler, boolean issubFeature){

		// Without a network an alert is shown, and a guest is sent to login with the favourite
		// prompt. For a signed-in user, membership in favRcodeArray decides between adding and
		// removing. The cache itself changes only when setFav's reply arrives.
		if (Network.HaveNetworkConnection(mContext)) {
			if (userId.equals("0")) {
				Config1.isSongback = true;
				Intent intent = new Intent(mContext, LoginActivity_New.class);
				intent.putExtra("LoginMsg",mContext.getString(R.string.FAV_SIGN_IN_MSG));
				mContext.startActivity(intent);
				if(activity!=null){pushActivityTrasaction(activity);}
			} else {
				if(!Config1.favRcodeArray.contains(rcode)){
					// Adding fires a Tapstream event and, when activity is non-null, an analytics
					// event. The if and else below differ only in passing true or false, which is
					// the same as passing isPlayer.
					Event event = new Event(AdjustKeys.setFav, false);
					Tapstream.getInstance().fireEvent(event);

					if(activity!=null){
						// TrackerData is built from mContext cast to Activity, not from activity.
						// mContext must therefore be an Activity whenever activity is non-null.
						TrackerData trackerData = new TrackerData((Activity) mContext);
						trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix +"Browsing", "Add to Fav", songName, -1);
					}
					Config1.isFavRefreshData = true;
					Toast.makeText(mContext, mContext.getResources().getString(R.string.ADDING_FAV),Toast.LENGTH_SHORT).show();
					if(isPlayer){
						setFav(true,mContext,false,rcode,imageView,innerhandler,issubFeature);
					} else {					
						setFav(false,mContext,false,rcode,imageView,innerhandler,issubFeature);
					}
				}else{
					if(activity!=null){
						TrackerData trackerData = new TrackerData((Activity) mContext);
						trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix +"Browsing", "Remove from Fav", songName, -1);
					}
					Config1.isFavRefreshData = true;
					Toast.makeText(mContext, mContext.getResources().getString(R.string.REMOVING_FAV),Toast.LENGTH_SHORT).show();
					setFav(isPlayer,mContext,true,rcode,imageView,innerhandler,issubFeature);
				}
			}
		} else {
			AlertBoxUtil alertBox = new AlertBoxUtil();
			alertBox.messageAlert(mContext,mContext.getResources().getString(R.string.network_title),mContext.getResources().getString(R.string.network_message));
		}
	}

	/**
	 * Maps type ids 7 to 12 to drawable names. Any other id, including 1 to 6, falls back to the
	 * album icon, and a null typeId throws.
	 */
	public static String getByDefaultBrowserImageIcons(String typeId){

		if(typeId.equals("7")){
			return "album_browse_icon";
		}else if(typeId.equals("8")){	
			return "artists_browse_icon";
		}else if(typeId.equals("9")){	
			return "playlists_browse_icon";
		}else if(typeId.equals("10")){	
			return "genre_browse_icon";
		}else if(typeId.equals("11")){	
			return "tracks_browse_icon";
		}else if(typeId.equals("12")){	
			return "radios_browse_icon";
		}else{
			return "album_browse_icon";
		}
	}

	//Get default Image name string
	public static String getByDefaultHomeImageIcons(String itemTypeId){
		// Ids 1 to 6 and 7 to 12 pair up on the same six icons; for example, 3 and 9 both give the
		// playlist icon. Ids 13 to 18 have their own icons, and anything else gets the album icon.
		if(itemTypeId.equals("1") || itemTypeId.equals("7")){
			return "home_album_icon";
		}else if(itemTypeId.equals("2") || itemTypeId.equals("8")){
			return "home_artist_icon";
		}else if(itemTypeId.equals("3") || itemTypeId.equals("9")){
			return "home_playlist_icon";
		}else if(itemTypeId.equals("4") || itemTypeId.equals("10")){
			return "home_genre_icon";
		}else if(itemTypeId.equals("5") || itemTypeId.equals("11")){
			return "home_track_icon";
		}else if(itemTypeId.equals("6") || itemTypeId.equals("12")){
			return "home_radio_icon";
		}else if(itemTypeId.equals("13") ){
			return "home_favourite_icon";
		}else if(itemTypeId.equals("14") ){
			return "home_offline_icon";
		}else if(itemTypeId.equals("15") ){
			return "home_recommended_icon";
		}else if(itemTypeId.equals("16")){
			return "home_invitefriend_icon";
		}else if(itemTypeId.equals("17")){
			return "home_message_icon";
		}else if(itemTypeId.equals("18")){
			return "home_myaccount_icon";
		}else{
			return "home_album_icon";
		}

	}

	public static String getByDefaultImage(String type){
		// Every branch, the fallback included, returns "default_artwork". The type only matters in
		// that a null one throws.
		if(type.equals("playlist")){
			return "default_artwork";
		}else if(type.equals("artist")){	
			return "default_artwork";
		}else if(type.equals("album")){	
			return "default_artwork";
		}else if(type.equals("genre")){	
			return "default_artwork";
		}else if(type.equals("track")){	
			return "default_artwork";
		}else if(type.equals("radio")){	
			return "default_artwork";
		}else{
			return "default_artwork";
		}
	}

	public static String getByDefaultImageID(String type){
		// Ignores the type and returns the same name as getByDefaultImage.
		return "default_artwork";
	}

	public static String getDeviceName() 
	{
		// If the model already begins with the manufacturer string (a case-sensitive check), only
		// the model is used. Otherwise the two are joined with a dash, so manufacturer "acme" and
		// model "X1" give "Acme-X1".
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer))
		{
			return capitalize(model);
		}
		else
		{
			return capitalize(manufacturer) + "-" + model;
		}
	}

	public static void getImageSize(Context mContext) {
		// Density is scaled by 100 and truncated: 0.75 and 1.0 map to "xs", 1.5 and 2.0 to "s",
		// 3.0 to "m" and 4.0 to "l". A density such as 2.625 becomes 262, matches no case, and
		// leaves size as it was.
		switch ((int) (mContext.getResources().getDisplayMetrics().density * 100f)) {
			case 75:
				size = "xs";
				break;
			case 100:
				size = "xs";
				break;
			case 150:
				size = "s";
				break;
			case 200:
				size = "s";
				break;
			case 300:
				size = "m";
				break;
			case 400:
				size = "l";
				break;
		}
	}
	
	//Get default Image name string
    public static String getMenuItemType(String type){
        // Known type names pass through unchanged. Anything else, including "track" and "radio",
        // becomes "genre".
        if(type.equals("playlist")){
            return "playlist";
        }else if(type.equals("artist")){
            return "artist";
        }else if(type.equals("album")){
            return "album";
        }else if(type.equals("genre")){
            return "genre";
		}else if (type.equals("dedication")){
			return "dedication";
		}else if (type.equals("system")){
			return "system";
		}else {
			return "genre";
		}

        }
      //Get default Image name string
    public static  String getMenuItemTypeId(String typeId){
        // Uses the same pairing as getSourceType: 1 or 7 is album, 2 or 8 artist, and so on up to
        // 6 or 12 for radio. Unknown ids fall back to "album" instead of "home".
        if (typeId.equals("1") || typeId.equals("7")){
            return "album";
        } else if(typeId.equals("3") || typeId.equals("9")){
            return "playlist";
        } else if(typeId.equals("2") || typeId.equals("8")){
            return "artist";
        } else if(typeId.equals("4") || typeId.equals("10")){
            return "genre";
        } else if(typeId.equals("5") || typeId.equals("11")){
            return "track";
        } else if(typeId.equals("6") || typeId.equals("12")){
        	return "radio";
        }else {
            return "album";
        }
    }
    
    public static  String getMenuItemTypeIdTracking(String typeId){
    	
        // Tracking labels: 1 to 6 are single items, 7 to 12 the matching "All" lists, and 13 to 18
        // named screens. The fallback is lower-case "album", unlike the capitalized labels.
        if (typeId.equals("1")){
            return "Album";
        } else if(typeId.equals("3")){
            return "Playlist";
        } else if(typeId.equals("2")){
            return "Artist";
        } else if(typeId.equals("4")){
            return "Genre";
        } else if(typeId.equals("5")){
            return "Track";
        } else if(typeId.equals("6")){
        	return "Radio";
        } else if(typeId.equals("7")){
            return "All Album";
        } else if (typeId.equals("8")){
            return "All Artist";
        } else if(typeId.equals("9")){
            return "All Playlist";
        } else if(typeId.equals("10")){
            return "All Genre";
        } else if(typeId.equals("11")){
            return "All Track";
        } else if(typeId.equals("12")){
        	return "All Radio";
        } else if(typeId.equals("13")){
        	return "Favorite";
        } else if(typeId.equals("14")){
        	return "Offline";
        }else if(typeId.equals("15")){
        	return "Recommended";
        }else if(typeId.equals("16")){
        	return "Invite Friends";
        }else if(typeId.equals("17")){
        	return "My Messages";
        }else if(typeId.equals("18")){
        	return "My Account";
        }else {
            return "album";
        }
    }
    

    public static  String getMenuItemTypeName(String typeId){
        // Reverses getMenuItemTypeId for the six single types, so "playlist" gives 3 and "artist"
        // gives 2. Unknown names give "1".
        if (typeId.equals("album")){
            return "1";
        } else if(typeId.equals("playlist")){
            return "3";
        } else if(typeId.equals("artist")){
            return "2";
        } else if(typeId.equals("genre")){
            return "4";
        } else if(typeId.equals("track")){
            return "5";
        } else if(typeId.equals("radio")){
            return "6";
        }else{
            return "1";
        }
    }
    
    public static String getManufacturerName(){
    	// The raw manufacturer string, without the capitalizing that getDeviceName applies.
    	String manufacturer = Build.MANUFACTURER;
		return manufacturer;
    }

	public String getClassName(){
		// Strips everything up to the last dot of the fully qualified class name, which leaves
		// "Config1".
		String nameClass = Config1.class.getName();
		String newName = nameClass.substring(nameClass.lastIndexOf(".") + 1);
		return newName;
	}

	public void onPauseCustome(Context mContext){
		// Below KitKat the foreground service starts here on pause; onStopCustome does the same
		// from KitKat on, so only one of the two fires on any release. It runs only when another
		// package's activity is on top and the player has not started, and it passes the current
		// album and song names.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && isApplicationBroughtToBackground(mContext)) {
			Log.v("Pause---------------", "True");
			if (!isPlayerStarted) {
				Intent intent = new Intent("com.sydetix.android.apis.FOREGROUND");
				intent.setClass(mContext, ForegroundService.class);
				intent.putExtra("AlbumName", albumName);
				intent.putExtra("SongName", songName);
				mContext.startService(intent);
				isBackground = true;
			}
		}
	}

	public void onStartCustome(Context mContext){
		// Stops the foreground service on return, but only while the player has not started, so a
		// playing song keeps the service running.
		if (!isPlayerStarted) {
			mContext.stopService(new Intent(mContext, ForegroundService.class));
			isBackground = false;
		}
	}

	public void onStopCustome(Context mContext){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isApplicationBroughtToBackground(mContext) && !isPlayerStarted) {
			Intent intent = new Intent("com.sydetix.android.apis.FOREGROUND");
			intent.setClass(mContext, ForegroundService.class);
			intent.putExtra("AlbumName", albumName);
			intent.putExtra("SongName", songName);
			mContext.startService(intent);
			isBackground = true;
		}
	}

	public static int getPlayerCount(Context mContext){
		// Row count of the Player table, read synchronously on the calling thread.
		DatabaseHelper database = new DatabaseHelper(mContext);
		database.openDataBaseForRead();
		String tableName = "Player";
		int count=database.getCountfetchOfTable(tableName);
		database.close();
		return count;
	}

	public static String getSourceType(String typeId){
		// Ids 1 to 6 and 7 to 12 name the same six source types. Any other id, such as the "13"
		// that homeClickListener passes, gives "home".
		if(typeId.equals("1") || typeId.equals("7")){
			return "album";
		}else if(typeId.equals("2") || typeId.equals("8")){
			return "artist";
		}else if(typeId.equals("3") || typeId.equals("9")){
			return "playlist";
		}else if(typeId.equals("4") || typeId.equals("10")){
			return "genre";
		}else if(typeId.equals("5") || typeId.equals("11")){
			return "track";
		}else if(typeId.equals("6") || typeId.equals("12")){
			return "radio";
		}else{
			return "home";
		}

	}


	//This method for getting status bar height
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name. If it is not found the id
		// is 0 and the method returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static void getStickyArray(Context context){
		// Both preferences default to true, so on a fresh install both packages are added. Adding
		// checks contains first, so the list never holds a package twice.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean isWhatsAppType = prefs.getBoolean("isWhatsApp", true);
		boolean isMessengerType = prefs.getBoolean("isMessenger", true);
		if(isWhatsAppType){
			if(!stickyArray.contains("com.whatsapp")){
				stickyArray.add("com.whatsapp");
			}
		}else{
			stickyArray.remove("com.whatsapp");
		}

		if(isMessengerType){
			if(!stickyArray.contains("com.facebook.orca")){
				stickyArray.add("com.facebook.orca");
			}
		}else{
			stickyArray.remove("com.facebook.orca");
		}
	}

	public static void getTabData(Context context){

		// Reads the keys "tabdata0", "tabdata1" and so on, up to the number of entries in the
		// TabData file, matching saveTabData's naming. If positions 0 and 2 were saved, the size
		// is 2: index 1 is empty, fails to parse and is skipped, and index 2 is never read.
		// Results are appended to tabsArrayList.
		SharedPreferences prefs = context.getSharedPreferences("TabData", Context.MODE_PRIVATE);
		Map<String, ?> keys = prefs.getAll();
		for(int j = 0; j < keys.size(); j++)
		{
			JSONObject json = null;
			try {
				json = new JSONObject(prefs.getString("tabdata" + j,""));
				tabsArrayList.add(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	public static String getTinyUrl(String link)
	{
		URL url;
		String finalUrl = "";
		BufferedReader reader = null;
		StringBuilder stringBuilder;

		try
		{
			String tinyUrl = "http://tinyurl.com/api-create.php?url=";
			String longUrl = URLEncoder.encode(link, "UTF-8");
			url = new URL(tinyUrl + longUrl);
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			stringBuilder = new StringBuilder();

			String line;
			while ((line = reader.readLine()) != null)
			{
				stringBuilder.append(line);
			}

			finalUrl = finalUrl+stringBuilder.toString();
		}
		catch (Exception e)
		{

		}
		finally
		{
			// Closing in finally releases the stream on both the success and failure paths; a
			// failure to close is ignored.
			try { if (reader != null) reader.close(); } catch (IOException e) { }
		}
		return finalUrl;
	}

	public static String getTypeName(ArrayList<JSONObject> artistResultData,int i){
		try{
			// itemTypeId 1 to 4 map to the album, artist, playlist and genre icon names. "5"
			// becomes "banner", which matches no icon. Like any other id or a JSON error, it falls
			// through to "ic_genre".
			String itemTypeId = artistResultData.get(i).getString("itemTypeId");
			String name ="";
			if(itemTypeId.equalsIgnoreCase("1")){
				name ="album";
			}else if(itemTypeId.equalsIgnoreCase("2")){
				name ="artist";
			}else if(itemTypeId.equalsIgnoreCase("3")){
				name ="playlist";
			}else if(itemTypeId.equalsIgnoreCase("4")){
				name ="genre";
			}else if(itemTypeId.equalsIgnoreCase("5")){
				name ="banner";
			}
			if (name.equalsIgnoreCase("playlist")) {
				return "ic_playlist";
			}else if(name.equalsIgnoreCase("artist")){
				return "id_artist";
			}else if(name.equalsIgnoreCase("album")){
				return "ic_album";
			}else if(name.equalsIgnoreCase("genre")){
				return "ic_genre";
			}
		}catch(JSONException e){

			e.printStackTrace();
		}

		return "ic_genre";
	}

	public static String getUserCountry(Context context) {
		// Prefers the SIM's two-letter country code, upper-cased with Locale.US so the result does
		// not depend on the device language. Without it, the network's code is used unless the
		// phone is CDMA. Returns null when neither is available or an exception occurs, so callers
		// must handle null.
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
				return simCountry.toUpperCase(Locale.US);
			}
			else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not 3G (would be unreliable)
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
					return networkCountry.toUpperCase(Locale.US);
				}
			}
		}
		catch (Exception e) { }
		return null;
	}

	//Get Screen width
	public static int getWidth(Context mContext){
		// Above API 13, Display.getSize gives the width, and a NoSuchMethodError falls back to the
		// older getWidth. The result is in pixels of the default display.
		int width=0;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			Point size = new Point();
			try{
				display.getSize(size);
				width = size.x;
			}catch(NoSuchMethodError ignore){
				width = display.getWidth();
			}
		}else{
			width = display.getWidth();  
		}
		return width;
	}

	public static void hideSoftKeyboard(Activity context){

		// Requires a BaseFragmentActivity. The cast and the isActionBackPress flag come first, so
		// the flag is set even if hiding then fails. With no focused view, getCurrentFocus returns
		// null, and the resulting exception is only logged.
		try {
			((BaseFragmentActivity) context).isActionBackPress=true;
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(context.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
			Log.e("GalleryView", "" + e.toString());
		}
	}

	public static void hideSoftKeyboardForAll(Activity activity) {
		// Check if no view has focus:
		View view = activity.getCurrentFocus();
		// Unlike hideSoftKeyboard, this needs no particular Activity subclass and does nothing
		// when no view has focus.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}


	public static void hideSoftKeyboardFromSearchView(Activity activity, SearchView mytelSearch) {

		// Check if no view has focus:
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// The search view loses focus only when some view had focus; a null mytelSearch is
			// skipped.
			if (mytelSearch!=null)
				mytelSearch.clearFocus();
		}
	}

	public static void homeClickListener(Context mContext, String msg, JSONArray jsonArrayMaster, int position, String typeId,String type, boolean isChange) 
	{
		try {
			// Every click marks the source as "home" (getSourceType of "13") with the clicked
			// resourceId, which insertData later stamps on Player rows. The analytics label comes
			// from resourceTitle when present and is empty otherwise.
			Config1.sourceType = Config1.getSourceType("13");
			Config1.sourceId = jsonArrayMaster.getJSONObject(position).getString("resourceId");
			String itemTypeName="";
			if(jsonArrayMaster.getJSONObject(position).has("resourceTitle")) {
				itemTypeName=jsonArrayMaster.getJSONObject(position).getString("resourceTitle");
				TrackerData trackerData = new TrackerData((FragmentActivity)(mContext));
				trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + msg,
						getMenuItemTypeIdTracking(type), itemTypeName, -1);
			}
			else {
			TrackerData trackerData = new TrackerData((FragmentActivity)(mContext));
				trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + msg,
						getMenuItemTypeIdTracking(type),"", -1);
			}
			// typeId must parse as an int. A NumberFormatException escapes to the caller because
			// only JSONException is caught, and a missing JSON field abandons the click after the
			// tracking above.
			switch (Integer.parseInt(typeId)) {
			// Albums, playlists and genres share one SongListFragment, told apart by the TYPE
			// argument, while artists (2) get NewArtistPage. With isChange the new screen replaces
			// the current one with a back stack entry; without it the screen is added on top and
			// gets no back stack entry.
			case 1:
			case 3:
			case 4:
				String itemId2 = "";
				String itemImageUrl;
				itemId2 = jsonArrayMaster.getJSONObject(position).getString("resourceId");
				itemImageUrl = jsonArrayMaster.getJSONObject(position).getString("resourceImageUrl");
				String resourceTitle=jsonArrayMaster.getJSONObject(position).getString("resourceTitle");
				Bundle passvalues = new Bundle();
				passvalues.putString("ITEM_URL", itemImageUrl);
				passvalues.putString("TYPE", type);
				passvalues.putString("RID", itemId2);
				passvalues.putString("ID", "0");
				passvalues.putString("Name", resourceTitle);

				SongListFragment songListFragment = new SongListFragment();
				songListFragment.setArguments(passvalues);
				if (isChange)
				{
					Config1.changeFragment(mContext, songListFragment);
				}
				else
				{
					Config1.addFragment(mContext, songListFragment, false);
				}
				break;
			case 2:
				String itemId = "";
				itemId = jsonArrayMaster.getJSONObject(position).getString("resourceId");
				String itemName = jsonArrayMaster.getJSONObject(position).getString("resourceTitle");
				String artistImageUrl= jsonArrayMaster.getJSONObject(position).getString("resourceImageUrl");
				Bundle passvaluesArtist = new Bundle();
				passvaluesArtist.putString("TYPE", "2");
				passvaluesArtist.putString("RID", itemId);
				passvaluesArtist.putString("Name", itemName);
				passvaluesArtist.putString("ITEM_URL", artistImageUrl);
				NewArtistPage newArtistPage = new NewArtistPage();
				newArtistPage.setArguments(passvaluesArtist);
				if (isChange)
				{
					Config1.changeFragment(mContext, newArtistPage,true);
				}
				else
				{
					Config1.addFragment(mContext, newArtistPage, false);
				}
				break;
			case 5:
				// A single track is fetched and played through SongPlay. In add mode,
				// onBackPressed then closes the screen that listed it. Without a network,
				// noNetworkConnection offers offline songs or shows an alert.
				if (Network.HaveNetworkConnection(mContext)) {
					SongPlay sPlay = new SongPlay();
					sPlay.GetSongInfo(mContext, jsonArrayMaster.getJSONObject(position).getString("resourceId"), false,false);
					if (!isChange)
						((Activity)mContext).onBackPressed();
				} else {
					Config1.noNetworkConnection(mContext,false);
				}
				break;
			case 6:
				if (Network.HaveNetworkConnection(mContext)) 
				{
					// The radio name and id are saved to the Setting preferences with isRadio
					// true, and committed before SongPlay.GetSongList is called with the radio id.
					SharedPreferences settings = mContext.getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
					JSONObject object = jsonArrayMaster.getJSONObject(position);
					String RadioId = object.getString("resourceId"); 
					String RadioName = object.getString("itemTypeId");
					RadioName = object.getString("resourceTitle");
					String imgurl = object.getString("resourceImageUrl");
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("RadioName", object.getString("resourceTitle"));
					editor.putString("RadioId", RadioId);

					TrackerData trackerData = new TrackerData((Activity)mContext);
					trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Radio", "Play", RadioId + " -- " + object.getString("resourceTitle"), -1);
					editor.putBoolean("isRadio", true);
					editor.commit();
					SongPlay sPlay = new SongPlay();
					sPlay.GetSongList(mContext, RadioId, "radioid","27",false,true);
					if (!isChange)
						((Activity)mContext).onBackPressed();
				} else {
					Config1.noNetworkConnection(mContext,false);
				}
				break;

			// The "All" lists for 7 to 10 and 12 share AllAlbumFragment, keyed by type. Id 11
			// opens the full track list in SongListFragment with an empty RID.
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
				Bundle passvaluesAll = new Bundle();
				passvaluesAll.putString("TYPE", type);
				AllAlbumFragment allAlbumFragment = new AllAlbumFragment();
				allAlbumFragment.setArguments(passvaluesAll);
				if (isChange)
				{
					Config1.changeFragment(mContext, allAlbumFragment);
				}
				else
				{
					Config1.addFragment(mContext, allAlbumFragment, false);
				}
				break;

			case 11:
				Bundle passvaluesTrack = new Bundle();
				passvaluesTrack.putString("ITEM_URL", "");
				passvaluesTrack.putString("TYPE", "track");
				passvaluesTrack.putString("Name", "Tracks");
				passvaluesTrack.putString("RID", "");
				passvaluesTrack.putString("ID", "0");
				SongListFragment trackListFragment = new SongListFragment();
				trackListFragment.setArguments(passvaluesTrack);
				if (isChange)
				{
					Config1.changeFragment(mContext, trackListFragment,true);
				}
				else
				{
					Config1.addFragment(mContext, trackListFragment, false);
				}
				break;

			// 13, 14, 16 and 17 open the favourite, offline, free-offline and message screens. 15
			// has no case and, like any unknown id, does nothing.
			case 13:
				FavouritActivity favActivity = new FavouritActivity();
				if (isChange)
				{
					Config1.changeFragment(mContext, favActivity);
				}
				else
				{
					Config1.addFragment(mContext, favActivity, false);
				}

				break;
			case 14:
				OfflineActivity offActivity = new OfflineActivity();
				if (isChange)
				{
					Config1.changeFragment(mContext, offActivity);
				}
				else
				{
					Config1.addFragment(mContext, offActivity, false);
				}

				break;
			case 16:
				FreeOfflineFeatureFragment offlineActivity = new FreeOfflineFeatureFragment();
				if (isChange)
				{
					Config1.changeFragment(mContext, offlineActivity);
				}
				else
				{
					Config1.addFragment(mContext, offlineActivity, false);
				}
				break;

			case 17:
				NotificationActivity notiActivity = new NotificationActivity();
				Bundle passvaluesNotification = new Bundle();
				passvaluesNotification.putBoolean("isNotification",false);
				notiActivity.setArguments(passvaluesNotification);
				if (isChange)
				{
					Config1.changeFragment(mContext, notiActivity);
				}
				else
				{
					Config1.addFragment(mContext, notiActivity, false);
				}
				break;

			case 18:
				// My Account is a separate Activity, so isChange has no effect here and mContext
				// must be an Activity for the transition.
				Intent intentMyAccount = new Intent(mContext, MyAccountActivity.class);
				mContext.startActivity(intentMyAccount);
				pushActivityTrasaction((Activity)mContext);
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.getMessage();
			}
	}


	public static void insertData(Context context, JSONObject obj, String table_name, String status) {
		// Deletes any Player row with the same rcode, then inserts into table_name, so the delete
		// always targets Player whatever table_name is. Each single quote in the code is doubled
		// so it stays inside the SQL literal: rcode it's becomes 'it''s'.
		DatabaseHelper db = new DatabaseHelper(context);
		db.openDataBaseForWrite();
		ContentValues contentValues = new ContentValues();
		try {
			db.exucuteQuery("Delete from Player where rcode='"+obj.getString("rcode").replace("'", "''")+"'");
			// All twelve keys must exist in obj. The first missing one throws and copying stops
			// there, but the row is still inserted with the columns copied so far plus status.
			// sourceid and sourcetype take the current Config1.sourceId and sourceType.
			String[] keys={"title","image","albumtitle","artist","duration","rcode","stream" ,
				 "filesize", "videoId", "playCount", "favouriteCount","shareCount"};
			for(int i=0;i<keys.length;i++){
				contentValues.put(keys[i], obj.getString(keys[i]));
				if(keys[i].equals("image")){
					contentValues.put(keys[i],obj.getString("image"));
				} 
				contentValues.put("sourceid", Config1.sourceId);
				contentValues.put("sourcetype", Config1.sourceType);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		 contentValues.put("status", status);

		db.insertData(table_name, contentValues);
		db.close();
	}

	public static void insertDataIntoPayedSongs(Context context, HashMap<String, String> songObj, String table_name, String status, String streamCounter) {
		// HashMap variant for played_songs. Missing keys are stored as nulls instead of stopping
		// the copy, and the steamCounter column receives streamCounter. Unlike insertData, it adds
		// no source columns.
		DatabaseHelper db = new DatabaseHelper(context);
		db.openDataBaseForWrite();
		ContentValues contentValues = new ContentValues();
		try {
			db.exucuteQuery("Delete from played_songs where rcode='"+String.valueOf(songObj.get("rcode")).replace("'", "''")+"'");
			String[] keys={"title","image","albumtitle","artist","duration","rcode","stream" ,
				 "filesize", "videoId", "playCount", "favouriteCount","shareCount"};
			for(int i=0;i<keys.length;i++){
				contentValues.put(keys[i], songObj.get(keys[i]));
				if(keys[i].equals("image")){
					contentValues.put(keys[i],songObj.get("image"));
				} 
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		 contentValues.put("status", status);
		 contentValues.put("steamCounter", streamCounter);

		db.insertData(table_name, contentValues);
		db.close();
	}

	public static void insertDataOffline(Context context, JSONObject trackData, String table_name, String isOfflineSong, String withAd, String downloadStatus){
		// For Offline_new, an existing rcode only has its downloadStatus updated; for other tables
		// a row is always inserted.
		DatabaseHelper db = new DatabaseHelper(context);
		db.openDataBaseForWrite();
		ContentValues contentValues = new ContentValues();
		boolean exists = false;
		try {
			if(table_name.equals("Offline_new")){
				exists = db.Exists("Offline_new", trackData.getString("rcode"));
			}
			if(!exists){
			// All seventeen keys, artist listed twice, must be present in trackData. A missing one
			// throws, and the row is then inserted without the later keys and without status,
			// userid, withAd or downloadStatus. After a full copy, the secret key columns are
			// overwritten with "-".
			String[] keys={"title","image","albumtitle","artist","duration","rcode","stream" ,
				 "filesize", "videoId", "subCriptionFlag", "playCount", "favouriteCount","shareCount","artist", "downloadUrl", "secretKey", "secretKeyIV"};
			for(int i=0;i<keys.length;i++){
				contentValues.put(keys[i], trackData.getString(keys[i]));
				if(keys[i].equals("image")){
					contentValues.put(keys[i],trackData.getString("image"));
				} 
			}
			contentValues.put("status", isOfflineSong);
			contentValues.put("userid", userId);
			contentValues.put("withAd", withAd);
			contentValues.put("downloadStatus", downloadStatus);
			contentValues.put("secretKey", "-");
			contentValues.put("secretKeyIV", "-");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if(exists){
				db.updatetable("Offline_new", "downloadStatus", downloadStatus, trackData.getString("rcode"));
			}else{
				db.insertData(table_name, contentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
	}

	public static boolean insertDataintoRecentTable(Context context, JSONObject obj, String table_name) {
		// The five keys are copied before the database is opened, so a missing key returns false
		// without touching it. Otherwise the result is whatever insertData reports.
		boolean inserted=false;
		try{
			DatabaseHelper db = new DatabaseHelper(context);
			ContentValues contentValues = new ContentValues();

			String[] keys=new String[]{"itemTypeId","resourceId","resourceTitle","resourceDescription","resourceImageUrl"};
			for(int i=0;i<keys.length;i++){
				contentValues.put(keys[i], obj.getString(keys[i]));
			}
			db.openDataBaseForWrite();
			inserted=db.insertData(table_name, contentValues);
			db.close();
		}catch (JSONException e) {
			inserted = false;
			e.printStackTrace();
		} catch (NullPointerException e) {
			inserted = false;
			e.printStackTrace();
		}catch(Exception e){
			inserted = false;
			e.printStackTrace();
		}
		return inserted;
	}

	public static boolean insertDataintoRecentTableByvalues(Context context, String table_name,String itemTypeId,String resourceId,String resourceTitle,String resourceDescription,String resourceImageUrl) {
		// Writes the same five columns as insertDataintoRecentTable, but from arguments, so
		// nothing is read from JSON and only database errors return false.
		boolean inserted=false;
		try{
			DatabaseHelper db = new DatabaseHelper(context);
			db.openDataBaseForWrite();
			ContentValues contentValues = new ContentValues();
			contentValues.put("itemTypeId", itemTypeId);
			contentValues.put("resourceId", resourceId);
			contentValues.put("resourceTitle", resourceTitle);
			contentValues.put("resourceDescription", resourceDescription);
			contentValues.put("resourceImageUrl", resourceImageUrl);
			inserted=db.insertData(table_name, contentValues);
			db.close();
			
		}catch (NullPointerException e) {
			inserted = false;
			e.printStackTrace();
		}catch(Exception e){
			inserted = false;
			e.printStackTrace();
		}
		return inserted;
	}

	public static void insertOfflineStatsData(Context context, String  rcode, String playDuration, String songDuration){
		// Builds one stats row for an offline play. File size and withAd come from the stored
		// Offline_new row; the rest comes from the arguments and the shared user, device and
		// source fields.
		DatabaseHelper db = new DatabaseHelper(context);
		db.openDataBaseForWrite();
		HashMap<String, String> songInformation = db.getOfflineSongInformation(rcode, "Offline_new");
		Calendar nowTime = Calendar.getInstance();
		// The pattern gives local time with a numeric zone offset such as +0530, and the English
		// locale keeps ASCII digits whatever the device language.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

        String dateTime = dateFormat.format(nowTime.getTime());
        System.out.println("formatted string: "+ dateTime);
        String date = dateFormat.format(nowTime.getTime());
		ContentValues contentValues = new ContentValues();
		contentValues.put("date", date);
		contentValues.put("rcode", rcode);
		contentValues.put("file_size", songInformation.get("filesize"));
		contentValues.put("play_duration", playDuration);
		contentValues.put("duration", songDuration);
		contentValues.put("user_id", userId);
		contentValues.put("ocid", OCID);
		contentValues.put("os_name", OS_NAME);
		contentValues.put("device_id", myDeviceId);
		contentValues.put("played_with_ad", songInformation.get("withAd"));
		contentValues.put("app_version", AppVersion);
		contentValues.put("sourceid", last_sourceId);
		contentValues.put("sourcetype", last_sourceType);
		db.insertData("Offline_Stats", contentValues);
		db.close();		
	}
	
	public static boolean isApplicationBroughtToBackground(Context context) {
	    // Checks only the topmost task. Returns true when its top activity belongs to another
	    // package, and false when it belongs to this app or the list is empty.
	    ActivityManager am = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        if (!topActivity.getPackageName().equals(context.getPackageName())) {
	            return true;
	        }
	    }
	    return false;
	}

	public static boolean isOfflineRecords(Context mContext){

		// Reads every Offline_new row synchronously, then keeps only those whose status from
		// OfflineDownloadStatus is "1". Any remaining row makes the result true. The iterator's
		// remove lets the list shrink while it is being walked.
		DatabaseHelper db = new DatabaseHelper(mContext);
		db.openDataBaseForRead();
		System.out.println("Config1.userId >>>>>>>>>>>>>>>.... "+Config1.userId);
		ArrayList<HashMap<String,String>> songData = db.fetchOfflineData("Offline_new", "All");
		db.close();
		Iterator<HashMap<String,String>> iterateHashMap = songData.iterator();
		while(iterateHashMap.hasNext()){
			HashMap<String,String> tempSongsMap = iterateHashMap.next();
			String downloadStatus = OfflineDownloadStatus.downloadStatusbyRcode(mContext, tempSongsMap.get("rcode"));
			if(!downloadStatus.equalsIgnoreCase("1")){
				iterateHashMap.remove();
			}
		}
		if(songData.size()>0){
			return true;
		}
		return false;
	}

	public static boolean isServiceRunning(String className, Context mContext) {
		// Compares the fully qualified class name against every running service, so a simple class
		// name never matches.
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isUserSubscribe(){
		return  (subscriptionUserType.equalsIgnoreCase("3") ||  subscriptionUserType.equals("4")) ? true : false;
	}

	public static void multiDownloadMyMusic(final FragmentActivity act, Context mContext,String rcode,Handler handler, int position, JSONObject songData, ListView listView, String type){
		// Branches on the stored download status of rcode. Empty or "0" starts the download and
		// asks every screen to refresh, and "1" warns that the song is already offline. "2" drops
		// the code from the in-progress list, deletes its row and reports the cancel. "3" drops it
		// from that list, writes status "3" and starts the download again. Any other status does
		// nothing.
		MultiOfflineDownload download = new MultiOfflineDownload(act);
		String downloadStatus = OfflineDownloadStatus.downloadStatusbyRcode(mContext, rcode);
		if(Network.HaveNetworkConnection(mContext)){
			switch(downloadStatus){
			case "":// Song is not downloaded yet
				download.multipleOfflineDownload(mContext, position, listView, handler, rcode, songData, type, null, null);
				Config1.sendBrodcast("notifyAll", mContext);
				break;
			case "0":// Song is not downloaded yet
				download.multipleOfflineDownload(mContext, position, listView, handler, rcode, songData, type, null, null);
				Config1.sendBrodcast("notifyAll", mContext);
				break;
			case "1":// Song is downloaded
				final AlertBoxUtil alertBox = new AlertBoxUtil();
				alertBox.confirmationAlert(mContext, "", mContext.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						alertBox.release();
					}
				});
				break;

			case "2":
				offlineProcessRcodeArray.remove(rcode);
				deleteRcodeFromTable(mContext, "Offline_new", rcode);
				Config1.sendBrodcast("notifyAll", mContext);
				Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
				break;

			case "3":
				offlineProcessRcodeArray.remove(rcode);
				OfflineDownloadStatus.updateTableStatus(mContext, "3", rcode);
				download.multipleOfflineDownload(mContext, position, listView, handler, rcode, songData, type, null, null);
				Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
				break;
			}
		}else{
			AlertBoxUtil alertBox = new AlertBoxUtil();
			alertBox.messageAlert(mContext,mContext.getResources().getString(R.string.network_title),mContext.getResources().getString(R.string.network_message));
		}
	}

	public static void noNetworkConnection(Context context, Boolean finish)
	{

		// When at least one completed offline song exists, playback stops and the dialog offering
		// offline mode appears. Otherwise a plain alert appears whose button finishes the activity
		// when finish is true; that case requires context to be a FragmentActivity.
		if(isOfflineRecords(context) == true)
		{
			PlayerActivity.stopSong(context);
			Config1.showNetworkAlert(context);
		}
		else{
			final AlertBoxUtil alertBox = new AlertBoxUtil();
			alertBox.confirmationAlert(context, "", context.getResources().getString(R.string.network_message), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(finish)
					((FragmentActivity)context).finish();
					alertBox.release();
				}
			});
		}
	}

	public static void offlineDownLoad(final Context mContext,final FragmentActivity act, JSONObject songData, String rcode){
		// Only one offline download runs at a time, tracked by isOngoingDownload and offlne_rcode.
		// A guest is sent to login. When nothing is running, a code not yet in offlineRcodeArray
		// starts GetOfflineDownloadStatus as the "fullplayer" adapter.
		Handler handler = new Handler();
		if (userId.equals("0")) {

			Intent lIntent = new Intent(mContext,LoginActivity_New.class);
			lIntent.putExtra("LoginMsg",mContext.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
			mContext.startActivity(lIntent);
			Config1.pushActivityTrasaction(act);
		} else {
			if(!Config1.isOngoingDownload){
				if(!offlineRcodeArray.contains(rcode)){
					if (Network.HaveNetworkConnection(mContext)) {
						// Both fields are set before the request, so a second tap during the
						// server call reaches the cancel branch below.
						Config1.isOngoingDownload  = true;
						offlne_rcode = rcode;
						FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
						Config1.sendBrodcast("notify_all", mContext);
						Config1.GetOfflineDownloadStatus(mContext, rcode, songData, handler, "fullplayer", transaction);

					} else {
						AlertBoxUtil alertBox = new AlertBoxUtil();
						alertBox.messageAlert(mContext,mContext.getResources().getString(R.string.network_title),mContext.getResources().getString(R.string.network_message));
					}
				}
				else{
					final AlertBoxUtil alertBox = new AlertBoxUtil();
					alertBox.confirmationAlert(mContext, "", mContext.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							alertBox.release();
						}
					});
				}
			} else {
				// Tapping the same track again cancels it by raising isDownloadCancelled and
				// clearing the flags. A different track only gets a toast saying a download is
				// already running.
				if(rcode.equalsIgnoreCase(offlne_rcode)){
					Config1.isDownloadCancelled = true;
					Config1.isOngoingDownload = false;
					offlne_rcode  = "";
					Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_ONGOING), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	public static void onClickWhatsApp(Context context) 
	{

		// getPackageInfo throws NameNotFoundException when the target package is missing, which
		// skips the send and shows a toast. Otherwise the placeholder text is shared through a
		// chooser limited to that one package.
		PackageManager pm = context.getPackageManager();
		try 
		{

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			String text = "YOUR TEXT HERE";

			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			//Check if package exists or not. If not then code 
			//in catch block will be called
			waIntent.setPackage("com.whatsapp");

			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			context.startActivity(Intent.createChooser(waIntent, "Share with"));

		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}

	}

	public static void openCRBT(Context mContext,Activity actvity, String songData){
		// Without a network an alert is shown. A guest is sent to login only when
		// isCrbtLoginRequired is set; everyone else opens CRBTOperatorActivity with the song JSON.
		if(Network.HaveNetworkConnection(mContext)){
			if(isCrbtLoginRequired && userId.equals("0")) {
				Intent intent = new Intent(mContext,LoginActivity_New.class);
				actvity.startActivity(intent);
				Config1.pushActivityTrasaction(actvity);
			}else{
				Intent intent = new Intent(mContext,CRBTOperatorActivity.class);
				intent.putExtra("SongData", songData);
				actvity.startActivity(intent);
			}

		} else {
			AlertBoxUtil alertBox = new AlertBoxUtil();
			alertBox.messageAlert(mContext,mContext.getResources().getString(R.string.network_title),mContext.getResources().getString(R.string.network_message));
		}
	}

	public static void openShareOption(Context context,Activity actvity, String albumId, String songId, String Name, boolean isapp){

		// Login is forced only when sharing requires it and the user is a guest; otherwise share
		// opens ShareActivity directly.
		if(isShareLoginRequired && userId.equals("0")) {
			context.startActivity(new Intent(context,LoginActivity_New.class));
			Config1.pushActivityTrasaction(actvity);
		}else{
			share(context, albumId, songId, Name, isapp);
		}
	}

	public static void openSongOption(Context mContext,Activity actvity, JSONObject songData, boolean isDelete, boolean isPlayer,boolean isTabOffline, boolean ifFav,boolean isArtist){
		// With a network, SongOptionActivity opens for a result with request code 2 and the song
		// JSON. IsOffline is added only when the JSON has a status field, and is true for status
		// "1". Without a network, the go-to-artist index is reset and either the offline-mode
		// dialog or a plain alert appears.
		if (Network.HaveNetworkConnection(mContext)) {
			Intent intent = new Intent(mContext,SongOptionActivity.class);
			intent.putExtra("SongData", songData.toString());
			try {
				if (songData.has("status")) {
					if (songData.getString("status").equals("1")) {
						intent.putExtra("IsOffline", true);
					}else{
						intent.putExtra("IsOffline", false);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			intent.putExtra("isArtist",isArtist);
			intent.putExtra("isDelete", isDelete);
			intent.putExtra("isPlayer",isPlayer);
			intent.putExtra("IsTabOffline",isTabOffline);
			intent.putExtra("isFav",ifFav);
			Config1.isSongback = true; 
			actvity.startActivityForResult(intent, 2);
		}else {
			gotoArtist_indexid=-1;
			if (isOfflineRecords(mContext) == true)
			{
				showNetworkAlert(mContext);
			}
			else{
				AlertBoxUtil alertBox = new AlertBoxUtil();
				alertBox.messageAlert(mContext,mContext.getResources().getString(R.string.network_title),mContext.getResources().getString(R.string.network_message));
			}
		}
	}

	public static void openVideo(Context mContext,Activity actvity,String videoId){
		// Guests go to login only when video requires it. The video screen starts with the
		// no-animation flag and then gets the fade transition.
		if(isVideoLoginRequired && userId.equals("0")) {
			actvity.startActivity(new Intent(mContext,LoginActivity_New.class));
			Config1.pushActivityTrasaction(actvity);
		}else{
			Intent intent = new Intent(mContext,YouTubeVideoActivity.class);
			intent.putExtra("VideoId", videoId);
			actvity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			Config1.pushActivityTrasaction(actvity);
		}
	}

	public static boolean playAudioAd(Context mContext,int songNumber){
		// A negative audioAdFirstTime turns ads off. Otherwise an ad needs adCount to have reached
		// audioAdFirstTime, a network, popup at -1, a non-subscriber whenever subscriptions exist,
		// a non-empty ad list and no ad already playing. Each call that plays nothing adds one to
		// adCount. Example: with audioAdFirstTime 0 and AudioAdFrequency 3, the first call plays
		// and sets the threshold to 3 with adCount 0. The next three calls count 1, 2 and 3, and
		// the fifth call plays again.
		boolean isAudio = false;
		if(Config1.audioAdFirstTime > -1) {
			if (adCount >= Config1.audioAdFirstTime) {
				if (Network.HaveNetworkConnection(mContext) && popup == -1  && ((IsSubscriptionAvailable) ? !(Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")):true)){
					if (Config1.audioAdArray.size() > 0) {

						if (!Config1.isAudioAdPlaying) {
							// After an ad, the threshold becomes AudioAdFrequency and the counter
							// restarts. In the foreground, the AudioAd activity shows the ad; from
							// the background, AudioAdPlayer plays it directly with the song index.
							Config1.audioAdFirstTime = Config1.AudioAdFrequency;
							adCount = 0;
							if (!Config1.isApplicationBroughtToBackground(mContext)) {
								Intent intent = new Intent(mContext,
										AudioAd.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("SongIndex", songNumber);
								mContext.startActivity(intent);
								isAudio = true;
							} else if (Config1.audioAdArray.size() > 0) {
								AudioAdPlayer.initializeMediaPlayer(songNumber,mContext);
								isAudio = true;
							}
						}

					}
				}
			}
		}
		if (!isAudio) adCount++;
		return isAudio;
	}

	public static void pushActivityFragmentActivityTrasaction(FragmentActivity actvity) {
		// Same fade as pushActivityTrasaction, for FragmentActivity callers.
		actvity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	//Transaction for push Activity
	public static void pushActivityTrasaction(Activity actvity) {
		actvity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	// The receivers registerBroadcast registered, by screen name, for unregisterBroadcast.
	public static HashMap<String, ArrayList<BroadcastReceiver>> screenReceivers = new HashMap<String, ArrayList<BroadcastReceiver>>();

	public static BroadcastReceiver keepReceiver(String screen, BroadcastReceiver receiver) {
		// Screen names are lower-cased, so "SongList" and "songlist" share one list. Each call
		// appends, so registering twice keeps both receivers for unregisterBroadcast to remove.
		String key = screen.toLowerCase();
		if (!screenReceivers.containsKey(key)) {
			screenReceivers.put(key, new ArrayList<BroadcastReceiver>());
		}
		screenReceivers.get(key).add(receiver);
		return receiver;
	}

	public static void registerBroadcast(Context mContext, String screen){

		try {

			if(mContext != null){
				// Receivers are registered only on API 26 and later; below that the method does
				// nothing. All of them listen for the NOTIFY_ALL action, which sendBrodcast sends
				// for any screen name outside its six named ones.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
					IntentFilter filter = new IntentFilter("com.sydetix.player.NOTIFY_ALL");
					// Screen names match ignoring case. "PlayerSongList" registers two receivers,
					// and an unknown name registers none. Each receiver is also recorded through
					// keepReceiver so it can be unregistered later.
					if(screen.equalsIgnoreCase("SongList")){
						CustomSongList.OfflineBroadcast offlineBroadcast = new CustomSongList.OfflineBroadcast();
						mContext.registerReceiver(keepReceiver(screen, offlineBroadcast), filter);
					}else if(screen.equalsIgnoreCase("NewArtistPage")){
						ArtistsAdapter.OfflineBroadcast offlineBroadcast = new ArtistsAdapter.OfflineBroadcast();
						mContext.registerReceiver(keepReceiver(screen, offlineBroadcast), filter);
					} else if(screen.equalsIgnoreCase("Favorite")){
						FavouritActivity.OfflineBroadcastFav offlineBroadcast = new FavouritActivity.OfflineBroadcastFav();
						mContext.registerReceiver(keepReceiver(screen, offlineBroadcast), filter);
					} else if(screen.equalsIgnoreCase("Recoomendation")){
						CustomRecommendationList.OfflineBroadcastRecoomendation offlineBroadcast = new CustomRecommendationList.OfflineBroadcastRecoomendation();
						mContext.registerReceiver(keepReceiver(screen, offlineBroadcast), filter);
					} else if(screen.equalsIgnoreCase("PlayerSongList")){
						CustomPlayerSongList.OfflineBroadcastPlayer offlineBroadcast = new CustomPlayerSongList.OfflineBroadcastPlayer();
						mContext.registerReceiver(keepReceiver(screen, offlineBroadcast), filter);

						PlayerActivity.OfflineBroadcastPlayer offlineBroadcastPlayer = new PlayerActivity.OfflineBroadcastPlayer();
						mContext.registerReceiver(keepReceiver(screen, offlineBroadcastPlayer), filter);

					}else if(screen.equalsIgnoreCase("Offline")){
						OfflineActivity.OfflineBroadcastPlayer offlineBroadcast = new OfflineActivity.OfflineBroadcastPlayer();
						mContext.registerReceiver(keepReceiver(screen, offlineBroadcast), filter);
					}
				}
			}
			
		}
		catch (NullPointerException e)
		{

		}
		catch(Exception e){

		}
	}

	public static void rotate(ImageView v){

		// Spins the view one full turn per second around its own center, at constant speed and
		// without end, until the animation is cleared.
		RotateAnimation anim= new RotateAnimation(0.0f, 360.0f , RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(RotateAnimation.INFINITE);
		anim.setDuration(1000);
		v.setAnimation(anim);
		v.startAnimation(anim);
	}

	public static void saveTabData(Context mContext,JSONObject serverData,int position){

		SharedPreferences prefs = mContext.getSharedPreferences("TabData", Context.MODE_PRIVATE);
		// Stored under "tabdata" plus position and committed, so the write is finished when this
		// returns. getTabData reads positions back from 0 upward.
		prefs.edit().putString("tabdata"+position, serverData.toString()).commit();

	}

	public static void sendBrodcast(String screen, Context mContext){
		Intent intent = new Intent();
		// Maps screen names, ignoring case, to six actions. Any other name, such as "notify_all"
		// or "notifyAll", sends NOTIFY_ALL, the only action the receivers from registerBroadcast
		// listen for.
		if(screen.equalsIgnoreCase("songlist")){
			intent.setAction("com.sydetix.player.OFFLINE_BROADCAST");
		}else if(screen.equalsIgnoreCase("player")){
			intent.setAction("com.sydetix.player.OFFLINE_PLAYER_BROADCAST");
		} else if(screen.equalsIgnoreCase("fav")){
			intent.setAction("com.sydetix.player.OFFLINE_FAV_BROADCAST");
		}else if(screen.equalsIgnoreCase("favHome")){
			intent.setAction("com.sydetix.player.OFFLINE_FAVHOME_BROADCAST");
		} else if(screen.equalsIgnoreCase("recomendlist")){
			intent.setAction("com.sydetix.player.OFFLINE_RECOMMEND_BROADCAST");
		}else if(screen.equalsIgnoreCase("fullplayer")){
			intent.setAction("com.sydetix.player.OFFLINE_Full_PLAYER_BROADCAST");
		}else{
			intent.setAction("com.sydetix.player.NOTIFY_ALL");
		}

		mContext.sendBroadcast(intent);

	}

	public static void setCustomeDimensionValue(){
		// Guests are labelled first, whatever their tier. Only tier "3" counts as premium here, so
		// "4" is labelled Lite.
		if(userId.equals("0")){
			Custome_Dimension_Value = "Guest User";
		}else if(subscriptionUserType.equals("3")){
			Custome_Dimension_Value = "Premium User";
		}else{
			Custome_Dimension_Value = "Lite User";
		}

	}

	//Add To Fav
	public static void setFav(final boolean isPlayer,final Context mContext,Boolean isFavRemove,final String songId, final View imageView,Handler innerhandler,final boolean isSubscribedUser){
		Map<String, String> params;
		// Event code 37 adds the favourite and 38 removes it.
		if(isFavRemove==false){
			params = CreateRequestClass.CreateMapRequest("37");
		} else {
			params = CreateRequestClass.CreateMapRequest("38");
		}
		params.put("trackid", songId);
		VolleyRequest.RequestJsonToServer(mContext, params,"setFav", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				try {
					// Reply 141 adds songId to favRcodeArray and 144 removes it; other codes
					// change nothing. The icon set depends on isSubscribedUser and, for subscribed
					// callers, on isPlayer. A null imageView only skips the icon. imageView must
					// be an ImageView or null, because the cast is unguarded and only
					// JSONException is caught.
					int code = result.getInt("code");
					ImageView imgFav = (ImageView)imageView;
					if (isSubscribedUser){
						if(code==141){
							Config1.favRcodeArray.add(songId);
							if(!isPlayer){
								if(imgFav!=null){	imgFav.setImageResource(R.drawable.ic_fav_list_active); }
							} else {

								if(imgFav!=null){
									imgFav.setImageResource(R.drawable.favourite_hover);
								}
							}
						}else if(code==144){
							Config1.favRcodeArray.remove(songId);
							if(!isPlayer){
								if(imgFav!=null){
									imgFav.setImageResource(R.drawable.ic_fav_list);
								}
							} else {
								if(imgFav!=null){ imgFav.setImageResource(R.drawable.favourite); }
							}
						}
					}else if (!isSubscribedUser){
						if(code==141){
							Config1.favRcodeArray.add(songId);
							if(imgFav!=null){ imgFav.setImageResource(R.drawable.fav_active); }
						}else if(code==144){
							Config1.favRcodeArray.remove(songId);
							if(imgFav!=null){ imgFav.setImageResource(R.drawable.fav_que); }
						}
					}

				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		});
	}

	public static SpannableString setFontType(Context context,String data){
		try {
			SpannableString spannableString=new SpannableString(data);
			if(context!=null)
			{
				// When the device language is not in use, my-zg and my-ui both get ZawgyiOne.ttf.
				// Otherwise codes starting with en get Roboto-Regular.ttf and every other code
				// gets ZawgyiOne.ttf, so only English changes the font. The typeface is loaded
				// from assets on every call.
				Typeface font = !isDeviceLanguage &&languageCode.equalsIgnoreCase("my-zg") ?
						Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf")
						: !isDeviceLanguage &&languageCode.equalsIgnoreCase("my-ui")?
						Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf")
						:languageCode.startsWith("en") ?
						Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf")
						: languageCode.startsWith("my") ?
						Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf")
						: Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf");
				// If applying the span fails, the plain string is returned instead; any earlier
				// failure returns the app name.
				try{
					spannableString.setSpan(new TypefaceSpan(font), 0, spannableString.length(), 0);
				}catch(Exception e){
					spannableString = new SpannableString(data);
				}
			}
			return spannableString;
		}catch (Exception e){
			return new SpannableString(context.getString(R.string.app_name));
		}
	}

	public static void setImageLoaderDownload(String downloadStatus, ImageView download, ImageView loader){
		// Status "2" and "3" show the spinning loader. "0" and any unknown status show the
		// download icon with the loader hidden, and "1" shows the downloaded icon.
		int switchTocase=-1;
		switch(downloadStatus){
		case "0":
			switchTocase=2;
			break;
		case "1":
			switchTocase=3;
			break;
		case "2":
			switchTocase=0;
			break;
		case "3":
			switchTocase=1;
			break;
		}
		switch(switchTocase){
		case 0:
			download.setBackgroundResource(R.drawable.progressbar_indeterminate_holo1);
			loader.setVisibility(View.VISIBLE);
			rotate(loader);
			break;
		case 1:
			download.setBackgroundResource(R.drawable.progressbar_indeterminate_holo1);
			loader.setVisibility(View.VISIBLE);
			Config1.rotate(loader);
			break;
		case 2:
			loader.setVisibility(View.GONE);
			download.setBackgroundResource(R.drawable.download);
			break;
		case 3:// Downloaded
			loader.setVisibility(View.GONE);
			download.setBackgroundResource(R.drawable.download_succefully);
			break;
		case -1:// Not Downloaded
			loader.setVisibility(View.GONE);
			download.setBackgroundResource(R.drawable.download);
			break;
		}
	}

	public static void setInformation(Context context)
	{

		// Loads shared state from the Setting preferences in an order that matters.
		// IsWhatsAppAvailable and IsDownloadAvailable must be set before the song option sequences
		// are split, and languageCode must be set before setLocale runs.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		IsWhatsAppAvailable = appInstalledOrNot(context, "com.whatsapp");

		myVersion = Build.VERSION.RELEASE;
		utm_compaignId = prefs.getString("utm_compaignId", utm_compaignId);
		
		String myAndroidDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Until DeviceIdUpdate is true, the telephony device id is preferred. When one exists,
		// updateDeviceId reports ANDROID_ID to the server, and only its code-300 reply sets the
		// flag. No telephony id, a missing permission or any other error uses ANDROID_ID and sets
		// the flag at once. Once the flag is set, later calls use ANDROID_ID directly.
		boolean deviceIdUpdate = prefs.getBoolean("DeviceIdUpdate",false);
		if (!deviceIdUpdate)
		{
			try
			{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String tmDevice = null;
				if (tm != null) tmDevice = tm.getDeviceId();
				if (tmDevice == null || tmDevice.length() == 0) // if it is null or empty then use the default
				{
					myDeviceId = myAndroidDeviceId;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("DeviceIdUpdate", true);
					editor.commit();
				}
				else
				{
					myDeviceId = tmDevice;
					updateDeviceId(context, myAndroidDeviceId);
				}
			}
			catch (SecurityException e)
			{
				myDeviceId = myAndroidDeviceId;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("DeviceIdUpdate", true);
				editor.commit();
			}
			catch (Exception e)
			{
				myDeviceId = myAndroidDeviceId;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("DeviceIdUpdate", true);
				editor.commit();
			}

		}
		else
		{
			myDeviceId = myAndroidDeviceId;
		}

		myDeviceModel = getDeviceName();
		int mp3Quality = prefs.getInt("Quality",0);

		switch(mp3Quality){
			case 0:
				quality = "auto";
				break;
			case 1:
				quality = "low";
				break;
			case 2:
				quality = "medium";
				break;
			case 3:
				quality = "high";
				break;
			default:
				quality = "";
				break;
		}

		promoCode = prefs.getString("PromoCode", "");
		permanentPassword = prefs.getString("Password", "");
		emailId = prefs.getString("EmailId", "");
		number = prefs.getString("Number", "");
		// "0" when nobody has signed in; userType below is derived from it.
		userId = prefs.getString("UserId", "0");
		userName = prefs.getString("UserName", "");
		userGender = prefs.getString("Gender", "");
		userImage = prefs.getString("UserImage", "");
		isFBLogin = prefs.getBoolean("isFBLogin", false);
		isGPlusLogin = prefs.getBoolean("isGPlusLogin", false);
		OCID = prefs.getString("OCID", "");
		Audio_Ad_url = prefs.getString("Audio_Ad_url", "");
		subscriptionUserType = prefs.getString("subscriptionUserType", "1");
		IsSubscriptionAvailable = prefs.getBoolean("IsSubscriptionAvailable", false);
		IsDownloadAvailable = prefs.getBoolean("IsDownloadAvailable", false);
		isAllLoginRequired = prefs.getBoolean("isAllLoginRequired",false);
		isShareLoginRequired = prefs.getBoolean("isShareLoginRequired",false);
		isCrbtLoginRequired = prefs.getBoolean("isCrbtLoginRequired",false);
		isPlayLoginRequired = prefs.getBoolean("isPlayLoginRequired",false);
		isVideoLoginRequired = prefs.getBoolean("isVideoLoginRequired",false);
		splashVersion = prefs.getString("splashVersion", "-1");
		MobileLength = prefs.getString("MobileLength", "10");
		// Defaults to "+254" here, unlike the "0" the field starts with.
		DialingCode = prefs.getString("DialingCode", "+254");
		userdevid =  prefs.getString("userdevid", "");
		updateMsg = prefs.getString("updateMsg", "");
		TheameColor=prefs.getString("TheameColor", "#ff780e");
		updatePopupFrequency = prefs.getInt("updatePopupFrequency", 3);
		AudioAdFrequency = prefs.getInt("AudioAdFrequency", 3);
		audioAdFirstTime = prefs.getInt("audioAdFirstTime", 0);
		subscriptionUrl = prefs.getString("subscriptionUrl", "");
		Share_Link = prefs.getString("shareUrl", "");
		// The default sequence here is "1,4,5,6,7". Both split methods run right after, so the
		// arrays match the value just loaded.
		songOptionsSequence = prefs.getString("songOptionsSequence", "1,4,5,6,7");
		Config1.splitsongOptionsSequenceArray();
		Config1.splitsongOptionsSequenceArrayStatic();
		subLinkOpenAction = prefs.getString("subLinkOpenAction", "2");
		updateRequired = prefs.getString("updateRequired", "1");
		updateRequiredMessage = prefs.getString("updateRequiredMessage", "");
		languageCode = prefs.getString("LanguageCode", "en");
		isDeviceLanguage = prefs.getBoolean("isDeviceLanguage", true);
		// Set language  
		setLocale(context, languageCode);

		OS_NAME = "android";
		
		Config1.getImageSize(context);

		RId = prefs.getString("RId", "");
		Log.d("RId-------->", RId + "");

		if(userId.equals("0")){
			userType=1;
		}else{
			userType=2;
		}
		// The network type is checked again on every call. ReferredValue comes from PrefsManager's
		// own storage.
		NetworkType = Network.CheckNetworkType(context, null);
		ReferredValue = new PrefsManager(context).getSavedValue("RefferedValue");

		try {
			// versionName of the installed package. If the lookup fails, AppVersion keeps its
			// previous value.
			AppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 

		showStickyIcon = prefs.getBoolean("showStickyIcon", false);
		showLanguageChangePopup = prefs.getBoolean("showLanguageChangePopup", false);
		showLanguageChangePopup_local = prefs.getBoolean("showLanguageChangePopup_local", true);
		msisdnHeaderUrl = prefs.getString("msisdnHeaderUrl", "");


        likeSongPopup = prefs.getInt("likeSongPopup", 0);
       
        offlineDownloadPopup = prefs.getInt("offlineDownloadPopup", 0);
		// session is read from the separate UserGuide file, the same one that prefsTourClear
		// clears.
		SharedPreferences user_session = context.getSharedPreferences("UserGuide",Context.MODE_PRIVATE);
		session = user_session.getInt("session", 0);
		resources = context.getResources();

		MyFirebaseMessagingService.checkAndUpdateTocken();


	}

	public static void setLocale(Context context, String lang) {
		// Null, empty or one-character codes reset both lang and languageCode to "en". Longer
		// codes keep their first two letters, so "my-zg" selects the "my" locale.
		// updateConfiguration changes this context's Resources in place.
		if (lang == null || lang.equals("") || lang.length() < 2) {
			languageCode = "en";
			lang = "en";
		}
		lang = lang.length() > 2 ? lang.substring(0, 2) : lang;
		Locale myLocale = new Locale(lang);
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	public static void setLocaleRestart(String lang, Context context){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// context must be an Activity because of the cast, and result code 2 goes to whichever
		// activity started it. The language and the current isDeviceLanguage are saved so
		// setInformation restores them on the next launch.
		languageCode = lang;
		((Activity)context).setResult(2);
		setLocale(context, lang);
		prefs.edit().putString("LanguageCode",lang).putBoolean("isDeviceLanguage", isDeviceLanguage).commit();
	}

	public static void setSearchView(SearchView mytelSearch, Context mContext){

		// Finds the inner text field and close button by the SearchView's own view ids. Both must
		// exist, or the calls on null throw.
		EditText searchEditText = mytelSearch.findViewById(R.id.search_src_text);
		searchEditText.setTextColor( ContextCompat.getColor(mContext, R.color.red));
		ImageView closeButton = mytelSearch.findViewById(R.id.search_close_btn);
		closeButton.setImageResource(R.drawable.action_cross);
	}

	public static void setStatusBarColor(Context context)
	{

		try {
			// From Lollipop on, system bar drawing is enabled and translucency cleared; the status
			// bar colour only shows with both. context must be an Activity, and any failure is
			// ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				Window window = ((Activity)context).getWindow();

				// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag and clear FLAG_TRANSLUCENT_STATUS flag
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				// finally change the color
				window.setStatusBarColor( ContextCompat.getColor(context, R.color.status_bar_color));
			}
		}catch (Exception e){

		}
	}


	public static void setTimeDifference(Long ServerTimeStamp)
	{
		try {
			// The offset is device time minus server time in milliseconds; for example, device
			// 1,000,500 and server 1,000,000 give 500. The UTC calendar does not change
			// getTimeInMillis, which is the same in every zone. A null argument is swallowed and
			// leaves ltimestamp unchanged.
			java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			long millis = calendar.getTimeInMillis();
			ltimestamp = millis - ServerTimeStamp;
		}catch (Exception e){}
	}
	public static void share(Context context,String Type,String SongId,String SongName,Boolean isApp){
		// appType is 0 when sharing the app and 3 otherwise. A null isApp throws when unboxed.
		Intent intent =  new Intent(context,ShareActivity.class);
		intent.putExtra("type", Type);
		intent.putExtra("SongId", SongId);
		intent.putExtra("SongName", SongName);
		if(isApp){

			intent.putExtra("appType", 0);}
		else{
			intent.putExtra("appType", 3);
		}
		context.startActivity(intent);
	}

	public static void showJsonError(final Context context, VolleyError error,final boolean isBack)
	{

		// Timeouts and missing connections get a title and the network message. Auth, server and
		// parse errors get a connectivity message with no title, and any other VolleyError shows
		// an empty box. When isBack is true the button goes back first, which requires an Activity
		// context.
		final AlertBoxUtil alertBox = new AlertBoxUtil();
		String message = "";
		String title = "";
		if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {

			title = context.getResources().getString(R.string.no_network_title);

			message = context.getResources().getString(R.string.network_message);
		} else if (error instanceof AuthFailureError) {
			message = context.getString(R.string.please_check_network_connectivity);
		} else if (error instanceof ServerError) {
			message = context.getString(R.string.please_check_network_connectivity);
		} else if (error instanceof ParseError) {
			message = context.getString(R.string.please_check_network_connectivity);
		}
		alertBox.confirmationAlert(context, title, message, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isBack)
					((Activity) context).onBackPressed();
				alertBox.release();
			}
		});
    }

	public static void showKeyboard(View view,Activity activity){
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if(imm!=null){imm.showSoftInput(view, 0);}
	}

	public static void showNetworkAlert(Context mContext){

		// Yes calls CheckOfflineSongs, which restarts the app in offline mode after 200 ms, and No
		// only cancels. networkContext is stored before show because MovetoOffline uses it later.
		// A BadTokenException from a finished activity is ignored.
		final Dialog dialog = new Dialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.no_network_dialog);
		Button yes = dialog.findViewById(R.id.button_positive);
		Button no = dialog.findViewById(R.id.button_negative);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckOfflineSongs();
				dialog.dismiss();

			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.cancel();


			}
		});
		try {
			networkContext = mContext;
			dialog.show();
		}catch (WindowManager.BadTokenException e){

		}
	}

	public static void splashcustomTheme(ImageView Splash,boolean isCustomeTheme,Activity mActivity)
	{
		// All four time ranges set the same splash1 drawable, and together they cover hours 0 to
		// 23, so a true flag always gives splash1.
		if(isCustomeTheme)
		{
			Calendar c = Calendar.getInstance();
			int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
			if(timeOfDay >= 5 && timeOfDay < 12)
			{
				Splash.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.splash1));
			}
			else if(timeOfDay >= 12 && timeOfDay < 17)
			{
				Splash.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.splash1));
			}
			else if(timeOfDay >= 17 && timeOfDay < 21)
			{
				Splash.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.splash1));
			}
			else if((timeOfDay >= 21 && timeOfDay < 24) || (timeOfDay >= 0 && timeOfDay < 5))
			{
				Splash.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.splash1));
			}
		}
	}

	public static void splitsongOptionsSequenceArray(){
		// Removes id 2 when IsWhatsAppAvailable is false and id 3 when downloads are off, first as
		// "n," and then as a bare "n" in last position. The field itself is rewritten. For
		// example, "1,2,3,4" with both off becomes "1,4". The favourite array also drops 4, giving
		// "1,", which split turns into just "1" because it discards trailing empty strings.
		if(!IsWhatsAppAvailable){
			songOptionsSequence = songOptionsSequence.replace("2,", "");
			songOptionsSequence = songOptionsSequence.replace("2", "");


		}

		if(!IsDownloadAvailable){
			songOptionsSequence = songOptionsSequence.replace("3,", "");
			songOptionsSequence = songOptionsSequence.replace("3", "");


		}
		seq_arr_for_songOption_feature = songOptionsSequence.split(",");
		seq_arr_for_fav_songOption_feature = songOptionsSequence.replace("4,", "").replace("4", "").split(",");
	}

	public static void splitsongOptionsSequenceArrayStatic(){
		// Applies the same removal to songOptionsSequencestatic, which is rewritten in place. Id 4
		// is dropped from the static array only when the main sequence has no 4.
		if(!IsWhatsAppAvailable){
			songOptionsSequencestatic = songOptionsSequencestatic.replace("2,", "");
			songOptionsSequencestatic = songOptionsSequencestatic.replace("2", "");


		}

		if(!IsDownloadAvailable){
			songOptionsSequencestatic = songOptionsSequencestatic.replace("3,", "");
			songOptionsSequencestatic = songOptionsSequencestatic.replace("3", "");


		}
		seq_arr_for_songOption_featurestatic = songOptionsSequencestatic.split(",");
		if((songOptionsSequence.contains("4") == false))
		{
			seq_arr_for_songOption_featurestatic = songOptionsSequencestatic.replace("4,", "").replace("4", "").split(",");
		}

	}

	public static void successfulCharging(String dcode,String eventName,Context mContext) {
		// Only dcode "241" changes anything. The Tapstream event fires when the subscription
		// screen was marked open and eventName is given, and that mark is then cleared. The tier
		// becomes "3" in memory and in preferences. commit runs in every case and writes nothing
		// when nothing was edited.
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		boolean isSubscriptionOpen= false;
		isSubscriptionOpen= prefs.getBoolean("isSubscriptionOpen",false);
		if(dcode.equals("241")){
			if(isSubscriptionOpen){
				if(eventName!=null)
				{
					Event event=new Event(eventName,false);
					Tapstream.getInstance().fireEvent(event);
					editor.putBoolean("isSubscriptionOpen", false);
				}
			}

			subscriptionUserType ="3";
			editor.putString("subscriptionUserType", subscriptionUserType);
			setCustomeDimensionValue();
		}
		editor.commit();
	}

	public static SpannableString titleText(String item) {
		// Applies a font-family span named after the font file and shrinks the whole string to 75%
		// of its size.
		SpannableString spannableString = new SpannableString(item);
		android.text.style.TypefaceSpan typefaceSpan = new android.text.style.TypefaceSpan("MyriadPro-Bold.otf");
		spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
		spannableString.setSpan(relativeSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	/*METHOD FOR USER GUIDE HELP START*/
	public static void tour(Context context,String screen,int session)
	{
		// The guide opens only when UserPrefrences allows it for this screen, and context must be
		// an Activity for the transition.
		boolean userGuidePrefs = UserPrefrences.userGuidePrefs(context, screen);
		if(userGuidePrefs)
		{
			Intent tour = new Intent(context, UserGuideActivity.class);
			tour.putExtra("ScreenName", screen);
			tour.putExtra("count", session);
			context.startActivity(tour);
			Config1.pushActivityTrasaction((Activity)context);
		}
	}
	/*****************End**********************/
	public static void unregisterBroadcast(Context mContext, String screen){
		// The list is removed from the map before unregistering, so a second call for the same
		// screen does nothing. Receivers must be unregistered on the context that registered them;
		// otherwise the exception is swallowed. Like registerBroadcast, this acts only on API 26
		// and later.
		try {


			if(mContext != null){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && screenReceivers.containsKey(screen.toLowerCase())){
					// Unregisters the very receivers registerBroadcast registered for this screen.
					for (BroadcastReceiver receiver : screenReceivers.remove(screen.toLowerCase())) {
						mContext.unregisterReceiver(receiver);
					}
				}
			}

		}catch (Exception e){


		}

	}

	public static void updateDeviceId(final Context ctx, final String newdeviceid)
	{
		// Sends event code 106 with the new id and country code. Only reply 300 sets
		// DeviceIdUpdate and adopts the new id, so any other outcome leads to another attempt on
		// the next setInformation.
		Map<String, String> params = CreateRequestClass.CreateMapRequest("106");
		params.put("dev", "mobile");
		params.put("newdevid", newdeviceid);
		params.put("ccode", countryCode);

		VolleyRequest.RequestJsonToServer(ctx, params,"updateDeviceId", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					int code = result.getInt("code");

					if (code == 300)
					{
						SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("DeviceIdUpdate", true);
						editor.commit();
						myDeviceId = newdeviceid;
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		});
	}

	public static void updateLanguage(Context mContext){
		// Event code 93; both callbacks ignore the reply.
		Map<String, String> params = CreateRequestClass.CreateMapRequest("93");
		VolleyRequest.RequestJsonToServer(mContext, params,"updateLanguage", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		});
	}

	public static void updatePlayCounter(Context context) 
	{
		// Event code 208. On success, playCounter drops by one and is saved, and the popup texts
		// are refreshed from preferences. When count_minus is set, that one decrement is skipped
		// and the flag is cleared instead. A 501 reply logs the server message, and failures
		// change nothing.
		Map<String, String> params = CreateRequestClass.CreateMapRequest("208"); // PLAYER COUNTER EVENT
		VolleyRequest.RequestJsonToServer(context, params,"updatePlayCounter",
				new VolleyCallback() {
					@Override
					public void onSuccess(JSONObject result) {
						if(count_minus == false) {
							playCounter--;
							SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
							settings.edit().putInt("playCounter", playCounter).commit();
							popUpMsg = settings.getString("popUpMsg", popUpMsg);
							popUpAction = settings.getString("popUpAction", popUpAction);
						} else {
							count_minus = false;
						}
						try {

							if (result.get("code").toString().equals("501")) {
								Log.d("Msg--->", result.get("message") + "");
							}
						}
						catch (Exception e) {
						}
					}

					@Override
					public void onFailure(VolleyError error) {

					}
				});
	}

	public static String GetUrl(){
		// Base address of the app's API, written in the code rather than loaded from preferences.
		return "http://api.example:8080/app/api";
	}

	// Span that applies a custom typeface to the text
	public static class TypefaceSpan extends MetricAffectingSpan {
		/**
		 * Typeface applied to every character the span covers.
		 */
		public Typeface mTypeface;

		public TypefaceSpan(Typeface mTypeface) {
			this.mTypeface = mTypeface;
		}

		@Override
		public void updateDrawState(TextPaint paint) {
			// Set in both the draw and measure states so text is measured with the same typeface
			// it is drawn with. Subpixel positioning is turned on in both.
			paint.setTypeface(mTypeface);
			paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			paint.setTypeface(mTypeface);
			paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
	}
}
