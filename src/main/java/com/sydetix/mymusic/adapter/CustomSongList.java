package com.sydetix.mymusic.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of songs (title, artist, artwork, offline state). A tap on a row is left to the caller's
 * OnItemClickListener, which plays the song. The options button opens SongOptionActivity, or, on a
 * caller-tune list, sets the song as caller tune.
 */
public class CustomSongList extends BaseAdapter {

	/**
	 * The adapter built last. OfflineBroadcast refreshes it, since the receiver is created by
	 * Config1.registerBroadcast without a reference to any list.
	 */
	public static CustomSongList liveAdapter;

	public ArrayList<JSONObject> songArraylist;
	public Context mContext;
	public LayoutInflater mInflater;
	/**
	 * 0 on an artist's own list, where the options leave out "go to artist".
	 */
	public int isArtist;
	/**
	 * A caller-tune list: the button sets the song as caller tune instead of opening the options.
	 */
	public boolean crbt;

	public CustomSongList(Context context, Handler mHandler, ArrayList<JSONObject> results, ListView listview, int isArtist, boolean crbt) {
		this.mContext = context;
		this.songArraylist = results;
		this.isArtist = isArtist;
		this.crbt = crbt;
		mInflater = LayoutInflater.from(context);
		Config1.InitializeImageLoaderInstance(context);
		liveAdapter = this;
	}

	@Override
	public int getCount() {
		return songArraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return songArraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.browse_row_item, parent, false);
			convertView.findViewById(R.id.row_option).setOnClickListener(mOptionClickListener);
		}
		JSONObject song = songArraylist.get(position);
		String rcode = song.optString("rcode");
		((TextView) convertView.findViewById(R.id.row_title)).setText(song.optString("title"));
		((TextView) convertView.findViewById(R.id.row_subtitle)).setText(song.optString("artist"));
		ImageLoader.getInstance().displayImage(song.optString("image"), (ImageView) convertView.findViewById(R.id.row_image));

		// Saved songs show the done icon; the one being saved shows the download icon.
		ImageView offline = (ImageView) convertView.findViewById(R.id.row_offline);
		if (Config1.offlineRcodeArray.contains(rcode)) {
			offline.setImageResource(R.drawable.download_succefully);
			offline.setVisibility(View.VISIBLE);
		} else if (rcode.equals(Config1.offlne_rcode) || Config1.offlineProcessRcodeArray.contains(rcode)) {
			offline.setImageResource(R.drawable.download);
			offline.setVisibility(View.VISIBLE);
		} else {
			offline.setVisibility(View.GONE);
		}

		TextView option = (TextView) convertView.findViewById(R.id.row_option);
		option.setText(crbt ? R.string.browse_option_crbt : R.string.browse_options);
		option.setVisibility(View.VISIBLE);
		option.setTag(position);
		return convertView;
	}

	public View.OnClickListener mOptionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			JSONObject song = songArraylist.get(position);
			if (crbt) {
				Config1.openCRBT(mContext, (Activity) mContext, song.toString());
			} else {
				// The caller's onResume opens the artist page for this index when "go to artist"
				// is picked; SongOptionActivity clears it for every other outcome.
				Config1.gotoArtist_indexid = position;
				Config1.openSongOption(mContext, (Activity) mContext, song, false, false, false, false, isArtist == 0);
			}
		}
	};

	/**
	 * Registered by Config1.registerBroadcast(ctx, "SongList"): an offline download changed state.
	 */
	public static class OfflineBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (liveAdapter != null) {
				liveAdapter.notifyDataSetChanged();
			}
		}
	}
}
