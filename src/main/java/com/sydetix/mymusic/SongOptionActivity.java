/*
 * Shows a song's options as a list built from Config1's configured id sequence, filtered for this
 * song, and returns the chosen id with the song's JSON. onOption sets the RESULT_OK result before
 * it runs the option's action and then sets finishOnFocus. The activity then closes when its
 * window regains focus after the option's dialog or screen, or 500 ms later if nothing took the
 * focus. Back before any option returns RESULT_CANCELED; back after an option keeps the OK result.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A song's options, opened by Config1.openSongOption for request 2. The options and their order
 * come from Config1's option sequence (ids 1 offline download, 2 WhatsApp, 3 save to device,
 * 4 favourite, 5 share, 6 caller tune, 7 music video, 8 go to artist; icon of id n is
 * Config1.icon_array[n - 1]). The result is RESULT_OK with extras "option" (the id) and
 * "SongData", or RESULT_CANCELED.
 * "Go to artist" leaves Config1.gotoArtist_indexid as the list set it, and the list's onResume
 * then opens NewArtistPage; every other outcome clears it.
 */
public class SongOptionActivity extends FragmentActivity {

    /**
     * Parsed from the "SongData" extra; rcode and title are read from it with optString, so a
     * missing key gives "".
     */
    public JSONObject songData;
    public String rcode = "", title = "";
    public boolean isOffline, isArtist, isPlayer, isFav;
    /**
     * The filtered ids in display order; adapter positions index straight into this list.
     */
    public ArrayList<String> options = new ArrayList<String>();
    /**
     * Set once an option ran: the activity closes as soon as it has the focus again, that is
     * once the dialogs the option showed on it are gone.
     */
    public boolean finishOnFocus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        new Constants(this).setOrientation();
        setContentView(R.layout.song_option);
        Bundle extras = getIntent().getExtras();
        try {
            // If the JSON does not parse, the activity finishes without calling setResult, so the
            // caller receives Activity's default RESULT_CANCELED.
            songData = new JSONObject(extras.getString("SongData"));
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        rcode = songData.optString("rcode");
        title = songData.optString("title");
        isOffline = extras.getBoolean("IsOffline", false);
        isArtist = extras.getBoolean("isArtist", false);
        isPlayer = extras.getBoolean("isPlayer", false);
        isFav = extras.getBoolean("isFav", false);

        // From the favourites list the favourite option is left out (its own sequence).
        String[] sequence = isFav ? Config1.seq_arr_for_fav_songOption_feature : Config1.seq_arr_for_songOption_feature;
        for (String id : sequence) {
            id = id.trim();
            // Only a single digit from 1 to 8 survives trimming, so " 5" is kept as "5" while "9"
            // or "10" is dropped; this keeps icon_array[id - 1] at indexes 0 to 7.
            if (!id.matches("[1-8]")) {
                continue;
            }
            // "Go to artist" is left out when the isArtist extra is true.
            if (id.equals("8") && isArtist) {
                continue;
            }
            // The video option is offered only when the song has a non-empty videoId.
            if (id.equals("7") && songData.optString("videoId").length() == 0) {
                continue;
            }
            options.add(id);
        }

        ((TextView) findViewById(R.id.song_option_title)).setText(title);
        ListView list = (ListView) findViewById(R.id.song_option_list);
        list.setAdapter(new OptionAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOption(options.get(position));
            }
        });
        findViewById(R.id.song_option_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void onOption(String id) {
        // After one option has run, further taps are ignored, so a double tap cannot run a second
        // action or overwrite the result.
        if (finishOnFocus) {
            return;
        }
        // Only option 8 keeps gotoArtist_indexid as the list set it; every other choice clears it.
        if (!id.equals("8")) {
            Config1.gotoArtist_indexid = -1;
        }
        Intent data = new Intent();
        data.putExtra("option", id);
        data.putExtra("SongData", songData.toString());
        // The result is set before the action, so it is already in place whether the action opens
        // a dialog, starts an activity or does nothing.
        setResult(Activity.RESULT_OK, data);
        switch (id) {
            case "1":
                Config1.offlineDownLoad(this, this, songData, rcode);
                break;
            case "2":
                // ShareActivity sends to this package only.
                Config1.shareAppPackage = "com.whatsapp";
                Config1.openShareOption(this, this, "track", rcode, title, false);
                break;
            case "3":
                Intent save = new Intent(this, SaveToDeviceActivity.class);
                save.putExtra("SongData", songData.toString());
                startActivity(save);
                Config1.pushActivityTrasaction(this);
                break;
            case "4":
                Config1.favAction(isPlayer, this, this, rcode, title, null, new Handler(), Config1.isUserSubscribe());
                break;
            case "5":
                // This clears any package left over from an earlier WhatsApp choice, so
                // ShareActivity offers the full chooser.
                Config1.shareAppPackage = "";
                Config1.openShareOption(this, this, "track", rcode, title, false);
                break;
            case "6":
                Config1.openCRBT(this, this, songData.toString());
                break;
            case "7":
                Config1.openVideo(this, this, songData.optString("videoId"));
                break;
            // Nothing runs here; the caller acts on the id in the result and on the preserved
            // gotoArtist_indexid.
            case "8":
                break;
        }
        finishOnFocus = true;
        // An option that showed nothing leaves the focus here: close now.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a dialog or another activity has taken the focus by now, closing waits for
                // onWindowFocusChanged instead.
                if (hasWindowFocus() && !isFinishing()) {
                    finish();
                }
            }
        }, 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs when focus comes back after an option, for example when its dialog closes.
        if (hasFocus && finishOnFocus && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Only before an option has run does back cancel and reset the artist index; afterwards
        // the OK result from onOption stands.
        if (!finishOnFocus) {
            Config1.gotoArtist_indexid = -1;
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Builds one row per entry in options, reusing convertView when the list supplies one.
     */
    public class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SongOptionActivity.this).inflate(R.layout.song_option_row, parent, false);
            }
            String id = options.get(position);
            // The icon comes from the option id, so "5" uses icon_array[4].
            int icon = Config1.icon_array[Integer.parseInt(id) - 1];
            int name = 0;
            switch (id) {
                case "1":
                    name = R.string.browse_option_offline;
                    // A song already downloaded, either by the IsOffline extra or by its rcode
                    // being in offlineRcodeArray, shows the download-done icon instead.
                    if (isOffline || Config1.offlineRcodeArray.contains(rcode)) {
                        icon = R.drawable.download_succefully;
                    }
                    break;
                case "2":
                    name = R.string.browse_option_whatsapp;
                    break;
                case "3":
                    name = R.string.browse_option_save;
                    break;
                case "4":
                    name = R.string.browse_option_fav;
                    // A song already in favRcodeArray turns this row into the unfavourite label
                    // with the active icon.
                    if (Config1.favRcodeArray.contains(rcode)) {
                        name = R.string.browse_option_unfav;
                        icon = R.drawable.ic_fav_list_active;
                    }
                    break;
                case "5":
                    name = R.string.browse_option_share;
                    break;
                case "6":
                    name = R.string.browse_option_crbt;
                    break;
                case "7":
                    name = R.string.browse_option_video;
                    break;
                case "8":
                    name = R.string.browse_option_artist;
                    break;
            }
            ((ImageView) convertView.findViewById(R.id.song_option_icon)).setImageResource(icon);
            ((TextView) convertView.findViewById(R.id.song_option_name)).setText(name);
            return convertView;
        }
    }
}
