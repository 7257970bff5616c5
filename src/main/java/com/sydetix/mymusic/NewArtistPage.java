/*
 * Shows one artist's page in a fragment. onCreateView takes the artist id and name from the
 * fragment arguments or from the launching activity's extras. It then either rebuilds the list
 * from the artist this instance already holds or requests it with GetArtistSongs. A successful
 * reply fills artistJson and songResultArray, and showArtist puts the header and button bar above
 * an ArtistsAdapter built over that same song list. The static isFinish flag is cleared when the
 * view is built and set again in onDestroyView, and the request callbacks do nothing while it is
 * set.
 */
package com.sydetix.mymusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.ArtistsAdapter;
import com.sydetix.mymusic.tabs.AllAlbumFragment;
import com.sydetix.mymusic.userguide.ShowViewGuideActivity1;
import com.sydetix.mymusic.userguide.UserPrefrences;
import com.sydetix.mymusic.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An artist's page: the header (ArtistHeaderView: picture, counts, follow, share, play all), the
 * Videos and About buttons, and the artist's songs (evt 17). Arguments RID (artist id), Name,
 * ITEM_URL (picture) and TYPE "2"; a push opens it without arguments and it reads the launching
 * extras instead.
 */
public class NewArtistPage extends Fragment {
    /**
     * False while an artist page's view is showing. The artist tour (ArtistHeaderView,
     * ShowViewGuideActivity1) only runs while it is false.
     */
    public static boolean isFinish = true;

    /**
     * rid is sent as the request's artistid, recorded as the playback source id, handed to
     * ArtistHeaderView and passed to the Videos screen.
     */
    public String rid = "", name = "";
    public ListView listSong;
    public ProgressBar progress;
    public ArtistsAdapter artistsAdapter;
    public ArtistHeaderView artistHeaderView;
    /**
     * Filled only from the "tracks" array of a successful reply. The adapter and the click handler
     * both read this list, so it is cleared and refilled in place.
     */
    public ArrayList<JSONObject> songResultArray = new ArrayList<JSONObject>();
    /**
     * Null until the first successful reply; after that, onCreateView uses it to rebuild the page
     * without a new request.
     */
    public JSONObject artistJson;
    /**
     * Passed to ArtistsAdapter; it is bound to the looper of the thread that constructs the
     * fragment.
     */
    public Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy under the same tag, so the receiver lives
        // as long as the fragment, not just its view.
        Config1.registerBroadcast(getActivity(), "NewArtistPage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_artist_page, container, false);
        // Cleared before the request starts, because both request callbacks return early while
        // isFinish is true.
        isFinish = false;
        Bundle args = getArguments();
        // A fragment opened without arguments falls back to the activity's extras, which must
        // carry the same RID and Name keys.
        if (args == null) {
            args = getActivity().getIntent().getExtras();
        }
        rid = args.getString("RID");
        name = args.getString("Name");

        progress = (ProgressBar) view.findViewById(R.id.artist_progress);
        listSong = (ListView) view.findViewById(R.id.artist_song_list);
        listSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows below the header and the button bar are the songs; the two headers are
                // added unselectable, so they never reach here.
                int index = position - listSong.getHeaderViewsCount();
                // The source fields are set before the song is queued, so the player records that
                // it came from this artist.
                Config1.sourceType = "artist";
                Config1.sourceId = rid;
                // The tapped song goes to Config1.insertData for "Player". Then the PlayerActivity
                // fragment in R.id.fragmentRight reloads with addSong and starts entry 0.
                Config1.insertData(getActivity(), songResultArray.get(index), "Player", "0");
                PlayerActivity ne3 = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                ne3.addSong();
                ne3.playSong(0);
            }
        });

        // Coming back from the back stack the instance still holds the artist.
        if (artistJson != null) {
            // No request is made on this path, so the spinner is hidden at once.
            progress.setVisibility(View.GONE);
            showArtist();
        } else {
            GetArtistSongs();
        }
        return view;
    }

    /**
     * evt 17: the artist (root "artist") and its songs (root "tracks").
     */
    public void GetArtistSongs() {
        final Context ctx = getActivity();
        progress.setVisibility(View.VISIBLE);
        // Request "17" with start 0 and limit 100 asks only for the artist's first 100 tracks.
        Map<String, String> map = CreateRequestClass.CreateMapRequest("17");
        map.put("artistid", rid);
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("iformat", "jpg");
        map.put("utype", "rtsp");
        map.put("aformat", "m4a");
        map.put("quality", Config1.quality);
        map.put("start", "0");
        map.put("limit", "100");
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(ctx, map, "NewArtistPage", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The reply can arrive after the view is destroyed (isFinish true) or after the
                // fragment is detached (getActivity null). In either case it is dropped before any
                // view is touched.
                if (isFinish || getActivity() == null) {
                    return;
                }
                progress.setVisibility(View.GONE);
                try {
                    // Code 0 means success. Any other code shows the server's message, and closing
                    // that dialog leaves the page, since there is nothing to show.
                    if (object.getInt("code") == 0) {
                        artistJson = object.getJSONObject("artist");
                        JSONArray tracks = object.getJSONArray("tracks");
                        // Cleared before refilling so that a repeated request does not append the
                        // same tracks twice.
                        songResultArray.clear();
                        for (int i = 0; i < tracks.length(); i++) {
                            songResultArray.add(tracks.getJSONObject(i));
                        }
                        showArtist();
                        // The artist tour starts only after the list is built, with the artist's
                        // image as url1. It starts only when userGuidePrefs returns true for
                        // "NewArtistPage".
                        if (UserPrefrences.userGuidePrefs(getActivity(), "NewArtistPage")) {
                            startActivity(new Intent(getActivity(), ShowViewGuideActivity1.class).putExtra("url1", artistJson.optString("image")));
                        }
                    } else {
                        alertBoxUtil.confirmationAlert(ctx, "", object.getString("message"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply that does not parse as expected shows the generic unknownMsg, and
                    // the page stays open with whatever it already holds.
                    alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertBoxUtil.release();
                        }
                    });
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Same guard as in onSuccess: a failure that arrives after the view is gone shows
                // nothing.
                if (!isFinish && getActivity() != null) {
                    progress.setVisibility(View.GONE);
                    Config1.showJsonError(ctx, error, true);
                }
            }
        });
    }

    /**
     * Puts the header, the button bar and the songs into the list.
     */
    public void showArtist() {
        // The server marks an artist the user follows with isFollowing "1"; back from the back
        // stack the last header's follow circle tells the state, which a tap may have changed.
        boolean following = artistHeaderView != null ? artistHeaderView.follow_circle.getVisibility() == View.VISIBLE
                : "1".equals(artistJson.optString("isFollowing"));
        // A new header is built on every call because each onCreateView inflates a new ListView.
        // The follow state was read from the previous header just above, before this line replaces
        // it.
        artistHeaderView = new ArtistHeaderView(getActivity(), rid);
        View header = artistHeaderView.getCustomView(artistJson, following);
        // Both headers are added before setAdapter and are unselectable. Adapter positions
        // therefore start after them, which is why the click handler subtracts
        // getHeaderViewsCount.
        listSong.addHeaderView(header, null, false);

        View bar = LayoutInflater.from(getActivity()).inflate(R.layout.artist_page_bar, listSong, false);
        bar.findViewById(R.id.btn_artist_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("TYPE", "video");
                args.putString("containerTitle", name);
                args.putString("artistid", rid);
                AllAlbumFragment fragment = new AllAlbumFragment();
                fragment.setArguments(args);
                // Videos opens AllAlbumFragment listing this artist's videos, titled with the
                // artist name.
                Config1.changeFragment(getActivity(), fragment);
            }
        });
        bar.findViewById(R.id.btn_artist_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // About starts ArtistInfoFragment as an activity, passing the artist name and
                // about text from artistJson; the transition animation is applied after
                // startActivity.
                Intent intent = new Intent(getActivity(), ArtistInfoFragment.class);
                intent.putExtra("artist", artistJson.optString("artist"));
                intent.putExtra("aboutArtist", artistJson.optString("aboutArtist"));
                startActivity(intent);
                Config1.pushActivityTrasaction(getActivity());
            }
        });
        listSong.addHeaderView(bar, null, false);

        // isArtist 0: the song options leave out "go to artist".
        artistsAdapter = new ArtistsAdapter(getActivity(), mHandler, songResultArray, listSong, 0, false);
        listSong.setAdapter(artistsAdapter);
    }

    @Override
    public void onDestroyView() {
        // Set before super so that replies still in flight are dropped and the artist tour stops
        // running.
        isFinish = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate under the same tag.
        Config1.unregisterBroadcast(getActivity(), "NewArtistPage");
        super.onDestroy();
    }
}
