/*
 * Loads Config1.artistOnBoardUrl in a WebView with JavaScript turned on, keeps every navigation
 * inside that WebView, and shows a progress dialog while pages load. isShow links the page-start
 * and page-finish callbacks, so a redirect chain shows one dialog, not one per start.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.sydetix.mymusic.util.ProgressDialogClass;

public class ArtistOnBoardActivity extends Activity {

    public boolean isShow = false;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Config1.backActivityTrasaction(ArtistOnBoardActivity.this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants(ArtistOnBoardActivity.this).setOrientation();

        setContentView(R.layout.activity_policy);


        // Fills in the app details in Config1 when OCID or the version is still empty, before the
        // URL is loaded.
        if(Config1.OCID.equals("") || Config1.myVersion.equals("")){
            Config1.setInformation(this);
        }
        WebView webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl(Config1.artistOnBoardUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    public class CustomWebViewClient extends WebViewClient {
        private CustomWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps links in this WebView instead of
            // handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(!isShow)
                ProgressDialogClass.showProgressDialog(ArtistOnBoardActivity.this,getResources().getString(R.string.Loading));
            isShow = true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // The dismiss is skipped while the activity is finishing. isShow is cleared either
            // way, so the next page start can show the dialog again.
            if(!isFinishing())
                ProgressDialogClass.dismissProgressDialog();
            isShow = false;
        }
    }
}
