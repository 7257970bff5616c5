/*
 * Robolectric tests of browsing from a signed-in home, checking which fragment fills the left
 * container after taps on tiles, section titles, the artist page, search results and song options.
 * signedInHome signs a number in and starts the app again, keeping the ActivityController in the
 * static homeController so tests can pause and resume that same home. left, section and tile find
 * fragments and tile views, and section waits until a section's tiles have loaded. Server answers
 * arrive asynchronously, so each list is checked only after TestSupport.waitUntil sees its event's
 * result. Some tests also change Config1 statics, such as songOptionsSequence and
 * subscriptionUserType.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.sydetix.mymusic.Volley.VolleySingleton;
import com.sydetix.mymusic.tabs.AllAlbumFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing: home tabs and tiles, the artist page, search, a song's options. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void homeShowsTheConfigsTabsAndATileOpensItsList() throws Exception {
        BaseFragmentActivity home = signedInHome("9300000001");
        HomeActivityNew homeFragment = (HomeActivityNew) left(home);
        // The pager's adapter shows the config's two tabs, titled in order.
        assertEquals(2, homeFragment.pager.getAdapter().getCount());
        assertEquals("Home", homeFragment.pager.getAdapter().getPageTitle(0));
        assertEquals("Discover", homeFragment.pager.getAdapter().getPageTitle(1));

        // Index 0 is the left item of a section's first row.
        tile(home, "New Releases", 0).performClick();
        TestSupport.settle(300);
        Fragment list = left(home);
        assertTrue(String.valueOf(list), list instanceof SongListFragment);
        // The list fragment gets the tile's id and name as its RID and Name arguments.
        assertEquals("301", list.getArguments().getString("RID"));
        assertEquals("Golden Evening", list.getArguments().getString("Name"));
        // songResultArray is filled only after evt 13 answers, here with three songs.
        TestSupport.waitUntil("evt 13", () -> ((SongListFragment) list).songResultArray.size() == 3);
        // The saved state holds the list, for the fragment made again from it.
        Bundle saved = new Bundle();
        // Called directly to check that the list's arguments are put into the saved state.
        list.onSaveInstanceState(saved);
        assertEquals("301", saved.getString("RID"));
        assertEquals("Golden Evening", saved.getString("Name"));
    }

    @Test
    public void aSectionTitleOpensItsFullListAndARadioTilePlays() throws Exception {
        BaseFragmentActivity home = signedInHome("9300000005");
        // Index 2 is the left item of the second row.
        View radio = tile(home, "Playlists and Radio", 2);
        radio.performClick();
        TestSupport.settle(300);
        // A radio tile does not change the fragment: it stays on home and records isRadio and
        // RadioId in the "Setting" preferences.
        assertTrue(left(home) instanceof HomeActivityNew);
        SharedPreferences setting = home.getSharedPreferences("Setting", 0);
        assertTrue(setting.getBoolean("isRadio", false));
        assertEquals("601", setting.getString("RadioId", ""));

        // Tapping a section's title opens its full list as an AllAlbumFragment whose type is
        // "702".
        section(home, "Top Artists").findViewById(R.id.home_container_title).performClick();
        TestSupport.waitUntil("the full list", () -> left(home) instanceof AllAlbumFragment);
        AllAlbumFragment all = (AllAlbumFragment) left(home);
        assertEquals("702", all.type);
        TestSupport.waitUntil("evt 202", () -> all.getResult.size() == 4);
        // The first of the four results is of item type "2"; the fallback below gives type "1".
        assertEquals("2", all.getResult.get(0).getString("itemTypeId"));

        // A list type of no known kind and no section title falls back to all albums.
        Config1.homeClickListener(home, "Home", new org.json.JSONArray().put(new JSONObject().put("resourceId", "0")), 0, "7", "new", true);
        // The left fragment is already an AllAlbumFragment, so the wait also requires a different
        // instance.
        TestSupport.waitUntil("the album list", () -> left(home) instanceof AllAlbumFragment && left(home) != all);
        AllAlbumFragment albums = (AllAlbumFragment) left(home);
        TestSupport.waitUntil("evt 205", () -> albums.getResult.size() == 4);
        assertEquals("1", albums.getResult.get(0).getString("itemTypeId"));
    }

    @Test
    public void artistPageLoadsAndFollowToggles() throws Exception {
        BaseFragmentActivity home = signedInHome("9300000002");
        // Index 1 is the right item of the first row, artist 202.
        tile(home, "Top Artists", 1).performClick();
        TestSupport.waitUntil("the artist page", () -> left(home) instanceof NewArtistPage);
        NewArtistPage page = (NewArtistPage) left(home);
        assertEquals("202", page.rid);
        // artistJson stays null until evt 17 answers.
        TestSupport.waitUntil("evt 17", () -> page.artistJson != null);
        assertEquals("Hnin Si", page.artistJson.getString("artist"));
        assertEquals(2, page.songResultArray.size());

        String follows = home.getString(R.string.following), notFollowing = home.getString(R.string.follow);
        TextView follow = (TextView) page.listSong.findViewById(R.id.txt_artist_follow);
        // Starts from whichever state the page shows: the text must flip to the other string.
        boolean wasFollowing = follow.getText().toString().equals(follows);
        String toggled = wasFollowing ? notFollowing : follows;
        follow.performClick();
        TestSupport.waitUntil("the follow reply", () -> follow.getText().toString().equals(toggled));
        // The follow circle shows only when the tap made the user a follower.
        assertEquals(wasFollowing ? View.GONE : View.VISIBLE, page.listSong.findViewById(R.id.followcircle).getVisibility());

        // Back from the videos the page shows the state it has now, and a tap toggles it back.
        page.listSong.findViewById(R.id.btn_artist_videos).performClick();
        TestSupport.settle(300);
        home.onBackPressed();
        // The same fragment instance must return, with its view made again.
        TestSupport.waitUntil("the artist page again", () -> left(home) == page && page.getView() != null);
        // Looked up again because the view was made again when the page came back.
        TextView again = (TextView) page.listSong.findViewById(R.id.txt_artist_follow);
        assertEquals(toggled, again.getText().toString());
        again.performClick();
        TestSupport.waitUntil("the unfollow reply", () -> again.getText().toString().equals(wasFollowing ? follows : notFollowing));
    }

    @Test
    public void artistPageVideosShareAndAnUnknownArtist() throws Exception {
        BaseFragmentActivity home = signedInHome("9300000006");
        tile(home, "Top Artists", 0).performClick();
        TestSupport.waitUntil("the artist page", () -> left(home) instanceof NewArtistPage);
        NewArtistPage page = (NewArtistPage) left(home);
        TestSupport.waitUntil("evt 17", () -> page.artistJson != null);

        page.listSong.findViewById(R.id.layout_share).performClick();
        // Share starts ShareActivity with type "artist"; its chooser's EXTRA_INTENT carries the
        // text with the artist link.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("artist", share.getStringExtra("type"));
        Activity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent send = shadowOf(shareActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/app-share/artist/aung-myo/201?"));

        // A song's options on the artist's own page leave out "go to artist".
        page.artistsAdapter.getView(0, null, page.listSong).findViewById(R.id.row_option).performClick();
        SongOptionActivity options = Robolectric.buildActivity(SongOptionActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // Same list as a search result's options but without "8", the option that opens the artist
        // page.
        assertEquals(Arrays.asList("1", "3", "4", "5", "6", "7"), options.options);

        page.listSong.findViewById(R.id.btn_artist_videos).performClick();
        TestSupport.waitUntil("the videos", () -> left(home) instanceof AllAlbumFragment);
        AllAlbumFragment videos = (AllAlbumFragment) left(home);
        // The adapter is set only after evt 206 answers.
        TestSupport.waitUntil("evt 206", () -> videos.listFavourite.getAdapter() != null);
        assertEquals(1, videos.listFavourite.getAdapter().getCount());
        // The single video has rcode "1001", and tapping its row must start YouTubeVideoActivity
        // with that video's id.
        assertEquals("1001", videos.getResult.get(0).getString("rcode"));
        // A video row's tap plays it (Config1.openVideo).
        videos.listFavourite.getAdapter().getView(0, null, videos.listFavourite).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("stubvideo1001", video.getStringExtra("VideoId"));

        // An artist with no videos: the empty list stops its spinner.
        Bundle none = new Bundle();
        none.putString("TYPE", "video");
        none.putString("artistid", "202");
        AllAlbumFragment noVideos = new AllAlbumFragment();
        noVideos.setArguments(none);
        AtomicBoolean answered = new AtomicBoolean();
        // Runs for every request the shared queue finishes; only the list's own tag sets the flag.
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            if ("FeedbackActivity".equals(request.getTag())) answered.set(true);   // the list's own tag
        };
        VolleySingleton.getInstance(home).getRequestQueue().addRequestFinishedListener(listener);
        home.changeFragment(noVideos, true);
        TestSupport.waitUntil("evt 206", answered::get);
        // Removed so the listener does not stay on the singleton queue.
        VolleySingleton.getInstance(home).getRequestQueue().removeRequestFinishedListener(listener);
        // With no videos the spinner must still be hidden and the list empty.
        assertEquals(View.GONE, noVideos.progressBar1.getVisibility());
        assertTrue(noVideos.getResult.isEmpty());

        // An artist the server does not have: its message, and OK goes back.
        Bundle args = new Bundle();
        // Artist id 299 is one the server does not have.
        args.putString("TYPE", "2");
        args.putString("RID", "299");
        args.putString("Name", "Nobody");
        args.putString("ITEM_URL", "");
        NewArtistPage missing = new NewArtistPage();
        missing.setArguments(args);
        home.changeFragment(missing, true);
        // Waits for a showing dialog that has the alert's message view, since other dialogs may be
        // showing.
        TestSupport.waitUntil("the error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("This artist is not available.", ((TextView) alert.findViewById(R.id.alert_message)).getText().toString());
        alert.findViewById(R.id.alert_button_positive).performClick();
        TestSupport.settle(300);
        // OK pops the page, leaving the videos list opened earlier in the left container.
        assertTrue(String.valueOf(left(home)), left(home) instanceof AllAlbumFragment);
    }

    @Test
    public void searchFindsASongByAWordOfItsTitle() throws Exception {
        SearchActivity search = search(signedInHome("9300000003"), "rain");
        // Waits for any rows, then requires exactly one.
        TestSupport.waitUntil("evt 9", () -> search.listSong.getAdapter().getCount() > 0);
        assertEquals(1, search.listSong.getAdapter().getCount());
        // The adapter's items are the song JSON objects themselves.
        JSONObject song = (JSONObject) search.listSong.getAdapter().getItem(0);
        assertEquals("1003", song.getString("rcode"));
        View row = search.listSong.getAdapter().getView(0, null, search.listSong);
        assertEquals("Rain on Tin Roofs", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
    }

    @Test
    public void goToArtistFromASearchResultsOptionsOpensTheArtistPage() throws Exception {
        BaseFragmentActivity home = signedInHome("9300000009");
        SearchActivity search = search(home, "rain");
        TestSupport.waitUntil("evt 9", () -> search.listSong.getAdapter().getCount() > 0);
        // The row's options button starts SongOptionActivity for a result.
        search.listSong.getAdapter().getView(0, null, search.listSong).findViewById(R.id.row_option).performClick();
        SongOptionActivity options = Robolectric.buildActivity(SongOptionActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // Option "8" is go to artist, which the artist page's own options leave out.
        pick(options, "8");
        // Home acts on the choice when it resumes, opening artist 202 and resetting
        // Config1.gotoArtist_indexid to -1.
        homeController.pause().resume();
        TestSupport.waitUntil("the artist page", () -> left(home) instanceof NewArtistPage);
        assertEquals("202", ((NewArtistPage) left(home)).rid);
        assertEquals(-1, Config1.gotoArtist_indexid);
    }

    @Test
    public void searchTabsFindAlbumsAndArtistsAndAWordThatMatchesNothingIsExplained() throws Exception {
        SearchActivity search = search(signedInHome("9300000007"), "hnin");
        // The albums tab searches the same word again and shows its list.
        search.butAlbum.performClick();
        TestSupport.waitUntil("albums", () -> search.listAlbum.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, search.listAlbum.getVisibility());
        assertEquals("Monsoon Letters", search.searchResultAlbum.get(0).getString("albumtitle"));
        search.butArtist.performClick();
        TestSupport.waitUntil("artists", () -> search.searchResultArtist.size() > 0);
        assertEquals("202", search.searchResultArtist.get(0).getString("artistid"));

        // Sets the word without submitting; the songs tab tap runs the search.
        search.mSearchView.setQuery("xylophone", false);
        search.butSongs.performClick();
        TestSupport.waitUntil("the answer", () -> search.no_data_found.getVisibility() == View.VISIBLE);
        // With no match, the list is empty and the message quotes the word.
        assertEquals("Nothing matches \"xylophone\".", search.no_data_found.getText().toString());
        assertEquals(0, search.listSong.getAdapter().getCount());
    }

    @Test
    public void songOptionsFollowTheConfigAndShare() throws Exception {
        BaseFragmentActivity home = signedInHome("9300000004");
        // Gets track 1003 from the server with evt 11, in the form that openOptions expects.
        Map<String, String> one = CreateRequestClass.CreateMapRequest("11");
        one.put("trackid", "1003");
        JSONObject song = TestSupport.call(one).getJSONArray("tracks").getJSONObject(0);

        SongOptionActivity options = openOptions(home, song);
        // The config's songOptionsSequence in its order; no WhatsApp here, no video for this song.
        assertEquals(Arrays.asList("1", "3", "4", "5", "6", "8"), options.options);
        // Option "5" shares: ShareActivity wraps an ACTION_SEND in a chooser, then finishes.
        pick(options, "5");
        Intent share = shadowOf(options).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Activity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/track/rain-on-tin-roofs/1003"));
        assertTrue(shareActivity.isFinishing());
    }

    @Test
    public void songOptionsRemoveAFavouriteAndSetACallerTune() throws Exception {
        BaseFragmentActivity home = signedInHome("9300000008");
        Map<String, String> one = CreateRequestClass.CreateMapRequest("11");
        one.put("trackid", "1001");
        JSONObject song = TestSupport.call(one).getJSONArray("tracks").getJSONObject(0);
        // Marks track 1001 as a favourite on the server with evt 37; adding it to favRcodeArray
        // too makes the option read as remove.
        Map<String, String> add = CreateRequestClass.CreateMapRequest("37");
        add.put("trackid", "1001");
        TestSupport.call(add);
        Config1.favRcodeArray.add("1001");
        Config1.songOptionsSequence = "1,4,5,6,7,8";
        // Splits the new sequence into the options list, so option "4" is present for this song.
        Config1.splitsongOptionsSequenceArray();

        // A favourite reads "remove", and a tap removes it (evt 38).
        SongOptionActivity options = openOptions(home, song);
        ListView list = (ListView) options.findViewById(R.id.song_option_list);
        // Builds the row at option "4"'s position to read its label.
        View row = list.getAdapter().getView(options.options.indexOf("4"), null, list);
        assertEquals(home.getString(R.string.browse_option_unfav),
                ((TextView) row.findViewById(R.id.song_option_name)).getText().toString());
        pick(options, "4");
        // Removing the favourite drops the track from favRcodeArray once evt 38 answers.
        TestSupport.waitUntil("evt 38", () -> !Config1.favRcodeArray.contains("1001"));

        // Caller tune: CRBTOperatorActivity sets it (evt 305) and shows the server's message.
        options = openOptions(home, song);
        // Option "6" starts CRBTOperatorActivity, which must be built from that intent to make its
        // request.
        pick(options, "6");
        Intent crbt = shadowOf(options).getNextStartedActivity();
        Robolectric.buildActivity(CRBTOperatorActivity.class, crbt).setup();
        TestSupport.waitUntil("evt 305", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        assertEquals("Golden Evening is now your caller tune", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.alert_message)).getText().toString());
    }

    @Test
    public void aFreeUserSeesTheBannerAndASubscriberNone() throws Exception {
        BaseFragmentActivity home = signedInHome("9700000003");
        // Resets the go-to-artist index to -1, the value that means none is pending.
        Config1.gotoArtist_indexid = -1;
        SearchActivity search = search(home, "rain");
        // For a free user the banner is a single ImageView, added once loaded.
        TestSupport.waitUntil("the banner", () -> search.rel_ads.getChildCount() == 1);
        assertEquals(View.VISIBLE, search.rel_ads.getVisibility());
        assertTrue(search.rel_ads.getChildAt(0) instanceof ImageView);
        search.rel_ads.getChildAt(0).performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        // Tapping the banner opens the subscription page with ACTION_VIEW.
        assertEquals("http://api.example:8080/app/subscription?", ad.getDataString());

        String type = Config1.subscriptionUserType;
        try {
            Config1.subscriptionUserType = "3";   // paid, in the test only
            // Resuming home makes the search screen apply the changed user type, removing the
            // banner.
            homeController.pause().resume();
            assertEquals(0, search.rel_ads.getChildCount());
            assertEquals(View.GONE, search.rel_ads.getVisibility());
        } finally {
            // Put back even if an assertion fails, so later code sees the user type the server
            // gave.
            Config1.subscriptionUserType = type;
        }
    }

    /**
     * Set by each signedInHome call; tests pause and resume through it the last home built.
     */
    static ActivityController<BaseFragmentActivity> homeController;

    /** Signs the number in and starts the app again: home, as a saved user sees it. */
    static BaseFragmentActivity signedInHome(String number) throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, number);
        shadowOf(app).clearNextStartedActivities();
        // A second start finds the saved user and goes straight to home.
        homeController = Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.startApp(app)).setup();
        BaseFragmentActivity home = homeController.get();
        // Returns only once the home fragment is in the left container.
        TestSupport.waitUntil("home", () -> left(home) instanceof HomeActivityNew);
        return home;
    }

    static Fragment left(BaseFragmentActivity home) {
        // Home's main fragment container, where browsing swaps fragments.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    /** The home section with this title, once its tiles are loaded. */
    static View section(BaseFragmentActivity home, String title) {
        ViewGroup pager = ((HomeActivityNew) left(home)).pager;
        View[] found = new View[1];
        TestSupport.waitUntil("the tiles of " + title, () -> {
            for (int p = 0; p < pager.getChildCount(); p++) {
                // Each pager child's first child holds that page's sections.
                ViewGroup page = (ViewGroup) ((ViewGroup) pager.getChildAt(p)).getChildAt(0);
                for (int s = 0; s < page.getChildCount(); s++) {
                    TextView name = page.getChildAt(s).findViewById(R.id.home_container_title);
                    if (name.getText().toString().equals(title)) {
                        // If two sections share a title, the last one found is kept.
                        found[0] = page.getChildAt(s);
                    }
                }
            }
            // The section counts as found only once it has at least one row of tiles.
            return found[0] != null && ((ViewGroup) found[0].findViewById(R.id.home_container_tiles)).getChildCount() > 0;
        });
        return found[0];
    }

    /** The tapped part of the index-th tile of a home section (CustomList shows two a row). */
    static View tile(BaseFragmentActivity home, String title, int index) {
        // Two tiles per row: index 3 gives row 1, and odd means the right item.
        View row = ((ViewGroup) section(home, title).findViewById(R.id.home_container_tiles)).getChildAt(index / 2);
        // Returns the tapped part of the tile, not its whole row.
        return row.findViewById(index % 2 == 0 ? R.id.leftitem_id : R.id.rightitem_id);
    }

    /** Types the text in the home's search box and submits it: the search screen. */
    static SearchActivity search(BaseFragmentActivity home, String text) {
        // Opens the search menu item; setQuery with true then submits the text.
        shadowOf(home).clickMenuItem(R.id.action_search);
        TestSupport.settle(300);
        ((SearchView) home.getWindow().getDecorView().findViewById(R.id.edt_search)).setQuery(text, true);
        TestSupport.waitUntil("the search screen", () -> left(home) instanceof SearchActivity);
        return (SearchActivity) left(home);
    }

    /** Config1.openSongOption as a song list's options button calls it, and the screen it starts. */
    static SongOptionActivity openOptions(BaseFragmentActivity home, JSONObject song) {
        // All five flags false, as a plain song list calls it.
        Config1.openSongOption(home, home, song, false, false, false, false, false);
        // The options screen is started for a result, so it is read from that queue.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SongOptionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SongOptionActivity.class, intent).setup().get();
    }

    /** Taps the row of the option with this id. */
    static void pick(SongOptionActivity options, String id) {
        ListView list = (ListView) options.findViewById(R.id.song_option_list);
        // The option's place in the list is its row position; a missing id fails with the full
        // list in the message.
        int position = options.options.indexOf(id);
        assertFalse("option " + id + " in " + options.options, position < 0);
        // Clicks with the built row view, using the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
