package com.sydetix.mymusic;

import android.content.Context;

/**
 * Player controls shared by the player screens, the notification buttons and the headset
 * (NotificationBroadcast). Play/pause goes to SongService's PLAY_PAUSE_HANDLER with the play or
 * pause text; next and previous set Config1.SONG_NUMBER and message SONG_CHANGE_HANDLER
 * (PlayerActivity.startSong starts SongService instead when it is not running).
 */
public class Controls {

    /**
     * Resumes a paused song, pauses a playing one.
     */
    public static void playControl(Context context) {
        if (Config1.PLAY_PAUSE_HANDLER == null) {
            return;
        }
        String tag = Config1.SONG_PAUSED ? context.getResources().getString(R.string.play)
                : context.getResources().getString(R.string.pause);
        Config1.PLAY_PAUSE_HANDLER.sendMessage(Config1.PLAY_PAUSE_HANDLER.obtainMessage(0, tag));
    }

    /**
     * The next queue song (a random one with shuffle on), the first after the last. An audio ad
     * may play before it.
     */
    public static void nextControl(Context context) {
        if (PlayerActivity.songsList.size() == 0) {
            return;
        }
        int next = PlayerActivity.nextSongIndex();
        if (!Config1.playAudioAd(context.getApplicationContext(), next)) {
            PlayerActivity.startSong(context.getApplicationContext(), next);
        }
    }

    /**
     * The previous queue song, the last before the first. An audio ad may play before it.
     */
    public static void previousControl(Context context) {
        if (PlayerActivity.songsList.size() == 0) {
            return;
        }
        int previous = Config1.SONG_NUMBER > 0 ? Config1.SONG_NUMBER - 1 : PlayerActivity.songsList.size() - 1;
        if (!Config1.playAudioAd(context.getApplicationContext(), previous)) {
            PlayerActivity.startSong(context.getApplicationContext(), previous);
        }
    }
}
