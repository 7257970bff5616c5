/*
 * Plays one YouTube video, chosen by the "VideoId" extra, in a player that fills its layout, and
 * records the screen and a play event for analytics. If a song was not paused on entry, onCreate
 * calls Controls.playControl and sets isPlayed, and back navigation makes the matching second
 * call. The player is initialised in onCreate; onInitializationSuccess then registers this
 * activity for fullscreen changes and loads the video unless the player restored its own state.
 */
package com.sydetix.mymusic;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.youtube.YouTubeFailureRecoveryActivity;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;

public class YouTubeVideoActivity extends YouTubeFailureRecoveryActivity implements
        YouTubePlayer.OnFullscreenListener {

	public YouTubePlayerView playerView;
	public String videoId;
	/**
	 * True only while onCreate's playControl call is waiting for its matching call in
	 * onBackPressed.
	 */
	public Boolean isPlayed=false;

	/**
	 * Sensor portrait exists only from API 9, so older devices get plain portrait.
	 */
	public static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT <9
			? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen_demo);
		new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"YouTube");
		if(!Config1.SONG_PAUSED) {
			isPlayed = true;
			Controls.playControl(this);
		}

		Event event = new Event(AdjustKeys.youTubeVideo, false);
		Tapstream.getInstance().fireEvent(event);


		if (savedInstanceState != null) {
			videoId = savedInstanceState.getString("VideoId");
		} else {
			// A fresh launch needs extras holding "VideoId"; the play event is sent only here, so
			// recreation from saved state does not count it again.
			videoId = getIntent().getExtras().getString("VideoId");
			new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"YouTube","Play Video",videoId,-1);
		}
		playerView = (YouTubePlayerView) findViewById(R.id.player);
		playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
		doLayout();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("VideoId", getIntent().getExtras().getString("VideoId"));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		doLayout();
	}

	/**
	 * Mutates the player's current params in place; the player's parent must be a LinearLayout or
	 * the cast fails.
	 */
	private void doLayout() {
		LinearLayout.LayoutParams playerParams =
				(LinearLayout.LayoutParams) playerView.getLayoutParams();
		playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public YouTubePlayer.Provider getYouTubePlayerProvider() {
		return playerView;
	}

	@Override
	public void onFullscreen(boolean isFullscreen) {
		doLayout();
	}


	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
										YouTubePlayer player, boolean wasRestored) {
		player.addFullscreenControlFlag(8);

		player.setOnFullscreenListener(this);
		// A restored player keeps its own video and position, so loading again would restart it.
		if (!wasRestored) {
			player.loadVideo(videoId);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			 YouTubeInitializationResult errorReason) {
		super.onInitializationFailure(provider, errorReason);
		Log.d("errorReason------------------------->", "" + errorReason.toString());
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if(isPlayed) {
			isPlayed = false;
			Controls.playControl(this);
		}
	}

}
