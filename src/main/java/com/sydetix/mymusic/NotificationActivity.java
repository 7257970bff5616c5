/*
 * Lists the user's notifications in a fragment. onCreateView builds the list with a
 * NotificationAdapter over the notifications list and calls GetNotifications. That method's
 * request "57" replaces the list's contents on success. Because the adapter reads the same
 * ArrayList it was built with, refilling it and calling notifyDataSetChanged redraws the rows. The
 * options menu swaps the action bar for a title and back button, and tapping a row starts
 * SplashActivity with the notification's id.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The notifications from the server (evt 57 without an xid). Tapping one opens it the way a
 * push does: SplashActivity with isNotification and the notification's id, which routes its
 * ntype (SplashActivity.GetPushNotificationItem).
 */
public class NotificationActivity extends Fragment {

	public ListView listNotification;
	public TextView textEmpty;
	public ProgressBar progressBar;
	public NotificationAdapter adapter;
	/**
	 * Backing list of the adapter, so it is only cleared and refilled, never reassigned.
	 */
	public ArrayList<JSONObject> notifications = new ArrayList<JSONObject>();

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Cleared first so that no items from a previous screen's menu remain beside this one.
		menu.clear();
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		inflater.inflate(R.menu.fragment_menu, menu);

		MenuItem item = menu.findItem(R.id.action_title);
		// The title item's action view holds the title, back and search buttons; search is hidden
		// on this screen.
		RelativeLayout layout = (RelativeLayout) MenuItemCompat.getActionView(item);
		TextView title = (TextView) layout.findViewById(R.id.textView_nav_title);
		title.setText(getResources().getString(R.string.mm_notifications_title));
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
		// Without this call onCreateOptionsMenu is not invoked for the fragment.
		setHasOptionsMenu(true);
		// Initialised here because getView calls ImageLoader.getInstance().displayImage for rows
		// with an image.
		Config1.InitializeImageLoaderInstance(getActivity());

		listNotification = (ListView) rootView.findViewById(R.id.mm_list);
		textEmpty = (TextView) rootView.findViewById(R.id.mm_empty);
		progressBar = (ProgressBar) rootView.findViewById(R.id.mm_progress);
		adapter = new NotificationAdapter(getActivity());
		listNotification.setAdapter(adapter);
		listNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SplashActivity.class);
				intent.putExtra("isNotification", true);
				// The list has no header views, so position indexes notifications directly; the
				// value under Config1.TAG_Xid becomes the id extra.
				intent.putExtra("id", notifications.get(position).optString(Config1.TAG_Xid));
				startActivity(intent);
			}
		});

		GetNotifications();
		return rootView;
	}

	public void GetNotifications() {
		progressBar.setVisibility(View.VISIBLE);
		// The empty text is hidden while loading and decided again once the reply is handled.
		textEmpty.setVisibility(View.GONE);
		Map<String, String> params = CreateRequestClass.CreateMapRequest("57");
		VolleyRequest.RequestJsonToServer(getActivity(), params, "NotificationActivity", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				// The reply may arrive after the fragment is removed; then it touches no views.
				if (!isAdded()) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				try {
					if (result.getInt("code") == 0) {
						JSONArray list = result.getJSONArray("notification");
						notifications.clear();
						for (int i = 0; i < list.length(); i++) {
							notifications.add(list.getJSONObject(i));
						}
						adapter.notifyDataSetChanged();
						// Only prepares the empty text; whether it shows is decided after the try.
						textEmpty.setText(getString(R.string.mm_no_notifications));
					} else {
						// On a non-zero code the server's message becomes the empty text, and the
						// current list is kept.
						textEmpty.setText(result.getString("message"));
					}
				} catch (JSONException e) {
					textEmpty.setText(getString(R.string.unknownMsg));
				}
				// Trace: a first load that returns code 0 with no items shows mm_no_notifications.
				// An error code on a first load shows the server message. An error after items
				// have loaded stays hidden because the list is not empty.
				textEmpty.setVisibility(notifications.size() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(VolleyError error) {
				if (!isAdded()) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				// The empty text stays hidden on a network failure; only the error from
				// showJsonError is shown.
				Config1.showJsonError(getActivity(), error, false);
			}
		});
	}

	/**
	 * Each row shows the "title" and "notification" text, plus "image" when one is given.
	 */
	public class NotificationAdapter extends ArrayAdapter<JSONObject> {

		public NotificationAdapter(Activity activity) {
			super(activity, R.layout.mymusic_notification_row, notifications);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// A recycled row is reused, and only its contents are reset below.
			if (row == null) {
				row = LayoutInflater.from(getContext()).inflate(R.layout.mymusic_notification_row, parent, false);
			}
			JSONObject item = getItem(position);
			((TextView) row.findViewById(R.id.mm_noti_title)).setText(item.optString("title"));
			((TextView) row.findViewById(R.id.mm_noti_text)).setText(item.optString("notification"));
			ImageView image = (ImageView) row.findViewById(R.id.mm_noti_image);
			// The default artwork is set first so that a recycled row never keeps the previous
			// item's image, whether this item has no image or its image is still loading.
			image.setImageResource(R.drawable.default_artwork);
			if (item.optString("image").length() > 0) {
				ImageLoader.getInstance().displayImage(item.optString("image"), image);
			}
			return row;
		}
	}
}
