package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Shares a link through the system chooser, then closes (Config1.share). Extras: type ("track",
 * "album", "artist", "playlist", "genre", "radio"), SongId, SongName, appType (0 the app, 3 the
 * item). A track link is Config1.Share_Link (the config's shareUrl) + name + "/" + id, which
 * SplashActivity opens as "track/<slug>/<rcode>"; other items use Config1.Share_Link_LongPress
 * ("…/<type>/<slug>/<id>"). When Config1.shareAppPackage is set (the WhatsApp option) only that
 * app is offered, as in Config1.onClickWhatsApp, and the field is cleared.
 */
public class ShareActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String type = extras.getString("type");
        String songId = extras.getString("SongId");
        String songName = extras.getString("SongName");
        int appType = extras.getInt("appType", 3);

        String text;
        if (appType == 0) {
            text = getString(R.string.browse_share_app) + " " + Config1.Play_Link + "id=" + getPackageName();
        } else if (type.equalsIgnoreCase("track")) {
            text = String.format(Config1.Share_Message, songName) + " "
                    + Config1.Share_Link + slug(songName) + "/" + songId;
        } else {
            text = String.format(Config1.Share_Message_LongPress, type, songName) + " "
                    + String.format(Config1.Share_Link_LongPress, type, slug(songName), songId, Config1.userId);
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, text);

        String sharePackage = Config1.shareAppPackage;
        Config1.shareAppPackage = "";
        if (sharePackage.length() > 0) {
            if (Config1.appInstalledOrNot(this, sharePackage)) {
                send.setPackage(sharePackage);
                startActivity(Intent.createChooser(send, getString(R.string.browse_share_with)));
            } else {
                Toast.makeText(this, getString(R.string.browse_whatsapp_missing), Toast.LENGTH_SHORT).show();
            }
        } else {
            startActivity(Intent.createChooser(send, getString(R.string.browse_share_with)));
        }
        finish();
    }

    /**
     * The name as a link path segment: letters and digits, other runs become "-".
     */
    public static String slug(String name) {
        return name.trim().toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", "-");
    }
}
