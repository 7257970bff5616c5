/*
 * Shows the app's about screen as a fragment. onCreateView reads the stored new-version string and
 * the shared Config1 flags, then labels the installed version as latest or outdated. Only in the
 * outdated case does it show the new-version text and an update button that opens the store
 * listing. onCreateOptionsMenu replaces the action bar menu with a custom title view whose back
 * button passes the click to the activity's back handling. The fragment also sets Config1.isback
 * each time its view is created.
 */
package com.sydetix.mymusic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

public class AboutApp extends Fragment{

	public ImageView imageView2;
	public TextView textView_version, textView_new_version;
	public SharedPreferences prefs;
	public Button updatenow;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items added by the host activity or earlier fragments, so only this
		// fragment's title bar remains.
		menu.clear();
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		inflater.inflate(R.menu.fragment_menu, menu);
		
		// The title item carries a custom action view, so the title, back and search controls are
		// looked up inside it rather than in the fragment layout.
		MenuItem item = menu.findItem(R.id.action_title);
		RelativeLayout layout = (RelativeLayout) MenuItemCompat.getActionView(item);
		RelativeLayout innerLayout = layout.findViewById(R.id.relativeLayout1);
		TextView title = layout.findViewById(R.id.textView_nav_title);
		title.setText(getResources().getString(R.string.about_app));
		ImageButton back_btn = layout.findViewById(R.id.but_back);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getActivity returns null once the fragment is detached, so a late click does
				// nothing instead of failing.
				if(getActivity() != null){
					getActivity().onBackPressed() ;
				}
			}
		});
		ImageButton search_btn = layout.findViewById(R.id.but_search);
		search_btn.setVisibility(View.GONE);

	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about, container, false);
		// Without this call the framework does not invoke onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);

		prefs = getActivity().getSharedPreferences("Setting",
				android.content.Context.MODE_PRIVATE);
		imageView2 = rootView.findViewById(R.id.imageView2);
		textView_version = rootView.findViewById(R.id.textView_version);
		textView_new_version = rootView.findViewById(R.id.textView_new_version);
		updatenow= rootView.findViewById(R.id.updatenow);
		updatenow.setOnClickListener(onclickListener);

		String newVersion=prefs.getString("NewAppVersion", "");
		// A value of "1" hides the new-version line and the update button. Any other value shows
		// both; for example, with NewAppVersion stored as 2.0, the second line reads the
		// new_version text, then 2.0, then the available text.
		if (Config1.updateRequired.equals("1")) {
			textView_new_version.setVisibility(View.GONE);
			updatenow.setVisibility(View.GONE);

			textView_version.setText(""+getString(R.string.version)+" "+Config1.AppVersion +" "+getString(R.string.latest));
		}
		else{
			textView_new_version.setVisibility(View.VISIBLE);
			updatenow.setVisibility(View.VISIBLE);
			textView_version.setText(""+getString(R.string.version)+" "+Config1.AppVersion +" "+getString(R.string.outdated));
			textView_new_version.setText(""+getString(R.string.new_version)+" "+newVersion +" "+getString(R.string.available));
		}
		Config1.isback = true;

		return rootView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View
									v) {

			// The store URL is Config1.Play_Link followed by id= and the package name, opened with
			// ACTION_VIEW by whichever app handles it.
			Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Config1.Play_Link + "id=" + Config1.AppPackageName));
			startActivity(marketIntent);

		}


	};

}
