// Stand-in for the YouTube Android Player API (not served here): YouTubeBaseActivity, a plain
// Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
