package com.sydetix.mymusic;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays, or adds to the queue, songs fetched by id from tiles and headers that have no song list
 * of their own: a whole album/artist/playlist/genre/radio (GetSongList) or one track
 * (GetSongInfo, evt 11). The songs go into the "Player" table and the player fragment in
 * R.id.fragmentRight of the calling FragmentActivity reloads it.
 */
public class SongPlay {

    public void GetSongList(Context context, String id, String typeKey, String evt, boolean queue) {
        GetSongList(context, id, typeKey, evt, queue, false);
    }

    /**
     * typeKey is the request key for id ("albumid", "artistid", "playlistid", "genreid",
     * "radioid") and evt its list event (13, 17, 25, 21, 27). queue adds the songs after the
     * current queue; otherwise they replace it and play from the first.
     */
    public void GetSongList(final Context context, String id, String typeKey, String evt, final boolean queue, final boolean isRadio) {
        Map<String, String> map = CreateRequestClass.CreateMapRequest(evt);
        map.put(typeKey, id);
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("iformat", "jpg");
        map.put("utype", "rtsp");
        map.put("aformat", "m4a");
        map.put("quality", Config1.quality);
        map.put("start", "0");
        map.put("limit", "100");
        request(context, map, "SongPlay", queue, isRadio, true);
    }

    /**
     * One track by its rcode (evt 11): played at once, or added after the current queue.
     */
    public void GetSongInfo(final Context context, String rcode, final boolean queue, final boolean isRadio) {
        Map<String, String> map = CreateRequestClass.CreateMapRequest("11");
        map.put("trackid", rcode);
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("iformat", "jpg");
        map.put("utype", "rtsp");
        map.put("aformat", "m4a");
        map.put("quality", Config1.quality);
        request(context, map, "GetSongInfo", queue, isRadio, false);
    }

    private void request(final Context context, Map<String, String> map, String tag, final boolean queue, final boolean isRadio,
                         final boolean isList) {
        ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.Loading));
        VolleyRequest.RequestJsonToServer(context, map, tag, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    if (object.getInt("code") == 0) {
                        JSONArray tracks = object.getJSONArray("tracks");
                        ArrayList<JSONObject> songs = new ArrayList<JSONObject>();
                        for (int i = 0; i < tracks.length(); i++) {
                            songs.add(tracks.getJSONObject(i));
                        }
                        if (songs.size() > 0) {
                            Config1.isRadio = isRadio;
                            if (queue) {
                                addToQueue(context, songs);
                            } else {
                                play(context, songs, isList);
                            }
                        }
                    } else {
                        new AlertBoxUtil().messageAlert(context, "", object.getString("message"));
                    }
                } catch (JSONException e) {
                    new AlertBoxUtil().messageAlert(context, "", context.getResources().getString(R.string.unknownMsg));
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(context, error, false);
            }
        });
    }

    /**
     * A list replaces the queue; a single track joins it in front, as a tapped song does. The
     * queue is read newest row first, so rows go in from the last song to the first.
     */
    private void play(Context context, ArrayList<JSONObject> songs, boolean isList) {
        if (isList) {
            DatabaseHelper db = new DatabaseHelper(context);
            db.openDataBaseForWrite();
            db.deletePlayerData("Player");
            db.close();
        }
        for (int i = songs.size() - 1; i >= 0; i--) {
            Config1.insertData(context, songs.get(i), "Player", "0");
        }
        PlayerActivity player = (PlayerActivity) ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentRight);
        player.addSong();
        player.playSong(0);
    }

    /**
     * As SongListFragment's "IsAdd": the new songs are stored first and the current queue after
     * them, so the current songs keep their places and the new ones follow.
     */
    private void addToQueue(Context context, ArrayList<JSONObject> songs) {
        DatabaseHelper db = new DatabaseHelper(context);
        db.openDataBaseForWrite();
        ArrayList<HashMap<String, String>> allsongs = db.fetchPlayerData("Player");
        db.deletePlayerData("Player");
        db.close();
        for (int i = songs.size() - 1; i >= 0; i--) {
            Config1.insertData(context, songs.get(i), "Player", "0");
        }
        for (int i = allsongs.size() - 1; i >= 0; i--) {
            Config1.insertData(context, new JSONObject(allsongs.get(i)), "Player", "0");
        }
        PlayerActivity player = (PlayerActivity) ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentRight);
        player.addSong();
        Toast.makeText(context, context.getResources().getString(R.string.SONG_ADDED), Toast.LENGTH_SHORT).show();
    }
}
