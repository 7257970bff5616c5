/*
 * Shows the songs of an album, playlist, artist, genre or artist subset as a paged list, and feeds
 * them into the player queue. onCreate turns the arguments into a request key, an event code and a
 * banner key. onActivityCreated shows a cached copy of the first page and records the list in the
 * recent table, then GetCacheData calls GetSongList. Each server answer replaces the cache when
 * the first page has changed, and scrolling to the end asks for the next page in steps of 99. The
 * play-all buttons write the songs to the Player table on a worker thread and then have the
 * right-hand PlayerActivity fragment reload. isFinish, set in onDestroyView, keeps late callbacks
 * away from a view that has gone.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.CustomSongList;
import com.sydetix.mymusic.adengin.AdsViewEngin;
import com.sydetix.mymusic.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.userguide.ShowViewSongListActivity;
import com.sydetix.mymusic.userguide.UserPrefrences;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.sydetix.mymusic.util.ValidationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click, scroll and request callbacks and the lifecycle methods share their state through the
 * public fields below, so a change to one field's meaning affects all of those paths.
 */
public class SongListFragment extends Fragment {

	/**
	 * Appended to Config1.ayc_prifix to form the analytics screen name sent in onCreateView.
	 */
	protected static final String FRAGMENT_NAME = "Playlist";
	public View view;

	public SearchView mSearchView;
	public ListView listSong;

	public CustomSongList customSongList;
	/**
	 * Created together with the fragment, so it posts to the looper of the creating thread. It is
	 * passed to every CustomSongList built here and used by GetCacheData. onDestroy sets it to
	 * null, and GetCacheData checks for that before posting.
	 */
	public Handler mHandler = new Handler();
	public ImageLoader imageLoader;

	public ImageView smallImage, full_blurImage;


	public ProgressBar progress;
	public RelativeLayout rel_ads, artist_mini_info;

	/**
	 * This default is replaced in onCreate for each known item type, and it is the key handed to
	 * AdsViewEngin.GetBanner.
	 */
	public String BannerKey = "All_Tracks";

	/**
	 * onCreate overwrites both values with itemType and rid, and the play paths copy them into
	 * Config1.sourceType and Config1.sourceId.
	 */
	public String sourceType = "playlist";
	public String sourceId = "ABC";

	/**
	 * List position restored after a page arrives: the song count before the page, minus the
	 * visible rows, plus one. For example, 99 songs with 8 rows visible gives 92. A result of zero
	 * or less leaves the position unchanged.
	 */
	public int lastPos = 0;
	/**
	 * The scroll listener writes these and isScrollCompleted reads them. A scroll state of 0 is
	 * AbsListView's idle state.
	 */
	public int currentFirstVisibleItem = 0, currentVisibleItemCount = 0,
			currentScrollState = 0;


	/**
	 * isMoreSong means the last page was full, so another may exist. isLoading is true while a
	 * further page request is in flight and blocks a second one. isLoadMore marks that a further
	 * page is being loaded or should be retried.
	 */
	public boolean isLoadMore, isMoreSong, isLoading;

	/**
	 * Song JSON objects in display order. The same list object is handed to CustomSongList, so
	 * additions must be followed by notifyDataSetChanged. onDestroy clears it and sets it to null.
	 */
	public ArrayList<JSONObject> songResultArray = new ArrayList<JSONObject>();

	/**
	 * Offset sent as the "start" parameter. 0 means the first page, which is the only page
	 * compared with the cache.
	 */
	public int start = 0;

	/**
	 * Search view flags. isActionBackPress is set by submit and by the back button so that losing
	 * focus does not rebuild the menu a second time. The other two are reset after every focus
	 * loss.
	 */
	public boolean isActionBackPress = false, actionBack = false,
			isactionSearch = false;

	/**
	 * Subscription type the banner was last requested for. onResume asks for a new banner only
	 * when Config1.subscriptionUserType differs from it.
	 */
	public String lastUserType = "1";
	public boolean isAdLoading = false;
	/**
	 * Passed to CustomSongList. It is 1 by default and 0 for artist lists, as set in onCreate.
	 */
	public int isArtist = 1;
	public boolean crbt = false;

	public ShowcaseView showcaseView;
	/**
	 * Set in onDestroyView and reset in onCreateView. Server and guide callbacks check it so they
	 * do not touch views that are gone.
	 */
	public boolean isFinish = false;
	/**
	 * Chooses which menu onCreateOptionsMenu inflates. The search button sets it and rebuilds the
	 * menu, and the search branch clears it at once so the next rebuild shows the title bar again.
	 */
	public boolean b_SearchView = false;
	/**
	 * rid is the id of the shown list, typeId the request key it is sent under, and evt the event
	 * code given to CreateRequestClass.
	 */
	public String rid = "";
	public String typeId = "albumid";
	public String evt = "13";
	public String itemType = "", name, url = "";
	/**
	 * Text of the cached first page read in onActivityCreated. When a server answer has exactly
	 * this text (ignoring case), the songs already shown are left as they are.
	 */
	public String stored = "";

	// Plays the whole list, or asks how to merge it with the current queue
	public View.OnClickListener onplusClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An empty list does nothing, so no dialog appears and nothing is queued.
			if (songResultArray.size() > 0) {

				new TrackerData(getActivity()).sendGoogleAnalyticEvent(
						Config1.ayc_prifix + "Playlist", "Play All", "", -1);

				DatabaseHelper db_sd = new DatabaseHelper(getActivity());
				db_sd.openDataBaseForRead();
				// An empty queue is filled and played at once. Otherwise PlayAllPopUp asks how to
				// merge, and its answer comes back to onActivityResult under request code 1.
				int count = db_sd.getCountfetchOfTable("Player");
				db_sd.close();

				if (count == 0) {
					// The worker reads a copy, as the list may change or go with the screen.
					final ArrayList<JSONObject> songs = new ArrayList<JSONObject>(songResultArray);
					final Context context = getActivity();
					final Thread insertThread = new Thread(new Runnable() {
						@Override
						public void run() {
							// Songs are inserted from the last to the first. Every bulk fill of
							// the Player table in this class uses this reverse order.
							for (int i = songs.size() - 1; i >= 0; i--) {
								Config1.insertData(context,
										songs.get(i),
										"Player", "0");
							}
						}
					});
					try {
						// The dialog is shown before the worker starts, and only the posted
						// runnable below dismisses it, so each path of that runnable must close
						// it.
						ProgressDialogClass.showProgressDialog(getActivity(),
								getResources().getString(R.string.Adding));
						insertThread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Waits for the insert worker with join and then posts the player refresh,
					// because fragments and views may only be touched on the main thread. The
					// Handler field is built when this Runnable is created on the click's thread,
					// so its posts reach the main thread.
					Thread refreshThread = new Thread(new Runnable() {
						private Handler mHandler = new Handler();

						@Override
						public void run() {
							try {
								insertThread.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (mHandler != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										// The screen was left meanwhile: only the dialog closes.
										if (getActivity() == null) {
											ProgressDialogClass.dismissProgressDialog();
											return;
										}
										Config1.isNormalPlayPress = true;
										// The player lives in the R.id.fragmentRight container.
										// addSong reloads the queue, and playSong(0) starts its
										// first entry.
										final PlayerActivity playerFragment = (PlayerActivity) getActivity()
												.getSupportFragmentManager()
												.findFragmentById(
														R.id.fragmentRight);
										playerFragment.addSong();
										playerFragment.playSong(0);
										ProgressDialogClass.dismissProgressDialog();
									}
								});

							}
						}
					});
					refreshThread.start();

				} else {
					if (getActivity() != null) {
						startActivityForResult(new Intent(getActivity(),
								PlayAllPopUp.class), 1);
					}
				}
			}
		}
	};

	/**
	 * Set up Fragment view and menu
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept in a field because showCaseView and the guide click listener look up their targets
		// in it.
		view = inflater.inflate(R.layout.activity_song_list, container, false);
		// Reset because a fragment coming back from the back stack gets a new view after
		// onDestroyView had set the flag.
		isFinish = false;
		// The keyboard opened by the search view then covers the list instead of resizing it.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// Config1's information is filled in lazily, only while one of these values is still
		// empty.
		if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(getActivity());
		}

		setHasOptionsMenu(true);

		new TrackerData(getActivity()).sendGoogleAnalyticScreenName(Config1.ayc_prifix + FRAGMENT_NAME);
		FlurryAgent.logEvent("PLAYLIST", true);

		// Used below to turn the 80 dp size of the small image into pixels.
		float density = getResources().getDisplayMetrics().density;

		progress = (ProgressBar) view.findViewById(R.id.progressBar1);

		ImageView backgroundBlack = (ImageView) view
				.findViewById(R.id.black_background);

		TextView trac_title = (TextView) view
				.findViewById(R.id.textView_inner_name);

        /*---Consume touches so they don't reach the fragment below-----*/
		RelativeLayout main_rel = (RelativeLayout) view
				.findViewById(R.id.main_rel);
		main_rel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		Config1.playerRel.setVisibility(View.VISIBLE);

		rel_ads = (RelativeLayout) view.findViewById(R.id.rel_ads);
		full_blurImage = (ImageView) view.findViewById(R.id.full_blurImage);

		RelativeLayout albumsubheader_layout = (RelativeLayout) view
				.findViewById(R.id.albumArt_layout);
		artist_mini_info = (RelativeLayout) view
				.findViewById(R.id.artist_mini_info);

		Button mini_playlist_icon = (Button) view
				.findViewById(R.id.mini_play_all);
		// The mini button and the full play-all button lead to the same queue logic. This one does
		// not set Config1.sourceId for each song.
		mini_playlist_icon.setOnClickListener(onplusClickListener);

		if (itemType.equalsIgnoreCase("crbt"))
			crbt = true;
		else
			crbt = false;

		// Track and crbt lists hide both headers and use a plain background. Top, single and
		// featured lists show the artist name strip. All other types, such as album, playlist,
		// artist and genre, keep the album header and hide the artist strip.
		if (itemType.equalsIgnoreCase("track") || itemType.equalsIgnoreCase("crbt")) {

			albumsubheader_layout.setVisibility(View.GONE);
			full_blurImage.setBackgroundResource(R.color.bg_color);
			artist_mini_info.setVisibility(View.GONE);

			backgroundBlack.setVisibility(View.GONE);

		} else if (itemType.equalsIgnoreCase("top")
				|| itemType.equalsIgnoreCase("single")
				|| itemType.equalsIgnoreCase("featured")) {

			TextView artistNameText = (TextView) view
					.findViewById(R.id.artist_name);
			albumsubheader_layout.setVisibility(View.GONE);
			full_blurImage.setBackgroundColor(Color.parseColor("#0c0c0c"));
			artistNameText.setText(name);

			backgroundBlack.setVisibility(View.VISIBLE);

		} else {
			artist_mini_info.setVisibility(View.GONE);
			full_blurImage.setBackgroundColor(Color.parseColor("#0c0c0c"));

			backgroundBlack.setVisibility(View.VISIBLE);
		}


        /* Widen the blurred album image */
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		// The blurred image is widened by a fifth of the screen width. For example, a 1080 px
		// screen gives 216 extra pixels, for a width of 1296.
		int extra_width = width / 5;
		full_blurImage.getLayoutParams().width = width + extra_width;

		// small album image
		smallImage = (ImageView) view.findViewById(R.id.blourimage_small_id);
		// Setting a listener makes the image clickable, so taps on it are taken and do nothing.
		smallImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		trac_title.setText(name);
		trac_title.setSelected(true);

		// Sends the type with its first letter in upper case, so "album" becomes "Album". A type
		// of one character or fewer sends no event.
		if (itemType.length() > 1) {
			String str = itemType.substring(0, 1).toUpperCase()
					+ itemType.subSequence(1, itemType.length());
			new TrackerData(getActivity()).sendGoogleAnalyticEvent(
					Config1.ayc_prifix + "Browsing", str, name, -1);
		}

		Button play_all_button = (Button) view
				.findViewById(R.id.button_playall);
		play_all_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Same flow as onplusClickListener. The difference is that each song's "rcode"
					// becomes Config1.sourceId right before that song is inserted.
					if (songResultArray.size() <= 0)
						return;
					new TrackerData(getActivity()).sendGoogleAnalyticEvent(
							Config1.ayc_prifix + "Playlist", "Play All", "",
							-1);

					DatabaseHelper db_sd = new DatabaseHelper(getActivity());
					db_sd.openDataBaseForRead();
					int count = db_sd
							.getCountfetchOfTable("Player");
					db_sd.close();
					if (count == 0) {

						final ArrayList<JSONObject> songs = new ArrayList<JSONObject>(songResultArray);
						final Context context = getActivity();
						final Thread insertThread = new Thread(
								new Runnable() {
									@Override
									public void run() {
										for (int i = songs.size() - 1; i >= 0; i--) {
											try {
												// If a song has no "rcode", the exception is ignored
												// and the id set for the previous song stays in
												// place.
												Config1.sourceId = songs.get(
														i).getString("rcode");
												Config1.sourceType = sourceType;
											} catch (Exception e) {
											}
											Config1.insertData(context,
													songs.get(i),
													"Player", "0");
										}
									}
								});
						try {
							ProgressDialogClass
									.showProgressDialog(
											getActivity(),
											getResources().getString(
													R.string.Adding));
							insertThread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}

						Thread refreshThread = new Thread(new Runnable() {
							private Handler mHandler2 = new Handler();

							@Override
							public void run() {
								try {
									insertThread.join();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (mHandler2 != null) {

									mHandler2.post(new Runnable() {
										@Override
										public void run() {
											// If the screen was left meanwhile, only the dialog is
											// closed and the player is not touched.
											if (getActivity() == null) {
												ProgressDialogClass.dismissProgressDialog();
												return;
											}
											Config1.isNormalPlayPress = true;

											final PlayerActivity playerFragment = (PlayerActivity) getActivity()
													.getSupportFragmentManager()
													.findFragmentById(
															R.id.fragmentRight);
											playerFragment.addSong();
											playerFragment.playSong(0);
											ProgressDialogClass.dismissProgressDialog();
										}
									});

								}
							}
						});

						refreshThread.start();
					} else {
						if (getActivity() != null) {
							startActivityForResult(
									new Intent(getActivity(), PlayAllPopUp.class),
									1);
						}
					}
				} catch (NullPointerException e) {
					e.getMessage();
				}
			}
		});

		/* Song list */
		listSong = (ListView) view.findViewById(R.id.songlist_id);
		// Returns false so the list still scrolls and receives clicks after the keyboard helper
		// runs.
		listSong.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Config1.hideSoftKeyboardFromSearchView(getActivity(),
						mSearchView);
				return false;
			}
		});
		listSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/**
			 * click on play a song.
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									final int position, long id) {

				try {
					// Track lists credit each song's own "rcode". Every other type, crbt included,
					// credits the list id rid.
					Config1.sourceType = sourceType;
					if(Config1.sourceType.equalsIgnoreCase("track"))
					Config1.sourceId = songResultArray.get(position).getString("rcode");
				else
					Config1.sourceId=rid;
				} catch (Exception e) {
				}

				Config1.hideSoftKeyboardFromSearchView(getActivity(),
						mSearchView);
				// Without a network connection, and unless Config1.is_nonetwork_offline allows it,
				// nothing is queued. An alert is shown when offline records exist, and a toast
				// otherwise.
				if (!Network.HaveNetworkConnection(getActivity())
						&& !Config1.is_nonetwork_offline) {
					if (Config1.isOfflineRecords(getActivity())) {
						Config1.showNetworkAlert(getContext());
					} else {
						Toast.makeText(getActivity(),
								getActivity().getString(R.string.no_network_title),
								Toast.LENGTH_SHORT).show();
					}
				} else {

					// The "playing" toast appears only for subscribers or while
					// Config1.playCounter is above zero.
					if (Config1.isUserSubscribe() || Config1.playCounter > 0)
						Toast.makeText(getActivity(), R.string.SONG_PLAYING,
								Toast.LENGTH_LONG).show();

					// Only the tapped song is inserted. The player then reloads its queue and
					// plays index 0.
					Config1.insertData(getActivity(),
							songResultArray.get(position),
							"Player", "0");
					try {
						new TrackerData(getActivity()).sendGoogleAnalyticEvent(
								Config1.ayc_prifix + "Playlist",
								"Play",
								songResultArray.get(position).get("title")
										.toString(), -1);
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Config1.isNormalPlayPress = true;
					final PlayerActivity playerFragment = (PlayerActivity) getActivity()
							.getSupportFragmentManager().findFragmentById(
									R.id.fragmentRight);
					playerFragment.addSong();
					playerFragment.playSong(0);

				}
			}
		});

		// onScroll only records positions. The check for the end of the list runs on a change of
		// scroll state, so a new page is requested only once scrolling has stopped.
		listSong.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView view,
											 final int scrollState) {
				currentScrollState = scrollState;
				isScrollCompleted();
			}

			@Override
			public void onScroll(final AbsListView view,
								 final int firstVisibleItem, final int visibleItemCount,
								 final int totalItemCount) {
				currentFirstVisibleItem = firstVisibleItem;
				currentVisibleItemCount = visibleItemCount;
			}
		});

		Config1.getWidth(getActivity());
		// For example, a density of 2.0 gives a 160 px square.
		int imageSize = (int) (density * 80);
		smallImage.getLayoutParams().height = imageSize;
		smallImage.getLayoutParams().width = imageSize;

		// Relies on imageLoader being set in onCreate and on smallImage having been found above.
		displayImageLoader();

		// The banner is requested only for user type "1" or a type matching the current
		// subscription. onResume requests it again once the type changes.
		if (lastUserType.equals(Config1.subscriptionUserType)
				|| lastUserType.equals("1")) {
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), BannerKey,
					rel_ads);
		}
		return view;
	}

	/**
	 * Requests the song list from the server. The first page also replaces
	 * the cached copy when it differs from it.
	 */
	private void GetSongList(final String rid, String type, String event,
			final boolean isCachedData) {
		final Context ctx = getActivity();
		// The spinner is shown only for an empty list. Further pages announce themselves with the
		// "loading more" toast instead.
		if (songResultArray.size() == 0) {
			progress.setVisibility(View.VISIBLE);
		}
		Map map = CreateRequestClass.CreateMapRequest(event);
		// Artist subsets, track and crbt lists send the type as "etype" and rid as "artistid".
		// Other types send rid under their own key, for example "albumid" = rid.
		if (type.equalsIgnoreCase("top") || type.equalsIgnoreCase("single")
				|| type.equalsIgnoreCase("featured")
				|| type.equalsIgnoreCase("crbt")
				|| type.equalsIgnoreCase("track")) {
			map.put("etype", type);
			map.put("artistid", rid);
		} else {
			map.put(type, rid);
		}
		map.put("size", Config1.size);
		map.put("network", Config1.NetworkType);
		map.put("iformat", "jpg");
		map.put("utype", "rtsp");
		map.put("aformat", "m4a");
		map.put("quality", Config1.quality);
		map.put("start", "" + start);
		// Pages are 100 songs long. "start" is 0 for the first page and moves on by 99 for each
		// further page.
		map.put("limit", "100");

		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		VolleyRequest.RequestJsonToServer(ctx, map, "SongListFragment",
				new VolleyCallback() {

					@Override
					public void onSuccess(JSONObject object) {
						// Answers that arrive after the view is gone are ignored.
						if (!isFinish) {
							// Tried on every successful answer. showCaseView itself decides from
							// the guide preference and the song count whether to show.
							showCaseView();
							progress.setVisibility(View.GONE);
							try {
								if (object.getInt("code") == 0) {
									JSONArray tracks = object.getJSONArray("tracks");
									if (songResultArray == null) {
										songResultArray = new ArrayList<JSONObject>();
									}
									lastPos = songResultArray.size()
											- currentVisibleItemCount + 1;
									String tracksText = tracks.toString();

									// first page differs from the cache: start over and store it
									if (start == 0
											&& (stored == null || !stored
													.equalsIgnoreCase(tracksText))) {
										songResultArray.clear();
										lastPos = songResultArray.size()
												- currentVisibleItemCount + 1;
										new ReadWriteJsonFileUtils(getActivity())
												.createJsonFileData("SongList",
														itemType + "_" + rid + "_"
																+ Config1.countryCode,
														tracksText);
									}

									if (stored == null
											|| !stored.equalsIgnoreCase(tracksText)) {
										for (int i = 0; i < tracks.length(); i++) {
											JSONObject obj = tracks.getJSONObject(i);
											songResultArray.add(obj);
										}

										// a full page means more songs; the last one is dropped
										if (tracks.length() == 100) {
											isMoreSong = true;
											songResultArray.remove(songResultArray
													.size() - 1);
										} else {
											isMoreSong = false;
										}

										// The first answer creates the adapter over
										// songResultArray. Later answers only notify it, because
										// the adapter holds the same list.
										if (customSongList == null) {
											customSongList = new CustomSongList(
													getActivity(), mHandler,
													songResultArray, listSong,
													isArtist, crbt);
											listSong.setAdapter(customSongList);
										} else {
											customSongList.notifyDataSetChanged();
										}
										if (lastPos > 0) {
											listSong.setSelection(lastPos);
										}
									}

									// Set from outside for push notifications. It is consumed
									// once, and here the inserts run on the main thread, not on a
									// worker.
									if (Config1.isPushPlaylistPlayAll) {
										Config1.isPushPlaylistPlayAll = false;
										if (songResultArray.size() > 0) {
											DatabaseHelper db_sd = new DatabaseHelper(
													getActivity());
											db_sd.openDataBaseForRead();
											int count = db_sd
													.getCountfetchOfTable("Player");
											db_sd.close();
											if (count == 0) {
												ProgressDialogClass.showProgressDialog(
														getActivity(),
														getResources().getString(
																R.string.Adding));
												for (int i = songResultArray.size() - 1; i >= 0; i--) {
													Config1.insertData(getActivity(),
															songResultArray.get(i),
															"Player", "0");
												}
												Config1.isNormalPlayPress = true;
												final PlayerActivity playerFragment = (PlayerActivity) getActivity()
														.getSupportFragmentManager()
														.findFragmentById(
																R.id.fragmentRight);
												playerFragment.addSong();
												playerFragment.playSong(0);
												if (getActivity() != null)
													ProgressDialogClass
															.dismissProgressDialog();
											} else {
												startActivityForResult(new Intent(
														getActivity(),
														PlayAllPopUp.class), 1);
											}
										}
									}

									// Clearing isLoading lets isScrollCompleted request the next
									// page.
									isLoading = false;
									if (!isLoadMore && progress != null) {
										progress.setVisibility(View.GONE);
									}
									isLoadMore = false;
								} else if (!isCachedData) {
									alertBoxUtil.confirmationAlert(ctx, "",
											object.getString("message"),
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													alertBoxUtil.release();
													if (getActivity() != null)
														getActivity().onBackPressed();
												}
											});
								} else {
									if (isLoading) start -= 99;
									isLoading = false;
									Toast.makeText(ctx,
											object.getString("message"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// A malformed answer follows the same split. With cache,
								// isLoadMore is left set.
								if (!isFinish) {
									if (!isCachedData) {
										alertBoxUtil.confirmationAlert(ctx, "",
												getResources().getString(
														R.string.unknownMsg),
												new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														alertBoxUtil.release();
														if (getActivity() != null)
															getActivity()
																	.onBackPressed();
													}
												});
									} else {
										isLoadMore = true;
										Toast.makeText(ctx,
												getResources().getString(
														R.string.unknownMsg),
												Toast.LENGTH_SHORT).show();
									}
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(VolleyError e) {
						// A failed further page is asked for again at the next scroll to the end.
						if (isLoading) start -= 99;
						isLoading = false;
						// Without cached data, an empty list shows the error. A list that already
						// has songs only marks a retry with isLoadMore.
						if (!isFinish && !isCachedData) {
							progress.setVisibility(View.GONE);
							if (songResultArray.size() == 0) {
								Config1.showJsonError(ctx, e, true);
							} else {
								isLoadMore = true;
							}
						}
					}
				});
	}

	/**
	 * Opens the database for reading just for the count and closes it before returning the number.
	 */
	private int getTableDataCount(Context context, String tableName) {
		DatabaseHelper db_sd = new DatabaseHelper(context);
		db_sd.openDataBaseForRead();
		int count = db_sd.getCountfetchOfTable(tableName);
		db_sd.close();
		return count;
	}

	/**
	 * Loads the next page when the list is scrolled to its end.
	 */

	private void isScrollCompleted() {
		// The end is reached when the last visible row is at or past the song count and scrolling
		// is idle. For example, 99 songs with first row 91 and 8 rows visible gives 99 ≥ 99.
		if (((currentFirstVisibleItem + currentVisibleItemCount) >= songResultArray
				.size()) && (currentScrollState == 0)) {

			if (isMoreSong && !isLoading) {
				if (Network.HaveNetworkConnection(getActivity())) {
					isLoading = true;
					// Each further request advances the offset by the 99 songs a full page of
					// 100 keeps. isLoading blocks a second request until its answer clears it.
					start += 99;
					isLoadMore = true;
					Toast.makeText(getActivity(),
							getString(R.string.loading_more), Toast.LENGTH_SHORT)
							.show();
					// Passes false for the cache flag, so server errors for this page follow the
					// non-cache branches in GetSongList.
					GetSongList(rid, typeId, evt, false);

				} else {
					Toast.makeText(getActivity(),
							getString(R.string.no_network_title),
							Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	/**
	 * call on searchButton clicked of search dialog
	 * 
	 * @param searchView
	 * @param query
	 */
	private boolean searchText(SearchView searchView, String query) {

		// A non-empty query replaces the left pane with SearchActivity, whose argument is
		// "Search_text". The method returns false when the query is empty and nothing happens.
		if (!ValidationUtil.isNull(query)) {
			// Start a new fragment for search result
			Bundle args = new Bundle();
			args.putString("Search_text", query);
			SearchActivity searchFragment = new SearchActivity();
			searchFragment.setArguments(args);
			changeFragment(searchFragment);

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				View focus = getActivity().getCurrentFocus();
				// The keyboard is toggled only when some view has focus and is attached to a
				// window.
				if (focus != null && focus.getWindowToken() != null)
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}

			return true;
		}
		return false;
	}

	/**
	 * Adapter list set here
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// Songs are already held when the view is rebuilt, for example after returning from
			// the back stack. Only the adapter is recreated, and no request is sent. isMoreSong
			// becomes true at 100 or more held songs.
			if (songResultArray.size() > 0) {
				if (songResultArray.size() >= 100) {
					isMoreSong = true;

				} else {
					isMoreSong = false;
				}

				customSongList = new CustomSongList(
						getActivity(), mHandler,
						songResultArray, listSong, isArtist, crbt);
				listSong.setAdapter(customSongList);
			} else {

				// Only a fresh list with start 0 reads the cache file. Its text stays in "stored"
				// for comparison with the server answer.
				if (start == 0) {
					stored = new ReadWriteJsonFileUtils(getActivity())
							.readJsonFileData(
									"SongList",
									itemType + "_" + rid + "_"
											+ Config1.countryCode);

					try {
						if (stored != null) {
							JSONArray resultObj = new JSONArray(stored);


							for (int i = 0; i < resultObj.length(); i++) {

								JSONObject obj = resultObj.getJSONObject(i);
								songResultArray.add(i, obj);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The same rule as for a server page applies: a cached full page of 100 keeps
					// 99 songs and expects more.
					if (songResultArray.size() == 100) {
						isMoreSong = true;

						songResultArray.remove(songResultArray.size() - 1);

					} else {
						isMoreSong = false;
					}
				}
				// The spinner stays up for the 200 ms before GetCacheData shows the cache and asks
				// the server.
				Handler handler = new Handler();

				progress.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						GetCacheData();
					}
				}, 200);

				// The old row for this id is deleted before the new insert, so the list appears
				// once in the recent table. rid is escaped with sqlEscapeString before it goes
				// into the statement.
				if (rid != null && !rid.equalsIgnoreCase("")) {
					DatabaseHelper db_sd = new DatabaseHelper(getActivity());
					db_sd.openDataBaseForWrite();
					db_sd.exucuteQuery("DELETE FROM recent WHERE resourceId = "
							+ DatabaseUtils.sqlEscapeString(rid));

					Config1.insertDataintoRecentTableByvalues(getActivity(),
							"recent",
							Config1.getMenuItemTypeName(itemType), rid, name,
							"NA", url);
					db_sd.close();
				}
			}
		} catch (Exception e) {
		}
	}

	/** Shows the cached songs, then requests the list from the server. */

	public void GetCacheData() {
		final Thread cacheDownloadThread = new Thread() {
			@Override
			public void run() {
			}
		};
		cacheDownloadThread.start();
		// Waits for the first thread, then posts to mHandler, so the adapter and the request are
		// set up on the main thread.
		Thread cacheThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					cacheDownloadThread.join();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// mHandler is null after onDestroy, so nothing is posted once the fragment is
				// destroyed.
				if (mHandler != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							boolean is_cacheAvailable = false;
							if (getActivity() != null) {
								// Cached songs are shown at once, and the guide activity is opened
								// if the guide preference asks for it.
								if (songResultArray != null && songResultArray.size() > 0) {
									is_cacheAvailable = true;
									customSongList = new CustomSongList(
											getActivity(),
											mHandler, songResultArray,
											listSong, isArtist, crbt);
									listSong.setAdapter(customSongList);

									if (UserPrefrences.userGuidePrefs(
											getActivity(), "SongListFragment")) {
										Intent intent = new Intent(
												getActivity(),
												ShowViewSongListActivity.class);
										startActivity(intent);
										Config1.pushActivityTrasaction(getActivity());
									}
								}
								isLoading = isLoadMore = false;
								progress.setVisibility(View.GONE);
								// Passing whether cache was shown decides how GetSongList reports
								// errors: with cache only a toast, without it an alert that leaves
								// the screen.
								GetSongList(rid, typeId, evt, is_cacheAvailable);
							}
						}
					});
				}
			}
		});
		cacheThread.start();
	}

	/**
	 * Called when the activity you launched exits, giving you the
	 * requestCode you started it with, the resultCode it returned, and any
	 * additional data from it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			super.onActivityResult(requestCode, resultCode, data);

			// Request code 1 is PlayAllPopUp. "IsAdd" rebuilds the queue with this list's songs
			// inserted first and the previous queue's songs after them, and only reloads the
			// player. "IsRemove" replaces the queue and starts playing.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

				try {
					if (data.getBooleanExtra("IsAdd", false)) {
						final Thread insertThread = new Thread(new Runnable() {
							@Override
							public void run() {

								DatabaseHelper db_sd = new DatabaseHelper(
										getActivity());
								db_sd.openDataBaseForWrite();
								// The old queue is read before the table is emptied, because those
								// rows are inserted again after the list's songs.
								ArrayList<HashMap<String, String>> allsongs = db_sd
										.fetchPlayerData("Player");
								db_sd.deletePlayerData("Player");
								db_sd.close();
								if (getActivity() != null
										&& songResultArray != null) {
									for (int i = songResultArray.size() - 1; i >= 0; i--) {
										try {
											Config1.sourceType = sourceType;
											Config1.sourceId = songResultArray
													.get(i).getString("rcode");

										} catch (Exception e) {
										}
										Config1.insertData(getActivity(),
												songResultArray.get(i),
												"Player", "0");
									}
								}

								for (int i = allsongs.size() - 1; i >= 0; i--) {
									JSONObject json = new JSONObject(
											allsongs.get(i));
									if (getActivity() != null) {
										Config1.insertData(getActivity(), json,
												"Player", "0");
									}
								}

							}
						});
						try {
							ProgressDialogClass
									.showProgressDialog(
											getActivity(),
											getResources().getString(
													R.string.Adding));
							insertThread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Thread refreshThread = new Thread(new Runnable() {
							private Handler mHandler1 = new Handler();

							@Override
							public void run() {
								try {
									insertThread.join();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (mHandler1 != null) {
									mHandler1.post(new Runnable() {
										@Override
										public void run() {
											if (getActivity() != null
													&& getActivity()
															.getSupportFragmentManager() != null) {
												final PlayerActivity playerFragment = (PlayerActivity) getActivity()
														.getSupportFragmentManager()
														.findFragmentById(
																R.id.fragmentRight);
												// Adding does not start playback. It only reloads
												// the queue and confirms with a toast.
												playerFragment.addSong();
												ProgressDialogClass
														.dismissProgressDialog();
												Toast.makeText(getActivity(),
														getResources().getString(
																R.string.SONG_ADDED),
														Toast.LENGTH_SHORT).show();
											}
										}
									});

								}
							}
						});
						refreshThread.start();

					} else if (data.getBooleanExtra("IsRemove", false)) {
						// The table is emptied on the main thread before the worker starts, so the
						// worker inserts into an empty queue.
						DatabaseHelper db_sd = new DatabaseHelper(getActivity());
						db_sd.openDataBaseForWrite();
						db_sd.deletePlayerData("Player");
						db_sd.close();

						final Thread insertThread = new Thread(new Runnable() {
							@Override
							public void run() {
								for (int i = songResultArray.size() - 1; i >= 0; i--) {
									if (getActivity() != null
											&& songResultArray != null) {
										try {
											Config1.sourceType = sourceType;
											Config1.sourceId = songResultArray
													.get(i).getString("rcode");

										} catch (Exception e) {
										}
										Config1.insertData(getActivity(),
												songResultArray.get(i),
												"Player", "0");
									}
								}
							}
						});
						try {
							ProgressDialogClass
									.showProgressDialog(
											getActivity(),
											getResources().getString(
													R.string.Adding));
							insertThread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}

						Thread refreshThread = new Thread(new Runnable() {
							private Handler mHandler1 = new Handler();

							@Override
							public void run() {
								try {
									insertThread.join();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (mHandler1 != null) {
									mHandler1.post(new Runnable() {
										@Override
										public void run() {
											if (getActivity() != null) {
												Config1.isNormalPlayPress = true;
												final PlayerActivity playerFragment = (PlayerActivity) getActivity()
														.getSupportFragmentManager()
														.findFragmentById(
																R.id.fragmentRight);
												playerFragment.addSong();
												playerFragment.playSong(0);
												ProgressDialogClass
														.dismissProgressDialog();
											}
										}
									});

								}
							}
						});
						refreshThread.start();

					}
				} catch (NullPointerException e) {

					e.getMessage();
				}

			}

			// Request code 3 opens the premium subscription screen only for a signed-in user
			// (userId not "0") who has a network connection and whose subscription type is neither
			// "3" nor "4".
			if (requestCode == 3 && !Config1.userId.equals("0")
					&& Network.HaveNetworkConnection(getActivity())
					&& !Config1.subscriptionUserType.equals("3")
					&& !Config1.subscriptionUserType.equals("4")) {
				Intent downloadIntent = new Intent(getActivity(),
						SubscriptionActivity.class);
				downloadIntent.putExtra("download_option", "premium");
				downloadIntent.putExtra("UserId", Config1.userId);
				startActivity(downloadIntent);
				Config1.pushActivityTrasaction(getActivity());
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Set up and add the menu items: the title bar, or the search view.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first, so only this fragment's items remain after each
		// invalidateOptionsMenu.
		menu.clear();

		((BaseFragmentActivity) getActivity()).getSupportActionBar()
				.setHomeButtonEnabled(false);
		((BaseFragmentActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(false);

		if (!b_SearchView) {

			/* Set Title and back button in action bar */
			inflater.inflate(R.menu.fragment_menu, menu);

			RelativeLayout relative_menuitem = (RelativeLayout) MenuItemCompat
					.getActionView(menu.findItem(R.id.action_title));
			RelativeLayout back_bt = (RelativeLayout) relative_menuitem
					.findViewById(R.id.relativeLayout1);
			TextView nav_title = (TextView) relative_menuitem
					.findViewById(R.id.textView_nav_title);
			// The title is a fixed label for the special types and the list name for all others. A
			// push-opened artist single always shows the name.
			if (itemType.equalsIgnoreCase("track"))
				nav_title.setText(getString(R.string.track));

			else if (itemType.equalsIgnoreCase("crbt"))
				nav_title.setText(getString(R.string.crbt));
			else if (itemType.equalsIgnoreCase("top"))
				nav_title.setText(getString(R.string.top_songs));
			else if (itemType.equalsIgnoreCase("single"))
				nav_title.setText(getString(R.string.single));
			else if (itemType.equalsIgnoreCase("featured"))
				nav_title.setText(getString(R.string.featured));
			else
				nav_title.setText(name);

			if(Config1.isPushArtistSingle)
			nav_title.setText(name);
			ImageButton back_button = (ImageButton) relative_menuitem
					.findViewById(R.id.but_back);

			back_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() != null)
						getActivity().onBackPressed();

					onDestroyView();
				}
			});
			ImageButton search_mini = (ImageButton) relative_menuitem
					.findViewById(R.id.but_search);
			search_mini.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The flag is set before invalidateOptionsMenu, so the rebuilt menu takes the
					// search branch.
					b_SearchView = true;
					getActivity().invalidateOptionsMenu();
				}
			});

		} else {
			// Cleared at once, so any later rebuild returns to the title bar.
			b_SearchView = false;
			inflater.inflate(R.menu.main1, menu);

			isActionBackPress = false;

			RelativeLayout item = (RelativeLayout) MenuItemCompat
					.getActionView(menu.findItem(R.id.edt_mySearch));
			mSearchView = (SearchView) item.findViewById(R.id.edt_search);

			mSearchView.setIconifiedByDefault(false);

			SearchManager searchManager = (SearchManager) getActivity()
					.getSystemService(Context.SEARCH_SERVICE);

			mSearchView.setSearchableInfo(searchManager
					.getSearchableInfo(getActivity().getComponentName()));
			mSearchView.setIconified(false);
			Config1.setSearchView(mSearchView, getActivity());
			mSearchView
					.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
						public void onFocusChange(View view,
												  boolean queryTextFocused) {
							// Losing focus rebuilds the menu back to the title bar, unless a
							// submit or the back button caused it. Submit sets isactionSearch and
							// isActionBackPress, so its focus loss skips the rebuild and resets
							// isactionSearch.
							if (queryTextFocused) {
								Config1.showKeyboard(view.findFocus(),
										getActivity());
							} else {
								if (!actionBack && !isactionSearch) {
									actionBack = false;
									if (!isActionBackPress) {
										getActivity().invalidateOptionsMenu();
									}
								}

								actionBack = false;
								isactionSearch = false;
							}
						}
					});
			mSearchView
					.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

						@Override
						public boolean onQueryTextChange(String newText) {
							// Returning false leaves text changes to the search view's default
							// handling.
							return false;
						}

						@Override
						public boolean onQueryTextSubmit(String query) {
							isactionSearch = true;
							Config1.hideSoftKeyboardForAll(getActivity());
							isActionBackPress = true;
							// The submit is always reported as handled, even when searchText finds
							// the query empty.
							searchText(mSearchView, query);
							return true;
						}
					});

			ImageButton back_bt = (ImageButton) item
					.findViewById(R.id.imageButton_back);
			back_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Config1.hideSoftKeyboardForAll(getActivity());
					isActionBackPress = true;
					// The back button rebuilds the menu itself, so isActionBackPress is set first
					// to stop the focus loss from doing it again.
					getActivity().invalidateOptionsMenu();
				}
			});

		}

		super.onCreateOptionsMenu(menu, inflater);

	}

	/** change Fragment according the selected category or search */
	public void changeFragment(Fragment targetFragment) {

		// The target goes onto the back stack, so Back returns to this list. The list's view is
		// destroyed meanwhile, and onActivityCreated later rebuilds it from songResultArray.
		Config1.isSongback = true;
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragmentLeft, targetFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void displayImageLoader() {
		// ImageLoader must be set up before displayImage is used. imageLoader is the singleton
		// fetched in onCreate.
		Config1.InitializeImageLoaderInstance(getActivity());


		/*---no artwork is loaded for 'track' and 'crbt' lists-----*/
		if ((!itemType.equalsIgnoreCase("track")) && (!itemType.equalsIgnoreCase("crbt"))) {
			imageLoader.displayImage(url, smallImage,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
													  Bitmap loadedImage) {

							if (loadedImage != null) {
								try {
									full_blurImage.setImageBitmap(loadedImage);
									// The original image is set before BlurBuilder.blur runs on
									// the view. If blur returns null, a 10 × 10 downscale
									// stretched over the view is used as the blur instead.
									Bitmap image = BlurBuilder.blur(full_blurImage);

									if (image != null) {
										full_blurImage.setImageBitmap(image);
									} else {

										Bitmap blurredBitmap = Bitmap.createScaledBitmap(loadedImage, 10, 10, false);

										full_blurImage.setImageBitmap(blurredBitmap);
										// The float form sets 0.7 of full opacity. Below API 17
										// the int form is used, on its 0 to 255 scale.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
											full_blurImage.setAlpha(0.7f);
										} else {
											full_blurImage.setAlpha(70);
										}
									}

								} catch (NullPointerException e) {

									e.getMessage();
								} catch (Exception e) {

									e.getMessage();
								}
							}
						}
					});
		}
	}

	@Override
	public void onDestroy() {

		// References are released. songResultArray is null afterwards, so nothing may read it
		// after onDestroy.
		listSong = null;
		customSongList = null;
		mHandler = null;
		songResultArray.clear();
		songResultArray = null;
		smallImage = null;
		full_blurImage = null;
		// Pairs with registerBroadcast in onCreate under the same "SongList" name.
		Config1.unregisterBroadcast(getActivity(), "SongList");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Every server and guide callback checks this flag before touching views.
		isFinish = true;
		if (showcaseView != null)
			showcaseView.hide();
		super.onDestroyView();
	}

	@Override
	public void onResume() {

		super.onResume();

		if (!lastUserType.equals(Config1.subscriptionUserType)) {
			lastUserType = Config1.subscriptionUserType;
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), BannerKey,
					rel_ads);
		}
		// Config1.gotoArtist_indexid is an index into songResultArray. It is reset to -1 only
		// after all three fields are read, so a failed read leaves it set for the next onResume.
		if (Config1.gotoArtist_indexid != -1) {

			Fragment fragment = new NewArtistPage();
			Bundle args = new Bundle();
			try {
				args.putString("TYPE", "2");
				args.putString("RID", songResultArray.get(Config1.gotoArtist_indexid).getString("artistid"));
				args.putString("Name", songResultArray.get(Config1.gotoArtist_indexid).getString("artist"));
				args.putString("ITEM_URL", songResultArray.get(Config1.gotoArtist_indexid).getString("image"));
				Config1.gotoArtist_indexid = -1;
				fragment.setArguments(args);
				changeFragment(fragment);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves the same arguments onCreate would read, so a recreated fragment gets them back
		// through savedInstanceState.
		Bundle args = new Bundle();
		if (Config1.isPushPlaylist)
			args = getActivity().getIntent().getExtras();
		else
			args = getArguments();
		if (args != null)
			outState.putAll(args);
	}

	/*
	 * Reads the list name, image url, type and id from the given bundle.
	 */
	public void getValueFromIntent(Bundle bundle) {
		// A missing "Name" becomes "Playlist". A missing URL, type or id stays null, and onCreate
		// turns a null type into "playlist".
		if (bundle != null) {

			if (bundle.containsKey("Name")) {
				name = bundle.getString("Name");
			} else
				name = "Playlist";
			url = bundle.getString("ITEM_URL");
			itemType = bundle.getString("TYPE");
			rid = bundle.getString("RID");

		} else {
			name = "Playlist";

		}
	}

	/*
	 * Reads the list arguments (from the launching intent for a push
	 * notification) and picks the request and banner keys for the item type.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy under the same name.
		Config1.registerBroadcast(getActivity(), "SongList");

		// A saved state comes first. Otherwise push-opened lists read the activity's intent extras
		// and all others read the fragment arguments.
		Bundle args = savedInstanceState;
		if (savedInstanceState == null) {
			if (Config1.isPushPlaylist) {
				Intent mainIntent = getActivity().getIntent();
				if (mainIntent != null)
					args = mainIntent.getExtras();
			} else
				args = getArguments();
		}
		getValueFromIntent(args);

		if (itemType == null)
			itemType = "playlist";

		// An unknown type keeps the defaults "albumid", "13" and "All_Tracks". Track and crbt
		// lists share event 205, and the three artist subsets share 206.
		if (itemType.equalsIgnoreCase("album")) {
			typeId = "albumid";
			evt = "13";
			BannerKey = "album";
		} else if (itemType.equalsIgnoreCase("playlist")) {
			typeId = "playlistid";
			evt = "25";
			BannerKey = "playlist";
		} else if (itemType.equalsIgnoreCase("artist")) {
			typeId = "artistid";
			evt = "17";
			isArtist = 0;
			BannerKey = "artist";
		} else if (itemType.equalsIgnoreCase("genre")) {
			typeId = "genreid";
			evt = "21";
			BannerKey = "genre";
		} else if (itemType.equalsIgnoreCase("track")) {
			typeId = "track";
			evt = "205";
			BannerKey = "ALL_TRACKS";
		} else if (itemType.equalsIgnoreCase("crbt")) {
			typeId = "crbt";
			evt = "205";
			BannerKey = "ALL_CRBT";
		} else if (itemType.equalsIgnoreCase("top")) {
			typeId = "top";
			evt = "206";
			BannerKey = "ARTIST_TOP";
		} else if (itemType.equalsIgnoreCase("single")) {
			typeId = "single";
			evt = "206";
			BannerKey = "ARTIST_SINGLE";
		} else if (itemType.equalsIgnoreCase("featured")) {
			typeId = "featured";
			evt = "206";
			BannerKey = "ARTIST_FEATURED";
		}
		sourceId = rid;
		sourceType = itemType;
		imageLoader = ImageLoader.getInstance();

		Config1.isback = true;

	}

	/**
	 * Shows the user guide overlay the first time the list has songs.
	 */

	public void showCaseView() {
		// The overlay is shown only when the "SongListFragment" guide preference allows it and the
		// list has songs.
		if (UserPrefrences
				.userGuidePrefs(getActivity(), "SongListFragment")) {
			if (songResultArray.size() == 0) {
			} else {
				// If the view is already gone, the guide is instead recorded as true under
				// "SongListFragment" in the "UserGuide" preferences.
				if (!isFinish) {

					showcaseView = new ShowcaseView.Builder(getActivity())
							.setTarget(new ViewTarget(view
									.findViewById(R.id.dott1)))
							.setStyle(R.style.CustomShowcaseTheme2)
							.replaceEndButton(R.layout.view_custom_button)
							.setOnClickListener(onclickListener)
							.hideOnTouchOutside().build();

					showcaseView.setButtonText(Config1.setFontType(getActivity(), getString(R.string.got_it)));
					showcaseView.setOnClickListener(onclickListener);
					showcaseView.setContentTitleTypeface(
							Config1.isDeviceLanguage, Config1.languageCode);
					showcaseView.setContentTitle(Config1.setFontType(getActivity(), this.getResources()
							.getString(R.string.tour_Play_music)));
					// "my-ui" is checked before the wider "my" prefix, which would otherwise match
					// it too.
					if (Config1.languageCode.equalsIgnoreCase("my-ui")) {
						Typeface myTypeface = Typeface.createFromAsset(
								getActivity().getAssets(),
								"fonts/Unicode.ttf");
						showcaseView.SetTextTypeface(myTypeface);
					} else if (Config1.languageCode.startsWith("my")) {
						Typeface myTypeface = Typeface.createFromAsset(
								getActivity().getAssets(),
								"fonts/ZawgyiOne.ttf");
						showcaseView.SetTextTypeface(myTypeface);
					} else if (Config1.languageCode.startsWith("en")) {
						Typeface myTypeface = Typeface.createFromAsset(
								getActivity().getAssets(),
								"fonts/Roboto-Regular.ttf");
						showcaseView.SetTextTypeface(myTypeface);
					}
				} else {

					SharedPreferences Pref = getActivity()
							.getSharedPreferences("UserGuide", 0);
					Pref.edit()
							.putBoolean(
									"SongListFragment",
									true).commit();
				}
			}
		}
	}

	/**
	 * Step of the guide overlay. The first click moves it to the more-options dot, and the second
	 * click hides it.
	 */
	public int counter = 0;
	public View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (!isFinish) {

				switch (counter) {
				case 0:
					showcaseView.setShowcase(
							new ViewTarget(view.findViewById(R.id.dott2)), true);
					showcaseView.setContentTitleTypeface(
							Config1.isDeviceLanguage, Config1.languageCode);
					showcaseView.setContentTitle(Config1.setFontType(getActivity(), getResources().getString(
							R.string.tour_more_option)));
					showcaseView.setButtonText(Config1.setFontType(getActivity(), getString(R.string.got_it)));

					break;

				case 1:
					showcaseView.hide();
					break;
				}
				counter++;
			}
			else{

				// Once the view is gone, any click just hides the overlay.
				showcaseView.hide();
			
			}
		}
	};

}
