/*
 * Shows a policy web page chosen by the app's language in a WebView, with a loading dialog while
 * pages load. The isShow flag is shared by the client's onPageStarted and onPageFinished, so one
 * dialog covers a run of page starts until a page finishes. The start, pause and stop hooks
 * forward to Config1, and Flurry sessions start in onStart and end in onStop.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.util.ProgressDialogClass;

/**
 * The privacy policy page (opened from login and settings) in a WebView with a loading dialog, in
 * the app's language like the terms page.
 */
public class PolicyActivity extends Activity {

    /**
     * True from a page start until the next page finish, so a second start (for example, a
     * redirect) does not open another dialog over the first.
     */
    public boolean isShow = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the Config1 transition applies to an activity
        // that is already finishing.
        Config1.backActivityTrasaction(PolicyActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_policy);

        // setInformation is called only when OCID or myVersion is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        WebView webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The language code goes in the query string, so the page is served in the app's current
        // language.
        webView.loadUrl("http://content.example/app/policy?lang=" + Config1.languageCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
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

    public class CustomWebViewClient extends WebViewClient {
        private CustomWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView, and returning true tells the WebView that
            // this method handled the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!isShow)
                ProgressDialogClass.showProgressDialog(PolicyActivity.this, getResources().getString(R.string.Loading));
            isShow = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The dialog is not dismissed once the activity is finishing, but isShow is still
            // cleared so a later start can show one again.
            if (!isFinishing())
                ProgressDialogClass.dismissProgressDialog();
            isShow = false;
        }
    }
}
