/*
 * Shows the signed-in user's number, name and plan label. Users whom Config1.isUserSubscribe does
 * not report as subscribed also see a Subscribe button. onCreate builds the toolbar and wires the
 * button once, while onResume refills every field from Config1 so values changed on another screen
 * show on return. Subscribe sends a guest (userId "0") to login and anyone else to
 * SubscriptionActivity with the premium option and their id. Back works differently when
 * Config1.isPush is set.
 */
package com.sydetix.mymusic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.tracking.TrackerData;

/**
 * My Account: the saved number and name and the plan, named as the analytics dimension names it
 * (Guest / Lite / Premium User). A user who does not pay (types other than "3" and "4") gets
 * Subscribe, which opens SubscriptionActivity, or the login screen for a guest.
 */
public class MyAccountActivity extends AppCompatActivity {
    /**
     * These views are kept as fields because onResume, not onCreate, fills them each time the
     * screen returns.
     */
    public TextView tv_number;
    public TextView tv_name;
    public TextView tv_plan;
    public Button btn_subscribe;

    @Override
    public void onBackPressed() {
        // Opened from a push (SplashActivity, SUBSCRIPTION) there is no screen behind it.
        if (Config1.isPush) {
            // Config1.clearFlags runs first, then BaseFragmentActivity is started, and finish
            // removes this screen instead of popping back to whatever lay beneath it.
            Config1.clearFlags();
            startActivity(new Intent(this, BaseFragmentActivity.class));
            Config1.backActivityTrasaction(this);
            finish();
        } else {
            super.onBackPressed();
            Config1.backActivityTrasaction(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_my_account);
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

        ((TextView) findViewById(R.id.textView_nav_title)).setText(getString(R.string.acc_my_account_title));
        ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "My Account");

        tv_number = findViewById(R.id.tv_account_number);
        tv_name = findViewById(R.id.tv_account_name);
        tv_plan = findViewById(R.id.tv_account_plan);
        btn_subscribe = findViewById(R.id.btn_account_subscribe);
        btn_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TrackerData(MyAccountActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "My Account", "Click",
                        "Subscribe", -1);
                Intent intent;
                // userId "0" is taken as a guest, who is sent to LoginActivity_New rather than to
                // a subscription page.
                if (Config1.userId.equals("0")) {
                    intent = new Intent(MyAccountActivity.this, LoginActivity_New.class);
                } else {
                    intent = new Intent(MyAccountActivity.this, SubscriptionActivity.class);
                    // SubscriptionActivity gets the "premium" download option and the current
                    // userId as extras.
                    intent.putExtra("download_option", "premium");
                    intent.putExtra("UserId", Config1.userId);
                }
                startActivity(intent);
                Config1.pushActivityTrasaction(MyAccountActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each return, as the subscription page or a login may have changed them.
        Config1.setCustomeDimensionValue();
        tv_number.setText(Config1.number);
        tv_name.setText(Config1.userName);
        tv_plan.setText(Config1.Custome_Dimension_Value);
        // The button is decided again on each resume, so it hides once the user subscribes and
        // shows again if isUserSubscribe turns false.
        btn_subscribe.setVisibility(Config1.isUserSubscribe() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        // Config1 is told before super.onPause. In onStart and onStop, the Flurry session opens
        // after super.onStart and closes before super.onStop.
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}
