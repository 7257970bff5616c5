package com.sydetix.mymusic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.util.OfflineDownloadStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's favourite songs from the server (evt 36). A row plays its song, its download icon
 * queues an offline download, and its cross removes it from the favourites (evt 38).
 */
public class FavouritActivity extends Fragment {

	// The favourites screen currently shown; OfflineBroadcastFav refreshes it.
	public static FavouritActivity visibleFragment;

	public ListView listFav;
	public TextView textEmpty;
	public ProgressBar progressBar;
	public FavouriteAdapter adapter;
	public Handler mHandler = new Handler();
	public ArrayList<JSONObject> favSongs = new ArrayList<JSONObject>();
	// Offline download status of each listed rcode ("", "0", "1", "2" or "3").
	public HashMap<String, String> downloadStatus = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.registerBroadcast(getActivity(), "Favorite");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		inflater.inflate(R.menu.fragment_menu, menu);

		MenuItem item = menu.findItem(R.id.action_title);
		RelativeLayout layout = (RelativeLayout) MenuItemCompat.getActionView(item);
		TextView title = (TextView) layout.findViewById(R.id.textView_nav_title);
		title.setText(getResources().getString(R.string.mm_favourites_title));
		ImageButton back_btn = (ImageButton) layout.findViewById(R.id.but_back);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(getActivity() != null){
					getActivity().onBackPressed();
				}
			}
		});
		ImageButton search_btn = (ImageButton) layout.findViewById(R.id.but_search);
		search_btn.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mymusic_list, container, false);
		setHasOptionsMenu(true);

		listFav = (ListView) rootView.findViewById(R.id.mm_list);
		textEmpty = (TextView) rootView.findViewById(R.id.mm_empty);
		progressBar = (ProgressBar) rootView.findViewById(R.id.mm_progress);
		adapter = new FavouriteAdapter(getActivity());
		listFav.setAdapter(adapter);
		listFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playSong(favSongs.get(position));
			}
		});

		GetFavouriteSongs();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		visibleFragment = this;
		refreshStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (visibleFragment == this) {
			visibleFragment = null;
		}
	}

	@Override
	public void onDestroy() {
		Config1.unregisterBroadcast(getActivity(), "Favorite");
		super.onDestroy();
	}

	/**
	 * Loads the favourites (evt 36, same parameters as Config1.GetFavRecord) and keeps
	 * Config1.favRcodeArray in step with them.
	 */
	public void GetFavouriteSongs() {
		progressBar.setVisibility(View.VISIBLE);
		textEmpty.setVisibility(View.GONE);
		Map<String, String> params = CreateRequestClass.CreateMapRequest("36");
		params.put("iformat", "jpg");
		params.put("size", Config1.size);
		params.put("network", Config1.NetworkType);
		params.put("utype", "rtsp");
		params.put("aformat", "m4a");
		params.put("quality", Config1.quality);
		params.put("start", "0");
		params.put("limit", "1000");
		VolleyRequest.RequestJsonToServer(getActivity(), params, "FavouritActivity", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				if (!isAdded()) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				try {
					if (result.getInt("code") == 0) {
						JSONArray tracks = result.getJSONArray("tracks");
						favSongs.clear();
						Config1.favRcodeArray.clear();
						for (int i = 0; i < tracks.length(); i++) {
							favSongs.add(tracks.getJSONObject(i));
							Config1.favRcodeArray.add(tracks.getJSONObject(i).getString("rcode"));
						}
						refreshStatus();
						showEmpty(getString(R.string.mm_no_favourites));
					} else {
						showEmpty(result.getString("message"));
					}
				} catch (JSONException e) {
					showEmpty(getString(R.string.unknownMsg));
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (!isAdded()) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				Config1.showJsonError(getActivity(), error, false);
			}
		});
	}

	public void showEmpty(String message) {
		textEmpty.setText(message);
		textEmpty.setVisibility(favSongs.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reads the offline download status of every listed song and redraws the rows.
	 */
	public void refreshStatus() {
		if (getActivity() == null || adapter == null) {
			return;
		}
		downloadStatus.clear();
		for (JSONObject song : favSongs) {
			String rcode = song.optString("rcode");
			downloadStatus.put(rcode, OfflineDownloadStatus.downloadStatusbyRcode(getActivity(), rcode));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Plays the song the way SongListFragment does: queued in Player, then played by the player
	 * fragment.
	 */
	public void playSong(JSONObject song) {
		Config1.sourceType = "favourite";
		Config1.sourceId = song.optString("rcode");
		if (!Network.HaveNetworkConnection(getActivity()) && !Config1.is_nonetwork_offline) {
			if (Config1.isOfflineRecords(getActivity())) {
				Config1.showNetworkAlert(getContext());
			} else {
				Toast.makeText(getActivity(), getActivity().getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
			}
		} else {
			if (Config1.isUserSubscribe() || Config1.playCounter > 0)
				Toast.makeText(getActivity(), R.string.SONG_PLAYING, Toast.LENGTH_LONG).show();
			Config1.insertData(getActivity(), song, "Player", "0");
			PlayerActivity playerFragment = (PlayerActivity) getActivity()
					.getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
			playerFragment.addSong();
			playerFragment.playSong(0);
		}
	}

	/**
	 * Removes the song from the server favourites (evt 38) and from this list.
	 */
	public void removeFavourite(int position) {
		if (!Network.HaveNetworkConnection(getActivity())) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject song = favSongs.get(position);
		Toast.makeText(getActivity(), getString(R.string.REMOVING_FAV), Toast.LENGTH_SHORT).show();
		Config1.setFav(false, getActivity(), true, song.optString("rcode"), null, mHandler, Config1.isUserSubscribe());
		favSongs.remove(position);
		adapter.notifyDataSetChanged();
		showEmpty(getString(R.string.mm_no_favourites));
	}

	public class FavouriteAdapter extends ArrayAdapter<JSONObject> {

		public FavouriteAdapter(Activity activity) {
			super(activity, R.layout.mymusic_song_row, favSongs);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(getContext()).inflate(R.layout.mymusic_song_row, parent, false);
			}
			final JSONObject song = getItem(position);
			final String rcode = song.optString("rcode");
			((TextView) row.findViewById(R.id.mm_row_title)).setText(song.optString("title"));
			((TextView) row.findViewById(R.id.mm_row_subtitle)).setText(song.optString("artist"));

			String status = downloadStatus.containsKey(rcode) ? downloadStatus.get(rcode) : "";
			ImageView download = (ImageView) row.findViewById(R.id.mm_row_download);
			ProgressBar progress = (ProgressBar) row.findViewById(R.id.mm_row_progress);
			progress.setVisibility(status.equals("2") ? View.VISIBLE : View.GONE);
			download.setImageResource(status.equals("1") ? R.drawable.download_succefully : R.drawable.download);
			download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Config1.multiDownloadMyMusic(getActivity(), getActivity(), rcode, mHandler, position, song, listFav, "fav");
					refreshStatus();
				}
			});
			row.findViewById(R.id.mm_row_remove).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					removeFavourite(position);
				}
			});
			return row;
		}
	}

	/**
	 * Registered through Config1.registerBroadcast(…, "Favorite"): redraws the shown favourites
	 * when an offline download changes.
	 */
	public static class OfflineBroadcastFav extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (visibleFragment != null && visibleFragment.isAdded()) {
				visibleFragment.refreshStatus();
			}
		}
	}
}
