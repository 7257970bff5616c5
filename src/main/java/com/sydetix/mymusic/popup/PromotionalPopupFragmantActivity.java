package com.sydetix.mymusic.popup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.BaseFragmentActivity;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promotional page SplashActivity opens when promotionalPageEnabled is on. It shows the image
 * SplashActivity downloaded for the evt 207 item ("promotional_path") and keeps that item as JSON
 * in "cdata". A tap opens the item in BaseFragmentActivity (Config1.ispromotional with the extras
 * resourceTitle, itemTypeId, type and cdata_array); Skip, or no item saved yet, opens home.
 */
public class PromotionalPopupFragmantActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_promotional_popup);

        SharedPreferences prefs = getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
        final String cdata = prefs.getString("cdata", "");
        Bitmap bitmap = BitmapFactory.decodeFile(prefs.getString("promotional_path", ""));
        // The first start has nothing yet: the image is downloaded while this page opens.
        if (bitmap == null || cdata.length() == 0) {
            openHome();
            return;
        }
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Promotional Page");

        ImageView img_promotional = findViewById(R.id.img_promotional);
        img_promotional.setImageBitmap(bitmap);
        img_promotional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(cdata);
            }
        });
        Button btn_skip = findViewById(R.id.btn_promotional_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHome();
            }
        });
    }

    /**
     * BaseFragmentActivity passes these extras to Config1.homeClickListener for item 0 of
     * cdata_array. A saved item that is not valid JSON opens home instead.
     */
    public void openItem(String cdata) {
        try {
            JSONObject item = new JSONObject(cdata);
            String itemTypeId = item.getString("itemTypeId");
            JSONArray array = new JSONArray();
            array.put(item);

            Config1.ispromotional = true;
            Intent intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("resourceTitle", item.optString("resourceTitle"));
            intent.putExtra("itemTypeId", itemTypeId);
            intent.putExtra("type", Config1.getMenuItemTypeId(itemTypeId));
            intent.putExtra("cdata_array", array.toString());
            startActivity(intent);
            Config1.pushActivityTrasaction(this);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            openHome();
        }
    }

    public void openHome() {
        startActivity(new Intent(this, BaseFragmentActivity.class));
        Config1.pushActivityTrasaction(this);
        finish();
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
}
