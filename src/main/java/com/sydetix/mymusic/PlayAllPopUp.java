package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Asked by SongListFragment (request 1) when "play all" meets a queue that already has songs:
 * "IsAdd" adds the list to the queue, "IsRemove" replaces the queue with it and plays it. Cancel
 * or back returns RESULT_CANCELED.
 */
public class PlayAllPopUp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_all_popup);

        findViewById(R.id.button_play_all_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith("IsAdd");
            }
        });
        findViewById(R.id.button_play_all_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith("IsRemove");
            }
        });
        findViewById(R.id.button_play_all_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED is the result an activity finishes with when none is set.
                finish();
            }
        });
    }

    private void finishWith(String choice) {
        Intent data = new Intent();
        data.putExtra(choice, true);
        setResult(RESULT_OK, data);
        finish();
    }
}
