/*
 * Shows the help FAQ page in a WebView under a custom toolbar, with Config1.languageCode passed as
 * the lang query parameter. The inner WebViewClient keeps every navigated link inside the WebView.
 * It shows a progress dialog while a page loads, and isShow stops a second dialog opening before
 * the first page finishes. Lifecycle methods call Config1's custom start, pause and stop hooks and
 * open and close a Flurry session.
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

public class FAQActivity extends AppCompatActivity {
    public boolean isShow = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The shared isback flag is set after the default back handling, and then
        // backActivityTrasaction runs with this activity.
        Config1.isback = true;
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        Config1.setStatusBarColor(this);
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        Toolbar toolbar = findViewById(R.id.tbhome);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);

        ((TextView)findViewById(R.id.textView_nav_title)).setText(getString(R.string.help_faq));
        final ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebView myWebView = findViewById(R.id.webView1);
        myWebView.setWebViewClient(new CustomWebViewClient());

        // languageCode is read once here, so changing it later does not reload the page.
        myWebView.loadUrl("https://faq.musicapp.example/app/faqs" + "?lang=" + Config1.languageCode);
        myWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        // Each hook runs on a fresh Config1 instance, so any state it keeps between calls must
        // live in static fields.
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        // The Flurry session opens after the custom start hook and closes in onStop before the
        // custom stop hook, so the two calls are mirrored.
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }

    public class CustomWebViewClient extends WebViewClient {
        private CustomWebViewClient() {
        }

        /**
         * Only a start while isShow is false opens the dialog. Further starts before a finish just
         * leave isShow true.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!isShow) {
                ProgressDialogClass.showProgressDialog(FAQActivity.this, getResources().getString(R.string.Loading));
            }
            isShow = true;
        }

        /**
         * Loads each requested URL in this same WebView and returns true, so no external browser
         * is opened.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            // The dismiss is skipped while the activity is finishing, but isShow is still reset so
            // the next load can show the dialog again.
            if (!isFinishing())
                ProgressDialogClass.dismissProgressDialog();
            isShow = false;
        }

    }
}
