/*
 * Robolectric tests drive the music player from end to end. Each test signs a number in through
 * LoginActivity_New, relaunches BaseFragmentActivity, reaches songs through
 * Config1.homeClickListener, a home tile or the offline list, then taps rows, Play All or player
 * controls. A tap only queues a start intent for SongService, so runSongService builds that
 * service by hand and reports it as running before any control is pressed. Assertions read shared
 * static state in Config1 and PlayerActivity (queue, SONG_NUMBER, last_played_rcode, SONG_PAUSED,
 * playCounter) and the shadow MediaPlayer states. setUp resets a few of these statics because they
 * persist from one test to the next in the same JVM.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing music: a tapped song, the controls, play all, the audio ad. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Data source expected for every stream and for the ad. Tests compare it through
     * DataSource.toDataSource with what the shadow MediaPlayer was given, so it must equal the URL
     * the app receives for tracks and ads.
     */
    static final String STREAM = "http://api.example:8080/media/tone.wav";

    /**
     * Set by signedInHome, which every test calls first; player, left and the service helpers all
     * depend on app and home.
     */
    private Application app;
    private BaseFragmentActivity home;

    @Before
    public void setUp() {
        // Every stream (and the ad) is a ten-minute track that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The offline test leaves is_nonetwork_offline true and the shuffle test toggles
        // isShuffle, so both are cleared before every test.
        Config1.is_nonetwork_offline = false;
        PlayerActivity.isShuffle = false;
        Config1.SONG_PAUSED = true; // as a new process has it
    }

    @Test
    public void tappingASongPlaysItsStreamInSongService() throws Exception {
        signedInHome("9200000001");
        SongListFragment album = openAlbum("301", "Golden Evening");
        // Without a network a tap queues nothing.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The live network info is saved before it is cleared, so that the second tap can run with
        // it restored.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        tapRow(album, 1);
        assertEquals(home.getString(R.string.no_network_title), ShadowToast.getTextOfLatestToast());
        // rcodes() with no arguments is an empty list, so the queue stayed empty. The null service
        // shows that no SongService start was requested either.
        assertEquals(rcodes(), queue());
        assertNull(shadowOf(app).getNextStartedService());

        connectivity.setActiveNetworkInfo(network);
        tapRow(album, 1);

        // With the network back, row 1 is queued alone as 1002. SongService has only been
        // requested at this point, so nothing plays until runSongService.
        assertEquals(rcodes("1002"), queue());
        runSongService();
        // SONG_NUMBER is the zero-based index into PlayerActivity.songsList, so a one-song queue
        // plays index 0.
        assertEquals(0, Config1.SONG_NUMBER);
        assertEquals("1002", Config1.last_played_rcode);
        assertEquals(DataSource.toDataSource(STREAM), shadowOf(Config1.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Config1.mediaPlayer).getState());
        assertFalse(Config1.SONG_PAUSED);
        assertEquals("River Song - Aung Myo", ((TextView) player(R.id.textView_mini_title)).getText().toString());
        // The play button's icon is polled rather than asserted at once. btnPlay1 is expected to
        // show the same drawable once btnPlay has changed.
        TestSupport.waitUntil("the pause icon", () -> icon(R.id.btnPlay) == R.drawable.player_pause);
        assertEquals(R.drawable.player_pause, icon(R.id.btnPlay1));
    }

    @Test
    public void thePlayersFavouriteAndOptionsAreTheSongPlayings() throws Exception {
        signedInHome("9200000007");
        // Setting audioAdFirstTime to -1 is how these tests keep the audio ad from interrupting
        // playback.
        Config1.audioAdFirstTime = -1;
        // The request from FavouritActivityTest.trackParams is sent first, then 1002 is dropped
        // from the local favRcodeArray. The player therefore starts on fav_que, and the click
        // below is what puts 1002 back.
        TestSupport.call(FavouritActivityTest.trackParams("38", "1002"));
        Config1.favRcodeArray.remove("1002");
        tapRow(openAlbum("301", "Golden Evening"), 1);
        runSongService();
        assertEquals(R.drawable.fav_que, icon(R.id.button_player_fav));

        player(R.id.button_player_fav).performClick();
        // The favourite click completes asynchronously, so the test polls favRcodeArray before
        // checking the icon.
        TestSupport.waitUntil("evt 37", () -> Config1.favRcodeArray.contains("1002"));
        assertEquals(R.drawable.fav_active, icon(R.id.button_player_fav));

        player(R.id.button_player_options).performClick();
        // The options screen is started for a result from home, so the intent comes from home's
        // shadow, not the application's.
        Intent options = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SongOptionActivity.class.getName(), options.getComponent().getClassName());
        assertTrue(options.getBooleanExtra("isPlayer", false));
        assertEquals("1002", new JSONObject(options.getStringExtra("SongData")).getString("rcode"));
    }

    @Test
    public void aFreeUserWhosePlaysAreSpentIsOfferedPremiumInsteadOfTheSong() throws Exception {
        signedInHome("9200000008");
        Config1.audioAdFirstTime = -1;
        Config1.playCounter = -1; // as evt 208 left it once the free plays were spent
        tapRow(openAlbum("301", "Golden Evening"), 0);
        // No service or activity is awaited here, so a fixed settle gives the refusal dialog time
        // to appear.
        TestSupport.settle(100);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
        assertEquals("Your free plays are used up. Subscribe to Premium to keep listening.", message.getText().toString());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowDialog.getLatestDialog().findViewById(R.id.alert_button_positive).performClick();
        Intent premium = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("premium", premium.getStringExtra("download_option"));
    }

    @Test
    public void controlsMoveThroughTheQueueAndPause() throws Exception {
        signedInHome("9200000002");
        Config1.audioAdFirstTime = -1;
        SongListFragment album = openAlbum("301", "Golden Evening");
        // The queue is empty, so Play All queues the whole album directly without asking through
        // PlayAllPopUp.
        album.view.findViewById(R.id.button_playall).performClick();
        // The queue fills asynchronously, so its size is polled before its order is checked.
        TestSupport.waitUntil("the queue", () -> PlayerActivity.songsList.size() == 3);
        assertEquals(rcodes("1001", "1002", "1009"), queue());
        runSongService();
        assertEquals("1001", Config1.last_played_rcode);

        // Next moves from index 0 to 1. From 1, two previous presses land on 0 and then wrap to 2.
        player(R.id.button_next).performClick();
        TestSupport.settle(100);
        assertEquals(1, Config1.SONG_NUMBER);
        assertEquals("1002", Config1.last_played_rcode);
        player(R.id.button_previous).performClick();
        player(R.id.button_previous).performClick();
        TestSupport.settle(100);
        // Back from the first song is the last one.
        assertEquals(2, Config1.SONG_NUMBER);
        assertEquals("1009", Config1.last_played_rcode);
        // Next from the last index, 2, wraps to 0.
        player(R.id.button_next).performClick();
        TestSupport.settle(100);
        assertEquals("1001", Config1.last_played_rcode);
        // Moving between queued songs reuses the running SongService, so no new start intent is
        // queued.
        assertNull(shadowOf(app).getNextStartedService());

        // btnPlay toggles. A song is playing, so this press sets SONG_PAUSED and pauses the
        // MediaPlayer.
        player(R.id.btnPlay).performClick();
        TestSupport.settle(100);
        assertTrue(Config1.SONG_PAUSED);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(Config1.mediaPlayer).getState());
        // The notification's buttons do the same.
        notificationButton(SongService.NOTIFY_PLAY);
        assertFalse(Config1.SONG_PAUSED);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Config1.mediaPlayer).getState());
        assertEquals("1001", Config1.last_played_rcode);
        notificationButton(SongService.NOTIFY_NEXT);
        assertEquals("1002", Config1.last_played_rcode);

        // A song tapped in the queue plays.
        ListView queue = (ListView) player(R.id.listView_player_queue);
        // performItemClick takes a row view, a position and an id. The adapter's own view for row
        // 2 is passed, with the position doubling as the id.
        queue.performItemClick(queue.getAdapter().getView(2, null, queue), 2, 2);
        TestSupport.settle(100);
        assertEquals(2, Config1.SONG_NUMBER);
        assertEquals("1009", Config1.last_played_rcode);
    }

    /** Leaving the list while Play All queues its songs: they are queued all the same, the dialog closes. */
    @Test
    public void playAllOnAListLeftAtOnceStillQueuesIt() throws Exception {
        signedInHome("9200000009");
        SongListFragment album = openAlbum("301", "Golden Evening");
        album.view.findViewById(R.id.button_playall).performClick();
        // commitNow removes the fragment synchronously while Play All's work is still running,
        // which is the case under test.
        home.getSupportFragmentManager().beginTransaction().remove(album).commitNow();
        // Rows of the Player table are counted instead of songsList, so the check does not go
        // through the removed fragment.
        TestSupport.waitUntil("the queued songs", () -> queuedRows() == 3);
        TestSupport.settle(500);   // the block posted once they are in
        // The latest dialog is the one Play All showed; it must be closed even though its fragment
        // is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens a read connection on each call and closes it after counting the Player table.
     * waitUntil calls this repeatedly.
     */
    private int queuedRows() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.openDataBaseForRead();
        int rows = db.getCountfetchOfTable("Player");
        db.close();
        return rows;
    }

    @Test
    public void aFinishedSongGivesWayToTheNextAndSpendsAFreePlay() throws Exception {
        signedInHome("9200000005");
        Config1.audioAdFirstTime = -1;
        SongListFragment album = openAlbum("301", "Golden Evening");
        // 1009 plays first. Tapping row 0 then puts 1001 in front and plays it, leaving 1009 at
        // index 1.
        tapRow(album, 2);
        runSongService();
        tapRow(album, 0);
        TestSupport.settle(100);
        assertEquals(rcodes("1001", "1009"), queue());
        // The free-play counter is captured here. Each completed song should spend one, ending at
        // plays - 2 after two completions.
        int plays = Config1.playCounter;
        assertTrue(plays > 0);

        // Ending the track moves from 1001 at index 0 to 1009 at index 1.
        shadowOf(Config1.mediaPlayer).invokeCompletionListener();
        TestSupport.settle(100);
        assertEquals("1009", Config1.last_played_rcode);
        assertEquals(plays - 1, Config1.playCounter);
        // After the last song, the first; in the background the ad plays with no screen.
        Config1.audioAdFirstTime = 0;
        // With the launcher reported as the top task, the app counts as in the background.
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
        shadowOf(Config1.mediaPlayer).invokeCompletionListener();
        TestSupport.settle(100);
        // No AudioAd screen is started in the background; the ad runs on AudioAdPlayer.adPlayer
        // alone.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Config1.isAudioAdPlaying);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AudioAdPlayer.adPlayer).getState());
        // The song at index 0 starts only when the ad completes, and it spends a free play too.
        shadowOf(AudioAdPlayer.adPlayer).invokeCompletionListener();
        TestSupport.settle(100);
        assertEquals(0, Config1.SONG_NUMBER);
        assertEquals("1001", Config1.last_played_rcode);
        assertEquals(plays - 2, Config1.playCounter);
    }

    @Test
    public void playAllOnAQueueAddsOrReplaces() throws Exception {
        signedInHome("9200000003");
        Config1.audioAdFirstTime = -1;
        // 1003 from another album plays first. Play All on this album then meets a non-empty
        // queue, so PlayAllPopUp asks what to do.
        tapRow(openAlbum("302", "Monsoon Letters"), 0);
        runSongService();
        SongListFragment album = openAlbum("301", "Golden Evening");

        playAllAndChoose(album, R.id.button_play_all_cancel);
        // Cancel gives the test nothing to poll for, so a fixed settle lets any queue change show
        // up before the check.
        TestSupport.settle(300);
        assertEquals(rcodes("1003"), queue());

        // Added: the playing song keeps its place, the album follows it.
        playAllAndChoose(album, R.id.button_play_all_add);
        TestSupport.waitUntil("the added songs", () -> PlayerActivity.songsList.size() == 4);
        assertEquals(rcodes("1003", "1001", "1002", "1009"), queue());
        // SONG_NUMBER stays 0 because the added songs go after the playing one.
        assertEquals(0, Config1.SONG_NUMBER);
        assertEquals("1003", Config1.last_played_rcode);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Config1.mediaPlayer).getState());

        // Replaced: the queue is the album, played from its first song.
        playAllAndChoose(album, R.id.button_play_all_replace);
        TestSupport.waitUntil("the new queue", () -> PlayerActivity.songsList.size() == 3);
        TestSupport.settle(100);
        assertEquals(rcodes("1001", "1002", "1009"), queue());
        assertEquals(0, Config1.SONG_NUMBER);
        assertEquals("1001", Config1.last_played_rcode);
    }

    @Test
    public void audioAdPlaysBeforeTheNthSongOfAFreeUserOnly() throws Exception {
        signedInHome("9200000004");
        // The user is type 2 with a subscription available. Switching the type to 3 later is what
        // removes the ad.
        assertEquals("2", Config1.subscriptionUserType);
        assertTrue(Config1.IsSubscriptionAvailable);
        // The config's audioAdFirstTime is 2: two songs, then the ad; then every AudioAdFrequency (3).
        assertEquals(2, Config1.audioAdFirstTime);
        assertEquals(3, Config1.AudioAdFrequency);
        SongListFragment album = openAlbum("301", "Golden Evening");
        album.view.findViewById(R.id.button_playall).performClick();
        TestSupport.waitUntil("the queue", () -> PlayerActivity.songsList.size() == 3);
        runSongService();
        // Skipping waits until audioAdArray has an entry, so the ad is available when its turn
        // comes.
        TestSupport.waitUntil("the audio ad", () -> Config1.audioAdArray.size() > 0);
        // The first next, from 1001 to 1002, is still before the ad is due.
        player(R.id.button_next).performClick();
        TestSupport.settle(100);
        assertEquals("1002", Config1.last_played_rcode);
        assertNull(shadowOf(app).getNextStartedActivity());

        // This next would play 1009 at index 2; instead AudioAd is started holding index 2.
        player(R.id.button_next).performClick();
        Activity ad = playsAd(2);
        // The ad ends: its screen closes and the third song plays.
        shadowOf(AudioAdPlayer.adPlayer).invokeCompletionListener();
        TestSupport.settle(100);
        assertTrue(ad.isFinishing());
        assertFalse(Config1.isAudioAdPlaying);
        assertEquals("1009", Config1.last_played_rcode);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Config1.mediaPlayer).getState());

        // With AudioAdFrequency 3, three more song changes (1001, 1002, 1009) pass without an ad,
        // and the fourth brings it back.
        for (String rcode : new String[]{"1001", "1002", "1009"}) {
            player(R.id.button_next).performClick();
            TestSupport.settle(100);
            assertEquals(rcode, Config1.last_played_rcode);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        // An ad that fails to play lets the song play as well.
        player(R.id.button_next).performClick();
        ad = playsAd(0);
        // invokeErrorListener reports a playback error on the ad player. The ad screen still
        // closes, and 1001 at index 0 plays.
        shadowOf(AudioAdPlayer.adPlayer).invokeErrorListener(1, 0);
        TestSupport.settle(100);
        assertTrue(ad.isFinishing());
        assertEquals("1001", Config1.last_played_rcode);

        // A subscriber hears no ad.
        Config1.subscriptionUserType = "3";
        // Four nexts from index 0 land on (0 + 4) % 3 = 1, which is 1002, with no ad screen
        // started.
        for (int i = 0; i < 4; i++) {
            player(R.id.button_next).performClick();
        }
        TestSupport.settle(100);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("1002", Config1.last_played_rcode);
    }

    @Test
    public void homeTilesPlayATrackAtOnceAndAnAlbumWhole() throws Exception {
        signedInHome("9200000006");
        Config1.audioAdFirstTime = -1;
        // Tiles sit two to a row, so index 0 is the left item of row 0 and index 1 is the right
        // item of the same row.
        homeTile("Hot Tracks", 0, R.id.leftitem_id).performClick();
        // The service start is peeked, not taken, so that runSongService can still consume it.
        TestSupport.waitUntil("evt 11", () -> shadowOf(app).peekNextStartedService() != null);
        runSongService();
        assertEquals("1005", Config1.last_played_rcode);
        // Another track goes in front of the queue and plays.
        homeTile("Hot Tracks", 1, R.id.rightitem_id).performClick();
        // SongService is already running, so this tile only grows the queue, and its size is
        // polled.
        TestSupport.waitUntil("evt 11", () -> PlayerActivity.songsList.size() == 2);
        TestSupport.settle(100);
        assertEquals(rcodes("1003", "1005"), queue());
        assertEquals("1003", Config1.last_played_rcode);

        // An album's play all replaces the queue.
        homeTile("New Releases", 0, R.id.leftImage_playall).performClick();
        TestSupport.waitUntil("evt 13", () -> PlayerActivity.songsList.size() == 3);
        TestSupport.settle(100);
        assertEquals(rcodes("1001", "1002", "1009"), queue());
        assertEquals("1001", Config1.last_played_rcode);
        assertFalse(Config1.isRadio);
    }

    @Test
    public void draggingTheSeekBarSeeksTheSong() throws Exception {
        signedInHome("9800000001");
        Config1.audioAdFirstTime = -1;
        tapRow(openAlbum("301", "Golden Evening"), 0);
        runSongService();
        SeekBar bar = (SeekBar) player(R.id.songProgressBar);
        // The assertions below imply a bar range of 100. Progress 50 is half of 600000 ms, which
        // is 300000 ms and reads 5:00.
        bar.setProgress(50);
        // setProgress does not seek by itself, so onStopTrackingTouch is called by hand, as it
        // would be when a drag ends.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The label at once: a one-second tick already queued may still show the old position.
        assertEquals("5:00", ((TextView) player(R.id.songCurrentDurationLabel)).getText().toString());
        // Runs what is queued on the main looper, so that the seek has reached the MediaPlayer
        // before its position is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Half of the ten-minute track (within the few ms the clock may run on).
        assertEquals(300000, Config1.mediaPlayer.getCurrentPosition(), 1000);
    }

    @Test
    public void shuffleTakesTheNextSongFromAnywhereInTheQueue() throws Exception {
        signedInHome("9800000002");
        Config1.audioAdFirstTime = -1;
        openAlbum("301", "Golden Evening").view.findViewById(R.id.button_playall).performClick();
        TestSupport.waitUntil("the queue", () -> PlayerActivity.songsList.size() == 3);
        runSongService();
        // The first click turns shuffle on; the second click further down turns it off again.
        player(R.id.button_shuffle).performClick();
        assertTrue(PlayerActivity.isShuffle);
        // Songs of the queue, not always the following one (in order 20 times: a chance of 3^-20).
        boolean inOrder = true;
        for (int i = 0; i < 20; i++) {
            int before = Config1.SONG_NUMBER;
            shadowOf(Config1.mediaPlayer).invokeCompletionListener();
            TestSupport.settle(100);
            // Whatever index shuffle picks, the rcode playing must be the queue entry at that
            // index.
            assertEquals(queue().get(Config1.SONG_NUMBER), Config1.last_played_rcode);
            // (before + 1) % 3 is the in-order successor, so 2 is followed by 0.
            inOrder &= Config1.SONG_NUMBER == (before + 1) % 3;
        }
        assertFalse(inOrder);
        player(R.id.button_shuffle).performClick();
        int before = Config1.SONG_NUMBER;
        shadowOf(Config1.mediaPlayer).invokeCompletionListener();
        TestSupport.settle(100);
        // With shuffle off, a completion is once more followed by the in-order successor.
        assertEquals((before + 1) % 3, Config1.SONG_NUMBER);
    }

    @Test
    public void aDownloadedSongPlaysFromItsFileInOfflineMode() throws Exception {
        signedInHome("9800000003");
        Config1.audioAdFirstTime = -1;
        // The download service is started directly with the extras it reads for song 1004,
        // fetching STREAM as its file.
        Intent download = new Intent(home, OfflineDownlaodService.class).putExtra("SongData", FavouritActivityTest.track("1004").toString())
                .putExtra("adapter", "fullplayer").putExtra("Url", STREAM).putExtra("WithAd", "0").putExtra("subCriptionFlag", "1");
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(OfflineDownlaodService.class, download).create().startCommand(0, 1);
        // The download is polled through its stored status until it reads 1. The file is then
        // expected at 1004.mp3 in the app's files directory.
        TestSupport.waitUntil("the download", () -> OfflineDownlaodServiceTest.status("1004").equals("1"));
        File file = new File(home.getFilesDir(), "1004.mp3");
        // Services started by the download are cleared, so only the SongService start from the
        // offline tap remains.
        shadowOf(app).clearStartedServices();
        // The network is removed after the download. The first tap on the offline list therefore
        // offers offline mode instead of playing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OfflineActivity offline = OfflineDownlaodServiceTest.openOffline(home);
        // Without a network the app offers its offline mode.
        offline.listOffline.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        TestSupport.waitUntil("the offline mode", () -> Config1.is_nonetwork_offline);
        // Activities started while switching to offline mode are discarded before the song is
        // tapped again.
        shadowOf(app).clearNextStartedActivities();

        // In offline mode the same row now queues SongService with the downloaded file.
        offline.listOffline.performItemClick(null, 0, 0);
        runSongService();
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(Config1.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Config1.mediaPlayer).getState());
        assertEquals("1004", Config1.last_played_rcode);
    }

    @Test
    public void rateTheAppKeepsAForegroundNotificationOfTheSong() throws Exception {
        signedInHome("9800000004");
        // These values are what the foreground notification is expected to show as its title and
        // text.
        Config1.isPlayerStarted = false;
        Config1.albumName = "Golden Evening";
        Config1.songName = "River Song";
        ExpandableListView drawer = home.findViewById(R.id.drawer);
        // Flat positions count only the children of expanded groups, so group 4 must be expanded
        // before child 3 can be addressed.
        drawer.expandGroup(4);
        // Child 3 of group 4 is the rate-the-app entry, and the packed position is turned into the
        // flat index that performItemClick takes.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(4, 3)), 0);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.ACTION_FOREGROUND, start.getAction());
        // The notification is posted only once ForegroundService handles the start intent, so the
        // service is built and started by hand.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("River Song", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Golden Evening", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The names are set back to these values so later tests do not inherit this test's song.
        Config1.albumName = "";
        Config1.songName = "My Music";
    }

    /** A view of the index-th tile of the home section with this title, once its tiles are in. */
    private View homeTile(String section, int index, int id) {
        // A one-element array carries the found row group out of the lambda, which cannot assign a
        // local variable.
        ViewGroup[] tiles = new ViewGroup[1];
        TestSupport.waitUntil("the tiles of " + section, () -> {
            ArrayList<View> titles = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(titles, section, View.FIND_VIEWS_WITH_TEXT);
            // Each view whose text matches the section is checked, but only a home_container_title
            // view identifies the section. Its parent's home_container_tiles holds one child per
            // row of two tiles.
            for (View title : titles) {
                if (title.getId() == R.id.home_container_title) {
                    tiles[0] = ((View) title.getParent()).findViewById(R.id.home_container_tiles);
                }
            }
            // Ready once the row for this index exists: index 3 needs child 1, so at least two
            // rows.
            return tiles[0] != null && tiles[0].getChildCount() > index / 2;
        });
        return tiles[0].getChildAt(index / 2).findViewById(id);
    }

    /** The ad screen is started for the queue song at index; it plays the ad and holds the song. */
    private Activity playsAd(int index) {
        // Takes the next started activity, so any earlier start would fail this check.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioAd.class.getName(), intent.getComponent().getClassName());
        assertEquals(index, intent.getIntExtra("SongIndex", -1));
        // setup() takes AudioAd through create, start and resume, which starts the ad.
        Activity ad = Robolectric.buildActivity(AudioAd.class, intent).setup().get();
        TestSupport.settle(100);
        assertTrue(Config1.isAudioAdPlaying);
        assertEquals(DataSource.toDataSource(STREAM), shadowOf(AudioAdPlayer.adPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AudioAdPlayer.adPlayer).getState());
        // The song player is paused, not stopped, while the ad plays, so the held song can resume
        // afterwards.
        assertTrue(Config1.SONG_PAUSED);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(Config1.mediaPlayer).getState());
        // The controls wait for the ad.
        String playing = Config1.last_played_rcode;
        player(R.id.button_next).performClick();
        TestSupport.settle(100);
        // A next press during the ad leaves the playing rcode unchanged.
        assertEquals(playing, Config1.last_played_rcode);
        return ad;
    }

    /**
     * A button of the player's notification. Its broadcast is implicit, so from Android O on it
     * reaches the receiver SongService registers, not the manifest's (Robolectric would call both).
     */
    private void notificationButton(String action) {
        // If no registered receiver matches, registered stays null and onReceive throws, which
        // fails the test.
        BroadcastReceiver registered = null;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            // SongService's filter is the only one that also names NotificationBroadcast itself.
            if (receiver.intentFilter.hasAction(NotificationBroadcast.class.getName()) && receiver.intentFilter.hasAction(action)) {
                registered = receiver.broadcastReceiver;
            }
        }
        // The receiver is called directly rather than through a broadcast, so only this one
        // receiver runs.
        registered.onReceive(app, new Intent(action));
        TestSupport.settle(100);
    }

    /** Play all on a list while the queue has songs: PlayAllPopUp asks, the choice goes back. */
    private void playAllAndChoose(SongListFragment list, int button) {
        list.view.findViewById(R.id.button_playall).performClick();
        // PlayAllPopUp is started for a result from home, so the intent is taken from home's
        // shadow.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PlayAllPopUp.class.getName(), asked.intent.getComponent().getClassName());
        Activity popUp = Robolectric.buildActivity(PlayAllPopUp.class, asked.intent).setup().get();
        popUp.findViewById(button).performClick();
        assertTrue(popUp.isFinishing());
        // Delivering the popup's result code and intent back to home is what makes the choice take
        // effect.
        shadowOf(home).receiveResult(asked.intent, shadowOf(popUp).getResultCode(), shadowOf(popUp).getResultIntent());
    }

    /** Signs the number in and starts the app again, as a saved user opens it. */
    private void signedInHome(String number) throws Exception {
        // TestSupport.phone supplies the application every later shadow lookup uses.
        app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, number);
        // Activities that sign-in starts are discarded. home is then built from the app's start
        // intent, as on a second launch.
        shadowOf(app).clearNextStartedActivities();
        home = Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.startApp(app)).setup().get();
        // Home is ready once the left pane holds HomeActivityNew.
        TestSupport.waitUntil("home", () -> left() instanceof HomeActivityNew);
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        // adCount is set to 0 at the start of every test.
        Config1.adCount = 0;
    }

    /** An album tile of the home screen, as Config1.homeClickListener opens it. */
    private SongListFragment openAlbum(String id, String title) throws Exception {
        // A single album tile, shaped the way homeClickListener reads it. Index 0 below selects
        // it.
        JSONObject tile = new JSONObject().put("itemTypeId", "1").put("resourceId", id)
                .put("resourceTitle", title).put("resourceImageUrl", "http://api.example:8080/media/art-blue.png");
        Config1.homeClickListener(home, "Home", new JSONArray().put(tile), 0, "1", "album", false);
        // Waits for a SongListFragment with this rid and loaded songs, so an album opened earlier
        // does not satisfy the wait.
        TestSupport.waitUntil("album " + id, () -> left() instanceof SongListFragment
                && id.equals(((SongListFragment) left()).rid) && ((SongListFragment) left()).songResultArray.size() > 0);
        return (SongListFragment) left();
    }

    private void tapRow(SongListFragment list, int position) {
        ListView rows = list.listSong;
        // Waits until the adapter has more rows than the position, so the position is valid.
        TestSupport.waitUntil("the rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    /** Runs SongService as the system does on the app's startService, and lists it as running. */
    private void runSongService() {
        // Takes the next started service and fails unless it is SongService.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SongService.class.getName(), start.getComponent().getClassName());
        // startCommand calls onStartCommand with the app's own start intent.
        Robolectric.buildService(SongService.class, start).create().startCommand(0, 1);
        // The service is listed as running, so code that looks up running services finds
        // SongService from here on.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SongService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        TestSupport.settle(100);
    }

    /** The drawable resource an image button of the player shows. */
    private int icon(int id) {
        // getCreatedFromResId gives the resource that the button's current drawable was loaded
        // from.
        return shadowOf(((android.widget.ImageView) player(id)).getDrawable()).getCreatedFromResId();
    }

    private View player(int id) {
        // The player's views live in the fragment in fragmentRight.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentRight).getView().findViewById(id);
    }

    private Fragment left() {
        // Lists, home sections and albums open in fragmentLeft.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    private static List<String> queue() {
        List<String> rcodes = new ArrayList<>();
        // rcodes are listed in queue order, so SONG_NUMBER indexes this list directly.
        for (java.util.HashMap<String, String> song : PlayerActivity.songsList) {
            rcodes.add(song.get("rcode"));
        }
        return rcodes;
    }

    private static List<String> rcodes(String... rcodes) {
        // List.equals compares element by element across implementations, so this fixed-size list
        // can equal queue()'s ArrayList.
        return java.util.Arrays.asList(rcodes);
    }
}
