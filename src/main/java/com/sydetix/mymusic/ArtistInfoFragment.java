/*
 * Shows an artist's name and description taken from the launching Intent's "artist" and
 * "aboutArtist" extras, with an OK button that acts like Back.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ArtistInfoFragment extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants(ArtistInfoFragment.this).setOrientation();
        setContentView(R.layout.fragment_artis_info);
        TextView txt_artist_name, txt_artist_desc;
        Button btn_ok;
        txt_artist_name = (TextView) findViewById(R.id.txt_artist_name);
        txt_artist_desc = (TextView) findViewById(R.id.txt_artist_desc);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        Intent mIntent = getIntent();
        // getExtras() is used without a check, so the Intent must carry extras; a missing key
        // leaves that text empty.
        txt_artist_name.setText(mIntent.getExtras().getString("artist"));
        txt_artist_desc.setText(mIntent.getExtras().getString("aboutArtist"));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back and OK both run the default back handling and then Config1.backActivityTrasaction.
        super.onBackPressed();
        Config1.backActivityTrasaction(ArtistInfoFragment.this);
    }


}
