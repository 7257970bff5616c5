/*
 * Covers favourites through the real screens: a signed-in user adds a song from its options list,
 * opens the favourites screen from the drawer, removes the song with the row's cross, and leaves;
 * a guest is sent to sign-in instead. The static helpers here build a signed-in home, find the
 * fragment shown in its left pane and fetch a track with evt 11, and the other test classes reuse
 * them. Config1.favRcodeArray is the shared state that server replies update, so the tests wait on
 * it rather than on the screens.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritActivityTest {

    /** The song options' favourite adds the song, My Music > Favourite lists it, its cross removes it. */
    @Test
    public void favouriteIsListedAndItsCrossRemovesIt() throws Exception {
        BaseFragmentActivity home = signedInHome("9400000001");
        JSONObject song = track("1002");
        TestSupport.call(trackParams("38", "1002"));           // not a favourite from an earlier run
        // The local list may still hold this rcode from an earlier test in the same process, so it
        // is cleared to match the server.
        Config1.favRcodeArray.removeAll(Collections.singleton("1002"));

        Intent options = new Intent(home, SongOptionActivity.class).putExtra("SongData", song.toString());
        SongOptionActivity songOptions = Robolectric.buildActivity(SongOptionActivity.class, options).setup().get();
        ListView optionList = songOptions.findViewById(R.id.song_option_list);
        // The option is looked up by its code "4", so the test does not depend on where the
        // favourite entry sits in the list.
        int favourite = songOptions.options.indexOf("4");
        optionList.performItemClick(null, favourite, favourite);
        TestSupport.waitUntil("evt 37", () -> Config1.favRcodeArray.contains("1002"));

        ExpandableListView drawer = home.findViewById(R.id.drawer);
        drawer.expandGroup(1);
        // Group 1 child 1 of the drawer is My Music > Favourite. The packed position has to be
        // turned into a flat row before the click.
        int row = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        drawer.performItemClick(null, row, 0);
        TestSupport.waitUntil("the favourites screen", () -> shown(home) instanceof FavouritActivity);
        FavouritActivity favourites = (FavouritActivity) shown(home);
        TestSupport.waitUntil("evt 36", () -> !favourites.favSongs.isEmpty());
        assertEquals("1002", favourites.favSongs.get(0).getString("rcode"));

        ListView list = favourites.listFav;
        // The list has no window here, so it is measured and laid out by hand; without this it has
        // no child views and getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.mm_row_remove).performClick();
        // The row leaves the local list at once, before the server's evt 38 reply arrives.
        assertTrue(favourites.favSongs.isEmpty());
        TestSupport.waitUntil("evt 38", () -> !Config1.favRcodeArray.contains("1002"));
        // Checks the server side too: the evt 36 listing no longer holds the rcode as a quoted
        // string.
        assertFalse(TestSupport.call(CreateRequestClass.CreateMapRequest("36")).getJSONArray("tracks").toString().contains("\"1002\""));

        // Leaving the screen unregisters the receiver that opening it registered.
        assertEquals(1, favouriteReceivers(home));
        home.onBackPressed();
        TestSupport.waitUntil("home again", () -> !(shown(home) instanceof FavouritActivity));
        assertEquals(0, favouriteReceivers(home));
    }

    /**
     * Counts the favourites receivers the application has registered, so a leak shows up as a
     * count above zero after leaving.
     */
    static long favouriteReceivers(Activity activity) {
        return shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof FavouritActivity.OfflineBroadcastFav).count();
    }

    /** A guest's favourite and offline song options ask for sign-in, each with its own message. */
    @Test
    public void guestIsAskedToSignInFirst() {
        Application app = TestSupport.phone();
        TestSupport.startApp(app);
        // Makes the user a guest for both option clicks.
        Config1.userId = "0";
        String song = track("1001").toString();
        assertEquals(app.getString(R.string.FAV_SIGN_IN_MSG), signInMessageAfterOption(app, song, "4"));
        assertEquals(app.getString(R.string.OFFLINE_SIGN_IN_MSG), signInMessageAfterOption(app, song, "1"));
        // A refused offline option must not leave the download flag set.
        assertFalse(Config1.isOngoingDownload);
    }

    static String signInMessageAfterOption(Application app, String song, String option) {
        // Cleared so the next started activity read below is the one the option click starts.
        shadowOf(app).clearNextStartedActivities();
        Intent options = new Intent(app, SongOptionActivity.class).putExtra("SongData", song);
        SongOptionActivity songOptions = Robolectric.buildActivity(SongOptionActivity.class, options).setup().get();
        int row = songOptions.options.indexOf(option);
        ((ListView) songOptions.findViewById(R.id.song_option_list)).performItemClick(null, row, row);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity_New.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("LoginMsg");
    }

    static BaseFragmentActivity signedInHome(String number) throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, number);
        // Drops the activities queued during sign-in, so callers read only what home starts.
        shadowOf(app).clearNextStartedActivities();
        BaseFragmentActivity home = Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.startApp(app)).setup().get();
        // Lets home's startup requests finish before the test acts.
        TestSupport.settle(1000);
        return home;
    }

    static androidx.fragment.app.Fragment shown(BaseFragmentActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    static Map<String, String> trackParams(String evt, String rcode) {
        Map<String, String> params = CreateRequestClass.CreateMapRequest(evt);
        params.put("trackid", rcode);
        return params;
    }

    /**
     * Asks the server for one track by rcode with evt 11 and returns the first entry of its tracks
     * array; an empty array gives null.
     */
    static JSONObject track(String rcode) {
        JSONArray tracks = TestSupport.call(trackParams("11", rcode)).optJSONArray("tracks");
        return tracks.optJSONObject(0);
    }
}
