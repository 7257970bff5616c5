/*
 * Reuses CustomSongList's rows and behaviour, and adds its own static handle so this screen's
 * receiver can refresh the artist page's list.
 */
package com.sydetix.mymusic.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The song rows of NewArtistPage. Its receiver is the one Config1.registerBroadcast registers for
 * the screen "NewArtistPage".
 */
public class ArtistsAdapter extends CustomSongList {

	/**
	 * Points to the adapter built most recently. It is static because the receiver is created
	 * without any reference to a list.
	 */
	public static ArtistsAdapter liveArtistsAdapter;

	public ArtistsAdapter(Context context, Handler mHandler, ArrayList<JSONObject> results, ListView listview, int isArtist, boolean crbt) {
		super(context, mHandler, results, listview, isArtist, crbt);
		liveArtistsAdapter = this;
	}

	public static class OfflineBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stays null until an adapter has been built. Until then a broadcast does nothing.
			if (liveArtistsAdapter != null) {
				liveArtistsAdapter.notifyDataSetChanged();
			}
		}
	}
}
