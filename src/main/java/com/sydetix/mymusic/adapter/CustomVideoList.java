/*
 * Binds video JSON objects to rows that show the title, artist and artwork. getView records each
 * row's position in its tag. The single click listener uses that tag to find the video and passes
 * its videoId to Config1.openVideo.
 */
package com.sydetix.mymusic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of an artist's music videos (evt 206 etype=video "tracks"). A tap plays the video.
 */
public class CustomVideoList extends BaseAdapter {

	public ArrayList<JSONObject> songArraylist;
	public Activity mActivity;
	public LayoutInflater mInflater;

	/**
	 * Needs an Activity rather than a plain Context, because openVideo receives it in both of its
	 * first two arguments.
	 */
	public CustomVideoList(Activity activity, ArrayList<JSONObject> results) {
		this.mActivity = activity;
		this.songArraylist = results;
		mInflater = LayoutInflater.from(activity);
		// Prepares the image loader before any row calls displayImage.
		Config1.InitializeImageLoaderInstance(activity);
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
			// Attached once when a view is inflated. Recycled views keep the listener and get a
			// fresh tag on each bind.
			convertView.setOnClickListener(mRowClickListener);
		}
		JSONObject video = songArraylist.get(position);
		((TextView) convertView.findViewById(R.id.row_title)).setText(video.optString("title"));
		((TextView) convertView.findViewById(R.id.row_subtitle)).setText(video.optString("artist"));
		ImageLoader.getInstance().displayImage(video.optString("image"), (ImageView) convertView.findViewById(R.id.row_image));
		// Updated on every bind, so a reused row plays the video it now shows.
		convertView.setTag(position);
		return convertView;
	}

	public View.OnClickListener mRowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			JSONObject video = songArraylist.get((Integer) v.getTag());
			// optString gives "" when videoId is missing, so such a row calls openVideo with an
			// empty id.
			Config1.openVideo(mActivity, mActivity, video.optString("videoId"));
		}
	};
}
