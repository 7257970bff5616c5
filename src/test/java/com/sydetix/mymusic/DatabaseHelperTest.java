/*
 * Drives the app's database helper through the same Config1 calls the download and playback code
 * make, against an app started on a Robolectric phone. Each test starts the app first so the
 * tables exist, writes rows with Config1.insertDataOffline or insertOfflineStatsData, and reads
 * them back by opening a DatabaseHelper for reading and closing it afterwards. The second test
 * also starts home with a signed-in user and waits until the stored plays leave the Offline_Stats
 * table.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Both are set in startTheApp before every test; login is the intent the splash started, which
     * the second test needs to build the sign-in screen.
     */
    private Application app;
    private Intent login;

    @Before
    public void startTheApp() {
        app = TestSupport.phone();
        login = TestSupport.startApp(app); // the splash makes the tables and adds their later columns
    }

    @Test
    public void offlineSongKeepsItsInformationAndARetryChangesOnlyItsStatus() throws Exception {
        // Fixed so the stored userid can be checked against a known value.
        Config1.userId = "1234";
        JSONObject song = offlineSong("1003");
        Config1.insertDataOffline(app, song, "Offline_new", "1", "0", "2"); // as OfflineDownlaodService
        song.put("title", "changed");
        // The same rcode is written a second time with a changed title and other flag arguments.
        // The assertions below show that the row keeps its first title and withAd, and only
        // downloadStatus takes the new value.
        Config1.insertDataOffline(app, song, "Offline_new", "1", "1", "3");

        DatabaseHelper db = new DatabaseHelper(app);
        db.openDataBaseForRead();
        HashMap<String, String> row = db.getOfflineSongInformation("1003", "Offline_new");
        // A count of one proves the second insert did not add a duplicate row. An unknown rcode
        // gives an empty map, not null.
        assertEquals(1, db.getCountfetchOfTable("Offline_new"));
        assertTrue(db.getOfflineSongInformation("1004", "Offline_new").isEmpty());
        db.close();
        assertEquals("Rain on Tin Roofs", row.get("title"));
        assertEquals("3", row.get("downloadStatus"));
        assertEquals("0", row.get("withAd"));
        assertEquals("1", row.get("status"));
        assertEquals("1234", row.get("userid"));
        assertEquals(song.getString("downloadUrl"), row.get("downloadUrl"));
        assertEquals("-", row.get("secretKey"));
    }

    @Test
    public void offlinePlaysAreSentWithEvt77AndDeletedOnceAccepted() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity_New.class, login).setup().get();
        TestSupport.signIn(screen, "9100000004");
        JSONObject song = offlineSong("1005");
        Config1.insertDataOffline(app, song, "Offline_new", "1", "1", "1");
        // Read by insertOfflineStatsData into the play's sourceid field.
        Config1.last_sourceId = "303";
        Config1.insertOfflineStatsData(app, "1005", "42", "60"); // as SongService after an offline play

        DatabaseHelper db = new DatabaseHelper(app);
        db.openDataBaseForRead();
        JSONArray stats = new JSONArray(db.fetchOfflineStatsData());
        db.close();
        assertEquals(1, stats.length());
        JSONObject play = stats.getJSONObject(0);
        assertEquals("1005", play.getString("rcode"));
        assertEquals("42", play.getString("play_duration"));
        assertEquals(song.getString("filesize"), play.getString("file_size"));
        assertEquals("1", play.getString("played_with_ad"));
        assertEquals(Config1.userId, play.getString("user_id"));
        assertEquals("303", play.getString("sourceid"));

        // Cleared so this start of home is not mixed with activities already queued. Building home
        // with a signed-in user sends the stored plays, and the table empties once the server
        // accepts them.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.startApp(app)).setup();
        TestSupport.waitUntil("evt 77 to be accepted", () -> {
            DatabaseHelper helper = new DatabaseHelper(app);
            helper.openDataBaseForRead();
            int left = helper.getCountfetchOfTable("Offline_Stats");
            helper.close();
            return left == 0;
        });
    }

    private JSONObject offlineSong(String rcode) throws Exception {
        Map<String, String> params = CreateRequestClass.CreateMapRequest("11");
        params.put("trackid", rcode);
        JSONObject song = TestSupport.call(params).getJSONArray("tracks").getJSONObject(0);
        song.put(Config1.TAG_SubCription, "0"); // the keys OfflineDownlaodService adds
        song.put(Config1.TAG_dounloadUrl, song.getString("stream"));
        song.put(Config1.TAG_secretKey, "-");
        song.put(Config1.TAG_secretKeyIV, "-");
        return song;
    }
}
