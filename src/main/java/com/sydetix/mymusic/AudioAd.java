package com.sydetix.mymusic;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen shown while the audio ad plays before the queue song at extra "SongIndex" (started
 * by Config1.playAudioAd while the app is in the foreground). AudioAdPlayer plays the ad, starts
 * the song and closes this screen.
 */
public class AudioAd extends Activity {

    public static AudioAd screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_ad);
        screen = this;
        if (savedInstanceState == null) {
            AudioAdPlayer.initializeMediaPlayer(getIntent().getIntExtra("SongIndex", 0), this);
        } else if (!Config1.isAudioAdPlaying) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (screen == this) {
            screen = null;
        }
        super.onDestroy();
    }
}
