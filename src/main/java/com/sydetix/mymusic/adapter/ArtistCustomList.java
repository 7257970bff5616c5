/*
 * Binds artist search results, held as JSON objects, to rows that show the artist name and image.
 * getView stores each row's position in its tag. The shared click listener uses that tag to pick
 * the artist, logs a search event, and opens a NewArtistPage built from the artist's fields
 * through Config1.changeFragment.
 */
package com.sydetix.mymusic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.NewArtistPage;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.tracking.TrackerData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of artists found by a search (evt 9 "artist"). A tap opens the artist's page.
 */
public class ArtistCustomList extends BaseAdapter {

	public ArrayList<JSONObject> songArraylist;
	public Context mContext;
	public LayoutInflater mInflater;
	public String toSearch;

	public ArtistCustomList(Context context, ArrayList<JSONObject> results, String toSearch) {
		this.mContext = context;
		// The list is kept by reference, so the caller must call notifyDataSetChanged after
		// changing it.
		this.songArraylist = results;
		this.toSearch = toSearch;
		mInflater = LayoutInflater.from(context);
		// Prepares the image loader before getView calls displayImage.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.browse_row_item, parent, false);
			// The listener is set once per inflated view, and recycled views keep it.
			convertView.setOnClickListener(mRowClickListener);
		}
		JSONObject artist = songArraylist.get(position);
		((TextView) convertView.findViewById(R.id.row_title)).setText(artist.optString("artist"));
		((TextView) convertView.findViewById(R.id.row_subtitle)).setText("");
		ImageLoader.getInstance().displayImage(artist.optString("image"), (ImageView) convertView.findViewById(R.id.row_image));
		// Updated on every bind, so a recycled row resolves to the artist now shown in it.
		convertView.setTag(position);
		return convertView;
	}

	public View.OnClickListener mRowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			JSONObject artist = songArraylist.get((Integer) v.getTag());
			// The tap fails with a ClassCastException unless mContext is a FragmentActivity. The
			// label is the query, " - ", and the artist name.
			new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Artist", toSearch + " - " + artist.optString("artist"), -1L);
			Bundle args = new Bundle();
			// NewArtistPage reads these argument keys, and their values are passed as strings.
			args.putString("TYPE", "2");
			args.putString("RID", artist.optString("artistid"));
			args.putString("Name", artist.optString("artist"));
			args.putString("ITEM_URL", artist.optString("image"));
			NewArtistPage fragment = new NewArtistPage();
			fragment.setArguments(args);
			Config1.changeFragment(mContext, fragment);
		}
	};
}
