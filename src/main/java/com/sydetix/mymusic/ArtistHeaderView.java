/*
 * Builds the header for an artist page from one artist JSON object and handles its buttons.
 * getCustomView inflates the layout, fills the counts and follow label from the JSON, binds the
 * play-all and share buttons to onPlusClickListener, and loads the artist image into a circle view
 * and a blurred background. Tapping the follow label sends a follow or unfollow request through
 * GetFollowArtistdata, and the response code sets the label again. onclickListener steps a shared
 * ShowcaseView through a tour using counter. playAll refills the Player table from songArray on a
 * worker thread, then starts playback on the calling thread's looper.
 */
package com.sydetix.mymusic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistHeaderView extends View {
    public OnCustomEventListener mListener;
    public TextView txt_artist_follow;
    public ImageView follow_circle, dot;
    public LinearLayout layout_share, layout_play_all;
    public JSONObject jsonObject;
    public Context context;
    public String resourceId;
    /**
     * Current tour step for onclickListener; it keeps growing past 3, and those values match no
     * case.
     */
    public int counter = 0;
    /**
     * Static, so one tour overlay is shared by every instance; onclickListener uses it without a
     * null check, so it has to be assigned before the first tap.
     */
    public static ShowcaseView showcaseView;
    public TextView txt_fav, txt_playall;
    /**
     * Sent as the follow request's paging offset next to a limit of 10.
     */
    public int start = 0;
    public Handler mHandler = new Handler();
    /**
     * Songs that playAll writes into the Player table; playAll does nothing while this list is
     * empty.
     */
    public ArrayList<JSONObject> songArray = new ArrayList<>();
    /**
     * Filled by getCustomView and sent by GetFollowArtistdata, so getCustomView has to run first;
     * before that an empty id is sent.
     */
    public String artistId = "";


    /**
     * Keeps the context, which later code casts to FragmentActivity for sharing, login and the
     * player, so it must be an activity. Also sets up the image loader before getCustomView uses
     * it.
     */
    public ArtistHeaderView(Context context, String resourceId) {
        super(context);
        this.context = context;
        this.resourceId = resourceId;
        Config1.InitializeImageLoaderInstance(context);
    }


    public interface OnCustomEventListener {
        void onEvent();
    }

    public void setCustomEventListener(OnCustomEventListener eventListener) {
        mListener = eventListener;
    }


    /**
     * Sends request 204 for artistId with etype "follow" or "unfollow", as chosen by the follow
     * label's click handler. The progress dialog shown before the call is dismissed in both the
     * success and the failure callback.
     */
    public void GetFollowArtistdata(String etype) {

        ProgressDialogClass.showProgressDialog(context, getResources().getString(R.string.Loading));
        Map<String, String> map = CreateRequestClass.CreateMapRequest("204");
        map.put("iformat", "jpg");
        map.put("aformat", "m4a");
        map.put("utype", "rtsp");
        map.put("quality", Config1.quality);
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("limit", "10");
        map.put("start", "" + start);
        map.put("artistid", artistId);
        map.put("etype", etype);

        VolleyRequest.RequestJsonToServer(context, map, "setCustomEventListener", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // Code 321 switches the label to following and shows the circle; 322 switches
                    // it back to follow and hides the circle. Any other code, a missing key or a
                    // network failure only shows the generic error toast.
                    int code = json.getInt("code");

                    if (code == 321) {
                        Toast.makeText(context, "" + json.getString("message"), Toast.LENGTH_SHORT).show();
                        txt_artist_follow.setText(getResources().getString(R.string.following));
                        follow_circle.setVisibility(View.VISIBLE);
                    } else if (code == 322) {
                        Toast.makeText(context, "" + json.getString("message"), Toast.LENGTH_SHORT).show();
                        txt_artist_follow.setText(getResources().getString(R.string.follow));
                        follow_circle.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "" + context.getString(R.string.some_error_occur), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(context, "" + context.getString(R.string.some_error_occur), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                Toast.makeText(context, "" + context.getString(R.string.some_error_occur), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wraps the whole string in one span that sets the typeface and the subpixel flag for both
     * measuring and drawing, so measured width and rendering use the same font. An empty string
     * gets a span from 0 to 0.
     */
    public SpannableString applyTypefaceToString(String s, final Typeface typeface) {
        SpannableString result = new SpannableString(s);
        result.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint p) {
                p.setTypeface(typeface);
                p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }

            @Override
            public void updateDrawState(TextPaint p) {
                p.setTypeface(typeface);
                p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Shared by the play-all and share buttons and dispatched by view id. If "artistid" is
     * missing, both values stay ""; if only "artist" is missing, just the artist name stays "".
     */
    public View.OnClickListener onPlusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String artistid = "", artist = "";

            try {
                artistid = jsonObject.getString("artistid");
                artist = jsonObject.getString("artist");
            } catch (JSONException je) {
                je.printStackTrace();
            }

            switch (v.getId()) {
                case R.id.layout_play_all:
                    // With a connection, the play source is recorded as this artist before its
                    // song list is fetched. Without one, a dialog appears whose button only
                    // releases it.
                    if (Network.HaveNetworkConnection(context)) {
                        Config1.sourceType = "artist";
                        Config1.sourceId = artistid;
                        new SongPlay().GetSongList(context, artistid, "artistid", "17", false);
                    } else {
                        final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
                        alertBoxObj.confirmationAlert(context, getResources().getString(R.string.network_title),
                                getResources().getString(R.string.network_message),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (context != null) {
                                            alertBoxObj.release();
                                        }
                                    }
                                });
                    }
                    break;

                case R.id.layout_share:
                    // The cast means the header must be built with a FragmentActivity context.
                    Config1.openShareOption(context, (FragmentActivity)context, "artist", artistid, artist, false);
                    break;
            }
        }
    };

    /**
     * While NewArtistPage.isFinish is false, each tap moves the tour on by one step; once it is
     * true, every tap hides the overlay. Example: with counter at 1, a tap points at the play-all
     * button and counter becomes 2; the tap at counter 3 hides the overlay.
     */
    public View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View aView) {
            if (!NewArtistPage.isFinish) {
                showcaseView.setContentTitleTypeface(Config1.isDeviceLanguage, Config1.languageCode);
                switch (counter) {
                    case 0:
                        showcaseView.setShowcase(new ViewTarget(layout_share), true);
                        showcaseView.setContentTitle(Config1.setFontType(context, getResources().getString(R.string.tour_share)));
                        showcaseView.setButtonText(Config1.setFontType(context, context.getString(R.string.got_it)));

                        break;

                    case 1:
                        showcaseView.setShowcase(new ViewTarget(layout_play_all), true);
                        showcaseView.setContentTitle(Config1.setFontType(context, getResources().getString(R.string.tour_play_all)));
                        showcaseView.setButtonText(Config1.setFontType(context, context.getString(R.string.got_it)));

                        break;
                    case 2:
                        showcaseView.setShowcase(new ViewTarget(dot), true);
                        showcaseView.setContentTitle(Config1.setFontType(context, getResources().getString(R.string.tour_similar_artist)));
                        showcaseView.setButtonText(Config1.setFontType(context, context.getString(R.string.got_it)));

                        break;
                    case 3:
                        showcaseView.hide();
                        break;
                }
                counter++;
            } else {
                showcaseView.hide();
            }
        }
    };

    /**
     * Inflates the header, stores jsonObject for the click listeners, and keeps the view
     * references the other methods update, so it has to be called before any of them. isAny picks
     * the starting state: true shows following with the circle, false shows follow without it.
     */
    public View getCustomView(JSONObject jsonObject, Boolean isAny) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.artist_header, null, false);
        this.jsonObject = jsonObject;
        final CircleImageView artists_pic = (CircleImageView) header.findViewById(R.id.artists_pic);
        txt_artist_follow = (TextView) header.findViewById(R.id.txt_artist_follow);
        final ImageView full_blur = (ImageView) header.findViewById(R.id.full_blur);
        final TextView share = (TextView) header.findViewById(R.id.txt_share);

        txt_fav = (TextView) header.findViewById(R.id.txt_fav);
        txt_playall = (TextView) header.findViewById(R.id.txt_playall);
        layout_play_all = (LinearLayout) header.findViewById(R.id.layout_play_all);
        layout_share = (LinearLayout) header.findViewById(R.id.layout_share);
        follow_circle = (ImageView) header.findViewById(R.id.followcircle);
        dot = (ImageView) header.findViewById(R.id.dot);

        layout_play_all.setOnClickListener(onPlusClickListener);
        layout_share.setOnClickListener(onPlusClickListener);
        // Stays empty if the "image" key is missing, and is passed to the image loader as it is.
        String poster = "";

          /* To get Count of Artist */
        try {
            // The reads stop at the first missing key. For example, a missing
            // "trackFavouriteCount" leaves the play count unset; artistId is read first.
            artistId = jsonObject.getString("artistid");
            poster = jsonObject.getString("image");
            share.setText(jsonObject.getString("trackShareCount"));

            txt_fav.setText(jsonObject.getString("trackFavouriteCount"));
            txt_playall.setText(jsonObject.getString("trackPlayCount"));

        } catch (JSONException je) {
            je.printStackTrace();
        }


        if (!isAny) {
            txt_artist_follow.setText(R.string.follow);
            follow_circle.setVisibility(View.GONE);
        } else {
            txt_artist_follow.setText(R.string.following);
            follow_circle.setVisibility(View.VISIBLE);
        }

        txt_artist_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A userId of "0" opens the login screen instead. Otherwise the label's current
                // text, compared without case against the two strings, chooses between follow and
                // unfollow; any other text does nothing.
                if (!Config1.userId.equals("0")) {
                    if (txt_artist_follow.getText().toString().equalsIgnoreCase(getResources().getString(R.string.follow))) {
                        /* for FOLLOW ARTIST*/
                        GetFollowArtistdata("follow");

                    } else if (txt_artist_follow.getText().toString().equalsIgnoreCase(getResources().getString(R.string.following))) {
                        /* UNFOLLOW ARTIST*/
                        GetFollowArtistdata("unfollow");
                    }
                } else {
                    Intent gotoLogin = new Intent(context, LoginActivity_New.class);
                    ((FragmentActivity)context).startActivity(gotoLogin);
                }
            }
        });


        // The loader puts the image into the circle view. Here the raw bitmap is set on full_blur
        // before BlurBuilder.blur is called with that view, and the result replaces it.
        ImageLoader.getInstance().displayImage(poster, artists_pic, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                full_blur.setImageBitmap(loadedImage);

                Bitmap blur = BlurBuilder.blur(full_blur);
                if (blur != null) {
                    full_blur.setImageBitmap(blur);
                } else {
                    // When blurring returns null, the image is shrunk to 10 by 10 pixels and
                    // dimmed. API 17 and later use the float alpha 0.7; older versions use the int
                    // overload with 70 out of 255.
                    Bitmap tempBitmap = Bitmap.createScaledBitmap(loadedImage, 10, 10, false);
                    full_blur.setImageBitmap(tempBitmap);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        full_blur.setAlpha(0.7f);
                    } else {
                        full_blur.setAlpha(70);
                    }
                }
            }
        });

        return header;
    }


    /**
     * Applies one alpha to every given view, and does nothing below API 11. A call with only a
     * float resolves to View.setAlpha(float), not to this method, because Java picks non-varargs
     * matches first.
     */
    public void setAlpha(float aValue, View... view) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            for (View v : view)
                v.setAlpha(aValue);
        }
    }

    /* Replaces the player queue with songArray and starts playback */
    public void playAll() {
        if (songArray.size() > 0) {
            Log.d("arrayList->", "" + songArray);

            // Google Analytic for play all
            new TrackerData((FragmentActivity)context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Playlist", "Play All", "", -1L);


            DatabaseHelper dbObj = new DatabaseHelper(context);
            dbObj.openDataBaseForRead();
            // The row count only chooses the path: an empty table is filled at once, while a
            // non-empty one is cleared first. Both paths then insert and start playback the same
            // way.
            final int count = dbObj.getCountfetchOfTable("Player");
            dbObj.close();

            if (count == 0) {
                final Thread insertThread = new Thread(new Runnable() { // to insert all songs one by one
                    @Override
                    public void run() {

                        for (int i = songArray.size() - 1; i >= 0; i--) {
                            Config1.insertData(context, songArray.get(i), "Player", "0");
                        }
                    }
                });
                try {

                    insertThread.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A second thread waits on the insert thread, so the calling thread never blocks.
                // Its Handler is created when this Runnable is constructed, on the thread calling
                // playAll, so the posted work runs on that thread's looper, which must exist.
                new Thread(new Runnable() {
                    private Handler mHandler = new Handler();

                    @Override
                    public void run() {
                        try {
                            insertThread.join(); // wait until all songs are inserted
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After the join, the player reloads its queue from the table,
                                    // shuffle is reset, playback starts at index 0, and any
                                    // progress dialog still showing is dismissed.
                                    Config1.isNormalPlayPress = true;
                                    // The player fragment must be in R.id.fragmentRight; otherwise
                                    // playerFragment is null.
                                    PlayerActivity playerFragment = (PlayerActivity) ((FragmentActivity)context).getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                                    playerFragment.addSong();
                                    PlayerActivity.isShuffle = false;
                                    playerFragment.Shuffle();
                                    playerFragment.playSong(0);
                                    ProgressDialogClass.dismissProgressDialog();

                                }
                            });
                        }
                    }
                }).start();
            } else {
                // The old queue is deleted on the calling thread before the insert thread starts,
                // so the new songs never mix with the previous ones.
                dbObj.openDataBaseForWrite();
                dbObj.deletePlayerData("Player");
                dbObj.close();

                final Thread insertThread = new Thread(new Runnable() { // to insert all songs one by one
                    @Override
                    public void run() {
                        for (int i = songArray.size() - 1; i >= 0; i--) {
                            if (context != null && songArray != null) {
                                Config1.insertData(context, songArray.get(i), "Player", "0");
                            }
                        }
                    }
                });
                try {

                    insertThread.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                new Thread(new Runnable() { // Second Thread for refreshing UI
                    private Handler mHandler = new Handler();

                    @Override
                    public void run() {
                        try {
                            insertThread.join(); // wait until all songs are inserted
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null) {
                                        Config1.isNormalPlayPress = true;
                                        PlayerActivity playerFragment = (PlayerActivity) ((FragmentActivity)context).getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                                        playerFragment.addSong();
                                        PlayerActivity.isShuffle = false;
                                        playerFragment.Shuffle();
                                        playerFragment.playSong(0);
                                        ProgressDialogClass.dismissProgressDialog();

                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }
}
