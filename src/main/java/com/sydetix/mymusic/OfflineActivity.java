/*
 * Shows the songs saved for offline use in a fragment. refreshList reads the Offline_new rows and
 * asks OfflineDownloadStatus for each row's status, keyed by rcode, and both the adapter and
 * playSong read those statuses. "1" counts as downloaded and "2" as downloading, and any other
 * value offers a retry. The list reloads on every onResume. The static visibleFragment, set
 * between onResume and onPause, lets OfflineBroadcastPlayer reload it when a broadcast arrives.
 * Rows play on tap, the download icon goes to Config1.multiDownloadMyMusic, and the cross goes to
 * deleteSong.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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

import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.util.OfflineDownloadStatus;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The songs saved offline (table Offline_new). A downloaded row plays from the app's files, a
 * row still downloading or stopped can be cancelled or retried from its icon, and the cross
 * deletes the song and its files.
 */
public class OfflineActivity extends Fragment {

	// The offline screen currently shown; OfflineBroadcastPlayer refreshes it.
	public static OfflineActivity visibleFragment;

	public ListView listOffline;
	public TextView textEmpty;
	public OfflineAdapter adapter;
	public Handler mHandler = new Handler();
	/**
	 * Backing list of the adapter. Each row is a map from fetchOfflineData, and this code reads
	 * its "rcode", "title" and "artist" keys.
	 */
	public ArrayList<HashMap<String, String>> offlineSongs = new ArrayList<HashMap<String, String>>();
	// Download status of each row, from OfflineDownloadStatus.
	public HashMap<String, String> downloadStatus = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy under the same "Offline" tag.
		Config1.registerBroadcast(getActivity(), "Offline");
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
		title.setText(getResources().getString(R.string.mm_offline_title));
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

		listOffline = (ListView) rootView.findViewById(R.id.mm_list);
		textEmpty = (TextView) rootView.findViewById(R.id.mm_empty);
		// Set once; only refreshList decides whether it shows.
		textEmpty.setText(getString(R.string.mm_no_offline));
		adapter = new OfflineAdapter(getActivity());
		listOffline.setAdapter(adapter);
		listOffline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playSong(offlineSongs.get(position));
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set before the reload so that broadcasts arriving from now on refresh this instance.
		visibleFragment = this;
		refreshList();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared only if it still points here, so a newer instance that has already resumed is
		// not unset.
		if (visibleFragment == this) {
			visibleFragment = null;
		}
	}

	@Override
	public void onDestroy() {
		Config1.unregisterBroadcast(getActivity(), "Offline");
		super.onDestroy();
	}

	/**
	 * Reloads the Offline_new rows and their download status.
	 */
	public void refreshList() {
		// A broadcast can arrive before onCreateView has built the adapter or after the fragment
		// is detached; either way nothing is reloaded.
		if (getActivity() == null || adapter == null) {
			return;
		}
		DatabaseHelper db = new DatabaseHelper(getActivity());
		// The database is opened for reading and closed right after the fetch, before the lists
		// are touched.
		db.openDataBaseForRead();
		ArrayList<HashMap<String, String>> rows = db.fetchOfflineData("Offline_new", "All");
		db.close();
		offlineSongs.clear();
		offlineSongs.addAll(rows);
		// Statuses are rebuilt from scratch on each reload. Rows sharing an rcode share one entry.
		downloadStatus.clear();
		for (HashMap<String, String> song : offlineSongs) {
			downloadStatus.put(song.get("rcode"), OfflineDownloadStatus.downloadStatusbyRcode(getActivity(), song.get("rcode")));
		}
		adapter.notifyDataSetChanged();
		textEmpty.setVisibility(offlineSongs.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Plays a downloaded song the way SongListFragment does. Without a network, playback needs
	 * the offline mode (Config1.is_nonetwork_offline), which showNetworkAlert offers.
	 */
	public void playSong(HashMap<String, String> song) {
		String status = downloadStatus.get(song.get("rcode"));
		// A row without a status gives null here and takes the retry message. Only "2" shows the
		// downloading message.
		if (!"1".equals(status)) {
			Toast.makeText(getActivity(), getString("2".equals(status) ? R.string.mm_status_downloading : R.string.mm_status_retry), Toast.LENGTH_SHORT).show();
			return;
		}
		// The source fields are set even when the network alert is shown instead of playing.
		Config1.sourceType = "offline";
		Config1.sourceId = song.get("rcode");
		// The song plays when there is a network or offline mode is already on; otherwise the
		// alert offers offline mode.
		if (!Network.HaveNetworkConnection(getActivity()) && !Config1.is_nonetwork_offline) {
			Config1.showNetworkAlert(getContext());
		} else {
			// The row's map becomes a JSONObject for the player, which then reloads and starts
			// entry 0, as in the other song lists.
			Config1.insertData(getActivity(), new JSONObject(song), "Player", "0");
			PlayerActivity playerFragment = (PlayerActivity) getActivity()
					.getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
			playerFragment.addSong();
			playerFragment.playSong(0);
		}
	}

	/**
	 * Deletes the song: a running download of it stops, its row and its files
	 * (<rcode>.mp3, <rcode>.jpg) go.
	 */
	public void deleteSong(final HashMap<String, String> song) {
		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.mm_delete_offline_msg))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String rcode = song.get("rcode");
						// The song leaves the queue first. If it is the download currently running
						// (Config1.offlne_rcode, compared ignoring case), the cancel flag stops
						// that download.
						Config1.offlineProcessRcodeArray.remove(rcode);
						if (rcode.equalsIgnoreCase(Config1.offlne_rcode)) {
							Config1.isDownloadCancelled = true;
						}
						Config1.deleteRcodeFromTable(getActivity(), "Offline_new", rcode);
						Config1.offlineRcodeArray.remove(rcode);
						// The files live in the app's files directory as rcode.mp3 and rcode.jpg;
						// a file that is missing is simply not deleted.
						new File(getActivity().getFilesDir(), rcode + ".mp3").delete();
						new File(getActivity().getFilesDir(), rcode + ".jpg").delete();
						// notify_all tells other screens; refreshList updates this one directly.
						Config1.sendBrodcast("notify_all", getActivity());
						refreshList();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	public class OfflineAdapter extends ArrayAdapter<HashMap<String, String>> {

		public OfflineAdapter(Activity activity) {
			super(activity, R.layout.mymusic_song_row, offlineSongs);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(getContext()).inflate(R.layout.mymusic_song_row, parent, false);
			}
			final HashMap<String, String> song = getItem(position);
			final String rcode = song.get("rcode");
			// A row with no status entry falls into the retry branch below.
			String status = downloadStatus.containsKey(rcode) ? downloadStatus.get(rcode) : "";
			((TextView) row.findViewById(R.id.mm_row_title)).setText(song.get("title"));
			TextView subtitle = (TextView) row.findViewById(R.id.mm_row_subtitle);
			if (status.equals("2")) {
				subtitle.setText(getString(R.string.mm_status_downloading));
			} else if (status.equals("1")) {
				subtitle.setText(song.get("artist"));
			} else {
				subtitle.setText(getString(R.string.mm_status_retry));
			}

			ImageView download = (ImageView) row.findViewById(R.id.mm_row_download);
			ProgressBar progress = (ProgressBar) row.findViewById(R.id.mm_row_progress);
			// The spinner shows only for "2", and the success icon only for "1".
			progress.setVisibility(status.equals("2") ? View.VISIBLE : View.GONE);
			download.setImageResource(status.equals("1") ? R.drawable.download_succefully : R.drawable.download);
			// "2" cancels the running download and "3" retries it (Config1.multiDownloadMyMusic).
			download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Config1.multiDownloadMyMusic(getActivity(), getActivity(), rcode, mHandler, position, new JSONObject(song), listOffline, "Offline");
					// Reloaded right away so that the row shows the status that
					// multiDownloadMyMusic has just changed.
					refreshList();
				}
			});
			row.findViewById(R.id.mm_row_remove).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteSong(song);
				}
			});
			return row;
		}
	}

	/**
	 * Registered through Config1.registerBroadcast(…, "Offline"): reloads the shown offline list
	 * when a download starts, ends or is removed.
	 */
	public static class OfflineBroadcastPlayer extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// isAdded skips an instance that is no longer attached while it is still referenced.
			if (visibleFragment != null && visibleFragment.isAdded()) {
				visibleFragment.refreshList();
			}
		}
	}
}
