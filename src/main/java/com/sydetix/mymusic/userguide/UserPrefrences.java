package com.sydetix.mymusic.userguide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One flag per guide in the "UserGuide" preferences: true (the default) while the guide is still
 * to be shown. A screen that could not show its guide writes true back.
 */
public class UserPrefrences {

    /**
     * Returns true the first time key is asked for, and records it, so later calls return false.
     */
    public static boolean userGuidePrefs(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("UserGuide", 0);
        boolean show = prefs.getBoolean(key, true);
        if (show) {
            prefs.edit().putBoolean(key, false).commit();
        }
        return show;
    }
}
