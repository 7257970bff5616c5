/*
 * Handles media-button and notification-action broadcasts for playback. Play, next and previous go
 * to Controls unless Config1.isAudioAdPlaying is set. The delete action shuts the app down. All
 * state it reads and writes lives in static fields of Config1 and PlayerActivity, which it shares
 * with the player. On delete it runs these steps in order: report the unfinished play, clear the
 * counters, release the player, store the radio flag, stop SongService and exit the process.
 */
package com.sydetix.mymusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydetix.mymusic.network.Network;

public class NotificationBroadcast extends BroadcastReceiver {

	public String ComponentName() {
		return NotificationBroadcast.class.getName();
	}

	/**
	 * Reports a finished or interrupted play. If the played position has reached song_duration,
	 * the full duration is reported; otherwise the played position is reported, and only when it
	 * is above zero. For example, duration 200 and position 250 report 200, while duration 200 and
	 * position 90 report 90. Offline plays go to insertOfflineStatsData. Online plays update the
	 * play counter and send an analytics event. OnlineStreamingTracking is then called in both
	 * branches.
	 */
	public void getStatsOfPlaySong(Context context) {
		if (context != null) {
				if (context.getApplicationContext() != null) {

					if (Config1.song_duration <= Config1.last_played_song_duration) {

						if (Config1.isLastOfflineSongPlay) {

							Config1.insertOfflineStatsData(context, Config1.last_played_rcode, Config1.song_duration + "", Config1.last_played_song_duration + "");

						} else {

							if (Config1.IsSubscriptionAvailable) {
								// The counter is updated only for subscribers whose user type is
								// neither "3" nor "4", while playCounter is not negative and the
								// duration is positive.
								if (!Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {

									if (Config1.playCounter >= 0 && Config1.song_duration > 0) {
										Config1.updatePlayCounter(context.getApplicationContext());
									}
								}
							}

							// Get tracker.
							Tracker t = ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
							// The cast needs the application object to be an AnalyticsSampleApp,
							// or it throws ClassCastException. The event value is the reported
							// length.
							t.send(new HitBuilders.EventBuilder().setCustomDimension(1, Config1.Custome_Dimension_Value).setCustomDimension(2, Config1.languageCode).setCategory(Config1.ayc_prifix + "Play Song").setAction("Play Done")
									.setLabel(Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName).setValue(Config1.song_duration).build());
						}

						Config1.OnlineStreamingTracking(context, Config1.song_duration + "", "play_done", Config1.last_played_rcode, Config1.last_song_played_url);

					} else {
						if (Config1.last_played_song_duration > 0) {

							if (Config1.isLastOfflineSongPlay) {
								Config1.insertOfflineStatsData(context, Config1.last_played_rcode, Config1.last_played_song_duration + "", Config1.last_played_song_duration + "");
							} else {

								if (Config1.IsSubscriptionAvailable) {
									if (!Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {

										if (Config1.playCounter >= 0 && Config1.song_duration > 0) {
											Config1.updatePlayCounter(context.getApplicationContext());
										}
									}
								}

								// Get tracker.
								Tracker t = ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
								t.send(new HitBuilders.EventBuilder().setCustomDimension(1, Config1.Custome_Dimension_Value).setCustomDimension(2, Config1.languageCode).setCategory(Config1.ayc_prifix + "Play Song").setAction("Play Done")
										.setLabel(Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName).setValue(Config1.last_played_song_duration).build());
							}
						}

						Config1.OnlineStreamingTracking(context, Config1.last_played_song_duration + "", "play_done", Config1.last_played_rcode, Config1.last_song_played_url);
					}
				}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) { //headset button changes events
			KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
			// Each press delivers a down and an up event, so acting only on ACTION_DOWN makes one
			// press give one command.
			if (event.getAction() != KeyEvent.ACTION_DOWN)
				return;
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
					if (!Config1.isAudioAdPlaying) {
						Controls.nextControl(context);
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
					if (!Config1.isAudioAdPlaying) {
						Controls.previousControl(context);
					}
					break;
				// The headset's single button and the play/pause key share one play control; stop
				// and all other keys are ignored.
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					if (!Config1.isAudioAdPlaying) {
							Controls.playControl(context);
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_STOP:
				default:
					break;
			}

		} else if (intent.getAction().equals("com.sydetix.player.play")) {
			if (!Config1.isAudioAdPlaying) {
				Controls.playControl(context);
			}
		} else if (intent.getAction().equals("com.sydetix.player.pause")) {
			if (!Config1.isAudioAdPlaying) {
				Controls.playControl(context);
			}
		} else if (intent.getAction().equals("com.sydetix.player.next")) {
			if (!Config1.isAudioAdPlaying) {
				// Next and previous from the notification act only with a network connection or in
				// offline mode; otherwise the press is dropped.
				if (Network.HaveNetworkConnection(context)) {
					Controls.nextControl(context);
				} else if (Config1.isOffline) {
					Controls.nextControl(context);
				}
			}
		} else if (intent.getAction().equals("com.sydetix.player.delete")) {
			Config1.SONG_NUMBER = 0;
			// A play is reported only when the duration is positive and below the fixed bound and
			// a position was recorded. Both counters are then zeroed so the play is not reported
			// twice.
			if (Config1.song_duration > 0 && Config1.song_duration < 1296468) {
				if (Config1.last_played_song_duration != 0) {
					getStatsOfPlaySong(context);
				}
				Config1.last_played_song_duration = 0;
				Config1.song_duration = 0;
			}
			if (Config1.mediaPlayer != null) {
				Config1.SONG_PAUSED = true;
				Config1.mediaPlayer.stop();
				Config1.mediaPlayer.release();
				Config1.mediaPlayer = null;
				// The player screen's views are static and may not exist, so they are reset only
				// when the current-duration label is present.
				TextView songCurrentDurationLabel = PlayerActivity.songCurrentDurationLabel;
				if (songCurrentDurationLabel != null) {
					songCurrentDurationLabel.setText("0:00");
					PlayerActivity.total_duration.setText("0:00");
					PlayerActivity.total_duration1.setText("0:00");
					PlayerActivity.songProgressBar.setProgress(0);
					PlayerActivity.songProgressBar1.setProgress(0);
					PlayerActivity.setcurrentSong(Config1.SONG_NUMBER, context);
				}
			}
			SharedPreferences sharedPreferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("isRadio", false);
			// commit writes synchronously, so the flag is stored before System.exit ends the
			// process.
			edit.commit();
			context.stopService(new Intent(context, SongService.class));
			System.exit(0);
		} else if (intent.getAction().equals("com.sydetix.player.previous")) {
			if (!Config1.isAudioAdPlaying) {
				if (Network.HaveNetworkConnection(context)) {
					Controls.previousControl(context);
				} else if (Config1.isOffline) {
					Controls.previousControl(context);
				}
			}
		}
	}
}
