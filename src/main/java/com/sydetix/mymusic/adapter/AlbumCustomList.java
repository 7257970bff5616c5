/*
 * Binds album search results, held as JSON objects, to rows that show the title, artist and
 * artwork. getView stores each row's position in its tag. The shared click listener reads that tag
 * back to find the album, logs a search event, and swaps in a SongListFragment whose arguments are
 * built from the album's fields.
 */
package com.sydetix.mymusic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.SongListFragment;
import com.sydetix.mymusic.tracking.TrackerData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of albums found by a search (evt 9 "album"). A tap opens the album's songs.
 */
public class AlbumCustomList extends BaseAdapter {

	public ArrayList<JSONObject> songArraylist;
	public Context mContext;
	public LayoutInflater mInflater;
	public String toSearch;

	public AlbumCustomList(Context context, Handler mHandler, ArrayList<JSONObject> results, ListView listview, String toSearch) {
		this.mContext = context;
		// The caller's list is kept by reference, so the caller must call notifyDataSetChanged
		// after it changes the list.
		this.songArraylist = results;
		this.toSearch = toSearch;
		mInflater = LayoutInflater.from(context);
		// Prepares the image loader before any getView call reaches displayImage.
		Config1.InitializeImageLoaderInstance(context);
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
		// The id is just the position, so it changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The listener is attached only when a view is first inflated. A recycled view keeps
			// it and only gets a new tag.
			convertView = mInflater.inflate(R.layout.browse_row_item, parent, false);
			convertView.setOnClickListener(mRowClickListener);
		}
		JSONObject album = songArraylist.get(position);
		((TextView) convertView.findViewById(R.id.row_title)).setText(album.optString("albumtitle"));
		((TextView) convertView.findViewById(R.id.row_subtitle)).setText(album.optString("artist"));
		// optString returns "" when the key is missing, so an album without an image passes an
		// empty URL to the loader.
		ImageLoader.getInstance().displayImage(album.optString("image"), (ImageView) convertView.findViewById(R.id.row_image));
		// Set on every bind, so a recycled row reused for position 7 taps through to album 7 and
		// not to its old one.
		convertView.setTag(position);
		return convertView;
	}

	public View.OnClickListener mRowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			JSONObject album = songArraylist.get((Integer) v.getTag());
			// mContext must be a FragmentActivity, or the cast throws on tap. The label joins the
			// query and the album, for example "love - Title".
			new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Album", toSearch + " - " + album.optString("albumtitle"), -1L);
			Bundle args = new Bundle();
			// SongListFragment reads these keys from its arguments. The keys must match what it
			// reads.
			args.putString("ITEM_URL", album.optString("image"));
			args.putString("TYPE", "album");
			args.putString("RID", album.optString("albumid"));
			args.putString("ID", "0");
			args.putString("Name", album.optString("albumtitle"));
			SongListFragment fragment = new SongListFragment();
			fragment.setArguments(args);
			Config1.changeFragment(mContext, fragment);
		}
	};
}
