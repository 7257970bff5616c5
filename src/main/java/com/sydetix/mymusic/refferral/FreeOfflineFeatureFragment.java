/*
 * Shows the user's offline credit counts and the two invite messages at once from the values
 * cached in Config1's static fields, then asks the server for fresh values and shows them again on
 * success. The options menu replaces the activity's menu with a title bar that has a back button
 * and no search. The invite button shares a plain-text message with the user's promo code and
 * referral link through the system chooser.
 */
package com.sydetix.mymusic.refferral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.BaseFragmentActivity;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.CreateRequestClass;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.util.ProgressDialogClass;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Free offline songs earned by inviting friends: the user's offline credits (total, available,
 * used) and the server's two messages, from evt 331; the invite shares Config1.FreeOffline_msg
 * with the user's promo code.
 */
public class FreeOfflineFeatureFragment extends Fragment {

	/**
	 * Set in onCreateView; the request callback writes to them later, so they are only usable once
	 * the view has been created.
	 */
	public TextView textTotal, textAvailable, textUsed, textMessage1, textMessage2, textPromoCode;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Drops items other screens put in the menu, so only this fragment's title bar shows; home
		// and up are turned off because its own back button does that job.
		menu.clear();
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
		((BaseFragmentActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		inflater.inflate(R.menu.fragment_menu, menu);

		MenuItem item = menu.findItem(R.id.action_title);
		// The action view of action_title is a RelativeLayout holding the title, back and search
		// views; the casts depend on that layout.
		RelativeLayout layout = (RelativeLayout) MenuItemCompat.getActionView(item);
		TextView title = (TextView) layout.findViewById(R.id.textView_nav_title);
		title.setText(getResources().getString(R.string.mm_free_offline_title));
		ImageButton back_btn = (ImageButton) layout.findViewById(R.id.but_back);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fragment may already be detached when the tap arrives, and then it has no
				// activity.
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
		View rootView = inflater.inflate(R.layout.mymusic_free_offline, container, false);
		// Without this call onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);

		textTotal = (TextView) rootView.findViewById(R.id.mm_total_credits);
		textAvailable = (TextView) rootView.findViewById(R.id.mm_available_credits);
		textUsed = (TextView) rootView.findViewById(R.id.mm_used_credits);
		textMessage1 = (TextView) rootView.findViewById(R.id.mm_message1);
		textMessage2 = (TextView) rootView.findViewById(R.id.mm_message2);
		textPromoCode = (TextView) rootView.findViewById(R.id.mm_promo_code);
		// Read once here, so a later change to Config1.promoCode shows only when the view is
		// created again.
		textPromoCode.setText(getString(R.string.mm_your_promo_code, Config1.promoCode));
		rootView.findViewById(R.id.mm_invite).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Config1.referral_link is joined directly to the code, so a link "x/?c=" and a
				// code "AB12" give "x/?c=AB12" after the formatted message and a space.
				String msg = String.format(Config1.FreeOffline_msg, Config1.promoCode) + " " + Config1.referral_link + Config1.promoCode;
				Intent sendInvite = new Intent(Intent.ACTION_SEND);
				sendInvite.putExtra(Intent.EXTRA_TEXT, msg);
				sendInvite.setType("text/plain");
				startActivity(Intent.createChooser(sendInvite, getString(R.string.mm_invite_chooser)));
			}
		});

		// The cached values fill the screen while the request runs; a successful reply overwrites
		// them.
		showCredits();
		GetOfflineCredits();
		return rootView;
	}

	public void showCredits() {
		textTotal.setText(getString(R.string.mm_total_credits, Config1.offline_total_credits));
		textAvailable.setText(getString(R.string.mm_available_credits, Config1.offline_available_credits));
		textUsed.setText(getString(R.string.mm_used_credits, Config1.offline_used_credits));
		textMessage1.setText(Config1.invite_frnd_msg1);
		textMessage2.setText(Config1.invite_frnd_msg2);
	}

	/**
	 * Evt 331: the user's offline credits and the invite messages.
	 */
	public void GetOfflineCredits() {
		// The dialog slot is shared app-wide and is closed in both callbacks before the isAdded
		// check, so it closes even if the fragment is gone.
		ProgressDialogClass.showProgressDialog(getActivity(), getString(R.string.Loading));
		Map<String, String> params = CreateRequestClass.CreateMapRequest("331");
		VolleyRequest.RequestJsonToServer(getActivity(), params, "FreeOfflineFeatureFragment", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				ProgressDialogClass.dismissProgressDialog();
				// getString and the text views need the fragment to be attached.
				if (!isAdded()) {
					return;
				}
				try {
					// The five values are read in order, so if a later key is missing the earlier
					// Config1 fields are already updated, showCredits is skipped and the catch
					// runs.
					if (result.getInt("code") == 0) {
						Config1.offline_total_credits = result.getInt(Config1.TAG_TOTALCREDITS);
						Config1.offline_available_credits = result.getInt(Config1.TAG_AVAILABLECREDITS);
						Config1.offline_used_credits = result.getInt(Config1.TAG_USEDCREDITS);
						Config1.invite_frnd_msg1 = result.getString(Config1.TAG_INVITE_FRND_MSG1);
						Config1.invite_frnd_msg2 = result.getString(Config1.TAG_INVITE_FRND_MSG2);
						showCredits();
					} else {
						// The counts keep their cached values; only the first message line shows
						// the server's text.
						textMessage1.setText(result.getString("message"));
					}
				} catch (JSONException e) {
					textMessage1.setText(getString(R.string.unknownMsg));
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				ProgressDialogClass.dismissProgressDialog();
				if (!isAdded()) {
					return;
				}
				// The reply has no body to read, so the error goes to Config1.showJsonError
				// instead of the message lines.
				Config1.showJsonError(getActivity(), error, false);
			}
		});
	}
}
