/*
 * Runs the app's music playback as a started Android service that owns the shared MediaPlayer in
 * Config1 and plays the entry at Config1.SONG_NUMBER of PlayerActivity.songsList. onCreate builds
 * the player and its completion callback. onStartCommand plays the current song and installs two
 * handlers in Config1 that other code messages to change the song or toggle play and pause.
 * playSong resolves the URL, prepares the player asynchronously and schedules a once-a-second
 * MainTask, whose handler pushes position, duration and percent to the player screens and to
 * Config1.PROGRESSBAR_HANDLER. Before a new song starts, and when one finishes, getStatsOfPlaySong
 * reports how long the previous song was heard, using the last_* fields that playSong records.
 * State is shared through static fields of Config1 and PlayerActivity, so the order in which those
 * fields are written and read matters.
 */
package com.sydetix.mymusic;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydetix.mymusic.network.Network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Both the audio-focus and buffering callbacks are empty here; the buffering listener is still
 * registered on the player in onCreate, and audio focus is requested in UpdateMetadata.
 */
public class SongService extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * A single timer drives every MainTask tick. onCreate creates it and onDestroy cancels it; a
     * cancelled Timer accepts no further tasks, so only a fresh onCreate makes a usable one.
     */
    public static Timer timer;
    /**
     * The tick task currently scheduled, if any. playSong cancels it and replaces it, because a
     * TimerTask instance can be scheduled only once.
     */
    public MainTask mainTask = new MainTask();
    /**
     * Gates the tick handler and decides whether playSong reschedules the timer. It is false from
     * onCreate and during BUFFERING_START, and true after onPrepared or BUFFERING_END.
     */
    public static boolean isTimerRunning;

    /**
     * These action strings are used both for the notification button PendingIntents in
     * setListeners and for the receiver filter in onCreate, so the two must stay identical for
     * taps to reach the receiver.
     */
    public static final String NOTIFY_PREVIOUS = "com.sydetix.player.previous";
    public static final String NOTIFY_DELETE = "com.sydetix.player.delete";
    public static final String NOTIFY_PAUSE = "com.sydetix.player.pause";
    public static final String NOTIFY_NEXT = "com.sydetix.player.next";
    public static final String NOTIFY_PLAY = "com.sydetix.player.play";

    public NotificationManager mNotificationManager;
    public String LOG_CLASS = "SongService";

    public static Context mContext;

    /**
     * Created lazily by RegisterRemoteClient the first time lock-screen controls are needed. It
     * stays null if registration throws, so every use checks for null first.
     */
    public RemoteControlClient remoteControlClient;
    // The receiver onCreate registers from Android O on, unregistered in onDestroy.
    public NotificationBroadcast notificationBroadcast;
    public AudioManager audioManager;

    /**
     * Holds the artwork most recently handed to the lock-screen metadata: the downloaded or cached
     * cover, or the launcher icon as a fallback.
     */
    public Bitmap albumArt;
    public ComponentName remoteComponentName;
    /**
     * Copied from Config1 once in onCreate. They decide whether the expanded notification layout
     * is attached and whether the lock-screen client is used.
     */
    public static boolean currentVersionSupportBigNotification;
    public static boolean currentVersionSupportLockScreenControls;

    /**
     * The builder in newNotification posts to this channel id, and on Android O and later the same
     * id is used to create the channel, so the two stay in step.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "notify_003";
    public String channelName = "SongService";
    /**
     * Every startForeground call uses this same id, so each newNotification replaces the previous
     * notification instead of adding another one.
     */
    public int NOTIFICATION_ID = 1111;

    @Override
    public IBinder onBind(Intent p_intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBroadcast = new NotificationBroadcast();


            IntentFilter filter = null;
            try {
                // The filter starts with the receiver's class name as an action, then adds the
                // five NOTIFY_* actions and media-button intents. These are the broadcasts that
                // setListeners attaches to the notification buttons.
                filter = new IntentFilter(NotificationBroadcast.class.getName());
                filter.addAction(SongService.NOTIFY_DELETE);
                filter.addAction(SongService.NOTIFY_PAUSE);
                filter.addAction(SongService.NOTIFY_NEXT);
                filter.addAction(SongService.NOTIFY_PLAY);
                filter.addAction(SongService.NOTIFY_PREVIOUS);
                filter.addAction(Intent.ACTION_MEDIA_BUTTON);


                // Any failure while building or registering the filter is swallowed, and the
                // service still goes on to create the player.
                registerReceiver(notificationBroadcast, filter);
            } catch (Exception e) {
            }
        }
        // Any earlier player reference in Config1 is replaced. Every other piece of code reaches
        // playback through this static field, so while the service lives it is the one shared
        // player.
        Config1.mediaPlayer = new MediaPlayer();
        Config1.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        currentVersionSupportBigNotification = Config1.currentVersionSupportBigNotification();
        currentVersionSupportLockScreenControls = Config1.currentVersionSupportLockScreenControls();

        // isTimerRunning starts false so that the first playSong schedules the tick.
        timer = new Timer();
        isTimerRunning = false;

        // When a track ends, this callback charges a play against a metered subscription, reports
        // the listening stats, and then always advances to the next song.
        Config1.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Plays are counted only when subscriptions are enabled and the user type is
                // neither "3" nor "4". The counter is decremented only while positive, so it stops
                // at 0. For example, a counter of 1 becomes 0 and is saved, and the next
                // completion leaves it at 0.
                if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4") ) {
                    if (Config1.playCounter > 0) {

                        if (Config1.IsSubscriptionAvailable) {
                            Config1.playCounter = Config1.playCounter - 1;
                            Config1.count_minus = true;


                            // commit writes synchronously, so the reduced counter survives a
                            // restart. The popup fields are then reloaded from the same "Setting"
                            // preferences.
                            SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("playCounter", Config1.playCounter).commit();

                            Config1.popUpMsg = prefs.getString("popUpMsg", Config1.popUpMsg);
                            Config1.popUpAction = prefs.getString("popUpAction", Config1.popUpMsg);

                        }

                    }
                }


                // song_duration is the playback position in seconds, written on each tick. Stats
                // are reported only when it is above 0 and below this bound, and both counters are
                // then zeroed so that playSong does not report the same song again. For example,
                // finishing at 215 s with last_played_song_duration 215 reports it once, and after
                // the reset playSong's song_duration > 0 check fails.
                if (Config1.song_duration > 0 && Config1.song_duration < 1296468) {

                    if (Config1.last_played_song_duration != 0)
                        getStatsOfPlaySong();
                    Config1.last_played_song_duration = 0;

                    Config1.song_duration = 0;

                }
                // The next song is started whether or not stats were reported.
                PlayerActivity.playNextSongAfterFinish(getApplicationContext());
            }

        });


        Config1.mediaPlayer.setOnBufferingUpdateListener(this);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the receiver is removed first, then ticks are stopped, then the player
        // is released and its field nulled, so that handlers and callbacks that check
        // Config1.mediaPlayer for null do nothing afterwards.
        if (notificationBroadcast != null) {
            unregisterReceiver(notificationBroadcast);
        }
        timer.cancel();
        if (Config1.mediaPlayer != null) {
            Config1.mediaPlayer.stop();
            Config1.mediaPlayer.release();
            Config1.mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Each start command selects the current song, posts the notification on a worker thread,
     * starts playback, and reinstalls the two Config1 handlers. Any exception while doing this is
     * printed, and the service still returns START_STICKY.
     */
    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent p_intent, int p_flags, int p_startId) {

        try {
            // Analytics tracker captured by the play and pause handler below, for its Resume and
            // Pause events.
            final Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(
                    AnalyticsSampleApp.TrackerName.APP_TRACKER);

            // The current song is set before the notification thread and playSong run, so that
            // both read the same index.
            PlayerActivity.setcurrentSong(Config1.SONG_NUMBER, getApplicationContext());
            // newNotification runs off the calling thread because getCoverArt may download artwork
            // over HTTP.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    newNotification();
                }
            }).start();

            playSong();


            // Other code changes Config1.SONG_NUMBER and then messages this handler. The message
            // content is ignored; the handler repeats the start sequence for whatever index is
            // current.
            Config1.SONG_CHANGE_HANDLER = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message p_message) {
                    try {
                        PlayerActivity.setcurrentSong(Config1.SONG_NUMBER, getApplicationContext());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                newNotification();
                            }
                        }).start();
                        playSong();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            });

            /* update UI */
            Config1.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {

                // p_message.obj must be a non-null String that matches the play or pause string
                // resource, ignoring case; any other value only logs. Nothing happens while
                // btnPlay is missing or disabled, and the tick handler enables it once playback
                // has a positive position.
                @Override
                public boolean handleMessage(Message p_message) {
                    if (PlayerActivity.btnPlay != null && PlayerActivity.btnPlay.isEnabled()) {
                        String tag = (String) p_message.obj;
                        if (Config1.mediaPlayer == null) {
                            return false;
                        }
                        if (tag.equalsIgnoreCase(getResources().getString(R.string.play))) {
                            // SONG_PAUSED is set before the button and notification refresh, so
                            // that both show the new state.
                            Config1.SONG_PAUSED = false;
                            try {
                                PlayerActivity.changePlayPauseButton();
                            } catch (Exception ex) {
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    newNotification();
                                    t.send(new HitBuilders.EventBuilder()
                                            .setCustomDimension(1, Config1.Custome_Dimension_Value)
                                            .setCustomDimension(2, Config1.languageCode)
                                            .setCategory(Config1.ayc_prifix + "Play Song").setAction("Resume")
                                            .setLabel(Config1.last_played_rcode + " -- " +
                                                    Config1.last_played_song + " -- " + Config1.last_Played_ArtistName).build());
                                }
                            }).start();
                            // The lock-screen client is registered on first use, and its state is
                            // updated only if registration succeeded.
                            if (currentVersionSupportLockScreenControls) {
                                if (remoteControlClient == null) {
                                    RegisterRemoteClient();
                                }
                                if (remoteControlClient != null) remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                            }
                            // After a pause, MediaPlayer.start resumes from the current position.
                            Config1.mediaPlayer.start();
                        } else if (tag.equalsIgnoreCase(getResources().getString(R.string.pause))) {
                            Config1.SONG_PAUSED = true;
                            try {
                                PlayerActivity.changePlayPauseButton();
                            } catch (Exception ex) {
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    newNotification();
                                    t.send(new HitBuilders.EventBuilder()
                                            .setCustomDimension(1, Config1.Custome_Dimension_Value)
                                            .setCustomDimension(2, Config1.languageCode)
                                            .setCategory(Config1.ayc_prifix + "Play Song").setAction("Pause").
                                                    setLabel(Config1.last_played_rcode + " -- " +
                                                            Config1.last_played_song + " -- " +
                                                            Config1.last_Played_ArtistName).build());
                                }
                            }).start();
                            if (currentVersionSupportLockScreenControls) {
                                if (remoteControlClient == null) {
                                    RegisterRemoteClient();
                                }
                                if (remoteControlClient != null) remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                            }
                            // The player is paused last, after the UI, notification and
                            // lock-screen state have been switched to paused.
                            Config1.mediaPlayer.pause();
                        }
                        Log.d("TAG", "TAG Pressed: " + tag);
                    }
                    return false;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // START_STICKY asks the system to recreate the service after killing it. It may then call
        // onStartCommand with a null intent, which is fine because the intent is never read.
        return START_STICKY;

    }

    /**
     * This method is called from playSong's worker thread and from the play and pause handler,
     * hence synchronized. It creates and registers the media-button receiver and the
     * RemoteControlClient at most once, then sets the transport flags on every call.
     */
    @SuppressLint("NewApi")
    private synchronized void RegisterRemoteClient() {
        // The component is built from the class name that NotificationBroadcast.ComponentName()
        // returns, and media-button events are routed to it.
        remoteComponentName = new ComponentName(this, new NotificationBroadcast().ComponentName());
        try {
            if (remoteControlClient == null) {
                audioManager.registerMediaButtonEventReceiver(remoteComponentName);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(remoteComponentName);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                audioManager.registerRemoteControlClient(remoteControlClient);
            }
            // The flags are set on each call, including when the client already existed, enabling
            // play, pause, toggle, stop, previous and next on the lock screen.
            remoteControlClient.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                            RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_STOP |
                            RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                            RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing until a client is registered. It fills in album, artist and title from the
     * current song's map, and uses the cover art or, failing that, the launcher icon.
     * editMetadata(true) clears the previous song's fields first. The current index must be valid,
     * because songsList.get is not guarded here.
     */
    @SuppressLint("NewApi")
    private void UpdateMetadata() {
        if (remoteControlClient == null)
            return;
        RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("albumtitle"));
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("artist"));
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title"));
        albumArt = this.getCoverArt();
        if (albumArt == null)
            albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, albumArt);
        metadataEditor.apply();
        // Audio focus is requested with this service as the listener, but onAudioFocusChange is
        // empty, so focus loss does not pause playback.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Runs on worker threads and posts nothing while songsList is empty. It builds the foreground
     * notification with play, pause, previous, next and delete buttons plus the current title and
     * album.
     */
    @SuppressLint("NewApi")
    private void newNotification() {
        if (PlayerActivity.songsList.size() > 0) {

            String songName = "";
            String albumName = "";

            try {
                // An index past the end of the list falls back to the generic song and album
                // strings instead of failing.
                songName = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title");
                albumName = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("albumtitle");

            } catch (IndexOutOfBoundsException e) {
                songName = getResources().getString(R.string.song);
                albumName = getResources().getString(R.string.album);

            }

            try {
                // On versions newer than GINGERBREAD_MR1 the notification uses custom RemoteViews.
                // Older versions, and any exception in this branch, use the plain legacy
                // notification below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    mNotificationManager = (NotificationManager) getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(),
                            R.layout.custom_notification_player);
                    RemoteViews bigViews = new RemoteViews(getApplicationContext().getPackageName(),
                            R.layout.big_notification);
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent contentIntentPlay = PendingIntent.getActivity(
                            getBaseContext(), 0, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);

                    // setOngoing keeps the notification from being swiped away while the service
                    // is in the foreground.
                    Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.drawable.notification_top)
                            .setContentIntent(contentIntentPlay)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setContentTitle(songName)
                            .build();

                    // The compact and expanded layouts get the same button intents.
                    setListeners(views);
                    setListeners(bigViews);


                    // The custom views are assigned after build(), replacing the builder's
                    // standard content.
                    notification.contentView = views;
                    if (currentVersionSupportBigNotification) {
                        notification.bigContentView = bigViews;
                    }

                    try {
                        // getCoverArt may block on a download. Any exception here costs only the
                        // artwork, and the notification is still posted.
                        Bitmap bm = getCoverArt();

                        if (bm != null) {
                            notification.contentView.setImageViewBitmap(R.id.imageViewAlbumArt, bm);
                            if (currentVersionSupportBigNotification)
                                notification.bigContentView.setImageViewBitmap(R.id.imageViewAlbumArt, bm);

                        } else {
                            notification.contentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.ic_launcher);
                            if (currentVersionSupportBigNotification)
                                notification.bigContentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.ic_launcher);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Exactly one of the play and pause buttons is shown, chosen by SONG_PAUSED,
                    // in both layouts.
                    if (Config1.SONG_PAUSED) {
                        notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
                        notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
                        if (currentVersionSupportBigNotification) {
                            notification.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
                            notification.bigContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
                        }
                    } else {
                        notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                        notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
                        if (currentVersionSupportBigNotification) {
                            notification.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                            notification.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
                        }
                    }
                    notification.contentView.setTextViewText(R.id.textSongName, songName);
                    notification.contentView.setTextViewText(R.id.textAlbumName, albumName);
                    if (currentVersionSupportBigNotification) {
                        notification.bigContentView.setTextViewText(R.id.textSongName, songName);
                        notification.bigContentView.setTextViewText(R.id.textAlbumName, albumName);
                    }

                    // The channel is created on every call, silent and at low importance. Creating
                    // a channel that already exists with the same id does not make a second one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                        notificationChannel.setSound(null,null);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    // Reusing NOTIFICATION_ID updates the existing notification and keeps the
                    // service in the foreground.
                    startForeground(NOTIFICATION_ID, notification);


                } else {
                    // Legacy path: albumName becomes the ticker text, and tapping the notification
                    // opens SplashActivity.
                    Notification noti = new Notification(R.drawable.notification_top,
                            albumName, System.currentTimeMillis());
                    noti.icon = R.drawable.notification_top;
                    PendingIntent pending = PendingIntent.getActivity(
                            SongService.this, 0, new Intent(
                                    SongService.this, SplashActivity.class),
                            0);
                    try {
                        // setLatestEventInfo is called through reflection. If the lookup or the
                        // call fails, the exception is swallowed and the notification is posted
                        // without that text.
                        Method deprecatedMethod = noti.getClass().getMethod("setLatestEventInfo",
                                new Class[]{Context.class, CharSequence.class,
                                        CharSequence.class,
                                        PendingIntent.class});
                        deprecatedMethod.invoke(noti, new Object[]{this, songName, albumName, pending});
                    } catch (Exception e) {
                    }
                    startForeground(NOTIFICATION_ID, noti);

                }
            } catch (Exception ex) {
                // A failure anywhere in the custom-view path ends up here, with the same legacy
                // notification as older versions.
                Notification noti = new Notification(R.drawable.notification_top, albumName,
                        System.currentTimeMillis());
                noti.icon = R.drawable.notification_top;
                PendingIntent pending = PendingIntent.getActivity(
                        SongService.this, 0, new Intent(
                                SongService.this, SplashActivity.class), 0);
                try {
                    Method deprecatedMethod = noti.getClass().getMethod(
                            "setLatestEventInfo",
                            new Class[]{Context.class, CharSequence.class,
                                    CharSequence.class,
                                    PendingIntent.class});
                    deprecatedMethod.invoke(noti, new Object[]{this,
                            songName, albumName, pending});
                } catch (Exception e) {
                }
                startForeground(NOTIFICATION_ID, noti);
            }
        }
    }

    /**
     * Without a network connection, and unless offline playback is allowed, this only marks the
     * song paused. Otherwise it shows spinners, reports the previous song, resolves the URL, sends
     * analytics, prepares the player, records the last_* fields, and schedules the tick.
     */
    @SuppressLint("NewApi")
    private void playSong() {
        Config1.isAudioAdPlaying = false;
        // When is_nonetwork_offline is true, playback continues even though no network is
        // available.
        if (!Network.HaveNetworkConnection(getApplicationContext()) && !Config1.is_nonetwork_offline) {
            Config1.SONG_PAUSED = true;
            try {
                PlayerActivity.changePlayPauseButton();
            } catch (Exception ex) {
            }
        } else {
            final Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(
                    AnalyticsSampleApp.TrackerName.APP_TRACKER);
            try {
                // The spinners replace the play buttons until BUFFERING_END, or until an ABR tick
                // sees the position move.
                if (PlayerActivity.progressBar_activity != null) {
                    PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                    PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);

                }
                if (PlayerActivity.progressBar_activity_mini != null) {
                    PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);
                    PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                }
                // Switching songs before one completes reports the previous song here.
                // last_played_song_duration is zeroed now, and song_duration is zeroed further
                // down after the new song's fields are recorded, since getStatsOfPlaySong reads
                // both.
                if (Config1.song_duration > 0 && Config1.song_duration < 1296468) {
                    getStatsOfPlaySong();
                    Config1.last_played_song_duration = 0;
                }


                PlayerActivity obj = new PlayerActivity();
                // A null or empty URL skips everything below, including the timer scheduling, so
                // the spinners shown above stay visible.
                String songUrl = obj.getSongUrl(Config1.SONG_NUMBER, getApplicationContext());


                if (songUrl != null && songUrl.length() > 0) {
                    t.send(new HitBuilders.EventBuilder()
                            .setCustomDimension(1, Config1.Custome_Dimension_Value)
                            .setCustomDimension(2, Config1.languageCode)
                            .setCategory(Config1.ayc_prifix + "Play Song")
                            .setAction("Play Start")
                            .setLabel(PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("artist"))
                            .setValue(0).build());
                    // Radio plays send a second, radio-specific event in addition to the Play
                    // Start event above.
                    if (Config1.isRadio) {

                        t.send(new HitBuilders.EventBuilder()
                                .setCustomDimension(1, Config1.Custome_Dimension_Value)
                                .setCustomDimension(2, Config1.languageCode)
                                .setCategory(Config1.ayc_prifix + "Play Song")
                                .setAction("Play Radio Start")
                                .setLabel(PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode")
                                        + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title")).setValue(0).build());
                    }

                    if (Config1.mediaPlayer != null) {
                        // reset returns the player to idle, which setDataSource on a used player
                        // requires. prepareAsync returns at once, and playback begins in
                        // onPrepared.
                        Config1.mediaPlayer.reset();
                        Config1.mediaPlayer.setDataSource(songUrl);
                        Config1.mediaPlayer.prepareAsync();
                        Config1.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                if (Config1.mediaPlayer != null) {
                                    Config1.mediaPlayer.start();
                                    // Playing now, so the tick updates (a stream that never
                                    // reports buffering, or a local file, gets no BUFFERING_END).
                                    isTimerRunning = true;
                                    // The duration is stored in whole seconds using integer
                                    // division. For example, 215430 ms becomes 215. An unknown
                                    // duration of -1 gives 0, and getStatsOfPlaySong's else branch
                                    // then reports nothing for it.
                                    Config1.last_played_song_duration = Long.parseLong("" + Config1.mediaPlayer.getDuration() / 1000);

                                }
                            }
                        });

                        Config1.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                // BUFFERING_START stops tick updates and shows the spinners;
                                // BUFFERING_END resumes the ticks and shows the play buttons
                                // again.
                                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                    isTimerRunning = false;
                                    if (PlayerActivity.progressBar_activity != null) {
                                        PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                                        PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);
                                    }
                                    if (PlayerActivity.progressBar_activity_mini != null) {
                                        PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);
                                        PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                                    }

                                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                    isTimerRunning = true;
                                    if (PlayerActivity.progressBar_activity != null) {
                                        PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                                        PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
                                    }
                                    if (PlayerActivity.progressBar_activity_mini != null) {
                                        PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                                        PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
                                    }
                                }
                                return false;
                            }
                        });

                        // The song is marked playing before preparation finishes, so notifications
                        // built from now on show the pause button.
                        Config1.SONG_PAUSED = false;

                        // Lock-screen setup runs on a worker thread because UpdateMetadata may
                        // download cover art.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentVersionSupportLockScreenControls) {
                                    if (remoteControlClient == null) {
                                        RegisterRemoteClient();
                                    }
                                    UpdateMetadata();
                                    if (remoteControlClient != null) remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                                }
                            }
                        }).start();

                        // These last_* fields snapshot the new song; getStatsOfPlaySong reports
                        // them on the next song change or completion. song_duration is reset so
                        // that ticks count this song from 0.
                        Config1.last_played_rcode = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode");
                        Config1.last_sourceId = Config1.sourceId;
                        Config1.last_sourceType = Config1.sourceType;
                        Config1.last_played_song = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title");
                        Config1.last_Played_ArtistName = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("artist");
                        Config1.isLastOfflineSongPlay = Config1.isCurrentOfflineSongPlay;
                        Config1.song_duration = 0;
                        Log.e("Play Start", Config1.last_played_song + "----" + Config1.song_duration + " -- " + Config1.last_Played_ArtistName);

                    }

                    // The timer is scheduled only when the tick handler is not already considered
                    // running, or in ABR mode. A TimerTask can be scheduled only once, so the
                    // previous tick is cancelled and a new one takes its place.
                    if (!isTimerRunning || Config1.isAbr) {
                        if (Config1.mediaPlayer != null) {
                            // Cancelling a task that was never scheduled just returns false. The
                            // new task fires immediately and then every 1000 ms.
                            mainTask.cancel();
                            mainTask = new MainTask();
                            timer.scheduleAtFixedRate(mainTask, 0, 1000);
                        }
                    }


                }
            } catch (IOException e) {
                // An IOException from setDataSource is only printed; the player stays unprepared
                // and no tick is scheduled for this song.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * Performs a blocking HTTP GET and decodes the body. Any exception, including a malformed URL
     * or a call from the main thread, yields null. decodeStream also returns null when the data is
     * not an image.
     */
    public Bitmap getBitmapFromURL(String p_source) {
        try {
            URL url = new URL(p_source);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            return myBitmap;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Prefers a cached file named after the song's rcode plus ".jpg" in internal storage. Failing
     * that, it downloads the song's "image" URL when a network is available; otherwise it returns
     * null. SONG_NUMBER must index songsList, because the lookup here is not guarded.
     */
    public Bitmap getCoverArt() {

        String albumart = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode") + ".jpg";
        Bitmap bitmap = null;

        if (new File(albumart).exists()) {
            bitmap = BitmapFactory.decodeFile(new File(albumart).getAbsolutePath());

        } else if (Network.HaveNetworkConnection(getApplicationContext())) {
            bitmap = getBitmapFromURL(PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("image"));
        } else {
            Log.v("Network conn problem", "Network conn problem ");
        }


        return bitmap;
    }

    /**
     * Main background task for player
     */
    public class MainTask extends TimerTask {
        private MainTask() {
        }

        @Override
        public void run() {
            // The TimerTask runs on the Timer's own thread. Posting an empty message moves the
            // view updates to the thread that created the handler, which is the one that
            // constructed the service.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Update player seek bar and time in all screen
     */
    public String old = "";
    public int oldValue = 0;

    /**
     * Updates the screens only when ticks are enabled, or in ABR or downloading mode, and only
     * with a live player whose position and duration are both positive. Otherwise the tick returns
     * silently.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Integer[] progress = null;
            try {
                if (((isTimerRunning || Config1.isAbr || Config1.isDownloadingFile) && Config1.mediaPlayer != null && Config1.mediaPlayer.getCurrentPosition() > 0 && Config1.mediaPlayer.getDuration() > 0)) {

                    PlayerActivity.btnPlay.setEnabled(true);
                    // song_duration, in seconds, is the heard time that the completion callback
                    // and getStatsOfPlaySong later report.
                    Config1.song_duration = (Config1.mediaPlayer.getCurrentPosition() / 1000);
                    // Integer percent of the track played. For example, 107000 ms of 214000 ms
                    // gives 107000*100/214000 = 50.
                    int progressBarValue = ((Config1.mediaPlayer.getCurrentPosition() * 100) / Config1.mediaPlayer.getDuration());

                    PlayerActivity.songProgressBar.setProgress(progressBarValue);
                    PlayerActivity.songProgressBar1.setProgress(progressBarValue);
                    progress = new Integer[]{Config1.mediaPlayer.getCurrentPosition(),
                            Config1.mediaPlayer.getDuration(), progressBarValue};

                    String dur = PlayerActivity.utils.milliSecondsToTimer(progress[0]);

                    PlayerActivity.songCurrentDurationLabel.setText(dur);
                    PlayerActivity.songCurrentDurationLabel1.setText(dur);

                    String totalDur = PlayerActivity.utils.milliSecondsToTimer(progress[1]);
                    if (PlayerActivity.total_duration != null) {
                        PlayerActivity.total_duration.setText(totalDur);
                    }
                    if (PlayerActivity.total_duration1 != null) {
                        PlayerActivity.total_duration1.setText(totalDur);
                    }


                    // ABR stall detection. A changed time label while playing hides the spinners.
                    // The same label on two ticks while playing shows them, for example "1:05"
                    // twice. When paused, the spinners are hidden.
                    if (Config1.isAbr) {
                        if (!old.equalsIgnoreCase(dur)) {
                            if (PlayerActivity.progressBar_activity != null && PlayerActivity.progressBar_activity.getVisibility() != View.GONE) {
                                PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                                PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
                            }
                            if (PlayerActivity.progressBar_activity_mini != null && PlayerActivity.progressBar_activity_mini.getVisibility() != View.GONE) {
                                PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                                PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
                            }


                            if (Config1.mediaPlayer.isPlaying()) {
                                if (PlayerActivity.songProgressBar != null) {

                                    PlayerActivity.songCurrentDurationLabel.setText(dur);
                                    PlayerActivity.songProgressBar.setProgress(progress[2]);
                                }

                                if (PlayerActivity.songProgressBar1 != null) {
                                    PlayerActivity.songCurrentDurationLabel1.setText(dur);
                                    PlayerActivity.songProgressBar1.setProgress(progress[2]);
                                }
                            }

                        } else if (Config1.mediaPlayer.isPlaying()) {
                            if (PlayerActivity.progressBar_activity != null && PlayerActivity.progressBar_activity.getVisibility() == View.GONE) {
                                PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                                PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);
                            }
                            if (PlayerActivity.progressBar_activity_mini != null && PlayerActivity.progressBar_activity_mini.getVisibility() == View.GONE) {
                                PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);
                                PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (PlayerActivity.progressBar_activity != null && PlayerActivity.progressBar_activity.getVisibility() != View.GONE) {
                                PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                                PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
                            }
                            if (PlayerActivity.progressBar_activity_mini != null && PlayerActivity.progressBar_activity_mini.getVisibility() != View.GONE) {
                                PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                                PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
                            }
                        }
                        // old is updated on every ABR tick, so each comparison is against exactly
                        // one tick earlier.
                        old = dur;
                    }
                } else {
                    return;
                }


            } catch (ArithmeticException ex) {
                Log.e("Exception", ex.getMessage() + "");
                return;
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                return;
            } catch (NullPointerException ex) {
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }


            try {
                // Counts ticks on which the position moved, up to time5Min, and shows the audio
                // quality popup once, on the tick where the count reaches that value. At one tick
                // per second, 300 counts is about 300 seconds of actual playback.
                if (Config1.willQualityPopupShow) {
                    if (progress[0] != oldValue && Config1.counterOf5Min < Config1.time5Min) {
                        Config1.counterOf5Min++;
                        if (Config1.counterOf5Min == Config1.time5Min) {
                            AudioQualityPopup.app_launched(getApplicationContext());
                        }
                    }
                    oldValue = progress[0];
                }
                // PROGRESSBAR_HANDLER receives an Integer array of position ms, duration ms and
                // percent. A failure here, for example a null handler, is ignored.
                Config1.PROGRESSBAR_HANDLER.sendMessage(Config1.PROGRESSBAR_HANDLER.obtainMessage(0, progress));
            } catch (Exception ex) {
            }

        }
    };

    /**
     * Binds each button to a broadcast of its NOTIFY_* action, which the receiver registered in
     * onCreate receives. The background opens SplashActivity with the notification-click extras.
     * All use request code 0, but the actions differ, so each button gets a distinct
     * PendingIntent.
     */
    public void setListeners(RemoteViews view) {
        Intent previous = new Intent(NOTIFY_PREVIOUS);
        Intent delete = new Intent(NOTIFY_DELETE);
        Intent pause = new Intent(NOTIFY_PAUSE);
        Intent next = new Intent(NOTIFY_NEXT);
        Intent play = new Intent(NOTIFY_PLAY);
        Intent i = new Intent(getApplicationContext(), SplashActivity.class);
        i.putExtra("isPlayerNotificationClick", true);
        i.putExtra("DO", "cover");


        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and refreshes its extras,
        // so rebuilding the notification does not pile up intents.
        PendingIntent pPrevious = PendingIntent.getBroadcast(
                getApplicationContext(), 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPrevious, pPrevious);

        PendingIntent pDelete = PendingIntent.getBroadcast(getApplicationContext(),
                0, delete, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnDelete, pDelete);

        PendingIntent pPause = PendingIntent.getBroadcast(getApplicationContext(),
                0, pause, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPause, pPause);

        PendingIntent pNext = PendingIntent.getBroadcast(getApplicationContext(),
                0, next, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnNext, pNext);

        PendingIntent pPlay = PendingIntent.getBroadcast(getApplicationContext(),
                0, play, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPlay, pPlay);


        PendingIntent pOpen = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        view.setOnClickPendingIntent(R.id.layout_background, pOpen);

    }

    /**
     * Returns the current local date as an eight-digit year, month and day string, formatted by
     * Android's DateFormat.
     */
    public String getTodayDate() {

        String formate = "yyyyMMdd";
        String today = (DateFormat.format(formate, System.currentTimeMillis()).toString());
        return today;
    }


    /**
     * Reports the previous song's listening time. If the heard seconds do not exceed the recorded
     * length, it reports the heard seconds; otherwise it reports the length, provided that is
     * positive. For example, with a length of 215, hearing 90 reports 90, while hearing 216
     * reports 215. Offline songs go to local stats; online songs update the subscription counter,
     * analytics and streaming tracking.
     */
    public void getStatsOfPlaySong() {
        final Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(
                AnalyticsSampleApp.TrackerName.APP_TRACKER);

        if (Config1.song_duration <= Config1.last_played_song_duration) {

            if (Config1.isLastOfflineSongPlay) {
                Config1.insertOfflineStatsData(getApplicationContext(), Config1.last_played_rcode, Config1.song_duration + "", Config1.last_played_song_duration + "");
            } else {

                if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                    // A metered subscriber's play is counted only when some time was actually
                    // heard and the counter is not negative.
                    if (Config1.playCounter >= 0 && Config1.song_duration > 0) {
                        Config1.updatePlayCounter(SongService.this);
                    }
                }


                t.send(new HitBuilders.EventBuilder()
                        .setCustomDimension(1, Config1.Custome_Dimension_Value)
                        .setCustomDimension(2, Config1.languageCode)
                        .setCategory(Config1.ayc_prifix + "Play Song")
                        .setAction("Play Done")
                        .setLabel(Config1.last_played_rcode + " -- " +
                                Config1.last_played_song + " -- " + Config1.last_Played_ArtistName).setValue(Config1.song_duration).build());
                // Radio plays send an extra Play Radio Done event with the same label and value.
                if (Config1.isRadio) {

                    t.send(new HitBuilders.EventBuilder()
                            .setCustomDimension(1, Config1.Custome_Dimension_Value)
                            .setCustomDimension(2, Config1.languageCode)
                            .setCategory(Config1.ayc_prifix + "Play Song")
                            .setAction("Play Radio Done")
                            .setLabel(Config1.last_played_rcode + " -- " +
                                    Config1.last_played_song + " -- " + Config1.last_Played_ArtistName).setValue(Config1.song_duration).build());
                }
                // Streaming tracking gets the heard seconds, the "play_done" event name, the
                // song's rcode and the last played URL.
                Config1.OnlineStreamingTracking(getApplicationContext(), Config1.song_duration + "", "play_done", Config1.last_played_rcode, Config1.last_song_played_url);

            }
        } else if (Config1.last_played_song_duration > 0) {
            // The length is passed as both the heard time and the full length, because the heard
            // position ran past the recorded length.
            if (Config1.isLastOfflineSongPlay) {

                Config1.insertOfflineStatsData(getApplicationContext(), Config1.last_played_rcode, Config1.last_played_song_duration + "", Config1.last_played_song_duration + "");
            } else {

                if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                    if (Config1.playCounter >= 0 && Config1.song_duration > 0) {
                        Config1.updatePlayCounter(SongService.this);
                    }
                }


                t.send(new HitBuilders.EventBuilder()
                        .setCustomDimension(1, Config1.Custome_Dimension_Value)
                        .setCustomDimension(2, Config1.languageCode)
                        .setCategory(Config1.ayc_prifix + "Play Song")
                        .setAction("Play Done")
                        .setLabel(Config1.last_played_rcode + " -- " +
                                Config1.last_played_song + " -- " + Config1.last_Played_ArtistName).setValue(Config1.last_played_song_duration).build());
                if (Config1.isRadio) {

                    t.send(new HitBuilders.EventBuilder()
                            .setCustomDimension(1, Config1.Custome_Dimension_Value)
                            .setCustomDimension(2, Config1.languageCode)
                            .setCategory(Config1.ayc_prifix + "Play Song")
                            .setAction("Play Radio Done")
                            .setLabel(Config1.last_played_rcode + " -- " +
                                    Config1.last_played_song + " -- " + Config1.last_Played_ArtistName).setValue(Config1.last_played_song_duration).build());
                }
                // Online streaming tracking in this branch reports the full recorded length as the
                // heard time.
                Config1.OnlineStreamingTracking(getApplicationContext(), Config1.last_played_song_duration + "", "play_done", Config1.last_played_rcode, Config1.last_song_played_url);
            }
        }
    }


}
