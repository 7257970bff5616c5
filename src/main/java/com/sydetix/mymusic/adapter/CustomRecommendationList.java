/*
 * Reuses CustomSongList's rows and behaviour, and keeps its own static handle so this screen's
 * receiver can refresh the recommendation list when a download changes.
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
 * Rows of recommended songs. Its receiver is the one Config1.registerBroadcast registers for the
 * screen "Recoomendation".
 */
public class CustomRecommendationList extends CustomSongList {

	/**
	 * Points to the adapter constructed most recently. It is static because the receiver has no
	 * other way to reach a list.
	 */
	public static CustomRecommendationList liveRecommendationList;

	public CustomRecommendationList(Context context, Handler mHandler, ArrayList<JSONObject> results, ListView listview, int isArtist, boolean crbt) {
		super(context, mHandler, results, listview, isArtist, crbt);
		liveRecommendationList = this;
	}

	public static class OfflineBroadcastRecoomendation extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stays null until the first list is built. Until then a broadcast only returns.
			if (liveRecommendationList != null) {
				liveRecommendationList.notifyDataSetChanged();
			}
		}
	}
}
