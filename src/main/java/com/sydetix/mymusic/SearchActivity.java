/*
 * Searches a remote music catalogue for songs, albums or artists and shows each kind in its own
 * list under three tab buttons, fetching further pages as the user scrolls. A query comes from the
 * fragment arguments or the action-bar search field and is stored in toSearch. getResult then
 * sends it to searchBySong, searchAlbum or searchArtist according to the tab index id. Each of
 * those builds a request map and appends the rows it gets back to the list shared with that tab's
 * adapter. The flags isLoading and isLoadMore, the paging offsets, and the visible-row fields are
 * shared by all three lists, and only one list is shown at a time.
 */
package com.sydetix.mymusic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.AlbumCustomList;
import com.sydetix.mymusic.adapter.ArtistCustomList;
import com.sydetix.mymusic.adapter.CustomSongList;
import com.sydetix.mymusic.adengin.AdsViewEngin;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment whose fields outlive its view, so a view rebuilt from the back stack finds the
 * earlier results and tab still in place.
 */
public class SearchActivity extends Fragment {

    public Context mContext;
    /**
     * The three adapters are given the result lists below, not copies, so appending to a list and
     * calling notifyDataSetChanged updates the rows shown.
     */
    public CustomSongList mCustomSongListAdapter_song;
    public AlbumCustomList mCustomListAdapter_album;
    public ArtistCustomList mCustomListAdapter_artist;
    public ListView listSong, listArtist, listAlbum;
    public SearchView mSearchView;
    public TextView no_data_found;
    /**
     * isLoading stays true from the moment a further page is asked for until its answer or
     * failure, which blocks a second load. brown is false on the songs tab and true on the albums
     * and artists tabs, and onResume reads it.
     */
    public boolean isLoading, brown = false;
    /**
     * The starting offsets are each tab's server start index. They go up by 30 per page and return
     * to 0 when a new query begins. currentScrollState holds the last state reported by whichever
     * list was scrolled.
     */
    public int currentScrollState, startingSong = 0, startingAlbum = 0, startingArtist = 0;
    /**
     * Rows to select after a page is appended, so the list does not jump back to its top when the
     * adapter refreshes.
     */
    public int lastSong = 0, lastAlbum = 0, lastArtist = 0;
    /**
     * The isMore flags are true only when the last page returned a full 31 rows, which means the
     * server has more.
     */
    public Boolean isMoreSong = false, isMoreArtist = false, isMoreAlbum = false, isAgainSearch = false;

    /**
     * Written by the scroll listeners of all three lists. These values belong to whichever list
     * last scrolled, which is the one on screen.
     */
    public int currentFirstVisibleItem = 0, currentVisibleItemCount = 0;
    public String rid = "";
    public int start = 0;
    /**
     * The current query. A response whose text no longer matches it is ignored.
     */
    public String toSearch = "";
    public ProgressBar progress;
    public RelativeLayout rel_ads;
    /**
     * The subscription type for which the ad banner was last set up. It starts as "0", and
     * onResume compares it with Config1 to reload the banner when the type changes.
     */
    public String lastUserType = "0";
    public boolean isAdLoading = false;
    /**
     * True while a further page, not a first page, is being fetched. It keeps the progress bar
     * hidden, and on failure it makes the callback take back the 30 added to the offset.
     */
    public boolean isLoadMore;
    public Button butSongs, butAlbum, butArtist;
    public ImageView brown_background;
    /**
     * Result rows for each tab, appended page by page and cleared when the tab gets a new query.
     * The adapters hold these same objects.
     */
    public ArrayList<JSONObject> searchResultArtist = new ArrayList<JSONObject>(),
            searchResultAlbum = new ArrayList<JSONObject>(),
            searchResultSong = new ArrayList<JSONObject>();
    public ImageView line1, line2, line3;
    /**
     * The active tab: 0 is songs, 1 is albums, 2 is artists. It picks the branch in getResult,
     * isScrollCompleted, the submit handler and the view restore in onCreateView.
     */
    public int id = 0;
    /**
     * The query whose first page has succeeded for each tab. When one equals toSearch, that tab
     * already holds the results, so tab switches and rebuilt views skip the request.
     */
    public String lastArtistSearchString = "", lastAlbumSearchString = "", lastSongSearchString = "";
    /**
     * Passed to the album and song adapters.
     */
    public Handler mHandler = new Handler();

    public SearchActivity() {
    }

    /**
     * Called whenever a list's scroll state changes. It starts the next page only when the list is
     * idle, the server reported more rows, no load is running, and the visible range reaches the
     * chosen threshold. Songs use the full size: with 30 songs loaded, first visible row 22 and 8
     * rows visible, 22 + 8 = 30 >= 30, so the request for start 30 goes out.
     */
    private void isScrollCompleted() {
        switch (id) {
            case 0:

                if ((currentFirstVisibleItem + currentVisibleItemCount) >= searchResultSong.size() && this.currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && isMoreSong && !isLoading) {
                    // Set before the request so further idle scroll events cannot start a second
                    // load of the same page. The response, or its failure, resets it.
                    isLoading = true;
                    startingSong = startingSong + 30;
                    isLoadMore = true;
                    Toast.makeText(getActivity(), getString(R.string.loading_more_songs_msg), Toast.LENGTH_SHORT).show();
                    getResult(toSearch);
                }
                break;
            case 1:
                // Albums and artists use half the loaded count as the threshold. With 30 albums,
                // 15 is reached as soon as rows 10 to 14 plus one more are visible. The next page
                // is asked for well before the end of the list.
                if ((currentFirstVisibleItem + currentVisibleItemCount) >= searchResultAlbum.size() / 2 && this.currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && isMoreAlbum && !isLoading) {
                    isLoading = true;
                    startingAlbum = startingAlbum + 30;
                    isLoadMore = true;
                    Toast.makeText(getActivity(), getString(R.string.loading_more_albums_msg), Toast.LENGTH_SHORT).show();
                    getResult(toSearch);
                }
                break;
            case 2:

                // Same rule as albums, applied to the artist list and its offset.
                if ((currentFirstVisibleItem + currentVisibleItemCount) >= searchResultArtist.size() / 2 && this.currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && isMoreArtist && !isLoading) {
                    isLoading = true;
                    startingArtist = startingArtist + 30;
                    isLoadMore = true;
                    Toast.makeText(getActivity(), getString(R.string.loading_more_artists_msg), Toast.LENGTH_SHORT).show();

                    getResult(toSearch);
                }
                break;

        }
    }

    /**
     * Puts the given page in place of the left pane and adds it to the back stack, so Back returns
     * to this search. Config1.isSongback is set before the change is committed.
     */
    public void changeFragment(Fragment fragment) {
        Config1.isSongback = true;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLeft, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Sends the current tab's request with that tab's own offset. Callers set the offset first:
     * they reset it to 0 and clear the list for a new query, or add 30 to it for a further page.
     */
    public void getResult(String searchString) {
        switch (id) {
            case 0:
                searchBySong(getActivity(), startingSong, searchString);
                break;
            case 1:
                searchAlbum(getActivity(), startingAlbum, searchString);
                break;
            case 2:
                searchArtist(getActivity(), startingArtist, searchString);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the theme, then fills in Config1 information if either the id or the version
        // string is still empty.
        Config1.customTimeforTheme(true,getActivity());
        if (Config1.OCID.equals("") || Config1.myVersion.equals("") ) {
            Config1.setInformation(getActivity());
        }
        String query = "";

        // The query comes from the "Search_text" argument. With no arguments or no such key it
        // stays empty, and onCreateView then sends no first request.
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("Search_text"))
                query = extras.getString("Search_text");

        }


        mContext = getActivity();
        toSearch = query;

        // The keyword is logged to Flurry as a timed event and also sent through TrackerData
        // before any view exists.
        Map<String, String> data = new HashMap<String, String>();
        data.put("SearchKeyword", toSearch);
        FlurryAgent.logEvent("SEARCH", data, true);
        new TrackerData(getActivity()).logSearchedEvent("Search", "Search Keywords", "0", toSearch, true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clears the menu so items put there by other screens do not stay next to the search
        // field.
        menu.clear();

        inflater.inflate(R.menu.main1, menu);

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        final MenuItem itemSearch = menu.findItem(R.id.edt_mySearch);
        // The search item's action view is a RelativeLayout that holds both the SearchView and the
        // back button used below.
        RelativeLayout relativeLayout = (RelativeLayout) MenuItemCompat.getActionView(itemSearch);
        mSearchView = (SearchView) relativeLayout.findViewById(R.id.edt_search);
        mSearchView.setIconifiedByDefault(false);
        // Fills the field with the current query. The query listener is attached further down, so
        // this prefill does not reach the submit handler.
        mSearchView.setQuery(toSearch, true);

       Config1.setSearchView(mSearchView, getActivity());

        // Forces the soft keyboard up whenever the search field gains focus.
        mSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });


        // On submit, the keyboard is hidden and the new text becomes toSearch. Only the tab on
        // screen is searched again.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                toSearch = query;
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    View focusedView = getActivity().getCurrentFocus();
                    if (focusedView != null) {
                        IBinder binder = focusedView.getWindowToken();
                        if (binder != null) {
                            inputManager.hideSoftInputFromWindow(binder,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // A tab refetches only if its last finished query differs from the submitted text.
                // Submitting the same text again changes nothing. A new text clears that tab's
                // rows and restarts at offset 0.
                switch (id) {
                    case 0:
                        if (!lastSongSearchString.equals(toSearch)) {
                            searchResultSong.clear();
                            startingSong = 0;

                            getResult(toSearch);
                        }
                        break;
                    case 1:
                        if (!lastAlbumSearchString.equals(toSearch)) {
                            searchResultAlbum.clear();
                            startingAlbum = 0;

                            getResult(toSearch);
                        }
                        break;
                    case 2:
                        if (!lastArtistSearchString.equals(toSearch)) {
                            searchResultArtist.clear();
                            startingArtist = 0;

                            getResult(toSearch);
                        }
                        break;

                }
                // Returning false leaves the SearchView to carry out its own default submit
                // handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // The back button in the action view steps the activity back and then runs this fragment's
        // onDestroyView.
        ImageButton ib_back = (ImageButton) relativeLayout.findViewById(R.id.imageButton_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
                onDestroyView();
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setHasOptionsMenu makes onCreateOptionsMenu run for this fragment. Config1.isSearch
        // stays true until onDestroyView.
        View rootView = inflater.inflate(R.layout.search_list, container, false);
        new TrackerData(getActivity()).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Search");
        setHasOptionsMenu(true);
        Config1.isSearch = true;
        LinearLayout main = (LinearLayout) rootView.findViewById(R.id.layout);
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
        // Swallow touches so they do not reach views below this fragment
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        progress = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        // Hides any keyboard left open from the screen that opened the search.
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


        // On first creation all three last strings are empty, so a non-empty query is fetched for
        // the current tab. When the view is rebuilt with results already held, no request is sent.
        // An empty query matches the empty strings, so nothing is fetched.
        if (!lastSongSearchString.equals(toSearch) && !lastAlbumSearchString.equals(toSearch) && !lastArtistSearchString.equals(toSearch)) {
            // When Config1 marks the app as offline, an alert takes the place of the request.
            if (!Config1.is_nonetwork_offline) getResult(toSearch);
            else
                new AlertBoxUtil().messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
        }

        // The view lookups come after the first getResult call. They are in place before its
        // network callback runs on the main thread.
        no_data_found = (TextView) rootView.findViewById(R.id.textView_no_data_found);
        rel_ads = (RelativeLayout) rootView.findViewById(R.id.rel_ads);
        listAlbum = (ListView) rootView.findViewById(R.id.list_favourite);
        listArtist = (ListView) rootView.findViewById(R.id.list_favourite2);
        listSong = (ListView) rootView.findViewById(R.id.list_favourite1);
        brown_background = (ImageView) rootView.findViewById(R.id.brown_background);
        brown_background.setVisibility(View.GONE);

        // Tapping a song hands that row to the player in the right pane and starts playback.
        listSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position,
                                    long id) {

                // sourceType is always set. sourceId is set only if the row has "rcode", so on a
                // missing key it keeps its earlier value and the tap goes on.
                try {
                    Config1.sourceType = "search";
                    Config1.sourceId = (searchResultSong.get(position)).getString("rcode");
                } catch (Exception e) {
                }
                // The chosen row is passed to Config1.insertData with "Player" and "0" before the
                // player is told to add and play.
                Config1.insertData(getActivity(), searchResultSong.get(position), "Player", "0");

                try {
                    new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Play", toSearch + " - " + (searchResultSong.get(position).get("title")), -1L);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Expects a PlayerActivity fragment in fragmentRight. addSong comes before
                // playSong(0), so index 0 refers to what addSong put in place.
                Config1.isNormalPlayPress = true;
                PlayerActivity playerFragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                playerFragment.addSong();
                playerFragment.playSong(0);
            }
        });


        // Each adapter gets the current query when it is built. A later new query changes only the
        // list contents, not that value.
        mCustomListAdapter_artist = new ArtistCustomList(mContext, searchResultArtist, toSearch);
        listArtist.setAdapter(mCustomListAdapter_artist);
        mCustomListAdapter_album = new AlbumCustomList(mContext, mHandler, searchResultAlbum, listAlbum, toSearch);
        listAlbum.setAdapter(mCustomListAdapter_album);
        mCustomSongListAdapter_song = new CustomSongList(mContext, mHandler, searchResultSong, listSong, 1, false);
        listSong.setAdapter(mCustomSongListAdapter_song);
        ///////////scroll down listview////////////


        listAlbum.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Only the positions are stored here. The load decision waits for a scroll state
                // change in onScrollStateChanged.
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Every state change, including the change to idle when a fling ends, re-checks
                // the load rule for the active tab.
                currentScrollState = scrollState;

                isScrollCompleted();
            }

        });

        // Same listener for the song list. Hidden lists do not scroll, so the shared fields always
        // describe the visible one.
        listSong.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                currentScrollState = scrollState;

                isScrollCompleted();
            }

        });

        // Same listener for the artist list.
        listArtist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                currentScrollState = scrollState;

                isScrollCompleted();
            }

        });

        ///////////scroll down listview////////////
        butSongs = (Button) rootView.findViewById(R.id.but_Songs);
        butAlbum = (Button) rootView.findViewById(R.id.but_Album);
        butArtist = (Button) rootView.findViewById(R.id.but_Artist);

        line1 = (ImageView) rootView.findViewById(R.id.line1);
        line2 = (ImageView) rootView.findViewById(R.id.line2);
        line3 = (ImageView) rootView.findViewById(R.id.line3);

        // Switching to songs first checks for a connection. The tab then takes the text now in the
        // search field, which may differ from the one last submitted.
        butSongs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Network.HaveNetworkConnection(getActivity())) {
                    brown = false;
                    id = 0;
                    toSearch = mSearchView.getQuery().toString();
                    // A new text restarts the song list. With the same text, the rows already held
                    // are reused, and the empty-result message and background show only when there
                    // are none.
                    if (!lastSongSearchString.equals(toSearch)) {
                        searchResultSong.clear();
                        startingSong = 0;
                        getResult(toSearch);
                    } else {
                        if (searchResultSong.size() > 0) {
                            no_data_found.setVisibility(View.GONE);
                        } else {
                            no_data_found.setVisibility(View.VISIBLE);
                            no_data_found.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            brown_background.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only the song list stays visible, and the tab underline and colours follow
                    // id.
                    listSong.setVisibility(View.VISIBLE);
                    listAlbum.setVisibility(View.GONE);
                    listArtist.setVisibility(View.GONE);
                    setButtonState(id);
                } else
                    new AlertBoxUtil().messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
            }
        });


        // Album tab: the same steps as the song tab, applied to the album list, offset and last
        // query.
        butAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Network.HaveNetworkConnection(getActivity())) {
                    brown = true;
                    id = 1;
                    toSearch = mSearchView.getQuery().toString();
                    if (!lastAlbumSearchString.equals(toSearch)) {
                        searchResultAlbum.clear();
                        startingAlbum = 0;
                        getResult(toSearch);
                    } else {
                        if (searchResultAlbum.size() > 0) {
                            no_data_found.setVisibility(View.GONE);
                        } else {
                            no_data_found.setVisibility(View.VISIBLE);
                            no_data_found.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            brown_background.setVisibility(View.VISIBLE);
                        }
                    }
                    listAlbum.setVisibility(View.VISIBLE);
                    listArtist.setVisibility(View.GONE);
                    listSong.setVisibility(View.GONE);
                    setButtonState(id);
                } else
                    new AlertBoxUtil().messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
            }
        });

        // Artist tab: the same steps again for the artist list.
        butArtist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Network.HaveNetworkConnection(getActivity())) {
                    brown = true;
                    id = 2;
                    toSearch = mSearchView.getQuery().toString();
                    if (!lastArtistSearchString.equals(toSearch)) {
                        searchResultArtist.clear();
                        startingArtist = 0;
                        getResult(toSearch);
                    } else {
                        if (searchResultArtist.size() > 0) {
                            no_data_found.setVisibility(View.GONE);
                        } else {
                            no_data_found.setVisibility(View.VISIBLE);
                            no_data_found.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            brown_background.setVisibility(View.VISIBLE);
                        }
                    }
                    listArtist.setVisibility(View.VISIBLE);
                    listAlbum.setVisibility(View.GONE);
                    listSong.setVisibility(View.GONE);
                    setButtonState(id);
                } else
                    new AlertBoxUtil().messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
            }
        });
        // Shows the list for the tab kept in id. A view rebuilt from the back stack thus reopens
        // on the same tab with its rows, and the no-data text is hidden.
        switch (id) {
            case 0:
                listSong.setVisibility(View.VISIBLE);
                setButtonState(id);
                no_data_found.setVisibility(View.GONE);
                break;
            case 1:
                listAlbum.setVisibility(View.VISIBLE);
                setButtonState(id);
                no_data_found.setVisibility(View.GONE);
                break;
            case 2:
                listArtist.setVisibility(View.VISIBLE);
                setButtonState(id);
                no_data_found.setVisibility(View.GONE);
                break;
        }

        // The banner is loaded here only while lastUserType still matches Config1's subscription
        // type or equals "1". Otherwise onResume loads it.
        if (lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
            new AdsViewEngin(getActivity()).GetBanner(getActivity(), "SEARCH", rel_ads);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the search flag that onCreateView set before the view goes away.
        Config1.isSearch = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the fragment pauses, if a focused view with a window token
        // exists.
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                IBinder binder = focusedView.getWindowToken();
                if (binder != null) {
                    inputManager.hideSoftInputFromWindow(binder,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = null;

        // On the album and artist tabs the brown background is hidden again when the fragment
        // comes back.
        if (brown)
            brown_background.setVisibility(View.GONE);

        // When the subscription type has changed since the last check, it is remembered and the
        // banner is rebuilt for it.
        if (!lastUserType.equals(Config1.subscriptionUserType)) {
            lastUserType = Config1.subscriptionUserType;

            new AdsViewEngin(getActivity()).GetBanner(getActivity(), "SEARCH", rel_ads);
        }

        // Another screen stores a song row index in Config1.gotoArtist_indexid to ask for that
        // song's artist page. The page gets type "2" and the row's artistid, artist and image.
        if (Config1.gotoArtist_indexid != -1) {
            fragment = new NewArtistPage();
            Bundle bundle = new Bundle();
            try {
                bundle.putString("TYPE", "2");
                bundle.putString("RID", (searchResultSong.get(Config1.gotoArtist_indexid).getString("artistid")));
                bundle.putString("Name", (searchResultSong.get(Config1.gotoArtist_indexid).getString("artist")));
                bundle.putString("ITEM_URL", (searchResultSong.get(Config1.gotoArtist_indexid).getString("image")));
                // The request is cleared only after all three fields were read. A missing key or a
                // stale index throws first and leaves the request set.
                Config1.gotoArtist_indexid = -1;
                fragment.setArguments(bundle);
                changeFragment(fragment);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //////////////////////////////////////////////

    //////////////////////////////////////////////

    public void searchAlbum(Context context, int startingindex, final String searchtext) {
        // The progress bar appears only for a first page. Further pages show a toast from
        // isScrollCompleted instead.
        if (!isLoadMore)
               progress.setVisibility(View.VISIBLE);
        // Starts from the common request map for code "9" and adds album search, image and audio
        // format, quality, network type and paging values.
        Map<String, String> map = CreateRequestClass.CreateMapRequest("9");
        map.put("etype", "albums");
        map.put("search", searchtext);
        map.put("iformat", "jpg");
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("utype", "rtsp");
        map.put("aformat", "m4a");
        map.put("quality", Config1.quality);
        // start is the offset of the first row. Page 2 is sent as start 30 with limit 31.
        map.put("start", startingindex + "");
        // One more than a page, so a full response shows that more results exist
        map.put("limit", "31");

        // The callback changes the album list, the shared flags and the progress bar. It reads
        // getActivity to know whether the fragment is still attached.
        VolleyRequest.RequestJsonToServer(context, map, "searchAlbum", new VolleyCallback() {

            @Override
            public void onFailure(VolleyError error) {
                // A failed further page is asked for again at the next scroll to the end.
                if (isLoadMore) startingAlbum = startingAlbum - 30;
                isLoading = false;
                isLoadMore = false;
                if (getActivity() != null) {
                       progress.setVisibility(View.GONE);
                    // A network error is shown only if no albums are on screen. A failed further
                    // page stays silent.
                    if (searchResultAlbum.size() == 0) {
                        Config1.showJsonError(getActivity(), error, false);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A late answer to an earlier query is dropped.
                if (!searchtext.equals(toSearch)) return;
                try {
                    if (!isLoadMore)
                           progress.setVisibility(View.GONE);
                    // A code of 0 means success. The query is recorded as the one this tab now
                    // holds, so switching back later reuses the rows.
                    if (response.getInt("code") == 0) {
                          lastAlbumSearchString = searchtext;
                        // Target row after the append. With 30 albums loaded and 8 rows visible it
                        // is 30 - 8 = 22, which keeps the rows the user was looking at in view.
                        lastAlbum = searchResultAlbum.size() - currentVisibleItemCount;
                        // The search analytics event is sent only for the first page of a query.
                        if (startingAlbum == 0) {
                            new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Search_Album", toSearch, -1L);
                        }
                        JSONArray jArrayAlbums = response.getJSONArray("album");

                        int albumLength = jArrayAlbums.length();
                        isMoreAlbum = false;
                        // With start 0 and limit 31, a full answer holds rows 0 to 30. Row 30 is
                        // only the sign that more exist, so 30 rows are kept, and the next request
                        // at start 30 returns that row first.
                        if (albumLength == 31) {
                            isMoreAlbum = true;
                            albumLength = albumLength - 1;
                        }
                        for (int i = 0; i < albumLength; i++) {
                            searchResultAlbum.add(jArrayAlbums.getJSONObject(i));
                        }

                        if (no_data_found != null)
                            no_data_found.setVisibility(View.GONE);

                        // Points the adapter at the shared list again, then moves the selection
                        // before the refresh.
                        mCustomListAdapter_album.songArraylist = searchResultAlbum;
                        if (lastAlbum > 0) {
                            listAlbum.setSelection(lastAlbum);
                        }
                        mCustomListAdapter_album.notifyDataSetChanged();
                    } else if (response.getInt("code") != 0) {
                        if (searchResultAlbum.size() == 0) {
                            mCustomListAdapter_album.songArraylist.clear();
                            mCustomListAdapter_album.notifyDataSetChanged();
                            showErrorMsg(response, false);
                        }
                    }
                    // Both flags are reset only here or on failure. If parsing throws, they keep
                    // their values.
                    isLoading = false;
                    isLoadMore = false;
                } catch (Exception e) {


                }
            }
        });

    }

    //////////////////////////////////////////////

    //////////////////////////////////////////////

    public void searchArtist(Context context, int startingindex, final String searchtext) {
        // Artist search follows the same steps as the album search, with etype "artists", the
        // artist list and its offset.
        if (!isLoadMore)
               progress.setVisibility(View.VISIBLE);
        Map<String, String> map = CreateRequestClass.CreateMapRequest("9");
        map.put("etype", "artists");
        map.put("search", searchtext);
        map.put("iformat", "jpg");
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("utype", "rtsp");
        map.put("aformat", "m4a");
        map.put("quality", Config1.quality);
        map.put("start", startingindex + "");
        map.put("limit", "31");

        VolleyRequest.RequestJsonToServer(context, map, "searchArtist", new VolleyCallback() {

            @Override
            public void onFailure(VolleyError error) {
                // A failed further page is asked for again at the next scroll to the end.
                if (isLoadMore) startingArtist = startingArtist - 30;
                isLoading = false;
                isLoadMore = false;
                if (getActivity() != null) {
                       progress.setVisibility(View.GONE);
                    if (searchResultArtist.size() == 0) {
                        Config1.showJsonError(getActivity(), error, false);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A late answer to an earlier query is dropped.
                if (!searchtext.equals(toSearch)) return;
                if (!isLoadMore)
                       progress.setVisibility(View.GONE);

                try {
                    if (response.getInt("code") == 0) {
                          lastArtistSearchString = searchtext;
                        // Row to select after the append, as for albums: with 60 artists and 10
                        // visible, row 50.
                        lastArtist = searchResultArtist.size() - currentVisibleItemCount;
                        if (startingArtist == 0) {
                            new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Search_Artist", toSearch, -1L);
                        }
                        JSONArray jArrayArtists = response.getJSONArray("artist");

                        int artistLength = jArrayArtists.length();
                        isMoreArtist = false;
                        // As with albums, 31 rows mean another page: 30 are kept and isMoreArtist
                        // is set.
                        if (artistLength == 31) {
                            isMoreArtist = true;
                            artistLength = artistLength - 1;
                        }

                        for (int i = 0; i < artistLength; i++) {
                            searchResultArtist.add(jArrayArtists.getJSONObject(i));
                        }

                        if (no_data_found != null)
                            no_data_found.setVisibility(View.GONE);

                        mCustomListAdapter_artist.songArraylist = searchResultArtist;
                        if (lastArtist > 0) {
                            listArtist.setSelection(lastArtist);
                        }

                        mCustomListAdapter_artist.notifyDataSetChanged();
                    } else if (response.getInt("code") != 0) {
                        if (searchResultArtist.size() == 0) {
                            mCustomListAdapter_artist.songArraylist.clear();
                            mCustomListAdapter_artist.notifyDataSetChanged();
                            showErrorMsg(response, false);
                        }
                    }
                    isLoading = false;
                    isLoadMore = false;
                } catch (Exception e) {


                }
            }
        });

    }

    //////////////////////////////////////////////

    //////////////////////////////////////////////

    public void searchBySong(Context context, int startingindex, final String searchtext) {
        // Song search follows the same steps as the other two, with etype "tracks" and the
        // server's "tracks" array.
        if (!isLoadMore)
               progress.setVisibility(View.VISIBLE);
        Map<String, String> map = CreateRequestClass.CreateMapRequest("9");
        map.put("etype", "tracks");
        map.put("search", searchtext);
        map.put("iformat", "jpg");
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("utype", "rtsp");
        map.put("aformat", "m4a");
        map.put("quality", Config1.quality);
        map.put("start", startingindex + "");
        map.put("limit", "31");

        VolleyRequest.RequestJsonToServer(context, map, "searchBySong", new VolleyCallback() {

            @Override
            public void onFailure(VolleyError error) {
                // A failed further page is asked for again at the next scroll to the end.
                if (isLoadMore) startingSong = startingSong - 30;
                isLoading = false;
                isLoadMore = false;
                if (getActivity() != null) {
                       progress.setVisibility(View.GONE);
                    if (searchResultSong.size() == 0) {
                        Config1.showJsonError(getActivity(), error, false);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A late answer to an earlier query is dropped.
                if (!searchtext.equals(toSearch)) return;
                try {
                    if (!isLoadMore)
                           progress.setVisibility(View.GONE);
                    if (response.getInt("code") == 0) {
                          lastSongSearchString = searchtext;
                        // Unlike albums and artists, the target is the first newly added row. With
                        // 30 songs held, row 30 is selected after the append. When no rows are
                        // visible, as on a first load, it becomes 0 and no selection is made.
                        lastSong = searchResultSong.size();

                        if (currentVisibleItemCount == 0) {
                            lastSong = 0;
                        }

                        if (startingSong == 0) {
                            new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Search_Song", toSearch, -1L);
                        }
                        JSONArray jArraySongs = response.getJSONArray("tracks");

                        int songLength = jArraySongs.length();
                        isMoreSong = false;
                        // A full answer of 31 tracks means more exist. The last one is dropped and
                        // isMoreSong is set.
                        if (songLength == 31) {
                            isMoreSong = true;
                            songLength = songLength - 1;
                        }

                        for (int i = 0; i < songLength; i++) {
                            searchResultSong.add(jArraySongs.getJSONObject(i));
                        }

                        if (no_data_found != null)
                            no_data_found.setVisibility(View.GONE);

                        mCustomSongListAdapter_song.songArraylist = searchResultSong;

                        if (lastSong > 0) {
                            listSong.setSelection(lastSong);
                        }

                        mCustomSongListAdapter_song.notifyDataSetChanged();
                    } else if (response.getInt("code") != 0) {
                        if (searchResultSong.size() == 0) {
                            mCustomSongListAdapter_song.songArraylist.clear();
                            mCustomSongListAdapter_song.notifyDataSetChanged();
                            // Only this caller passes true for events. The error shows only when
                            // the song list is empty.
                            showErrorMsg(response, true);
                        }
                    }
                    isLoading = false;
                    isLoadMore = false;

                } catch (Exception e) {


                }
            }
        });
    }

    /**
     * Hides all three underlines, then shows the one for the given tab. The chosen tab's text is
     * opaque white, and the others use 80 hex alpha, about half opacity.
     */
    public void setButtonState(int id) {

        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);

        switch (id) {
            case 0:
                butSongs.setTextColor(Color.parseColor("#FFFFFF"));
                butAlbum.setTextColor(Color.parseColor("#80FFFFFF"));
                butArtist.setTextColor(Color.parseColor("#80FFFFFF"));
                line1.setVisibility(View.VISIBLE);
                break;
            case 1:
                butSongs.setTextColor(Color.parseColor("#80FFFFFF"));
                butAlbum.setTextColor(Color.parseColor("#FFFFFF"));
                butArtist.setTextColor(Color.parseColor("#80FFFFFF"));
                line2.setVisibility(View.VISIBLE);
                break;
            case 2:
                butSongs.setTextColor(Color.parseColor("#80FFFFFF"));
                butAlbum.setTextColor(Color.parseColor("#80FFFFFF"));
                butArtist.setTextColor(Color.parseColor("#FFFFFF"));
                line3.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Server codes 111, 112 and 113 are shown inline in the no-data text over the brown
     * background. Any other code opens a dialog with the server message.
     */
    public void showErrorMsg(JSONObject response, boolean events) {
        try {
            String code = response.getString("code");
            // The code is read as a string here, while the callers read it with getInt, so the
            // numeric codes match these strings.
            if (code.equals("111") || code.equals("112") || code.equals("113")) {

                if (no_data_found != null) {
                    no_data_found.setText(response.getString("message"));
                    no_data_found.setVisibility(View.VISIBLE);
                    no_data_found.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    brown_background.setVisibility(View.VISIBLE);
                }
            }else{
                // The dialog is shown only while the fragment is attached. Its button frees the
                // alert helper.
                if (getActivity() != null) {
                    final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.confirmationAlert(getActivity(), "", "" + response.get("message"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertBoxUtil.release();
                        }
                    });
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
