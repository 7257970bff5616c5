package com.sydetix.mymusic.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The player queue: one row per song of PlayerActivity.songsList. The song at Config1.SONG_NUMBER
 * is highlighted, and downloaded songs carry an offline mark.
 */
public class CustomPlayerSongList extends BaseAdapter {

	/**
	 * The queue adapter on screen, refreshed by OfflineBroadcastPlayer.
	 */
	public static CustomPlayerSongList current;
	public LayoutInflater mInflater;
	public ArrayList<HashMap<String, String>> songs;

	public CustomPlayerSongList(Context context, ArrayList<HashMap<String, String>> songs) {
		this.mInflater = LayoutInflater.from(context);
		this.songs = songs;
		current = this;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.player_queue_row, parent, false);
		}
		HashMap<String, String> song = songs.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.textView_queue_title);
		TextView artist = (TextView) convertView.findViewById(R.id.textView_queue_artist);
		TextView offline = (TextView) convertView.findViewById(R.id.textView_queue_offline);
		title.setText(song.get("title"));
		artist.setText(song.get("artist"));
		title.setTextColor(position == Config1.SONG_NUMBER ? 0xFFFF780E : 0xFFFFFFFF);
		offline.setVisibility(Config1.offlineRcodeArray.contains(song.get("rcode")) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Registered by Config1.registerBroadcast("PlayerSongList"): an offline download changed, so
	 * the offline marks are drawn again.
	 */
	public static class OfflineBroadcastPlayer extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (current != null) {
				current.notifyDataSetChanged();
			}
		}
	}
}
