/*
 * Binds a list of JSON media items to a ListView as a two-column grid, so each list row shows the
 * items at indexes 2·row and 2·row+1 in a left and a right tile. getView tags every clickable view
 * with either a bare item index or a ten-digit prefix followed by the index, and the single shared
 * mOnPlusClickListener decodes that tag to play, queue, open the long-press menu or replace the
 * fragment shown in R.id.fragmentLeft. The three-dot path goes through threedotClickMethod, which
 * writes radio state to the "Setting" preferences, then longPressTilesList, which builds the
 * option dialog. mContext and mActivity are static, so every instance uses whatever context was
 * stored last. changeFragment and several analytics calls cast mContext to FragmentActivity.
 */
package com.sydetix.mymusic.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.BaseFragmentActivity;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.FavouritActivity;
import com.sydetix.mymusic.MyAccountActivity;
import com.sydetix.mymusic.NewArtistPage;
import com.sydetix.mymusic.NotificationActivity;
import com.sydetix.mymusic.OfflineActivity;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.SongListFragment;
import com.sydetix.mymusic.SongPlay;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.refferral.FreeOfflineFeatureFragment;
import com.sydetix.mymusic.tabs.AllAlbumFragment;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click tags use fixed ten-character prefixes: "1111111111" means play all, "2222222222" means add
 * to queue and "3333333333" means open the long-press menu, and the listener recovers the index
 * with substring(10), so "111111111112" gives item 12; any other tag is parsed as a bare index.
 */
public class CustomList extends BaseAdapter {

	public LayoutInflater mInflater;
	public static ArrayList<JSONObject> getResult = new ArrayList<JSONObject>();
	/**
	 * The caller's list is stored, not copied; each element must carry the string keys resourceId,
	 * itemTypeId, resourceTitle and resourceImageUrl, which getView and the click handlers read.
	 */
	public ArrayList<JSONObject> songArraylist;
	/**
	 * Static and overwritten by every constructor call and by showNetworkAlert, so all instances
	 * and their listeners act on the most recently stored context.
	 */
	public static Context mContext;
	public static FragmentActivity mActivity;

	/**
	 * Items per grid row, used by getCount and by getView's position*colCount; getView fills only
	 * a left and a right slot at left+1, so raising this alone would skip items.
	 */
	public int colCount = 2;

	/**
	 * Reassigned on every getView call, so it holds only the row currently being bound and is not
	 * a per-position cache.
	 */
	public ViewHolder holder;

	public Handler mHandler = new Handler();

	/**
	 * The "Setting" preferences, where the play-all and three-dot paths store RadioName, RadioId
	 * and isRadio.
	 */
	public SharedPreferences prefs;

	public CustomList(FragmentActivity activity, Context context,
			Handler mHandler, ArrayList<JSONObject> results, ListView listview) {
		mInflater = LayoutInflater.from(context);
		this.songArraylist = results;
		mContext = context;
		mActivity = activity;
		// The shared ImageLoader must be initialised here, before getView calls
		// ImageLoader.getInstance().displayImage.
		Config1.InitializeImageLoaderInstance(mContext);
		prefs = mContext.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
	}

	/*****************
	 * Show Dialog for no network connection
	 *****************/
	public void noNetworkConnection() {
		// Declared final so the button listener below can release the same alert instance it
		// shows.
		final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
		alertBoxObj.confirmationAlert(mContext, mContext.getResources()
				.getString(R.string.network_title), mContext.getResources()
				.getString(R.string.network_message),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertBoxObj.release();

					}
				});
	}

	@Override
	public int getCount() {
		// Number of grid rows, rounded up: 5 items give 5/2 = 2 with remainder 1, so 3 rows, and
		// the third row's right slot is hidden by getView; an empty list gives 0.
		int cnt = 0;
		if (songArraylist.size() > 0) {
			try {
				cnt = songArraylist.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (cnt % colCount != 0) {
			return cnt / colCount + 1;
		} else {
			return cnt / colCount;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position itself, not a JSON item, so callers cannot use getItem to get
		// item data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/****************
	 * Margin for the screen density
	 ****************/
	public int getMargin() {
		// Scales the density factor by 100 and truncates it, so 1.5 becomes 150 and maps to 3; any
		// density not in the table, such as 1.33 giving 133, returns 0.
		int ppi = (int) (Config1.ppi * 100.0F);
		switch (ppi) {
		case 75:
			return 1;
		case 100:
			return 2;
		case 150:
			return 3;
		case 200:
			return 4;
		case 300:
			return 5;
		case 400:
			return 6;
		default:
			return 0;
		}
	}

	/**
	 * Dims a tile while the finger is down or moving and restores it on any other action, such as
	 * up or cancel.
	 */
	public View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE) {
                Config1.changeAlpha(v, false);
            } else {
                Config1.changeAlpha(v, true);
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires.
            return false;
        }
    };

	public View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hides the keyboard from the search view before acting; a failure is only logged and
			// does not stop the click.
			try {
				if (Config1.mytelSearch != null)
					Config1.hideSoftKeyboardFromSearchView(mActivity,
							Config1.mytelSearch);
			} catch (Exception e) {
				Log.e("CustomList", "" + e.toString());
			}
			// Online use, or the offline-without-network mode, lets the click through; otherwise
			// the else branch at the end offers offline mode or shows a toast.
			if (Network.HaveNetworkConnection(mContext) || (Config1.is_nonetwork_offline)) {

				// The prefixed tags are tested before the bare-index branch, because
				// Integer.parseInt there works only on tags without a prefix.
				if (v.getTag().toString().contains("1111111111")) {

					// Checked again because offline mode can pass the outer gate while playing a
					// whole collection still needs the network.
					if (Network.HaveNetworkConnection(mContext)) {

						int itemIndex = Integer.parseInt(v.getTag().toString()
								.substring(10));
						try {
							SharedPreferences.Editor editor = prefs.edit();
							String id = songArraylist.get(itemIndex).getString(
									"resourceId");

							String typeId = songArraylist.get(itemIndex).getString(
									"itemTypeId");
							String type = "";
							String evt = "";
							boolean isRadio = false;
							// Maps the item type to the request type and event code passed to
							// GetSongList, for example "3" gives playlistid and "25"; types not
							// listed leave both empty.
							if (typeId.equalsIgnoreCase("1")) {
								type = "albumid";
								evt = "13";
							} else if (typeId.equalsIgnoreCase("2")) {
								type = "artistid";
								evt = "17";
							} else if (typeId.equalsIgnoreCase("3")) {
								type = "playlistid";
								evt = "25";
							} else if (typeId.equalsIgnoreCase("4")) {
								type = "genreid";
								evt = "21";
							} else if (typeId.equalsIgnoreCase("6")) {
								type = "radioid";
								evt = "27";
								String radioname = songArraylist.get(itemIndex)
										.getString("resourceTitle");
								// Radio items also store their title and id in preferences next to
								// the isRadio flag.
								editor.putString("RadioName", radioname);
								editor.putString("RadioId", id);
								isRadio = true;
								new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Radio", "Play", id+" -- "+radioname, -1);
							}
							// isRadio is written on every play-all, so playing a non-radio item
							// clears a radio flag left over from an earlier radio.
							editor.putBoolean("isRadio", isRadio);
							// commit writes synchronously, so the preference values are stored
							// before the playback request below starts.
							editor.commit();
							new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "Play All", -1);
							// The fifth argument is false here and true in the add-to-queue
							// branch, which is how this file separates playing from queueing.
							new SongPlay().GetSongList(mContext, id, type, evt,
									false, isRadio);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						noNetworkConnection();
					}
				} else if (v.getTag().toString().contains("2222222222")) {

					if (Network.HaveNetworkConnection(mContext)) {

						int itemIndex = Integer.parseInt(v.getTag().toString()
								.substring(10));
						try {
							String id = songArraylist.get(itemIndex).getString(
									"resourceId");
							String typeId = songArraylist.get(itemIndex).getString(
									"itemTypeId");
							String type = "";
							// evt starts as "17" so typeId "2" keeps it without its own
							// assignment; types not listed reset both type and evt to empty in the
							// final else.
							String evt = "17";
							if (typeId.equalsIgnoreCase("1")) {
								type = "albumid";
								evt = "13";
							} else if (typeId.equalsIgnoreCase("2")) {
								type = "artistid";
							} else if (typeId.equalsIgnoreCase("3")) {
								type = "playlistid";
								evt = "25";
							} else if (typeId.equalsIgnoreCase("4")) {
								type = "genreid";
								evt = "21";
							} else if (typeId.equalsIgnoreCase("6")) {
								type = "radioid";
								evt = "27";
								String radioname = songArraylist.get(itemIndex)
										.getString("resourceTitle");
								new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Radio", "Play", id+" -- "+radioname, -1);
							} else {
								type = "";
								evt = "";
							}
							
							new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "Add To Queue", -1);
							// Unlike play-all, this branch writes no preferences and always passes
							// isRadio as false, even for a radio item.
							new SongPlay().GetSongList(mContext, id, type, evt,
									true, false);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						noNetworkConnection();
					}
				} else if (v.getTag().toString().contains("3333333333")) {

					// The add-to-queue icons carry this prefix, so they open the option menu
					// rather than queuing directly.
					threedotClickMethod(v);

				}
				else {

					// Bare-index tags come from plain tiles; a type-5 item is played at once
					// through GetSongInfo instead of opening a page.
					int n = Integer.parseInt(v.getTag().toString());
					try {
						String imageUrl = songArraylist.get(n).getString(
								"resourceImageUrl");
						String id = "";
						String item_id = songArraylist.get(n).getString(
								"itemTypeId");
						if (Integer.parseInt(songArraylist.get(n).getString(
								"itemTypeId")) == 5) {
							id = songArraylist.get(n).getString("resourceId");
							new SongPlay().GetSongInfo(mContext, id, false, false);

						} else {
							// Builds a display type from item ids 1 to 18: 1 or 7 gives album, 2
							// or 8 artist, 3 or 9 playlist, 4 or 10 genre, 11 track and 12 radio,
							// and other ids leave it empty.
							String _Type = "";
							if (Integer.parseInt(songArraylist.get(n)
									.getString("itemTypeId")) >= 1
									&& Integer.parseInt(songArraylist.get(n)
											.getString("itemTypeId")) <= 18) {
								if (item_id.equalsIgnoreCase("1")
										|| item_id.equalsIgnoreCase("7")) {
									_Type = "album";

								} else if (item_id.equalsIgnoreCase("2")
										|| item_id.equalsIgnoreCase("8")) {

									_Type = "artist";
								} else if (item_id.equalsIgnoreCase("3")
										|| item_id.equalsIgnoreCase("9")) {
									_Type = "playlist";

								} else if (item_id.equalsIgnoreCase("4")
										|| item_id.equalsIgnoreCase("10")) {
									_Type = "genre";
								} else if (item_id.equalsIgnoreCase("11")) {
									_Type = "track";
								} else if (item_id.equalsIgnoreCase("12")) {
									_Type = "radio";
								}

							} else if (item_id.equalsIgnoreCase("5")) {

								_Type = "track";
							} else if (item_id.equalsIgnoreCase("6")) {

								_Type = "radio";

							}
							// Check Type
							if (Integer.parseInt(songArraylist.get(n)
									.getString("itemTypeId")) == 1
									|| Integer.parseInt(songArraylist.get(n)
											.getString("itemTypeId")) == 3
									|| Integer.parseInt(songArraylist.get(n)
											.getString("itemTypeId")) == 4) {
								// The song list receives the menu type name returned by
								// getMenuItemType, not the raw item id.
								String typeName = Config1
										.getMenuItemType(_Type);

								String rid = songArraylist.get(n).getString(
										"resourceId");
								String _resourceTitle = songArraylist.get(n)
										.getString("resourceTitle");
								Bundle _Bundle = new Bundle();
								_Bundle.putString("ITEM_URL", imageUrl);
								_Bundle.putString("TYPE", typeName);
								_Bundle.putString("RID", rid);
								_Bundle.putString("ID", "0");
								_Bundle.putString("Name", _resourceTitle);
								SongListFragment mSongListFragment = new SongListFragment();
								mSongListFragment.setArguments(_Bundle);
								changeFragment(mSongListFragment, true);

							} else if (Integer.parseInt(songArraylist.get(n)
									.getString("itemTypeId")) == 2) {
								String rid = songArraylist.get(n).getString(
										"resourceId");
								String _resourceTitle = songArraylist.get(n)
										.getString("resourceTitle");
								String url = songArraylist.get(n).getString(
										"resourceImageUrl");

								Bundle _Bundle = new Bundle();
								_Bundle.putString("TYPE", "2");
								_Bundle.putString("RID", rid);
								_Bundle.putString("Name", _resourceTitle);
								_Bundle.putString("ITEM_URL", url);
								NewArtistPage mNewArtistPage = new NewArtistPage();
								mNewArtistPage.setArguments(_Bundle);
								changeFragment(mNewArtistPage, true);

							} else if (Integer.parseInt(songArraylist.get(n)
									.getString("itemTypeId")) >= 7
									&& Integer.parseInt(songArraylist.get(n)
											.getString("itemTypeId")) <= 10) {
								// Only TYPE is passed, so the listing shows every resource of that
								// type rather than one resource.
								Bundle _Bundle = new Bundle();
								_Bundle.putString("TYPE", _Type);

								AllAlbumFragment _AllAlbumFragment = new AllAlbumFragment();
								_AllAlbumFragment.setArguments(_Bundle);
								changeFragment(_AllAlbumFragment, true);

							} else if (item_id.equalsIgnoreCase("11")) {
								// Item 11 opens the general track list, with an empty resource id
								// and image.
								Bundle _Bundle = new Bundle();
								_Bundle.putString("ITEM_URL", "");
								_Bundle.putString("TYPE", "track");
								_Bundle.putString("Name", "Tracks");
								_Bundle.putString("RID", "");
								_Bundle.putString("ID", "0");
								SongListFragment mSongListFragment = new SongListFragment();
								mSongListFragment.setArguments(_Bundle);
								changeFragment(mSongListFragment, true);
							} else if (item_id.equalsIgnoreCase("12")) {
								Bundle _Bundle = new Bundle();
								_Bundle.putString("TYPE", _Type);

								AllAlbumFragment _AllAlbumFragment = new AllAlbumFragment();
								_AllAlbumFragment.setArguments(_Bundle);
								changeFragment(_AllAlbumFragment, true);
							} else if (item_id.equalsIgnoreCase("13")) {
								FavouritActivity _FavouritActivity = new FavouritActivity();
								changeFragment(_FavouritActivity, true);
							} else if (item_id.equalsIgnoreCase("14")) {
								OfflineActivity mOfflineActivity = new OfflineActivity();
								changeFragment(mOfflineActivity, true);
							} else if (item_id.equalsIgnoreCase("16")) {
								FreeOfflineFeatureFragment obj = new FreeOfflineFeatureFragment();
								changeFragment(obj, true);
							} else if (item_id.equalsIgnoreCase("17")) {
								NotificationActivity obj = new NotificationActivity();
								Bundle mBundle = new Bundle();
								// isNotification is set to false for this entry point.
								mBundle.putBoolean("isNotification", false);
								obj.setArguments(mBundle);
								changeFragment(obj, true);

							} else if (item_id.equalsIgnoreCase("18")) {
								// Item 18 starts an activity instead of replacing a fragment;
								// pushActivityTrasaction casts mContext to Activity.
								mContext.startActivity(new Intent(mContext,
										MyAccountActivity.class));
								Config1.pushActivityTrasaction((Activity) mContext);

							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} else {
				// With no connection and offline mode off, the offline-mode dialog appears only
				// when offline records exist; otherwise a short toast is shown.
				if(Config1.isOfflineRecords(mContext)){
					showNetworkAlert(mContext);
				}else{
					Toast.makeText(mContext, mContext.getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
				}
			}

		}

	};

	/**
	 * Only for a logged-in user (userId other than "0"): stops current playback, turns both
	 * offline flags on so later clicks pass the network gate, and restarts BaseFragmentActivity
	 * with CLEAR_TOP.
	 */
	private void CheckOfflineSongs() {
		if (!Config1.userId.equalsIgnoreCase("0")) {
			if (Config1.mediaPlayer != null) {
				Config1.SONG_PAUSED = true;
				Config1.mediaPlayer.stop();
			}
			Config1.is_nonetwork_offline = true;
			Config1.isOffline = true;

			Intent in = new Intent(mContext, BaseFragmentActivity.class);
			// NEW_TASK lets startActivity work when mContext is not an Activity.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(in);
		}
	}

	/**
	 * Builds the no-network dialog from R.layout.no_network_dialog; the positive button switches
	 * to offline mode and the negative one just cancels, and an outside touch does not close it.
	 */
	public void showNetworkAlert(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.no_network_dialog);

		Button positive = (Button) dialog.findViewById(R.id.button_positive);
		Button negative = (Button) dialog.findViewById(R.id.button_negative);
		positive.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckOfflineSongs();
				dialog.dismiss();

			}
		});
		negative.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		try {
			// Overwrites the static mContext with the given context, so later clicks from every
			// instance use it.
			mContext = context;
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
           
        }
	}

	/****************
	 * CHANGE THE FRAGMENT
	 ****************/
	public void changeFragment(Fragment f, Boolean b) {
		// Needs mContext to be a FragmentActivity whose layout contains R.id.fragmentLeft; when b
		// is true the replaced fragment is put on the back stack so Back returns to it.
		FragmentManager fragmentManager = ((FragmentActivity) mContext)
				.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (b)
			ft.addToBackStack(null);

		ft.replace(R.id.fragmentLeft, f);
		ft.commit();
		Config1.isback = true;
	}

	/**
	 * Caches the views of one row: a left tile and a right tile, each with image, title, type
	 * label, type icon, play-all and add-to-queue buttons, plus a banner.
	 */
	public static class ViewHolder {
		public ImageView banner;
		public LinearLayout home_banner_layout;
		public LinearLayout home_row_layout;
		public ImageView home_icon;
		public ImageView home_icon1;
		public ImageView rightImage;
		public ImageView leftImage;
		public TextView txt_name1, txt_name2;
		public TextView txt_type1, txt_type2;
		public ImageView leftImage_playall, rightImage_playall,
				leftImage_addtoqueue, rightImage_addtoqueue;
		public RelativeLayout rightItemLayout, leftItemLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources r = mContext.getResources();
		int leftImage = 0;
		// A recycled view without a tag is also inflated, because the else branch needs the tag to
		// be a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.row_all_list, null);
			holder = new ViewHolder();
			holder.home_icon = (ImageView) convertView
					.findViewById(R.id.home_icon);
			holder.home_icon1 = (ImageView) convertView
					.findViewById(R.id.home_icon1);
			holder.rightImage_addtoqueue = (ImageView) convertView
					.findViewById(R.id.rightImage_addtoqueue);
			holder.leftImage_addtoqueue = (ImageView) convertView
					.findViewById(R.id.leftImage_addtoqueue);
			holder.home_banner_layout = (LinearLayout) convertView
					.findViewById(R.id.home_banner_layout);

			holder.home_row_layout = (LinearLayout) convertView
					.findViewById(R.id.home_row_layout);

			holder.banner = (ImageView) convertView
					.findViewById(R.id.banner_btn_id);

			holder.txt_name1 = (TextView) convertView
					.findViewById(R.id.name_id);
			holder.txt_name2 = (TextView) convertView
					.findViewById(R.id.name_id2);

			holder.txt_type1 = (TextView) convertView
					.findViewById(R.id.type_id);
			holder.txt_type2 = (TextView) convertView
					.findViewById(R.id.type_id2);

			holder.leftImage = (ImageView) convertView
					.findViewById(R.id.leftImage);
			holder.rightImage = (ImageView) convertView
					.findViewById(R.id.rightImage);
			// Tile sizes come from Config1.width and Config1.height, so these must be set before
			// the first row is bound.
			holder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(
					Config1.width, Config1.height));
			holder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(
					Config1.width, Config1.height));
			holder.leftImage_playall = (ImageView) convertView
					.findViewById(R.id.leftImage_playall);
			holder.rightImage_playall = (ImageView) convertView
					.findViewById(R.id.rightImage_playall);

			holder.rightItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rightitem_id);
			holder.leftItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.leftitem_id);

			holder.leftItemLayout.setLayoutParams(new LinearLayout.LayoutParams(
					Config1.width, Config1.height));

			holder.rightItemLayout
					.setLayoutParams(new LinearLayout.LayoutParams(Config1.width,
							Config1.height));

			// Listeners are attached only once, at inflation; they read the item from the view
			// tags that are reset on every bind, so recycled rows act on their current items.
			holder.leftItemLayout.setOnClickListener(mOnPlusClickListener);
			holder.rightItemLayout.setOnClickListener(mOnPlusClickListener);
			holder.leftItemLayout.setOnTouchListener(mChangeAlphaListener);
			holder.rightItemLayout.setOnTouchListener(mChangeAlphaListener);
			holder.leftImage_playall.setOnClickListener(mOnPlusClickListener);
			holder.rightImage_playall.setOnClickListener(mOnPlusClickListener);
			holder.banner.setOnClickListener(mOnPlusClickListener);
			holder.banner.setOnTouchListener(mChangeAlphaListener);
			holder.leftImage_addtoqueue
					.setOnClickListener(mOnPlusClickListener);
			holder.rightImage_addtoqueue
					.setOnClickListener(mOnPlusClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For Left Item Layout
		try {
			// Row position p covers items 2p and 2p+1, for example row 2 shows items 4 and 5.
			int left_position = position * colCount;

			String type = "";
			if (songArraylist.size() > left_position) {
				String item_id = songArraylist.get(left_position).getString(
						"itemTypeId");
				// Visibility is reset on every bind because a recycled row may have hidden the
				// slot or a button for an earlier item.
				holder.leftItemLayout.setVisibility(View.VISIBLE);
				holder.leftImage_playall.setVisibility(View.VISIBLE);
				holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
				holder.leftImage_playall.setTag("1111111111"
						+ String.valueOf(left_position));

				String prefix_Title = songArraylist.get(left_position)
						.getString("resourceTitle");
				holder.txt_name1.setText(prefix_Title);
				// Radio tiles get the play-all prefix so a tap starts the radio; other tiles get a
				// bare index so a tap opens their page.
				if (item_id.equalsIgnoreCase("6")) {
					holder.leftItemLayout.setTag("1111111111"
							+ String.valueOf(left_position));
				} else {
					holder.leftItemLayout.setTag(left_position);
				}

				// Ids that are not listed, including 7 and above, are labelled playlist.
				if (item_id.equalsIgnoreCase("1")) {
					type = "album";
				} else if (item_id.equalsIgnoreCase("2")) {
					type = "artist";
				} else if (item_id.equalsIgnoreCase("3")) {
					type = "playlist";
				} else if (item_id.equalsIgnoreCase("4")) {
					type = "genre";
				} else if (item_id.equalsIgnoreCase("5")) {
					type = "track";
					holder.leftImage_playall.setVisibility(View.GONE);
					holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
				} else if (item_id.equalsIgnoreCase("6")) {
					type = "radio";
					holder.leftImage_playall.setVisibility(View.VISIBLE);
					holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
				} else {
					type = "playlist";
				}

				// Looks up the type icon drawable by name; getIdentifier returns 0 when no
				// drawable has that name.
				int n = r.getIdentifier(
						Config1.getByDefaultHomeImageIcons(item_id),
						"drawable", mContext.getPackageName());
				holder.home_icon.setImageResource(n);

				holder.txt_type1.setText(type);

				// Both dimensions are set to Config1.width, making the image square whatever
				// Config1.height is.
				holder.leftImage.getLayoutParams().height = Config1.width;
				holder.leftImage.getLayoutParams().width = Config1.width;

				holder.leftImage_addtoqueue
						.setTag("3333333333" + String.valueOf(left_position));

				try {

					holder.leftImage.setTag(songArraylist.get(left_position)
							.getString("resourceImageUrl"));

					// Sets the type's placeholder drawable before the asynchronous load, so a
					// recycled view does not keep showing the earlier item's picture.
					leftImage = r.getIdentifier(
							Config1.getByDefaultImage(type),
							"drawable",mContext.getPackageName());
					holder.leftImage.setImageResource(leftImage);

					String s = songArraylist.get(left_position).getString("resourceImageUrl");
					ImageLoader.getInstance().displayImage(s, holder.leftImage);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// INVISIBLE rather than GONE keeps the empty left slot's space in the row.
				holder.leftItemLayout.setVisibility(View.INVISIBLE);
			}

			// For Right Item Layout
			int right_position = left_position + 1;
			// With 5 items, row 2 gives right_position 5, which is not less than the size, so the
			// right slot is hidden.
			if (songArraylist.size() > right_position) {
				holder.rightItemLayout.setVisibility(View.VISIBLE);
				holder.rightImage_playall.setVisibility(View.VISIBLE);
				holder.rightImage_addtoqueue.setVisibility(View.VISIBLE);
				holder.rightImage_playall.setTag("1111111111"
						+ String.valueOf(right_position));
				String prefix_Title = songArraylist.get(right_position)
						.getString("resourceTitle");
				holder.txt_name2.setText(prefix_Title);
				String item_id2 = songArraylist.get(right_position)
						.getString("itemTypeId");
				if (item_id2.equalsIgnoreCase("6")) {
					holder.rightItemLayout.setTag("1111111111"
							+ String.valueOf(right_position));
				} else {
					holder.rightItemLayout.setTag(right_position);
				}
				// Reuses the type variable from the left slot; every branch reassigns it, so no
				// left value carries over.
				if (item_id2.equalsIgnoreCase("1")) {
					type = "album";
				} else if (item_id2.equalsIgnoreCase("2")) {
					type = "artist";
				} else if (item_id2.equalsIgnoreCase("3")) {
					type = "playlist";
				} else if (item_id2.equalsIgnoreCase("4")) {
					type = "genre";
				} else if (item_id2.equalsIgnoreCase("5")) {
					type = "track";
					holder.rightImage_playall.setVisibility(View.GONE);
					holder.rightImage_addtoqueue
							.setVisibility(View.VISIBLE);
				} else if (item_id2.equalsIgnoreCase("6")) {
					type = "radio";
					holder.rightImage_playall.setVisibility(View.VISIBLE);
					holder.rightImage_addtoqueue
							.setVisibility(View.VISIBLE);
				} else {
					type = "playlist";
				}

				holder.txt_type2.setText(type);

				int n = r.getIdentifier(
						Config1.getByDefaultHomeImageIcons(item_id2),
						"drawable", mContext.getPackageName());
				holder.home_icon1.setImageResource(n);

				holder.rightImage.getLayoutParams().height = Config1.width;
				holder.rightImage.getLayoutParams().width = Config1.width;

				holder.rightImage_addtoqueue.setTag("3333333333"
						+ String.valueOf(right_position));

				try {

					int rightImage = r.getIdentifier(
							Config1.getByDefaultImage(type), "drawable",
							mContext.getPackageName());
                    holder.rightImage.setImageResource(rightImage);
					String s = songArraylist.get(right_position).getString("resourceImageUrl");
					ImageLoader.getInstance().displayImage(s, holder.rightImage);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				holder.rightItemLayout.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IndexOutOfBoundsException e1) {
			e1.printStackTrace();
		} catch (Exception e) {

		}

		return convertView;

	}

	/**
	 * Builds the long-press option dialog; options depend on type_id: a track gets play, queue,
	 * share and offline, a radio gets play and share, and other types get play, queue and share.
	 * threedotClickMethod passes the request type, such as "albumid", as typeId and the display
	 * name as type.
	 */
	public void longPressTilesList(final Context context, final String rid,
			final String rname, final String typeId, final String evt,
			final boolean isRadio, final String type_id, final String type,
			final String resourceImageUrl) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.longpres_tileslist);

		// A transparent background lets the dialog layout draw its own shape.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		ListView listView = (ListView) dialog
				.findViewById(R.id.longpress_tileslistview);

		if (type_id.equalsIgnoreCase("6")) {
			// The loaded option arrays are also kept in static Config1 fields.
			Config1.longpress_tilesitem_radio = context.getResources().getStringArray(
					R.array.longpress_tilesitem_radio);
			listView.setAdapter(new ArrayAdapter<String>(context,
					R.layout.row_simple_list_item, Config1.longpress_tilesitem_radio));
		} else if (type_id.equalsIgnoreCase("5")) {
			Config1.longpress_tilesitem_track = context.getResources().getStringArray(
					R.array.longpress_tilesitem_track);
			listView.setAdapter(new ArrayAdapter<String>(context,
					R.layout.row_simple_list_item, Config1.longpress_tilesitem_track));
		} else {
			Config1.longpress_tilesitem = context.getResources().getStringArray(
					R.array.longpress_tilesitem);
			listView.setAdapter(new ArrayAdapter<String>(context,
					R.layout.row_simple_list_item, Config1.longpress_tilesitem));
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int pos,
					long rowId) {

				// The pos checks must follow the order of entries in the matching string-array
				// resource, or an option would trigger the wrong action.
				if (type_id.equalsIgnoreCase("5")) {
					if (pos == 0) {
						try {
							// GetSongInfo's first boolean is false to play and true to queue,
							// matching the position 1 branch.
							new SongPlay().GetSongInfo(mContext, rid, false, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					} else if (pos == 1) {
						new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-Add To Queue", -1);
						new SongPlay().GetSongInfo(mContext, rid, true, false);
						dialog.dismiss();
					} else if (pos == 2) {
						Config1.openShareOption(mContext, mActivity, type,
								rid, rname, false);
						dialog.dismiss();
					} else if (pos == 3) {
						
						new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-Offline"+type, -1);
						// The offline download request is a JSON object with rcode, title and
						// image built from the item.
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("rcode", rid);
							jsonObject.put("title", rname);
							jsonObject.put("image", resourceImageUrl);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Config1.offlineDownLoad(mContext, mActivity, jsonObject, rid);
						dialog.dismiss();
					}

				} else if (type_id.equalsIgnoreCase("6")) {
					if (pos == 0) {
						
						new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-"+type, -1);
						new SongPlay().GetSongList(context, rid, typeId, evt, false, isRadio);
						dialog.dismiss();
					} else if (pos == 1) {
						
						Config1.openShareOption(mContext, mActivity, type, rid,
								rname, false);

						dialog.dismiss();
					}
					// A radio dialog is dismissed after any item click, including positions with
					// no action.
					dialog.dismiss();
				} else {
					if (pos == 0) {
						
						new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-"+type, -1);
						new SongPlay().GetSongList(context, rid, typeId, evt, false, isRadio);

						dialog.dismiss();
					} else if (pos == 1) {
						new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-Add To Queue", -1);
						new SongPlay().GetSongList(context, rid, typeId, evt, true, isRadio);
						dialog.dismiss();
					} else if (pos == 2) {
						Config1.openShareOption(mContext, mActivity, type, rid,
								rname, false);
						dialog.dismiss();
					}
				}

			}
		});
		dialog.show();
	}

	/**
	 * Reads the tapped item from its tag, maps its type id to a display name, request type and
	 * event code, saves radio state and the current source in Config1, then opens the long-press
	 * menu.
	 */
	public void threedotClickMethod(View v) {

		String rid = "", rname = "", type_id = "", resourceImageUrl = "";
		String type = "", sType = "", evt = "";
		boolean isRadio = false;
		// Strips the ten-character prefix, so a tag of "33333333334" gives item 4.
		int itemIndex = Integer.parseInt(v.getTag().toString()
				.substring(10));

		try {
			SharedPreferences.Editor editor = prefs.edit();
			rid = songArraylist.get(itemIndex).getString("resourceId");
			type_id = songArraylist.get(itemIndex).getString("itemTypeId");
			rname = songArraylist.get(itemIndex).getString(
					"resourceTitle");
			resourceImageUrl = songArraylist.get(itemIndex).getString(
					"resourceImageUrl");

			// Ids other than 1 to 6 leave the type values empty, so the menu then shows the
			// general option list with no type details.
			if (type_id.equalsIgnoreCase("1")) {
				sType = "album";
				type = "albumid";
				evt = "13";
			} else if (type_id.equalsIgnoreCase("2")) {
				sType = "artist";
				type = "artistid";
				evt = "17";
			} else if (type_id.equalsIgnoreCase("3")) {
				sType = "playlist";
				type = "playlistid";
				evt = "25";
			} else if (type_id.equalsIgnoreCase("4")) {
				sType = "genre";
				type = "genreid";
				evt = "21";
			} else if (type_id.equalsIgnoreCase("5")) {
				sType = "track";
				type = "track";
				evt = "11";
			} else if (type_id.equalsIgnoreCase("6")) {
				String radioname = songArraylist.get(itemIndex).getString(
						"resourceTitle");
				editor.putString("RadioName", radioname);
				editor.putString("RadioId", rid);
				sType = "radio";
				type = "radioid";
				evt = "27";
				isRadio = true;
			}

			// Writing isRadio every time clears a radio flag left over from an earlier item.
			editor.putBoolean("isRadio", isRadio);
			editor.commit();
			// Records the tapped item as the current source in shared Config1 state before the
			// menu opens.
			Config1.sourceType = sType;
			Config1.sourceId = rid;
		} catch (JSONException e) {
			e.printStackTrace();
			// the menu still opens with the values read so far, without type details
			type = "";
			sType = "";
			evt = "";
			isRadio = false;
		}

		// The argument order puts the request type into longPressTilesList's typeId and the
		// display name into its type parameter.
		longPressTilesList(mContext, rid, rname, type, evt, isRadio,
				type_id, sType, resourceImageUrl);

	}
}
