/*
 * Shows two checkboxes that switch the WhatsApp and Messenger share icons on or off. onCreate sets
 * up the theme, the status bar, the layout and the toolbar with a custom action bar view and a
 * back button, then sends the screen name to analytics. It then binds each checkbox to its saved
 * flag. The lifecycle methods hand each event to a Config1 hook, and onStart and onStop also open
 * and close a Flurry session.
 */
package com.sydetix.mymusic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.tracking.TrackerData;

/**
 * Settings > share icons: WhatsApp and Messenger on or off. Each change is saved at once as
 * "isWhatsApp" / "isMessenger" in "Setting" and Config1.getStickyArray rebuilds the icon list.
 */
public class ViralitySettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it sets is already in place when the layout is
        // inflated.
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_virality_settings);
        // setInformation runs only when OCID or myVersion is still empty, so values that are
        // already filled are not loaded again.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        Toolbar toolbar = findViewById(R.id.tbhome);
        // A zero inset lets the custom view start right next to the navigation button instead of
        // after the default gap.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is blanked so only the inflated custom view shows in the bar.
        getSupportActionBar().setTitle("");
        // Inflated with a null parent, so any layout params on the XML root are not applied here.
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);

        ((TextView) findViewById(R.id.textView_nav_title)).setText(getString(R.string.acc_virality_title));
        ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Virality Setting");

        // Declared final so the two listeners below can use it.
        final SharedPreferences prefs = getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
        CheckBox check_whatsapp = findViewById(R.id.check_whatsapp);
        CheckBox check_messenger = findViewById(R.id.check_messenger);
        // Same defaults as Config1.getStickyArray: both shown.
        check_whatsapp.setChecked(prefs.getBoolean("isWhatsApp", true));
        check_messenger.setChecked(prefs.getBoolean("isMessenger", true));

        // The listeners are attached only after the initial setChecked calls, so loading the saved
        // state does not fire them and write the values back.
        check_whatsapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit finishes the write before getStickyArray rebuilds the icon list on the
                // next line.
                prefs.edit().putBoolean("isWhatsApp", isChecked).commit();
                Config1.getStickyArray(ViralitySettingsActivity.this);
            }
        });
        check_messenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("isMessenger", isChecked).commit();
                Config1.getStickyArray(ViralitySettingsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Config1's back transition runs after the activity has begun finishing.
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onPause() {
        // The Config1 hook runs before super.onPause, and onStop keeps the same order, while
        // onStart calls super first. Keep this ordering when adding steps.
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        // Each Flurry session started here is closed in onStop, so there is one session per
        // visible period.
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}
