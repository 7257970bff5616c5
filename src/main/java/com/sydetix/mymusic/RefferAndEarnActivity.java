/*
 * Runs the invite-a-friend screen: it shows the user's promo code, asks the server for the
 * referral content, and gets an invitation link in parallel. On create it sets up a toolbar with a
 * custom banner view, sizes the banner to half the screen width, and fires both async tasks. The
 * server reply becomes refferAndEarnModel, which fills the banner, message and terms title and is
 * needed by the invite and details clicks. The link comes from the RefferenceManager store or from
 * a new Firebase short dynamic link, which is then stored. The invite click combines both into one
 * share text.
 */
package com.sydetix.mymusic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.model.RefferAndEarnModel;
import com.sydetix.mymusic.prefs.RefferenceManager;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the click listener for the copy and details views and as the Volley callback for the
 * request sent in onCreate.
 */
public class RefferAndEarnActivity extends AppCompatActivity implements View.OnClickListener, VolleyCallback {
    /**
     * Stays null until onSuccess gets a non-null response; the invite and details handlers check
     * for null before reading it.
     */
    public RefferAndEarnModel refferAndEarnModel;
    /**
     * Set either from the stored link or in the short-link success callback; until then it is
     * null.
     */
    public String mInvitationUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffer_and_earn);

        Toolbar toolbar = findViewById(R.id.tbhome);
        // A zero inset removes the gap between the navigation icon and the custom view.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is blanked because the custom view's own TextView carries the screen title.
        getSupportActionBar().setTitle("");

        /// Set Banner Toolbar
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        // The custom view set on the next line is shown only while custom display is enabled.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);
        /// End Set Banner Toolbar

        setUpBannerHeight();

        TextView textView = findViewById(R.id.textView_nav_title);
        textView.setText(getString(R.string.invite_friend));

        ImageButton backButton = findViewById(R.id.but_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_details).setOnClickListener(this);

        TextView tvrefferalCode = findViewById(R.id.tv_referral_code);
        // Appending "" turns the code into text, so a null value shows as "null".
        tvrefferalCode.setText(Config1.promoCode + "");

        Map<String, String> mapRequest = CreateRequestClass.CreateMapRequest("238");
        // The dialog is dismissed in both onSuccess and onFailure, since this activity is passed
        // as the request's callback.
        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        VolleyRequest.RequestJsonToServer(this, mapRequest, "Reffer And Earn", this);
        // Link creation does not wait for the server request; either may finish first.
        generateRefferalLink();

        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (refferAndEarnModel!=null){
                        // The share message is a format template: the promo code fills the first
                        // %s and the link the second, e.g. "Use %s at %s" with code AB12 and link
                        // L gives "Use AB12 at L".
                        String msg = String.format(  refferAndEarnModel.getShareMessage()+"", Config1.promoCode,mInvitationUrl);
                        Intent sendInvite = new Intent(Intent.ACTION_SEND);
                        sendInvite.putExtra(Intent.EXTRA_SUBJECT, "Refer");
                        sendInvite.putExtra(Intent.EXTRA_TEXT, msg);
                        sendInvite.setType("text/plain");

                        // Without this check, startActivity would throw ActivityNotFoundException
                        // if no app can handle ACTION_SEND.
                        if (sendInvite.resolveActivity(getPackageManager()) != null) {
                            startActivity(sendInvite);
                        }
                    }else{
                        // A null model means the server reply has not arrived, was null, or
                        // failed.
                        Toast.makeText(RefferAndEarnActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
            }
        });
    }

    /**
     * Reuses a stored link when one exists, so a new short link is made only when none is stored
     * yet.
     */
    private void generateRefferalLink(){
        RefferenceManager manager=new RefferenceManager();
        String link=manager.getShareLink_Data(this);
        if (isNotNull(link)){
            mInvitationUrl=link;
            // On the Firebase path, the invite button is shown only on success; a failure leaves
            // its visibility as the layout set it.
            findViewById(R.id.btn_invite).setVisibility(View.VISIBLE);
        }else{
            // The promo code travels in the invitedby query parameter of the deep link.
            String deepLink = "http://mymusic.example/?invitedby="+Config1.promoCode;

            // Firebase builds the short link asynchronously; the Android and iOS parameters name
            // the app to open on each platform.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(deepLink))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.sydetix.mymusic")
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("com.sydetix.mymusic")
                                    .setAppStoreId("YOUR_APP_STORE_ID")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On failure the exception message is shown and mInvitationUrl stays
                            // unset.
                            Toast.makeText(RefferAndEarnActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink newDynamicLink) {
                            mInvitationUrl = newDynamicLink.getShortLink().toString();
                            RefferenceManager manager=new RefferenceManager();
                            // Storing the link lets the next visit take the fast branch above.
                            manager.setShareLinkData(RefferAndEarnActivity.this,mInvitationUrl);
                            findViewById(R.id.btn_invite).setVisibility(View.VISIBLE);
                        }
                    });
        }

    }
    private boolean isNotNull(String str){
        // Treats null, the empty string and the text "null" in any case (e.g. "NULL") as no value.
        return str!=null && !str.equalsIgnoreCase("") && !str.equalsIgnoreCase("null");
    }

    private void setUpBannerHeight() {

        DisplayMetrics dimensions = getResources().getDisplayMetrics();

        // The banner height is half the screen width, e.g. 1080 px wide gives 540 px, a 2:1
        // banner.
        float width = (dimensions.widthPixels * (float) .5);
        int heightPixel = (int) width;

        (findViewById(R.id.image_banner)).getLayoutParams().height = heightPixel;
    }

    /**
     * Needs refferAndEarnModel set, so it is called only from onSuccess after the model is built.
     */
    private void setupView() {
        ImageLoader.getInstance().displayImage(refferAndEarnModel.getBannerUrl(), (ImageView) findViewById(R.id.image_banner));
        ((TextView) findViewById(R.id.reffer_msg)).setText(refferAndEarnModel.getMsg() + "");
        ((TextView) findViewById(R.id.tv_details)).setText(refferAndEarnModel.getTncTitle() + "");
    }

    @Override
    public void onSuccess(JSONObject response) {
        ProgressDialogClass.dismissProgressDialog();
        // A null response leaves the model null, so the invite button then shows the network-error
        // toast.
        if (response != null) {
            refferAndEarnModel = new RefferAndEarnModel(response);
            setupView();
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        // Only the dialog is closed; the model stays null and the screen keeps its layout
        // defaults.
        ProgressDialogClass.dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        AlertBoxUtil alertBox;
        switch (view.getId()) {
            case R.id.tv_copy:
                copyToClipBoard();
                Toast.makeText(RefferAndEarnActivity.this, "Copy to clipboard", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_details:
                // Nothing happens unless the model exists and has a usable terms message.
                if (refferAndEarnModel != null && isNotNull(refferAndEarnModel.getTncMessage())) {
                    // Any message containing "http", in any case, is treated as a URL and opened
                    // in TermsActivity with the terms title.
                    if (refferAndEarnModel.getTncMessage().toLowerCase().contains("http")) {
                        Intent intent = new Intent(this, TermsActivity.class);
                        intent.putExtra("title", refferAndEarnModel.getTncTitle());
                        intent.putExtra("url", refferAndEarnModel.getTncMessage());
                        startActivity(intent);
                        Config1.pushActivityTrasaction(this);
                    } else {
                        // Plain-text terms are shown in an alert instead, which is released when
                        // its button is clicked.
                        alertBox = new AlertBoxUtil();
                        alertBox.confirmationAlert(this, refferAndEarnModel.getTncTitle(), refferAndEarnModel.getTncMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertBox.release();
                            }
                        });
                    }
                }
                break;
        }
    }

    private void copyToClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies only the promo code, not the share message or link.
        String textToBeCopied = "" + Config1.promoCode;
        clipboard.setText(textToBeCopied + "");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //this for when the item of the navigation (back arrow) is clicked
        if (item.getItemId() == android.R.id.home) {
            // The home item (the toolbar's up arrow) acts like the back button.
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
