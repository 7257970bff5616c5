/*
 * Shows the terms-of-use page for the current language in a WebView under a custom toolbar. Every
 * link followed on the page loads in the same WebView. A loading dialog covers each load from page
 * start to page finish, and isShow stops a second dialog while one is up. Lifecycle hooks forward
 * to Config1 and to the Flurry session.
 */
package com.sydetix.mymusic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.util.ProgressDialogClass;

public class TermsActivity extends AppCompatActivity {

	public boolean isShow=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.setStatusBarColor(this);
	  	setContentView(R.layout.activity_terms);
	  	
	  	if (Config1.OCID.equals("") || Config1.myVersion.equals(""))
			Config1.setInformation(this); 
	  	Toolbar toolbar =  findViewById(R.id.tbhome);
	    toolbar.setContentInsetStartWithNavigation(0);
	    setSupportActionBar(toolbar);
  	    getSupportActionBar().setTitle("");
	    ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
	    getSupportActionBar().setDisplayShowCustomEnabled(true);
	    getSupportActionBar().setCustomView(actionBarLayout);
		
	    TextView display_name = findViewById(R.id.textView_nav_title);
		  
		display_name.setText(getString(R.string.title_activity_terms_of_use));

		// BACK BUTTON
		ImageButton back = findViewById(R.id.but_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		WebView browser = findViewById(R.id.webView1);
		browser.setWebViewClient(new CustomWebViewClient());
		// Config1.languageCode is appended unchanged as the lang query value.
		browser.loadUrl("http://content.example/app/terms?lang="+Config1.languageCode);
	    browser.getSettings().setJavaScriptEnabled(true);
	}
	@Override
	public void onStart() {
		super.onStart();
		new Config1().onStartCustome(this);
	    FlurryAgent.onStartSession(this);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		new Config1().onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		new Config1().onStopCustome(this);
		super.onStop();
	}
	
	/**
	 * Leaves the screen first, then marks the move in Config1.isback and runs the shared
	 * transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Config1.isback=true;
		Config1.backActivityTrasaction(this);


	}
	
	
	public class CustomWebViewClient extends WebViewClient {    

		private CustomWebViewClient() {
		}

	    /**
	     * Loads every link itself and returns true, so no link opens in another app.
	     */
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	view.loadUrl(url);
			return true;
	    }
	        
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Shown only when no dialog is up, so several starts before a finish produce a single
			// dialog.
			if(!isShow)
				ProgressDialogClass.showProgressDialog(TermsActivity.this, getResources().getString(R.string.Loading));
			isShow = true;
		} 

		@Override
		public void onPageFinished(WebView view, String url) {
			// A finishing activity skips the dismiss call, but isShow is reset either way so the
			// next load can show a dialog.
			if(!isFinishing()){
				ProgressDialogClass.dismissProgressDialog();
			}
			isShow=false;
		} 
	   
	};
}
