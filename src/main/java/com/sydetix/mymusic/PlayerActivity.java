package com.sydetix.mymusic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Volley.StringCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.CustomPlayerSongList;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.OfflineDownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The player fragment in R.id.fragmentRight of BaseFragmentActivity: the mini player at the bottom
 * and, when it is tapped, the full player (seek bar, previous/next, shuffle and the queue). The
 * queue is the "Player" table, newest row first, loaded into songsList by addSong(). SongService
 * plays songsList.get(Config1.SONG_NUMBER) and drives the static views below.
 */
public class PlayerActivity extends Fragment {

    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

    // btnPlay is the mini player's button and btnPlay1 the full player's; SongService shows
    // progressBar_activity_mini in place of btnPlay and progressBar_activity in place of btnPlay1.
    public static ImageButton btnPlay;
    public static ImageButton btnPlay1;
    public static ProgressBar progressBar_activity;
    public static ProgressBar progressBar_activity_mini;
    public static SeekBar songProgressBar;
    public static ProgressBar songProgressBar1;
    public static TextView songCurrentDurationLabel;
    public static TextView songCurrentDurationLabel1;
    public static TextView total_duration;
    public static TextView total_duration1;
    public static Utilities utils = new Utilities();
    public static boolean isShuffle = false;

    private static TextView songTitle, songArtist, songTitleMini, offlineLabel;
    private static ImageView albumArt, albumArtMini;
    private static ImageButton btnFav;
    private static Button btnShuffle;
    private static CustomPlayerSongList queueAdapter;
    private RelativeLayout queueLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_activity, container, false);

        btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
        btnPlay1 = (ImageButton) view.findViewById(R.id.btnPlay1);
        progressBar_activity = (ProgressBar) view.findViewById(R.id.progressBar_activity);
        progressBar_activity_mini = (ProgressBar) view.findViewById(R.id.progressBar_activity_mini);
        songProgressBar = (SeekBar) view.findViewById(R.id.songProgressBar);
        songProgressBar1 = (ProgressBar) view.findViewById(R.id.songProgressBar1);
        songCurrentDurationLabel = (TextView) view.findViewById(R.id.songCurrentDurationLabel);
        songCurrentDurationLabel1 = (TextView) view.findViewById(R.id.songCurrentDurationLabel1);
        total_duration = (TextView) view.findViewById(R.id.total_duration);
        total_duration1 = (TextView) view.findViewById(R.id.total_duration1);
        songTitle = (TextView) view.findViewById(R.id.textView_player_title);
        songArtist = (TextView) view.findViewById(R.id.textView_player_artist);
        songTitleMini = (TextView) view.findViewById(R.id.textView_mini_title);
        offlineLabel = (TextView) view.findViewById(R.id.textView_player_offline);
        albumArt = (ImageView) view.findViewById(R.id.imageView_player_art);
        albumArtMini = (ImageView) view.findViewById(R.id.imageView_mini_art);
        btnShuffle = (Button) view.findViewById(R.id.button_shuffle);
        btnFav = (ImageButton) view.findViewById(R.id.button_player_fav);
        queueLayout = (RelativeLayout) view.findViewById(R.id.player_queue_layout);

        Config1.player_header = view.findViewById(R.id.player_header);
        Config1.player_top_layout = (RelativeLayout) view.findViewById(R.id.player_top_layout);
        Config1.player_bottom_layout = (RelativeLayout) view.findViewById(R.id.player_bottom_layout);
        Config1.horizontalScrollView_player = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView_player);
        Config1.relativeLayout_drag_player = (RelativeLayout) view.findViewById(R.id.relativeLayout_drag_player);

        ListView queueList = (ListView) view.findViewById(R.id.listView_player_queue);
        queueAdapter = new CustomPlayerSongList(getActivity(), songsList);
        queueList.setAdapter(queueAdapter);
        queueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                playSong(position);
            }
        });

        View.OnClickListener playClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songsList.size() == 0 || Config1.isAudioAdPlaying) {
                    return;
                }
                // A stopped player (or none yet) starts the current song again; a loaded one
                // toggles play/pause through SongService's handler.
                if (!Config1.isPlayerStarted || Config1.mediaPlayer == null
                        || !Config1.isServiceRunning(SongService.class.getName(), getActivity())) {
                    playSong(Config1.SONG_NUMBER < songsList.size() ? Config1.SONG_NUMBER : 0);
                } else {
                    Controls.playControl(getActivity());
                }
            }
        };
        btnPlay.setOnClickListener(playClick);
        btnPlay1.setOnClickListener(playClick);

        view.findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config1.isAudioAdPlaying) {
                    Controls.nextControl(getActivity());
                }
            }
        });
        view.findViewById(R.id.button_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config1.isAudioAdPlaying) {
                    Controls.previousControl(getActivity());
                }
            }
        });
        // The favourite and the options of the song playing.
        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config1.SONG_NUMBER < songsList.size()) {
                    HashMap<String, String> song = songsList.get(Config1.SONG_NUMBER);
                    Config1.favAction(true, getActivity(), getActivity(), song.get("rcode"), song.get("title"),
                            btnFav, new Handler(), Config1.isUserSubscribe());
                }
            }
        });
        view.findViewById(R.id.button_player_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config1.SONG_NUMBER < songsList.size()) {
                    Config1.openSongOption(getActivity(), getActivity(), new JSONObject(songsList.get(Config1.SONG_NUMBER)),
                            false, true, false, false, false);
                }
            }
        });
        btnShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shuffle();
            }
        });
        view.findViewById(R.id.button_queue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config1.playerbottomlayoutQueue) {
                    showMainPlayerView();
                } else {
                    showQueueView();
                }
            }
        });
        view.findViewById(R.id.button_player_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMiniPlayerView();
            }
        });
        Config1.relativeLayout_drag_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songsList.size() > 0) {
                    showFullPlayerView();
                }
            }
        });

        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar is in percent of the track, as the one-second tick sets it.
                if (Config1.mediaPlayer != null && Config1.isPlayerStarted && !Config1.isAudioAdPlaying) {
                    int duration = Config1.mediaPlayer.getDuration();
                    if (duration > 0) {
                        int position = (int) ((long) duration * seekBar.getProgress() / 100);
                        Config1.mediaPlayer.seekTo(position);
                        songCurrentDurationLabel.setText(utils.milliSecondsToTimer(position));
                        songCurrentDurationLabel1.setText(utils.milliSecondsToTimer(position));
                    }
                }
            }
        });

        // SongService sends every one-second tick of a playing song here: the song is under way,
        // so the loading spinners it showed in playSong give way to the play buttons, which show
        // "pause".
        Config1.PROGRESSBAR_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressBar_activity != null && progressBar_activity.getVisibility() != View.GONE) {
                    progressBar_activity.setVisibility(View.GONE);
                    btnPlay1.setVisibility(View.VISIBLE);
                }
                if (progressBar_activity_mini != null && progressBar_activity_mini.getVisibility() != View.GONE) {
                    progressBar_activity_mini.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                }
                changePlayPauseButton();
                return true;
            }
        });

        addSong();
        changePlayPauseButton();
        showShuffleState();
        Config1.registerBroadcast(getActivity(), "PlayerSongList");
        return view;
    }

    /**
     * Runs once BaseFragmentActivity has set up its views (Config1.mainRel, the action bar).
     */
    @Override
    public void onStart() {
        super.onStart();
        // The notification body reopens the app with the full player.
        if (Config1.isPlayerNotificationClick && songsList.size() > 0) {
            Config1.isPlayerNotificationClick = false;
            showFullPlayerView();
        }
        // SplashActivity has put the pushed or shared track into the Player table. The flags are
        // one-shot.
        if ((Config1.isPushTrackPlay || Config1.isSongShare) && songsList.size() > 0) {
            Config1.isPushTrackPlay = false;
            Config1.isSongShare = false;
            playSong(0);
        }
    }

    /**
     * Reloads the queue from the "Player" table and refreshes the player views.
     */
    public void addSong() {
        Context ctx = getActivity();
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.openDataBaseForRead();
        ArrayList<HashMap<String, String>> rows = db.fetchPlayerData("Player");
        db.close();
        songsList.clear();
        songsList.addAll(rows);
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
        if (Config1.SONG_NUMBER < songsList.size()) {
            setcurrentSong(Config1.SONG_NUMBER, ctx);
        } else if (songsList.size() > 0) {
            setcurrentSong(0, ctx);
        }
    }

    /**
     * Plays the queue song at songIndex. Config1.playAudioAd decides first whether an audio ad
     * plays before it; if so, AudioAd or AudioAdPlayer starts the song after the ad.
     */
    public void playSong(int songIndex) {
        Context ctx = getActivity().getApplicationContext();
        if (songIndex >= songsList.size()) {
            return;
        }
        loadAudioAd(ctx);
        if (!Config1.playAudioAd(ctx, songIndex)) {
            startSong(ctx, songIndex);
        }
    }

    /**
     * Starts SongService on the song at songIndex, or, when it already runs, tells it through
     * SONG_CHANGE_HANDLER to load that song.
     */
    static void startSong(Context context, int songIndex) {
        // A signed-in free user whose free plays are spent gets the server's message, whose
        // button opens the subscription page, instead of the song.
        if (Config1.IsSubscriptionAvailable && !Config1.isUserSubscribe() && !Config1.userId.equals("0")
                && Config1.playCounter <= 0) {
            final Activity screen = (Activity) btnPlay.getContext();
            final AlertBoxUtil alert = new AlertBoxUtil();
            // A screen that was closed while the service played on cannot show a dialog.
            if (!screen.isFinishing() && !screen.isDestroyed()) alert.confirmationAlert(screen, "", Config1.popUpMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.release();
                    Intent intent = new Intent(screen, SubscriptionActivity.class);
                    intent.putExtra("download_option", "premium");
                    intent.putExtra("UserId", Config1.userId);
                    screen.startActivity(intent);
                }
            }, screen.getString(R.string.buy_now));
            return;
        }
        Config1.SONG_NUMBER = songIndex;
        Config1.isPlayerStarted = true;
        setcurrentSong(songIndex, context);
        if (Config1.SONG_CHANGE_HANDLER != null && Config1.mediaPlayer != null
                && Config1.isServiceRunning(SongService.class.getName(), context)) {
            Config1.SONG_CHANGE_HANDLER.sendMessage(Config1.SONG_CHANGE_HANDLER.obtainMessage());
        } else {
            context.startService(new Intent(context, SongService.class));
        }
    }

    /**
     * The address SongService plays for the queue song at songIndex. Without a network
     * (is_nonetwork_offline) or for a downloaded song (download status "1") it is the downloaded
     * file <rcode>.mp3 in the app's files directory, as OfflineDownlaodService stores it; otherwise the track's "stream". A stream that is not a full URL is a
     * path on the streaming server, built from the "audioQualityConfiguration" preferences of the
     * chosen Config1.quality. "" means there is nothing to play.
     */
    public String getSongUrl(int songIndex, Context context) {
        if (songIndex < 0 || songIndex >= songsList.size()) {
            return "";
        }
        HashMap<String, String> song = songsList.get(songIndex);
        String rcode = song.get("rcode");
        File offlineFile = new File(context.getFilesDir(), rcode + ".mp3");
        boolean isDownloaded = offlineFile.exists()
                && "1".equals(OfflineDownloadStatus.downloadStatusbyRcode(context, rcode));
        if (Config1.is_nonetwork_offline || isDownloaded) {
            Config1.isCurrentOfflineSongPlay = true;
            return offlineFile.exists() ? offlineFile.getAbsolutePath() : "";
        }
        Config1.isCurrentOfflineSongPlay = false;
        String stream = song.get("stream");
        if (stream == null || stream.length() == 0) {
            return "";
        }
        if (stream.contains("://")) {
            return stream;
        }
        SharedPreferences quality = context.getSharedPreferences("audioQualityConfiguration", Context.MODE_PRIVATE);
        String domain = quality.getString("ssDomainName", "");
        String file = stream + "_" + quality.getString(Config1.quality + "techReferenceId", "")
                + "." + quality.getString(Config1.quality + "fileExtention", "");
        if (quality.getString(Config1.quality + "abr", "0").equals("1")) {
            return String.format(Config1.ABR_Song_URL, domain) + file;
        }
        return String.format(Config1.RTSP_Song_URL, domain, quality.getString(Config1.quality + "codec", "")) + file;
    }

    /**
     * Shows the queue song at songIndex in both players and marks it in the queue.
     */
    public static void setcurrentSong(int songIndex, Context context) {
        if (songIndex < 0 || songIndex >= songsList.size()) {
            if (songTitleMini != null) {
                songTitleMini.setText(R.string.player_empty_queue);
            }
            return;
        }
        HashMap<String, String> song = songsList.get(songIndex);
        if (songTitle != null) {
            songTitle.setText(song.get("title"));
            songArtist.setText(song.get("artist") + " - " + song.get("albumtitle"));
            songTitleMini.setText(song.get("title") + " - " + song.get("artist"));
            offlineLabel.setVisibility(Config1.offlineRcodeArray.contains(song.get("rcode")) ? View.VISIBLE : View.GONE);
            // The icons Config1.setFav gives the player's favourite button.
            boolean isFav = Config1.favRcodeArray.contains(song.get("rcode"));
            if (Config1.isUserSubscribe()) {
                btnFav.setImageResource(isFav ? R.drawable.favourite_hover : R.drawable.favourite);
            } else {
                btnFav.setImageResource(isFav ? R.drawable.fav_active : R.drawable.fav_que);
            }
            String art = song.get("image");
            File cover = new File(context.getFilesDir(), song.get("rcode") + ".jpg");
            if (cover.exists()) {
                art = "file://" + cover.getAbsolutePath();
            }
            try {
                ImageLoader.getInstance().displayImage(art, albumArt);
                ImageLoader.getInstance().displayImage(art, albumArtMini);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Play image while paused, pause image while playing, on both play buttons.
     */
    public static void changePlayPauseButton() {
        int image = Config1.SONG_PAUSED ? R.drawable.play : R.drawable.player_pause;
        if (btnPlay != null) {
            btnPlay.setImageResource(image);
        }
        if (btnPlay1 != null) {
            btnPlay1.setImageResource(image);
        }
    }

    /**
     * Called by SongService when a song ends: the next queue song (a random one with shuffle on),
     * back to the first after the last.
     */
    public static void playNextSongAfterFinish(Context context) {
        Controls.nextControl(context);
    }

    static int nextSongIndex() {
        if (isShuffle && songsList.size() > 1) {
            return new Random().nextInt(songsList.size());
        }
        return Config1.SONG_NUMBER < songsList.size() - 1 ? Config1.SONG_NUMBER + 1 : 0;
    }

    /**
     * Stops playback (the service stays) and resets the progress views.
     */
    public static void stopSong(Context context) {
        if (Config1.mediaPlayer != null) {
            Config1.SONG_PAUSED = true;
            Config1.mediaPlayer.stop();
        }
        Config1.isPlayerStarted = false;
        changePlayPauseButton();
        if (songProgressBar != null) {
            songProgressBar.setProgress(0);
            songProgressBar1.setProgress(0);
            songCurrentDurationLabel.setText("0:00");
            songCurrentDurationLabel1.setText("0:00");
            progressBar_activity.setVisibility(View.GONE);
            progressBar_activity_mini.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
            btnPlay1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns shuffle on or off.
     */
    public void Shuffle() {
        isShuffle = !isShuffle;
        showShuffleState();
    }

    private void showShuffleState() {
        if (btnShuffle != null) {
            btnShuffle.setTextColor(isShuffle ? 0xFFFF780E : 0xFF777777);
        }
    }

    /**
     * Closes the queue inside the full player.
     */
    public void showMainPlayerView() {
        Config1.playerbottomlayoutQueue = false;
        queueLayout.setVisibility(View.GONE);
        Config1.horizontalScrollView_player.setVisibility(View.VISIBLE);
        Config1.player_top_layout.setVisibility(View.VISIBLE);
    }

    private void showQueueView() {
        Config1.playerbottomlayoutQueue = true;
        Config1.horizontalScrollView_player.setVisibility(View.GONE);
        Config1.player_top_layout.setVisibility(View.GONE);
        queueLayout.setVisibility(View.VISIBLE);
    }

    private void showFullPlayerView() {
        Config1.mainRel.setVisibility(View.GONE);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        Config1.relativeLayout_drag_player.setVisibility(View.GONE);
        Config1.player_header.setVisibility(View.VISIBLE);
        Config1.player_bottom_layout.setVisibility(View.VISIBLE);
        showMainPlayerView();
    }

    // The same steps as BaseFragmentActivity's back press on the full player.
    private void showMiniPlayerView() {
        Config1.playerbottomlayoutQueue = false;
        queueLayout.setVisibility(View.GONE);
        Config1.mainRel.setVisibility(View.VISIBLE);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        Config1.player_header.setVisibility(View.GONE);
        Config1.player_bottom_layout.setVisibility(View.GONE);
        Config1.player_top_layout.setVisibility(View.GONE);
        Config1.horizontalScrollView_player.setVisibility(View.GONE);
        Config1.relativeLayout_drag_player.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the audio ad from the config's Audio_Ad_url into Config1.audioAdArray, once, and
     * again when SplashActivity saw a new ad version. playAudioAd plays ads only when it holds one.
     */
    private static void loadAudioAd(Context context) {
        if (Config1.Audio_Ad_url == null || Config1.Audio_Ad_url.length() == 0) {
            return;
        }
        if (Config1.audioAdArray.size() > 0 && !Config1.isAudioAdNewVersion) {
            return;
        }
        Config1.isAudioAdNewVersion = false;
        VolleyRequest.RequestStringToServerWithUrl(context, Config1.Audio_Ad_url, new HashMap<String, String>(), "AudioAd", new StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject ad = new JSONObject(result);
                    if (ad.has("audiourl")) {
                        Config1.audioAdArray.clear();
                        Config1.audioAdArray.add(ad);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
            }
        });
    }

    /**
     * Formats player times.
     */
    public static class Utilities {
        /**
         * 65000 ms gives "1:05"; an hour or more gives "1:01:05".
         */
        public String milliSecondsToTimer(int milliseconds) {
            int hours = milliseconds / (1000 * 60 * 60);
            int minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
            int seconds = (milliseconds % (1000 * 60)) / 1000;
            String secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
            if (hours > 0) {
                return hours + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsString;
            }
            return minutes + ":" + secondsString;
        }
    }

    /**
     * Registered by Config1.registerBroadcast("PlayerSongList"): an offline download changed, so
     * the current song's offline mark is shown again.
     */
    public static class OfflineBroadcastPlayer extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setcurrentSong(Config1.SONG_NUMBER, context);
        }
    }
}
