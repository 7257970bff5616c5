/*
 * Hosts the main screen: the window content is wrapped in a navigation drawer, fragments are
 * swapped in the fragmentLeft container, and the first fragment is picked from Config1 push flags
 * set before launch. onCreate fills the Config1 size fields, moves the content into the drawer
 * with moveDrawerToTop before initDrawer uses the drawer views, builds the menu groups with
 * buildNavGroups, and then opens a start fragment. Each drawer child click goes to one of three
 * dispatchers, chosen by Config1.userId and the subscription and download flags through the same
 * test buildNavGroups uses, so child positions line up with the built rows. Much state is shared
 * through static Config1 fields, which logout, onResume and onBackPressed read and reset.
 */
package com.sydetix.mymusic;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.NavigationExpandableAdapter;
import com.sydetix.mymusic.firebase.FirebaseUtils;
import com.sydetix.mymusic.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.mymusic.model.NavChildtem;
import com.sydetix.mymusic.model.NavGroupItem;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.refferral.FreeOfflineFeatureFragment;
import com.sydetix.mymusic.tabs.AllAlbumFragment;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.userguide.UserGuideActivity1;
import com.sydetix.mymusic.userguide.UserPrefrences;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.PrefsManager;
import com.sydetix.mymusic.util.ProgressDialogClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once onCreate installs it, this activity is also the process-wide default uncaught-exception
 * handler, so uncaughtException below runs for a crash on any thread. Every fragment transaction
 * in this class targets the R.id.fragmentLeft container. The drawer views it drives can only be
 * found after moveDrawerToTop has inserted them into the window.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class BaseFragmentActivity extends AppCompatActivity implements
        Thread.UncaughtExceptionHandler {
    /**
     * circleimg and the other header views below are set by initDrawer from the inflated header,
     * and setUserProfileInfo fills them.
     */
    public CircleImageView circleimg;
    public Toolbar toolbar;
    /**
     * Assigned by moveDrawerToTop, not by setContentView, so it is null until onCreate has called
     * that method.
     */
    public DrawerLayout mDrawerLayout;
    public RelativeLayout layout_drawer;
    public NavigationExpandableAdapter ExpAdapter;
    public ArrayList<NavGroupItem> ExpListItems;
    public ExpandableListView mDrawerList;
    public RelativeLayout nav_header_container, nav_header_container1;
    public ImageView full_blurImage;
    /**
     * Static, so each new instance of this activity overwrites them in initDrawer, and they point
     * at the header of the instance created last. onResume and logout change their visibility
     * through these references.
     */
    public static RelativeLayout premium_name_lay, lay_footer;
    public TextView txt_footer;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. isClose compares it
     * with TIME_INTERVAL, and its starting value of 0 means the first press never counts as a
     * double press.
     */
    public long mBackPressed;
    /**
     * Handler that was the default before onCreate installed this activity. uncaughtException
     * forwards every crash to it, and a later instance copies it so handlers do not nest.
     */
    public Thread.UncaughtExceptionHandler defaultUEH;
    /**
     * Set only after a sign-out response with code 174, just before finish(). onDestroy reads it
     * to set Config1.ispromotionalScreen.
     */
    public boolean logout = false;
    public Handler mHandler = new Handler();
    /**
     * Fragment last placed by addFragment(Fragment) or changeFragment. onBackPressed tests it to
     * stop playback when it is an OfflineActivity. The two-argument addFragment leaves it
     * unchanged.
     */
    public Fragment mFragment;
    public TextView txt_name, txt_email;
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set by the search action in onOptionsItemSelected. onCreateOptionsMenu reads it once to
     * inflate the search menu and clears it straight away, so the next menu rebuild shows the
     * normal menu again.
     */
    public boolean b_SearchView = false;
    /**
     * True when a query submit or the search back button has already requested a menu rebuild, so
     * the focus-loss listener does not request a second one.
     */
    public boolean isActionBackPress = false;
    public JSONObject selectedHashmap;
    /**
     * Language code captured when the activity was created. onActivityResult compares it with
     * Config1.languageCode after Settings returns, to decide whether to restart through
     * SplashActivity.
     */
    public String lastSelectedLanguage = Config1.languageCode;
    /**
     * User id seen at the previous onResume, starting as the guest id "0". A difference from
     * Config1.userId makes onResume rebuild the drawer groups, and logout resets it to "0".
     */
    public String tempUserId = "0";
    public int isSerachViewOn = 0;
    /**
     * Window in milliseconds within which a second back press exits. With 1000, presses at 5000
     * and 5800 exit. Presses at 5000 and 6200 only show the toast twice.
     */
    public int TIME_INTERVAL = 1000;
    public int currentHourPosition = 0;

    public View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    // receives a refreshed device token
    public BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "token" extra leaves Config1.myDeviceId unchanged.
            String token = intent.getStringExtra("token");
            if (token != null) {
                Config1.myDeviceId = token;
                Log.e("code by refresh", "" + token);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregisterReceiver call in onPause, so the token receiver only listens
        // while the activity is in the foreground. It matches local broadcasts whose action is
        // "tokenReceiver".
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver,
                new IntentFilter("tokenReceiver"));
        // Rebuilds the drawer when Config1.userId changed since the last resume, for example a
        // guest who signs in on another screen, where tempUserId "0" no longer equals the new id.
        // Because tempUserId starts at "0", the first resume after onCreate also rebuilds when a
        // user is signed in.
        if (!tempUserId.equals(Config1.userId)) {
            ExpAdapter.groups = buildNavGroups();
            ExpAdapter.notifyDataSetChanged();
        }
        tempUserId = Config1.userId;

        // Runs before the footer and badge rules below, so the header containers match the current
        // user id first.
        setNavHeaderVisibility();
        // Config1.isAppClose makes this resume run the back-press logic once. The flag is cleared
        // first so a later resume does not repeat it.
        if (Config1.isAppClose) {
            Config1.isAppClose = false;
            onBackPressed();
        } else {
            // Guests ("0") keep the header state set by setNavHeaderVisibility. For users, the rules
            // match initDrawer. When subscription or download is offered, subscribers see the
            // premium badge without the footer, and others see the footer only if subscription is
            // offered. Otherwise the badge shows for subscribers or when download is offered.
            if (!Config1.userId.equals("0")) {
                if (Config1.IsSubscriptionAvailable || Config1.IsDownloadAvailable) {
                    if (Config1.isUserSubscribe()) {
                        lay_footer.setVisibility(View.GONE);
                        premium_name_lay.setVisibility(View.VISIBLE);

                    } else {
                        premium_name_lay.setVisibility(View.GONE);
                        if (Config1.IsSubscriptionAvailable) {
                            lay_footer.setVisibility(View.VISIBLE);
                        } else {
                            lay_footer.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (Config1.isUserSubscribe() || Config1.IsDownloadAvailable) {
                        premium_name_lay.setVisibility(View.VISIBLE);
                    } else {
                        premium_name_lay.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    public void onPause() {
        // Unregisters the token receiver before super.onPause so no token broadcast reaches a
        // paused activity. It then ends the analytics session and runs Config1.onPauseCustome, all
        // before the superclass pause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                tokenReceiver);
        FlurryAgent.onEndSession(BaseFragmentActivity.this);
        new Config1().onPauseCustome(BaseFragmentActivity.this);
        super.onPause();
    }

    @SuppressWarnings("rawtypes")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.fragmrnt_activity_main);
        // Fills the static Config1 size fields from the screen width before any fragment is
        // committed below.
        setWidthHeight();
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // An earlier instance of this activity hands on its own previous handler, so no
        // activity keeps the ones before it alive.
        if (defaultUEH instanceof BaseFragmentActivity) {
            defaultUEH = ((BaseFragmentActivity) defaultUEH).defaultUEH;
        }

        // From here on, a crash on any thread goes to uncaughtException, which stops SongService
        // before passing the crash to defaultUEH.
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Must run before initDrawer, which uses mDrawerLayout, mDrawerList and layout_drawer.
        // Those fields are assigned only inside moveDrawerToTop.
        moveDrawerToTop();

        Config1.resources = getResources();
        Config1.InitializeImageLoaderInstance(BaseFragmentActivity.this);
        // Runs after moveDrawerToTop, so the toolbar found by id is the one now placed inside the
        // drawer content.
        setToolbarValue();
        final ImageView ic_drawer;
        LayoutInflater inflator = getLayoutInflater();
        View v = inflator.inflate(R.layout.action_bar_navigation, null);
        Config1.actionBarPPadding(this, (ViewGroup) v);
        ic_drawer = findViewById(R.id.imageView_ic_drawer);
        FirebaseUtils.resetSubscription();
        // Builds the drawer header, footer and group list. ExpAdapter must exist before onResume
        // uses it.
        initDrawer();
        getOverflowMenu();
        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix
                + "Home");

        // Both code lists are replaced with empty lists on every creation. Only a signed-in user
        // then reloads offline records from the database.
        Config1.favRcodeArray = new ArrayList();
        Config1.offlineRcodeArray = new ArrayList();
        if (!Config1.userId.equals("0")) {
            Config1.GetOfflineRecordFromDatabase(this);
        }

        System.out.println("calling on oncreat Base fragment::::::: ");
        SharedPreferences settings = getSharedPreferences(
                "Setting", MODE_PRIVATE);
        // A previous back press with Config1.isAppFinish set stored "appfinish". This launch
        // clears the flag first, so the next launch runs normally, then finishes, turns "isRadio"
        // off and ends the process.
        if (settings.getBoolean("appfinish", false)) {
            settings.edit().putBoolean("appfinish", false).commit();
            finish();
            getSharedPreferences("Setting", MODE_PRIVATE).edit()
                    .putBoolean("isRadio", false).commit();
            System.exit(0);
        }



        // Stored in Config1 so onBackPressed and other Config1 users can toggle the main and
        // player panes.
        Config1.mainRel = findViewById(R.id.fragmentLeft1);
        Config1.playerRel = findViewById(R.id.fragmentright1);


        // Runs only on a fresh creation; after a recreation the fragment manager restores the
        // previous fragments, so no start fragment is added. The first true Config1 push flag in
        // this chain wins. The fragment it opens replaces the container without a back-stack
        // entry, which onBackPressed relies on to return to HomeActivityNew.
        if (savedInstanceState == null) {
            // A system notification is shown in a separate pop-up activity, on top of whichever
            // start fragment is chosen below.
            if (getIntent().getBooleanExtra("IS_SYS_NOTIFICATION", false)) {
                startActivity(new Intent(this, SystemNotificationPopUp.class)
                        .putExtra("Notification", getIntent().getStringExtra("NOTIFICATION")));
            }
            // Branches that read getIntent().getExtras() need the launching intent to carry those
            // extras. The values are copied into a new argument Bundle for the fragment.
            if (Config1.isPushAllPlaylist) {
                Bundle args = new Bundle();
                args.putString("TYPE",
                        getIntent().getExtras().getString("type"));
                Fragment fragment = new AllAlbumFragment();
                fragment.setArguments(args);
                addFragment(fragment);
            }
            else if (Config1.isPushPlaylist) {
                SongListFragment fragment = new SongListFragment();
                addFragment(fragment);
            }
            else if (Config1.isPushArtist) {
                NewArtistPage fragment = new NewArtistPage();
                addFragment(fragment);
            }
            else if (Config1.isPushOffline) {
                OfflineActivity fragment = new OfflineActivity();
                addFragment(fragment);

            }
            else if (Config1.isPushFav) {
                FavouritActivity fragment = new FavouritActivity();
                addFragment(fragment);

            }
            else if (Config1.isPushDiscover) {
                Fragment  fragment = new DiscoverFragment();
                Bundle args = new Bundle();
                args.putString("index",getIntent().getExtras().getString("index"));
                fragment.setArguments(args);
                addFragment(fragment);

            }
            else if (Config1.is_nonetwork_offline) {
                Config1.isPlayerNotificationClick = false;
                OfflineActivity fragment = new OfflineActivity();
                addFragment(fragment);
            }
            else if (Config1.isPushAboutApp) {
                AboutApp fragment = new AboutApp();
                addFragment(fragment);
            }
            else if (Config1.isPushAllTrackList) {
                Bundle args = new Bundle();
                args.putString("ITEM_URL", "");
                args.putString("TYPE", getIntent().getExtras().getString("type"));
                args.putString("Name", getIntent().getExtras().getString("name"));
                args.putString("RID", "");
                args.putString("ID", "0");
                SongListFragment fragmentNew = new SongListFragment();
                fragmentNew.setArguments(args);
                addFragment(fragmentNew);
            }
            else if (Config1.isPushArtistSingle) {
                Bundle args = new Bundle();
                args.putString("ITEM_URL", getIntent().getExtras().getString("ITEM_URL"));
                args.putString("TYPE", getIntent().getExtras().getString("TYPE"));
                args.putString("Name", getIntent().getExtras().getString("Name"));
                args.putString("RID", getIntent().getExtras().getString("RID"));
                args.putString("ID", "0");
                SongListFragment fragmentNew = new SongListFragment();
                fragmentNew.setArguments(args);
                addFragment(fragmentNew);
            }
            else if (Config1.isPushArtisVideo) {
                Bundle args = new Bundle();
                args.putString("TYPE", getIntent().getExtras().getString("type"));
                args.putString("containerTitle", getIntent().getExtras().getString("artistName"));
                args.putString("artistid", getIntent().getExtras().getString("artistid"));
                AllAlbumFragment fragment = new AllAlbumFragment();
                fragment.setArguments(args);
                addFragment(fragment);
            }
            else if (Config1.isPushHomeTabIndex) {
                // This flag and isPushSearch are cleared as soon as they are used. The other push
                // flags stay set until onBackPressed clears them with an empty back stack.
                Config1.isPushHomeTabIndex = false;
                changeFragment(new HomeActivityNew(), false);
            }
            else if (Config1.isPushReferral) {
                FreeOfflineFeatureFragment fragment = new FreeOfflineFeatureFragment();
                addFragment(fragment);
            }
            else if (Config1.isPushSearch) {
                Config1.isPushSearch = false;
                Bundle args = new Bundle();
                args.putString("Search_text", getIntent().getExtras().getString("Search_text"));
                SearchActivity searchactivity = new SearchActivity();
                searchactivity.setArguments(args);
                addFragment(searchactivity);
            }
            else if (Config1.isPushRadioPlay) {
                Fragment fragment = new HomeActivityNew();
                Bundle args = new Bundle();
                args = getIntent().getExtras();
                // The intent's extras bundle itself becomes the fragment arguments, replacing the
                // empty Bundle made just before. A bundle holding only "RID" gets the same value
                // under "rid", and one that has "rid" keeps it unchanged, so the arguments carry
                // "rid" whichever key the sender used.
                if (args.containsKey("rid"))
                    args.putString("rid", args.getString("rid"));
                else
                    args.putString("rid", args.getString("RID"));

                fragment.setArguments(args);
                // Like the home-tab branch, this one goes through changeFragment, which also sets
                // Config1.isback.
                changeFragment(fragment, false);
            }
            else if (Config1.ispromotional)
            {
                // The promotion is read from extras, and "cdata_array" must hold JSON array text.
                // A parse error is printed and any other exception is ignored. In both cases, and
                // when there are no extras, this branch opens no start fragment.
                try {
                    Bundle bundle = getIntent().getExtras();
                    if(bundle!=null) {
                        String type = bundle.getString("type");
                        String itemTypeId = bundle.getString("itemTypeId");
                        String resourceTitle = bundle.getString("resourceTitle");
                        String cdataArray = bundle.getString("cdata_array");
                        JSONArray array = new JSONArray(cdataArray);

                        Config1.homeClickListener(this, resourceTitle, array, 0, itemTypeId, type,false);
                    }
                } catch (JSONException e) {
                e.printStackTrace();
                } catch (Exception e) {
            }

            }

            else {
                // A pending tour flag is consumed here and passed to Config1.prefsTourClear before
                // the home screen opens.
                if(Config1.istour)
                {
                    Config1.istour=false;
                    Config1.prefsTourClear(this);
                }
                // Child position -1 of group 0 is the Discovery case in every dispatcher, which
                // shows HomeActivityNew without a back-stack entry and closes the drawer. The
                // dispatcher is chosen by the same test as the drawer's child-click listener.
                if (Config1.userId.equals("0")) {
                    displayView_without_login(0, -1);
                } else {
                    if (Config1.IsSubscriptionAvailable || Config1.IsDownloadAvailable) {
                        displayViewlogin(0, -1);
                    } else {
                        if (Config1.isUserSubscribe() || Config1.IsDownloadAvailable) {
                            displayViewlogin(0, -1);
                        } else {
                            displayViewlogin_without_Account(0, -1);
                        }
                    }
                }
                setNavHeaderVisibility();
            }
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Sends stored offline play statistics once per creation, and only when a network is
        // present. The rows stay in the table until the server answers with code 0.
        uploadOfflineStats();

        if (Network.HaveNetworkConnection(this)) {
            // The KeyboardData fetch happens only with a connection, on API level 21 or lower, and
            // when Config1.showStickyIcon is set.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && Config1.showStickyIcon) {
                KeyboardData kdata = new KeyboardData(this);
                kdata.GetDataFromServer();
            }
        }
        AudioQualityPopup audioQualityPopup = new AudioQualityPopup();
        audioQualityPopup.isFirstTime(this);
        // Defaults to true, so with no stored "willQulatiPopupShow" value the quality pop-up flag
        // is on.
        Config1.willQualityPopupShow = getSharedPreferences(
                "Audio_Quality", MODE_PRIVATE).getBoolean("willQulatiPopupShow",
                true);


        // The drawer opens on the first online launch only. The flag is written before the drawer
        // opens, so later launches skip this. An offline launch leaves the flag unset, so the
        // drawer waits for an online launch. The posted Runnable closes the drawer after 3000 ms.
        if(!settings.getBoolean("isFirstTimeDrawerOpen", false) && !Config1.isOffline)
        {
            settings.edit()
                    .putBoolean("isFirstTimeDrawerOpen", true).commit();
            mDrawerLayout.openDrawer(layout_drawer);
            Handler myHandler1 = new Handler();
            myHandler1.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mDrawerLayout.closeDrawer(layout_drawer);
                }
            }, 3000);


        }
    }

    /**
     * Looks up the system status-bar height by resource name in the android package. When no such
     * dimension exists the id is 0 and the method returns 0, so callers get no padding instead of
     * an error.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /* add fragment on FrameLayout first time */
    public void addFragment(Fragment fragment) {
        // Uses replace, so whatever is in fragmentLeft is removed, and adds no back-stack entry,
        // so a back press cannot return to the previous fragment. mFragment is updated for
        // onBackPressed.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.fragmentLeft, fragment);
        mFragment = fragment;
        // commit is asynchronous, so the fragment is attached after this method returns.
        // Committing after the activity state is saved throws IllegalStateException.
        ft.commit();
    }

    /* add fragment on FrameLayout */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Uses add instead of replace, so the new fragment is layered over the existing one in
        // fragmentLeft, and mFragment is not updated.
        ft.add(R.id.fragmentLeft, fragment);
        // With addToBackStack true, a back press pops this transaction and removes only the added
        // fragment.
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();

    }

    /* change fragment of FrameLayout */
    @SuppressWarnings("static-access")
    public void changeFragment(Fragment fragment, Boolean isBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // isBackStack is a boxed Boolean and is unboxed here, so null would throw
        // NullPointerException. Every call in this class passes true or false.
        if (isBackStack) {
            // The back-stack entry records the whole transaction, so popping it restores the
            // fragment that replace removed. The order of addToBackStack and replace within one
            // transaction does not matter.
            ft.addToBackStack(null);
        }
        ft.replace(R.id.fragmentLeft, fragment);
        mFragment = fragment;
        ft.commit();
        // Config1.isback is set to true on every call, whether or not a back-stack entry was
        // added.
        Config1.isback = true;

    }

    /* Side Navigation implementation */
    @SuppressWarnings("deprecation")
    private void initDrawer() {
        LayoutInflater inflator = getLayoutInflater();
        final View headerView = inflator.inflate(
                R.layout.navigation_headerview, null);
        premium_name_lay = headerView
                .findViewById(R.id.premium_name_lay);

        // This is only the initial badge state. The block below overrides it whenever subscription
        // or download is offered, and onResume applies the full rule again.
        if (Config1.isUserSubscribe()) {
            premium_name_lay.setVisibility(View.VISIBLE);
        } else {
            premium_name_lay.setVisibility(View.GONE);
        }

        nav_header_container = headerView
                .findViewById(R.id.nav_header_container);
        circleimg = headerView
                .findViewById(R.id.circleimg);

        nav_header_container1 = headerView
                .findViewById(R.id.nav_header_container1);
        txt_footer = headerView.findViewById(R.id.txt_footer);
        lay_footer = headerView
                .findViewById(R.id.lay_footer);
        // When neither subscription nor download is offered, the footer keeps its layout default
        // and only the badge state above applies.
        if (Config1.IsSubscriptionAvailable || Config1.IsDownloadAvailable) {
            if (Config1.isUserSubscribe()) {
                lay_footer.setVisibility(View.GONE);
                premium_name_lay.setVisibility(View.VISIBLE);
            } else {
                premium_name_lay.setVisibility(View.GONE);
                if (Config1.IsSubscriptionAvailable) {
                    lay_footer.setVisibility(View.VISIBLE);
                } else {
                    lay_footer.setVisibility(View.GONE);
                }
            }

        }

        // A guest tapping the footer is sent to login for a result with request code 3.
        // onActivityResult then opens SubscriptionActivity if the login produced a user who is not
        // subscribed. A signed-in user goes straight to SubscriptionActivity.
        lay_footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Without a connection, only the network alert is shown and nothing is started.
                if (Network.HaveNetworkConnection(BaseFragmentActivity.this)) {
                    if (!Config1.userId.equals("0")) {
                        Intent subscription = new Intent(
                                BaseFragmentActivity.this,
                                SubscriptionActivity.class);
                        subscription.putExtra("download_option", "premium");
                        subscription.putExtra("UserId", Config1.userId);
                        startActivity(subscription);
                        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                    } else {
                        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix
                                        + "Left Menu", "Get My Music Premium", "",
                                -1);
                        Intent login = new Intent(BaseFragmentActivity.this,
                                LoginActivity_New.class);
                        startActivityForResult(login, 3);
                        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                    }
                } else {
                    AlertBoxUtil utils = new AlertBoxUtil();
                    utils.messageAlert(
                            BaseFragmentActivity.this,
                            getResources().getString(R.string.network_title),
                            getResources().getString(R.string.network_message));
                }

            }

        });

        TextView txt_nav_login = headerView
                .findViewById(R.id.txt_nav_login);
        TextView txt_nav_register = headerView
                .findViewById(R.id.txt_nav_register);
        full_blurImage = headerView
                .findViewById(R.id.full_blurImage);
        txt_name = headerView.findViewById(R.id.txt_name);
        txt_email = headerView.findViewById(R.id.txt_email);
        // Header and footer are added before setAdapter; before API level 19, ListView accepts
        // headers only in that order. The group and child positions given to the listeners below
        // count adapter groups only, so the header does not shift them.
        mDrawerList.addHeaderView(headerView);
        // The toggle created here is kept in mDrawerToggle so onPostCreate can sync its indicator
        // with the drawer state.
        mDrawerLayout.setDrawerListener(createDrawerToggle());
        final View footerView = inflator.inflate(
                R.layout.left_footer, null);
        mDrawerList.addFooterView(footerView);

        // calling adapter for Expandable list and manage of side navigation

        ExpListItems = buildNavGroups();
        // ExpAdapter.groups is reassigned later by onResume and logout, which then call
        // notifyDataSetChanged to redraw the list.
        ExpAdapter = new NavigationExpandableAdapter(this, ExpListItems);
        mDrawerList.setAdapter(ExpAdapter);
        // Opens the first group so its children show without a tap.
        mDrawerList.expandGroup(0);// to expand Category list
        mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // This is the same test chain buildNavGroups uses for group 2, so the dispatcher
                // called here matches the rows actually built, and each child position reaches the
                // row that was tapped. Returning false leaves the list's own click handling in
                // place.
                if (Config1.userId.equals("0")) {
                    displayView_without_login(groupPosition, childPosition);
                } else {

                    if (Config1.IsSubscriptionAvailable || Config1.IsDownloadAvailable) {
                        displayViewlogin(groupPosition, childPosition);
                    } else {
                        if (Config1.isUserSubscribe() || Config1.IsDownloadAvailable) {
                            displayViewlogin(groupPosition, childPosition);
                        } else {
                            displayViewlogin_without_Account(groupPosition, childPosition);
                        }
                    }
                }
                return false;
            }
        });
        // The upload-music group, last of the _uploadmusic group lists, opens the artist on-board
        // page.
        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A tap on the last group position opens ArtistOnBoardActivity only while
                // Config1.artistOnBoardUrl is longer than 5 characters. Returning true consumes
                // the click so that group does not expand. Any other group click returns false and
                // expands or collapses as usual.
                if (Config1.artistOnBoardUrl.length() > 5
                        && groupPosition == parent.getExpandableListAdapter().getGroupCount() - 1) {
                    startActivity(new Intent(BaseFragmentActivity.this, ArtistOnBoardActivity.class));
                    return true;
                }
                return false;
            }
        });
        mDrawerList
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    public void onGroupExpand(int groupPosition) {
                        NavGroupItem item = new NavGroupItem();

                    }
                });

        // Local listener for the header's login and register texts. It shadows the onclickListener
        // field, which these views never receive. Login passes an empty "LoginMsg" extra; register
        // passes none.
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent login;
                switch (v.getId()) {
                    case R.id.txt_nav_login:
                        login = new Intent(BaseFragmentActivity.this,
                                LoginActivity_New.class);
                        login.putExtra("LoginMsg", "");
                        startActivity(login);
                        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                        break;

                    case R.id.txt_nav_register:
                        login = new Intent(BaseFragmentActivity.this,
                                LoginActivity_New.class);
                        startActivity(login);
                        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                        break;

                    default:
                        break;
                }
            }
        };

        txt_nav_login.setOnClickListener(onclickListener);
        txt_nav_register.setOnClickListener(onclickListener);

    }

    private void setWidthHeight() {
        // Derives tile sizes from the screen width in pixels and the density in Config1.ppi. With
        // a width of 1080 and density 3: width is 540 - 27.99 = 512, height 632, circle 360 - 90 =
        // 270, banner 1080 by 1200, carousel 432 - 21 = 411 by 465, two-column 510 by 630, single
        // 1050 by 1170, search 480 by 600, and img 1170 square.
        int displayWidth = Config1.getWidth(this);
        Config1.ppi = getResources().getDisplayMetrics().density;
        // displayWidth / 2 is integer division done before the double subtraction, so an odd width
        // of 1081 halves to 540. displayWidth / 2.5 below is floating-point instead.
        Config1.width = (int) ((displayWidth / 2) - (9.33 * Config1.ppi));
        Config1.height = (int) (Config1.width + (40 * Config1.ppi));
        Config1.circle_width = (int) ((displayWidth / 3) - 30 * Config1.ppi);
        Config1.circle_height = Config1.circle_width;
        Config1.width_banner = (displayWidth / 1);
        Config1.height_banner = (int) (Config1.width_banner + (40 * Config1.ppi));
        Config1.width_carousel = (int) (displayWidth / 2.5 - 7 * Config1.ppi);
        Config1.height_carousel = (int) (Config1.width_carousel + (18 * Config1.ppi));
        Config1.width_twocolumn = (int) (displayWidth / 2 - 10 * Config1.ppi);
        Config1.height_twocolumn = (int) (Config1.width_twocolumn + (40 * Config1.ppi));
        Config1.single_width = (int) (displayWidth / 1 - 10 * Config1.ppi);
        Config1.single_height = (int) (Config1.single_width + (40 * Config1.ppi));
        Config1.width_twovideocolumn = (int) (displayWidth / 2 - 7 * Config1.ppi);
        // Video tiles are three quarters as high as they are wide, truncated: with 519, 519 * 0.75
        // = 389.25 gives 389.
        Config1.height_twovideocolumn = (int) (Config1.width_twovideocolumn * 0.75);
        Config1.search_width = (int) (displayWidth / 2 - 20 * Config1.ppi);
        Config1.search_height = (int) (Config1.search_width + (40 * Config1.ppi));
        Config1.img_width = (int) (Config1.width_banner + (20 * Config1.ppi)
                + (10 * Config1.ppi));
        Config1.img_height = Config1.img_width;
    }

    private DrawerLayout.DrawerListener createDrawerToggle() {

        // The toggle is returned and also stored in mDrawerToggle. onPostCreate calls syncState on
        // it, so it must exist before onPostCreate runs, which initDrawer in onCreate ensures. The
        // open and close overrides only call super.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
               }
        };

        return mDrawerToggle;
    }

    // on click item of Navigation let load its data

    public void displayViewlogin_without_Account(int groupPosition,
                                                 int childPosition) {
        // update the main content by replacing fragments
        Bundle args = new Bundle();
        // Handles a signed-in user when neither subscription nor download is offered and
        // Config1.isUserSubscribe() is false. Group 2 here has no My Account row, so Edit Profile
        // is child 0 and logout is child 3, one lower than in displayViewlogin. Every path,
        // including positions no case matches, ends by closing the drawer.
        switch (groupPosition) {
            case 0: // category
                switch (childPosition) {
                    // -1 is not a real child row; onCreate passes it to show HomeActivityNew as
                    // the start screen without a back-stack entry.
                    case -1:// Discovery
                        changeFragment(new HomeActivityNew(), false);
                        break;
                    case 0: // Artist
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Artists",
                                        -1);
                        // One args Bundle is shared by all cases. Only one case runs per call and
                        // each fills just the keys its fragment reads, so keys never mix.
                        args.putString("TYPE", "artist");
                        AllAlbumFragment fragmentAll = new AllAlbumFragment();
                        fragmentAll.setArguments(args);
                        changeFragment(fragmentAll, true);
                        break;
                    case 1: // tracks
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Tracks",
                                        -1);
                        // Passes an empty "ITEM_URL" and "RID", an "ID" of "0" and the type
                        // "track". This is the same argument set onCreate passes for a pushed
                        // track list.
                        args.putString("ITEM_URL", "");
                        args.putString("TYPE", "track");
                        args.putString("Name", "Tracks");
                        args.putString("RID", "");
                        args.putString("ID", "0");
                        SongListFragment fragment = new SongListFragment();
                        fragment.setArguments(args);
                        changeFragment(fragment, true);
                        break;
                    case 2: // playlist
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Playlist",
                                        -1);
                        args.putString("TYPE", "playlist");
                        AllAlbumFragment fragmentAllPlaylist = new AllAlbumFragment();
                        fragmentAllPlaylist.setArguments(args);
                        changeFragment(fragmentAllPlaylist, true);

                        break;

                    case 3: // genre
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Genres",
                                        -1);
                        args.putString("TYPE", "genre");
                        AllAlbumFragment fragmentgenre = new AllAlbumFragment();
                        fragmentgenre.setArguments(args);
                        changeFragment(fragmentgenre, true);
                        break;

                    case 4: // Trending
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Trending",
                                        -1);
                        args.putString("TYPE", "trending");
                        AllAlbumFragment fragmentTrending = new AllAlbumFragment();
                        fragmentTrending.setArguments(args);
                        changeFragment(fragmentTrending, true);
                        break;

                    case 5: // Caller Tunes
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category",
                                        "Caller Tunes", -1);
                        args.putString("ITEM_URL", "");
                        args.putString("TYPE", "crbt");
                        // The title is a fixed string here, while displayViewlogin takes it from
                        // R.string.crbt.
                        args.putString("Name", "Caller Tunes");
                        args.putString("RID", "");
                        args.putString("ID", "0");
                        SongListFragment fragmentcrbt = new SongListFragment();
                        fragmentcrbt.setArguments(args);
                        changeFragment(fragmentcrbt, true);
                        break;
                }

                break;

            case 1:
                switch (childPosition) {
                    case 0: // offline

                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Offline", "",
                                        -1);
                        // Offline and Favourite are pushed on the back stack, so a back press
                        // returns to the previous fragment.
                        OfflineActivity offlineFragment = new OfflineActivity();
                        changeFragment(offlineFragment, true);
                        break;
                    case 1: // Favourite
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Favorite", "",
                                        -1);

                        FavouritActivity fragment = new FavouritActivity();
                        changeFragment(fragment, true);

                        break;
                    default:
                        break;
                }
                break;
            case 2: // Profile
                switch (childPosition) {
                    case 0: // Edit Profile
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Edit Profile", "", -1);

                        if (Config1.userId.equals("0")) {
                            Intent login;
                            login = new Intent(BaseFragmentActivity.this,
                                    LoginActivity_New.class);
                            startActivity(login);
                        } else {
                            Intent editProfile = new Intent(BaseFragmentActivity.this,
                                    MyProfileActivity.class);
                            startActivity(editProfile);

                        }
                        break;
                    case 1: // Referral
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Refferal", "", -1);
                        Intent codeActivity = new Intent(
                                BaseFragmentActivity.this,
                                EnterPromocodeActivity.class);
                        codeActivity.putExtra("fromDrawer", true);
                        startActivity(codeActivity);
                        break;
                    case 2: // Invite
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Invite", "", -1);
                        Intent inviteFrnd = new Intent(BaseFragmentActivity.this,
                                RefferAndEarnActivity.class);
                        startActivity(inviteFrnd);
                        break;
                    case 3: // logout

                        // Logout requires a connection. The progress dialog opened here is
                        // dismissed by logout's success and failure callbacks.
                        if (Network.HaveNetworkConnection(this)) {
                            if (Config1.userId.equals("0")) {
                                Intent login = new Intent(BaseFragmentActivity.this,
                                        LoginActivity_New.class);
                                login.putExtra("LoginMsg", "");
                                startActivity(login);
                            } else {
                                ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
                                logout();
                            }
                        } else {
                            AlertBoxUtil utils = new AlertBoxUtil();
                            utils.messageAlert(
                                    BaseFragmentActivity.this,
                                    getResources().getString(
                                            R.string.network_title),
                                    getResources().getString(
                                            R.string.network_message));
                        }

                        break;

                    default:
                        break;
                }
                break;
            case 3: // Notification and Settings
                switch (childPosition) {
                    case 0: // Notification
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Notification", "",
                                        -1);
                        // The drawer route passes isNotification false, as the toolbar
                        // notification action does in onOptionsItemSelected.
                        Fragment notificationFragment = new NotificationActivity();
                        Bundle b = new Bundle();
                        b.putBoolean("isNotification", false);
                        notificationFragment.setArguments(b);
                        changeFragment(notificationFragment, true);
                        break;
                    case 1: // Settings
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Settings", "",
                                        -1);
                        Intent setting = new Intent(BaseFragmentActivity.this,
                                SettingsActivity.class);
                        // Request code 1: onActivityResult restarts through SplashActivity when
                        // Settings returns result code 2 and the language code has changed.
                        startActivityForResult(setting, 1);
                        break;

                    default:
                        break;
                }
                break;
            case 4: // Tour, About, FAQ, Rate and Feedback
                switch (childPosition) {
                    case 0: // Tour
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                        + "Left Menu", "Tour", "", -1);
                        // The Tour row only calls Config1.prefsTourClear and changes no fragment.
                        Config1.prefsTourClear(this);
                        break;
                    case 1: // About
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "About", "", -1);
                        AboutApp about = new AboutApp();
                        changeFragment(about, true);
                        break;
                    case 2: // FAQ
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                        + "Left Menu", "FAQ", "", -1);
                        faqNavg();

                        break;
                    case 3: // Rate
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Rate MyMusic", "",
                                        -1);
                        rateAPPNavg();
                        break;
                    case 4: // Feedback
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Feedback", "",
                                        -1);
                        Intent feedback = new Intent(BaseFragmentActivity.this,
                                FeedbackActivity.class);
                        startActivity(feedback);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;

        }
        mDrawerLayout.closeDrawer(layout_drawer);
    }

    /**
     * Dispatches drawer rows for a signed-in user when subscription or download is offered, or
     * when Config1.isUserSubscribe() is true. Its group 2 starts with My Account, so Edit Profile,
     * Referral, Invite and logout sit at children 1 to 4. Groups 0, 1, 3 and 4 match
     * displayViewlogin_without_Account.
     */
    public void displayViewlogin(int groupPosition, int childPosition) {
        // update the main content by replacing fragments
        Bundle args = new Bundle();

        switch (groupPosition) {
            case 0: // category
                switch (childPosition) {
                    case -1:// Discovery
                        changeFragment(new HomeActivityNew(), false);
                        break;
                    case 0: // Artist
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Artists",
                                        -1);
                        args.putString("TYPE", "artist");
                        AllAlbumFragment fragmentAll = new AllAlbumFragment();
                        fragmentAll.setArguments(args);

                        changeFragment(fragmentAll, true);
                        break;
                    case 1: // tracks
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Tracks",
                                        -1);
                        args.putString("ITEM_URL", "");
                        args.putString("TYPE", "track");
                        args.putString("Name", "Tracks");
                        args.putString("RID", "");
                        args.putString("ID", "0");
                        SongListFragment fragment = new SongListFragment();
                        fragment.setArguments(args);
                        changeFragment(fragment, true);
                        break;

                    case 2: // playlist
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Playlists",
                                        -1);
                        args.putString("TYPE", "playlist");
                        AllAlbumFragment fragmentAllPlaylist = new AllAlbumFragment();
                        fragmentAllPlaylist.setArguments(args);
                        changeFragment(fragmentAllPlaylist, true);
                        break;

                    case 3: // genre
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Genres",
                                        -1);
                        args.putString("TYPE", "genre");
                        AllAlbumFragment fragmentgenre = new AllAlbumFragment();
                        fragmentgenre.setArguments(args);

                        changeFragment(fragmentgenre, true);
                        break;

                    case 4: // Trending
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Trending",
                                        -1);
                        args.putString("TYPE", "trending");
                        AllAlbumFragment fragmentTrending = new AllAlbumFragment();
                        fragmentTrending.setArguments(args);

                        changeFragment(fragmentTrending, true);
                        break;

                    case 5: // Caller Tunes

                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category",
                                        "Caller Tunes", -1);
                        args.putString("ITEM_URL", "");
                        args.putString("TYPE", "crbt");
                        // The Caller Tunes title comes from a string resource here, so it follows
                        // the app's resources rather than a fixed text.
                        args.putString("Name", getString(R.string.crbt));
                        args.putString("RID", "");
                        args.putString("ID", "0");
                        SongListFragment fragmentcrbt = new SongListFragment();
                        fragmentcrbt.setArguments(args);
                        changeFragment(fragmentcrbt, true);
                        break;
                }

                break;

            case 1:
                switch (childPosition) {
                    case 0: // offline

                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Offline", "",
                                        -1);
                        OfflineActivity offlineFragment = new OfflineActivity();
                        changeFragment(offlineFragment, true);
                        break;
                    case 1: // Favourite
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Favorite", "",
                                        -1);

                        FavouritActivity fragment = new FavouritActivity();
                        changeFragment(fragment, true);

                        break;
                    default:
                        break;
                }
                break;
            case 2: // Account and Profile
                switch (childPosition) {
                    case 0: // My Account
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "My Account", "", -1);
                        // My Account opens an activity rather than a fragment, so the fragment
                        // back stack is untouched.
                        Intent intent = new Intent(BaseFragmentActivity.this,
                                MyAccountActivity.class);
                        startActivity(intent);
                        break;
                    case 1: // Edit Profile

                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Edit Profile", "", -1);

                        if (Config1.userId.equals("0")) {
                            Intent login;
                            login = new Intent(BaseFragmentActivity.this,
                                    LoginActivity_New.class);
                            startActivity(login);
                        } else {
                            Intent editProfile = new Intent(BaseFragmentActivity.this,
                                    MyProfileActivity.class);
                            startActivity(editProfile);

                        }
                        break;
                    case 2: // Referral
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Refferal", "", -1);
                        Intent codeActivity = new Intent(
                                BaseFragmentActivity.this,
                                EnterPromocodeActivity.class);
                        codeActivity.putExtra("fromDrawer", true);
                        startActivity(codeActivity);
                        break;
                    case 3: // Invite
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Invite", "", -1);
                        Intent inviteFrnd = new Intent(BaseFragmentActivity.this,
                                RefferAndEarnActivity.class);
                        startActivity(inviteFrnd);
                        break;

                    // Logout is child 4 here and child 3 in displayViewlogin_without_Account. Both
                    // run the same connection check and logout request.
                    case 4: // logout

                        if (Network.HaveNetworkConnection(this)) {
                            if (Config1.userId.equals("0")) {
                                Intent login = new Intent(BaseFragmentActivity.this,
                                        LoginActivity_New.class);
                                login.putExtra("LoginMsg", "");
                                startActivity(login);
                            } else {
                                ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
                                logout();
                            }
                        } else {
                            AlertBoxUtil utils = new AlertBoxUtil();
                            utils.messageAlert(
                                    BaseFragmentActivity.this,
                                    getResources().getString(
                                            R.string.network_title),
                                    getResources().getString(
                                            R.string.network_message));
                        }

                        break;

                    default:
                        break;
                }
                break;
            case 3: // Notification and Settings
                switch (childPosition) {
                    case 0: // Notification
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Notification", "",
                                        -1);
                        Fragment notificationFragment = new NotificationActivity();
                        Bundle b = new Bundle();
                        b.putBoolean("isNotification", false);
                        notificationFragment.setArguments(b);
                        changeFragment(notificationFragment, true);
                        break;
                    case 1: // Settings
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Settings", "",
                                        -1);
                        Intent setting = new Intent(BaseFragmentActivity.this,
                                SettingsActivity.class);
                        startActivityForResult(setting, 1);
                        break;

                    default:
                        break;
                }
                break;

            case 4: // Tour, About, FAQ, Rate and Feedback
                switch (childPosition) {
                    case 0: // Tour
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                        + "Left Menu", "Tour", "", -1);
                        Config1.prefsTourClear(this);
                        break;
                    case 1: // About
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "About", "", -1);
                        AboutApp aboutFrag = new AboutApp();
                        changeFragment(aboutFrag, true);

                        break;
                    case 2: // FAQ

                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "FAQ", "", -1);
                        faqNavg();
                        break;
                    case 3: // Rate
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                        + "Left Menu", "Rate MyMusic", "",
                                        -1);

                        rateAPPNavg();
                        break;
                    case 4: // Feedback
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Feedback", "", -1);
                        Intent feedback = new Intent(BaseFragmentActivity.this,
                                FeedbackActivity.class);
                        startActivity(feedback);

                        break;

                    default:
                        break;
                }
                break;

            default:
                break;

        }
        mDrawerLayout.closeDrawer(layout_drawer);
    }

    /**
     * Dispatches rows for a guest (user id "0"), whose menu has no profile group. Group 2 is
     * Notification and Settings, and group 3 holds the Tour, About, FAQ, Rate and Feedback rows,
     * each one group lower than for signed-in users. buildNavGroups gives guests the setting and
     * other item arrays at positions 2 and 3 to match.
     */
    public void displayView_without_login(int groupPosition, int childPosition) {
        // update the main content by replacing fragments
        Bundle args = new Bundle();
        switch (groupPosition) {
            case 0: // category
                switch (childPosition) {
                    case -1:// Discovery
                        changeFragment(new HomeActivityNew(), false);
                        break;

                    case 0: // Artist
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Artists",
                                        -1);
                        args.putString("TYPE", "artist");
                        AllAlbumFragment fragmentAll = new AllAlbumFragment();
                        fragmentAll.setArguments(args);
                        changeFragment(fragmentAll, true);
                        break;

                    case 1: // tracks
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Tracks",
                                        -1);
                        args.putString("ITEM_URL", "");
                        args.putString("TYPE", "track");
                        args.putString("Name", "Tracks");
                        args.putString("RID", "");
                        args.putString("ID", "0");
                        SongListFragment fragment = new SongListFragment();
                        fragment.setArguments(args);
                        changeFragment(fragment, true);
                        break;

                    case 2: // playlist
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Playlists",
                                        -1);
                        args.putString("TYPE", "playlist");
                        AllAlbumFragment fragmentAllPlaylist = new AllAlbumFragment();
                        fragmentAllPlaylist.setArguments(args);
                        changeFragment(fragmentAllPlaylist, true);
                        break;

                    case 3: // genre
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Genres",
                                        -1);
                        args.putString("TYPE", "genre");
                        AllAlbumFragment fragmentgenre = new AllAlbumFragment();
                        fragmentgenre.setArguments(args);
                        changeFragment(fragmentgenre, true);
                        break;

                    case 4: // Trending
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category", "All Trending",
                                        -1);
                        args.putString("TYPE", "trending");
                        AllAlbumFragment fragmentTrending = new AllAlbumFragment();
                        fragmentTrending.setArguments(args);
                        changeFragment(fragmentTrending, true);
                        break;

                    case 5: // Caller Tunes
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Category",
                                        "Caller Tunes", -1);
                        args.putString("ITEM_URL", "");
                        args.putString("TYPE", "crbt");
                        args.putString("Name", "Caller Tunes");
                        args.putString("RID", "");
                        args.putString("ID", "0");
                        SongListFragment fragmentcrbt = new SongListFragment();
                        fragmentcrbt.setArguments(args);
                        changeFragment(fragmentcrbt, true);
                        break;
                }
                break;

            case 1:
                switch (childPosition) {
                    case 0: // offline

                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Offline", "",
                                        -1);
                        OfflineActivity offlineFragment = new OfflineActivity();
                        changeFragment(offlineFragment, true);
                        break;
                    case 1: // Favourite
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Favorite", "",
                                        -1);
                        FavouritActivity fragment = new FavouritActivity();
                        changeFragment(fragment, true);
                        break;
                    default:
                        break;
                }
                break;
            case 2: // Notification and Settings
                switch (childPosition) {
                    case 0: // Notification
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Notification", "",
                                        -1);
                        Fragment notificationFragment = new NotificationActivity();
                        Bundle b = new Bundle();
                        b.putBoolean("isNotification", false);
                        notificationFragment.setArguments(b);
                        changeFragment(notificationFragment, true);
                        break;
                    case 1: // Settings
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Settings", "",
                                        -1);
                        Intent setting = new Intent(BaseFragmentActivity.this,
                                SettingsActivity.class);
                        // Settings returns through onActivityResult with request code 1 for guests
                        // too.
                        startActivityForResult(setting, 1);
                        break;

                    default:
                        break;
                }
                break;
            case 3: // Tour, About, FAQ, Rate and Feedback
                switch (childPosition) {
                    case 0: // Tour
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                        + "Left Menu", "Tour", "", -1);
                        Config1.prefsTourClear(this);
                        break;
                    case 1: // About
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "About", "", -1);
                        AboutApp about = new AboutApp();
                        changeFragment(about, true);
                        break;
                    case 2: // FAQ
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                        + "Left Menu", "FAQ", "", -1);
                        faqNavg();
                        break;
                    case 3: // Rate
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Rate MyMusic", "",
                                        -1);

                        rateAPPNavg();
                        break;
                    case 4: // Feedback
                        new TrackerData(BaseFragmentActivity.this)
                                .sendGoogleAnalyticEvent(Config1.ayc_prifix
                                                + "Left Menu", "Feedback", "",
                                        -1);
                        Intent feedback = new Intent(BaseFragmentActivity.this,
                                FeedbackActivity.class);
                        startActivity(feedback);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;

        }
        mDrawerLayout.closeDrawer(layout_drawer);
    }

    public void getAllCountryConfiguration() {
        // Shows the country spinner in the action bar, filled from R.array.country_arrays. A
        // selection that differs from the current country restarts the app.
        Spinner mspinner_onactionbar = findViewById(R.id.spinner_onactionbar);
        mspinner_onactionbar.setVisibility(View.VISIBLE);
        final String list[] = getResources().getStringArray(
                R.array.country_arrays);
        ArrayAdapter<String> spinner_dropdown_country = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item, list);
        spinner_dropdown_country
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mspinner_onactionbar.setAdapter(spinner_dropdown_country);

        // Starts at the last entry, which is used when Config1.countryCode matches no entry. With
        // four entries and no match, the spinner shows index 3.
        int currentCountryPos = list.length - 1;
        for (int i = 0; i < list.length; i++) {
            if (Config1.countryCode.equals(list[i])) {
                currentCountryPos = i;
                break;
            }
        }

        mspinner_onactionbar.setSelection(currentCountryPos);

        mspinner_onactionbar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Selecting the country already in Config1.countryCode does nothing, which covers
                // the callback a spinner may send for its initial selection. Any other choice
                // stores the new code and restarts.
                if (!Config1.countryCode.equals(list[pos])) {
                    Config1.countryCode = list[pos];
                    restartApp();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public void restartApp() {
        // Marks a country change and the no-network-offline mode. It then deletes the cached JSON
        // file and both image-loader caches and starts SplashActivity. This activity is not
        // finished here.
        Config1.isChangeCountry = true;
        Config1.is_nonetwork_offline = true;
        ReadWriteJsonFileUtils jsonUtils = new ReadWriteJsonFileUtils(this);
        jsonUtils.deleteFile();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();

        Intent i = new Intent(this, SplashActivity.class);
        startActivity(i);
    }

    private ArrayList<NavGroupItem> buildNavGroups() {
        final String[] groups;

        String[] children;

        // One NavGroupItem is added per entry of the chosen groups array, in order.
        final ArrayList<NavGroupItem> groupitem = new ArrayList<NavGroupItem>();
        groupitem.clear();
        /* GROUP LIST OF NAV MENU */
        if (!Config1.userId.equals("0")) {
            // An artistOnBoardUrl longer than 5 characters selects the upload-music group list, the
            // users' here and the guests' below.
            if (Config1.artistOnBoardUrl.length() > 5) {
                groups = getResources().getStringArray(R.array.nav_drawer_group_items_lite_uploadmusic);
            } else {
                groups = getResources().getStringArray(R.array.nav_drawer_group_items_lite);
            }


        } else {
            if (Config1.artistOnBoardUrl.length() > 5) {
                groups = getResources().getStringArray(R.array.nav_drawer_group_items_guest_uploadmusic);
            } else {
                groups = getResources().getStringArray(R.array.nav_drawer_group_items_guest);
            }
        }

        // Children are chosen by group index alone, not by group name. The order of entries in
        // each groups array must therefore match these branches and the group cases of the
        // dispatchers.
        for (int i = 0; i < groups.length; i++) {

            // Each branch that obtains a TypedArray leaves it in iconList for the single recycle
            // call after the branches. The childless branches leave it null.
            TypedArray iconList = null;
            NavGroupItem itemGroup = new NavGroupItem();

            if (i == 0) {
                // Category items
                if (Config1.crbtAvailable) {
                    children = getResources().getStringArray(R.array.nav_drawer_categories_items);
                    iconList = getResources().obtainTypedArray(R.array.nav_drawer_categories_icons);
                } else {
                    children = getResources().getStringArray(R.array.nav_drawer_categories_items_without_crbt);
                    iconList = getResources().obtainTypedArray(R.array.nav_drawer_categories_icons_without_crbt);
                }
                itemGroup.setName(groups[i]);
                itemGroup.setItems(new ArrayList<NavChildtem>());
                for (int j = 0; j < children.length; j++) {
                    NavChildtem item = new NavChildtem();
                    item.setTitle(children[j]);
                    // getResourceId returns -1 when the icon array has no resource at index j, for
                    // example when an icon array is shorter than its item array.
                    item.setIcon(iconList.getResourceId(j, -1));
                    itemGroup.getItems().add(item);
                }

            } else if (i == 1) {
                // MY MUSIC items
                children = getResources().getStringArray(R.array.nav_drawer_my_music_items);
                iconList = getResources().obtainTypedArray(R.array.nav_drawer_my_music_icons);
                itemGroup.setName(groups[i]);
                itemGroup.setItems(new ArrayList<NavChildtem>());
                for (int j = 0; j < children.length; j++) {
                    NavChildtem item = new NavChildtem();
                    item.setTitle(children[j]);
                    item.setIcon(iconList.getResourceId(j, -1));
                    itemGroup.getItems().add(item);

                }
            } else if (i == 2) {
                // Profile items for a user, Setting items for a guest
                if (!Config1.userId.equals("0")) {
                    // Same condition chain as the child-click listener. It picks the row set that
                    // displayViewlogin expects, or the one for displayViewlogin_without_Account.
                    if (Config1.IsSubscriptionAvailable || Config1.IsDownloadAvailable) {
                        children = getResources().getStringArray(R.array.nav_drawer_profile_items);
                        iconList = getResources().obtainTypedArray(R.array.nav_drawer_profile_icons);
                    } else {
                        if (Config1.isUserSubscribe() || Config1.IsDownloadAvailable) {
                            children = getResources().getStringArray(R.array.nav_drawer_profile_items);
                            iconList = getResources().obtainTypedArray(R.array.nav_drawer_profile_icons);
                        } else {
                            children = getResources().getStringArray(R.array.nav_drawer_profile_items_without_acc);
                            iconList = getResources().obtainTypedArray(R.array.nav_drawer_profile_icons_without_acc);
                        }
                    }


                    itemGroup.setName(groups[i]);
                    itemGroup.setItems(new ArrayList<NavChildtem>());
                    for (int j = 0; j < children.length; j++) {
                        NavChildtem item = new NavChildtem();
                        item.setTitle(children[j]);
                        item.setIcon(iconList.getResourceId(j, -1));
                        itemGroup.getItems().add(item);

                    }
                } else {
                    // A guest's group 2 gets the setting rows, matching Notification and Settings
                    // in displayView_without_login.
                    children = getResources().getStringArray(R.array.nav_drawer_setting_items);
                    iconList = getResources().obtainTypedArray(R.array.nav_drawer_setting_icons);
                    itemGroup.setName(groups[i]);
                    itemGroup.setItems(new ArrayList<NavChildtem>());
                    for (int j = 0; j < children.length; j++) {
                        NavChildtem item = new NavChildtem();
                        item.setTitle(children[j]);
                        item.setIcon(iconList.getResourceId(j, -1));
                        itemGroup.getItems().add(item);

                    }

                }
            } else if (i == 3) {
                //Setting & Other items(for user only)
                if (!Config1.userId.equals("0")) {
                    //Setting item
                    children = getResources().getStringArray(R.array.nav_drawer_setting_items);
                    iconList = getResources().obtainTypedArray(R.array.nav_drawer_setting_icons);
                    itemGroup.setName(groups[i]);
                    itemGroup.setItems(new ArrayList<NavChildtem>());
                    for (int j = 0; j < children.length; j++) {
                        NavChildtem item = new NavChildtem();
                        item.setTitle(children[j]);
                        item.setIcon(iconList.getResourceId(j, -1));
                        itemGroup.getItems().add(item);

                    }

                } else {
                    //Other item (for guest user)
                    children = getResources().getStringArray(R.array.nav_drawer_other_items);
                    // A guest's group 3 carries the other rows, which displayView_without_login
                    // handles as group 3.
                    iconList = getResources().obtainTypedArray(R.array.nav_drawer_other_icons);
                    itemGroup.setName(groups[i]);
                    itemGroup.setItems(new ArrayList<NavChildtem>());
                    for (int j = 0; j < children.length; j++) {
                        NavChildtem item = new NavChildtem();
                        item.setTitle(children[j]);
                        item.setIcon(iconList.getResourceId(j, -1));
                        itemGroup.getItems().add(item);

                    }

                }
            } else if (i == 4) {
                // A user's group 4 holds the other rows. A guest's fifth group gets an empty child
                // list, so tapping it only reaches the group-click listener.
                if (!Config1.userId.equals("0")) {
                    // Other item (for user)
                    children = getResources().getStringArray(R.array.nav_drawer_other_items);
                    iconList = getResources().obtainTypedArray(R.array.nav_drawer_other_icons);
                    itemGroup.setName(groups[i]);
                    itemGroup.setItems(new ArrayList<NavChildtem>());
                    for (int j = 0; j < children.length; j++) {
                        NavChildtem item = new NavChildtem();
                        item.setTitle(children[j]);
                        item.setIcon(iconList.getResourceId(j, -1));
                        itemGroup.getItems().add(item);

                    }

                } else {
                    // group without child items (for guest user)
                    itemGroup.setName(groups[i]);
                    itemGroup.setItems(new ArrayList<NavChildtem>());

                }

            } else if (i == 5) {
                // group without child items
                itemGroup.setName(groups[i]);
                // The sixth group is childless for users and guests alike.
                itemGroup.setItems(new ArrayList<NavChildtem>());

            }
            // Recycling hands the TypedArray back to the resources; it is not read after this
            // point.
            if (iconList != null) {
                iconList.recycle();
            }
            groupitem.add(itemGroup);
        }
        return groupitem;
    }

    public void setToolbarValue() {
        // Configures the toolbar only when the back stack is empty, that is, on the root screen.
        // On deeper screens the current toolbar state is left as it is; onBackPressed calls this
        // again on reaching the root.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            toolbar = findViewById(R.id.tbhome);

            toolbar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolbar);

            // The logo, empty title and drawer indicator are set together. onBackPressed removes
            // the logo on deeper pops and puts it back when one entry is left.
            getSupportActionBar().setIcon(getDrawable(R.drawable.header_logo));
            getSupportActionBar().setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The navigation button toggles the drawer. On opening, the transition call
                    // runs when Config1.session is above 1, subscription is offered and
                    // Config1.isUserSubscribe() is false. UserGuideActivity1 starts only when
                    // UserPrefrences.userGuidePrefs also returns true for its guide key.
                    if (mDrawerLayout.isDrawerOpen(layout_drawer)) {
                        mDrawerLayout.closeDrawer(layout_drawer);
                    } else {

                        mDrawerLayout.openDrawer(layout_drawer);


                        if (Config1.session > 1 && Config1.IsSubscriptionAvailable && !Config1.isUserSubscribe()) {
                            if (UserPrefrences.userGuidePrefs(BaseFragmentActivity.this, "GetMTNPremium")) {
                                startActivity(new Intent(BaseFragmentActivity.this, UserGuideActivity1.class).putExtra("imgcount", 1));
                            }
                            Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                        }
                    }

                }
            });


        }
    }

    /**
     * For a logged-in user the container1 visibility set here is overridden. setUserProfileInfo
     * hides container1 and shows the profile container.
     */
    public void setNavHeaderVisibility() {

        // A guest sees only container1; the profile container stays hidden.
        if (Config1.userId.equals("0")) {
            nav_header_container1.setVisibility(View.VISIBLE);
            nav_header_container.setVisibility(View.GONE);
        } else {

            nav_header_container1.setVisibility(View.VISIBLE);
            setUserProfileInfo(txt_name, txt_email);
        }
    }

    // display user profile info
    private void setUserProfileInfo(TextView txt_name, TextView txt_email) {
        nav_header_container1.setVisibility(View.GONE);
        nav_header_container.setVisibility(View.VISIBLE);
        String name = Config1.userName;
        // An empty Config1.userName hides the name line instead of leaving a blank row.
        txt_name.setText(name);
        if (txt_name.getText().length() > 0) {
            txt_name.setVisibility(View.VISIBLE);
        } else {
            txt_name.setVisibility(View.GONE);
        }

        // An email containing "facebook.com" hides the second line. Otherwise that line shows
        // Config1.number, not the email.
        if (Config1.emailId.contains("facebook.com")) {
            txt_email.setVisibility(View.GONE);
        } else {
            String number = Config1.number;
            // Config1.MobileLength must parse as an int. A longer number keeps only its last
            // MobileLength characters: with 9, "123456789012" becomes "456789012". A number of 9
            // or fewer characters is shown whole.
            if (number.length() > Integer.parseInt(Config1.MobileLength))
                number = number.substring(
                        number.length() - Integer.parseInt(Config1.MobileLength),
                        number.length());
            txt_email.setText(number);
            txt_email.setVisibility(View.VISIBLE);
        }

        // The default profile drawable and its blurred copy show first. The image loader replaces
        // both when Config1.userImage loads, and a load without a bitmap leaves the blurred
        // default.
        circleimg.setImageResource(R.drawable.ic_profile);

        try {
            // The cast expects ic_profile to be a bitmap drawable. Any other drawable throws
            // ClassCastException, which the empty catch absorbs, and the blur is skipped.
            Bitmap bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.ic_profile, null)).getBitmap();
            if (bitmap != null)
                setBlurImage(full_blurImage, bitmap);
        } catch (Exception e) {
        }

        ImageLoader.getInstance().displayImage(
                Config1.userImage, circleimg,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        if (loadedImage != null)
                            setBlurImage(full_blurImage, loadedImage);
                    }
                });
        // Tapping the avatar opens MyProfileActivity and closes the drawer.
        circleimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BaseFragmentActivity.this, MyProfileActivity.class));
                mDrawerLayout.closeDrawer(layout_drawer);


            }
        });
    }

    public void setBlurImage(ImageView v, Bitmap bitmap) {
        try {

            // The sharp bitmap is set first because BlurBuilder.blur is given the view, not the
            // bitmap. A non-null result then replaces it.
            v.setImageBitmap(bitmap);
            Bitmap bitmapAfterBlur = BlurBuilder.blur(v);
            if (bitmapAfterBlur != null)
                v.setImageBitmap(bitmapAfterBlur);
            else {
                // Fallback when blurring returns null: the bitmap is shrunk to 10 by 10 pixels,
                // which looks blurred once the view scales it up, and reduced opacity dims it. Any
                // exception leaves whichever bitmap was set last.
                Bitmap b = Bitmap.createScaledBitmap(bitmap, 10, 10, false);
                v.setImageBitmap(b);
                int apiLevel = Build.VERSION.SDK_INT;
                if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    v.setAlpha(.7f);
                } else {

                    v.setAlpha(70);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer after the restored state is applied.
        // mDrawerToggle is non-null here because initDrawer ran in onCreate.
        mDrawerToggle.syncState();
    }

    // sends the stored offline statistics when a network is available
    private void uploadOfflineStats() {
        if (Network.HaveNetworkConnection(this)) {
            DatabaseHelper helper = new DatabaseHelper(this);
            // The helper is closed on both branches before any request is sent, so no database
            // handle stays open while waiting for the server.
            helper.openDataBaseForRead();
            if (helper.getCountfetchOfTable("Offline_Stats") > 0) {
                String json = helper.fetchOfflineStatsData();
                helper.close();
                updateOfflineStats(json);
            } else {
                helper.close();
            }
        }
    }

    // clears the stored offline statistics once the server accepted them
    private void updateOfflineStats(String json) {
        // The request map comes from CreateRequestClass and gains the stored rows as its "json"
        // parameter.
        Map<String, String> parameters = CreateRequestClass
                .CreateMapRequest("77");
        parameters.put("json", json);
        VolleyRequest.RequestJsonToServer(this, parameters, "UpdateOfflineStatus", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Only a "code" of 0 deletes the Offline_Stats rows. Any other code, or a
                    // failure callback, keeps them for the next upload from onCreate. A response
                    // without "code" throws JSONException, which is printed.
                    if (result.getInt("code") == 0) {
                        DatabaseHelper helper = new DatabaseHelper(BaseFragmentActivity.this);
                        helper.openDataBaseForWrite();
                        helper.deletePlayerData("Offline_Stats");
                        helper.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    // it call on logout button from navigation nav_drawer_profile_items
    public void logout() {

        // Sends the sign-out request. The progress dialog that the dispatchers open beforehand is
        // dismissed first in both callbacks.
        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Sign Out", "Logout",
                -1);
        Map<String, String> parameters = CreateRequestClass
                .CreateMapRequest("5");
        final AlertBoxUtil utils = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(this, parameters, "logout", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // A response without "code" throws JSONException here, so neither the sign-out
                    // steps nor the player reset below run. FirebaseUtils.logout runs for every
                    // response that has a code, before the code is checked.
                    int code = result.getInt("code");

                    FirebaseUtils.logout();
                    // Only code 174 clears the local session. The drawer is rebuilt for a guest,
                    // LoginActivity_New is started, and this activity finishes.
                    if (code == 174) {

                        // Matches the guest id now put in Config1.userId, so onResume sees no
                        // change and does not rebuild the groups again.
                        tempUserId = "0";

                        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Sign Out", "",
                                -1);
                        PrefsManager mPrefsManager = new PrefsManager(
                                BaseFragmentActivity.this);

                        mPrefsManager.saveLoggedOut();
                        // The Config1 user fields go back to guest values: userId "0", empty
                        // profile strings, userType 1, and gender and subscription type "1".
                        // setCustomeDimensionValue is called only after all of them are set.
                        Config1.userType = 1;
                        Config1.isFBLogin = false;
                        Config1.isGPlusLogin = false;
                        Config1.permanentPassword = "";

                        Config1.emailId = "";
                        Config1.number = "";
                        Config1.userId = "0";
                        Config1.userName = "";
                        Config1.userGender = "1";
                        Config1.userImage = "";

                        Config1.subscriptionUserType = "1";
                        Config1.setCustomeDimensionValue();

                        // The result intent with "IsClose" false goes to whichever activity
                        // started this one for a result, if any.
                        Intent intent = new Intent();
                        intent.putExtra("IsClose", false);

                        Config1.favRcodeArray.clear();
                        setResult(RESULT_OK, intent);

                        // Guest rule for the footer: it shows when subscription is offered, and
                        // the badge is hidden in both cases.
                        if (Config1.IsSubscriptionAvailable) {
                            lay_footer.setVisibility(View.VISIBLE);
                            premium_name_lay.setVisibility(View.GONE);
                        } else {
                            lay_footer.setVisibility(View.GONE);
                            premium_name_lay.setVisibility(View.GONE);
                        }

                        FlurryAgent.logEvent("SIGNOUT", true);

                        DatabaseHelper helper = new DatabaseHelper(BaseFragmentActivity.this);
                        helper.openDataBaseForWrite();
                        helper.close();
                        setNavHeaderVisibility();
                        ExpAdapter.groups = buildNavGroups();
                        ExpAdapter.notifyDataSetChanged();
                        Intent intent1 = new Intent(BaseFragmentActivity.this, LoginActivity_New.class);
                        startActivity(intent1);
                        // Read by onDestroy, which follows finish(), to set
                        // Config1.ispromotionalScreen.
                        logout = true;
                        finish();
                    }
                    // When Config1.isPlayLoginRequired is set, this runs for every parsed
                    // response, not only code 174: playback stops and the player's static views
                    // are reset. The PlayerActivity fields must be non-null here.
                    if(Config1.isPlayLoginRequired)
                    {
                        if (Config1.isServiceRunning(SongService.class.getName(),
                                BaseFragmentActivity.this)) {
                            // The shared MediaPlayer is released and the reference cleared, and
                            // "isRadio" is turned off, before the service stops.
                            if (Config1.mediaPlayer != null) {
                                Config1.mediaPlayer.release();
                                Config1.mediaPlayer = null;
                            }
                            getSharedPreferences("Setting", MODE_PRIVATE).edit().putBoolean("isRadio", false)
                                    .commit();
                            Intent serv = new Intent(
                                    BaseFragmentActivity.this,
                                    SongService.class);
                            stopService(serv);
                        }
                        Config1.SONG_PAUSED = true;
                        PlayerActivity.btnPlay
                                .setImageResource(R.drawable.play);
                        PlayerActivity.btnPlay1
                                .setImageResource(R.drawable.play);
                        PlayerActivity.songCurrentDurationLabel
                                .setText("0:00");
                        PlayerActivity.songCurrentDurationLabel1
                                .setText("0:00");
                        PlayerActivity.songProgressBar.setProgress(0);
                        PlayerActivity.songProgressBar1.setProgress(0);
                        PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                        PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);

                    }

                } catch (JSONException ex) {

                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // On failure nothing is cleared, so the user stays signed in and only the error is
                // shown.
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(BaseFragmentActivity.this, error, false);
            }

        });
    }

    /**
     * Sets ViewConfiguration's private sHasPermanentMenuKey flag to false through reflection, so
     * the action bar treats the device as having no hardware menu key and shows its overflow
     * button. When the field is absent or cannot be written, the exception is printed and the menu
     * is unchanged.
     */
    private void getOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void faqNavg() {
        Intent intent = new Intent(BaseFragmentActivity.this,
                FAQActivity.class);
        startActivity(intent);
        Config1.pushActivityTrasaction(this);
    }

    public void rateAPPNavg() {
        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Manage", "Rate MyMusic",
                -1);
        final SharedPreferences mPrefs = getSharedPreferences("apprater", MODE_PRIVATE);
        final SharedPreferences.Editor editor = mPrefs.edit();

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + getApplicationContext().getPackageName()));
        startActivity(i);

        editor.putBoolean("dontshowagain", true);
        editor.commit();
        // When no player has started, ForegroundService is started with the current album and song
        // names and Config1.isBackground is set. onDestroy stops that service on API level 19 and
        // above when the flag is set.
        if (!Config1.isPlayerStarted) {
            Intent myService = new Intent("com.sydetix.android.apis.FOREGROUND");
            myService.setClass(this, ForegroundService.class);
            myService.putExtra("AlbumName", Config1.albumName);
            myService.putExtra("SongName", Config1.songName);
            startService(myService);
            Config1.isBackground = true;
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilds the menu only on the root screen. b_SearchView chooses between the normal menu
        // and the inline search menu.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            menu.clear();
            if (b_SearchView == false) {

                // Normal menu: the drawer indicator is enabled again, after the search menu turned
                // it off.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getMenuInflater().inflate(R.menu.main, menu);

            } else {
                b_SearchView = false;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);

                getMenuInflater().inflate(R.menu.main1, menu);
                // The search layout is the action view of edt_mySearch, and its SearchView and
                // back button are looked up inside it.
                MenuItem searchItem = menu.findItem(R.id.edt_mySearch);
                RelativeLayout searchLayout = (RelativeLayout) MenuItemCompat.getActionView(searchItem);
                SearchView searchView = searchLayout.findViewById(R.id.edt_search);

                // The SearchView starts expanded and is bound to the searchable info of this
                // activity's component.
                searchView.setIconifiedByDefault(false);
                SearchManager searchManager = ((SearchManager) getSystemService(Context.SEARCH_SERVICE));
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setIconified(false);
                isActionBackPress = false;
                Config1.setSearchView(searchView, getApplicationContext());
                searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Losing focus restores the normal menu unless a submit or the back button
                        // has already done so. Gaining focus opens the keyboard for the focused
                        // view.
                        if (!hasFocus) {
                            if(!isActionBackPress)
                            invalidateOptionsMenu();
                        } else {
                            Config1.showKeyboard(v.findFocus(), BaseFragmentActivity.this);
                        }
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting hides the keyboard, rebuilds the normal menu and opens
                        // SearchActivity with the query under "Search_text" on the back stack.
                        // Returning true tells the SearchView the query is handled, so it sends no
                        // search intent of its own.
                        Config1.hideSoftKeyboardForAll(BaseFragmentActivity.this);
                        isActionBackPress = true;
                        invalidateOptionsMenu();
                        Bundle bundle = new Bundle();
                        bundle.putString("Search_text", query);
                        final Fragment fragment = new SearchActivity();
                        fragment.setArguments(bundle);
                        changeFragment(fragment, true);
                        return true;
                    }
                });
                ImageButton imagebtn_back = searchLayout.findViewById(R.id.imageButton_back);
                // The back arrow in the search layout restores the normal menu and home button.
                // isActionBackPress stops the focus listener from rebuilding the menu a second
                // time.
                imagebtn_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isActionBackPress = true;
                        invalidateOptionsMenu();
                    }
                });

            }
        }

        return true;
    }

    /**
     * Back handling runs in stages. Push-launched screens return to HomeActivityNew. Offline-mode
     * launches restart through SplashActivity once a network is back. An expanded player
     * collapses, then the fragment back stack pops. At the root, isClose decides on a double press
     * whether to leave.
     */
    public void onBackPressed() {
        Config1.hideSoftKeyboardForAll(BaseFragmentActivity.this);
        FragmentManager manager = getSupportFragmentManager();

        if (Config1.isPushDedication || Config1.isPushPlaylist
                || Config1.isPushArtist || Config1.isPushFav
                || Config1.isPushTrackPlay || Config1.isPushOffline
                || Config1.isPushDiscover || Config1.isPushSubscription || Config1.isPushAllPlaylist
                || Config1.ispromotional || Config1.isPushArtistSingle || Config1.isPushReferral || Config1.isPushAllTrackList
                || Config1.isPushAboutApp || Config1.isPushArtisVideo || Config1.istour || Config1.isPushSearch) {
            // Reached only when the pushed screen has no back-stack entry above it. All push flags
            // are cleared and home replaces the screen, so the next back press takes the normal
            // path. With entries on the stack this block is skipped and those entries pop first.
            if (manager.getBackStackEntryCount() == 0) {
                Config1.isPushDedication = false;
                Config1.isPushArtist = false;
                Config1.isPushPlaylist = false;
                Config1.isPushFav = false;
                Config1.isPushOffline = false;
                Config1.isPushTrackPlay = false;
                Config1.isPushDiscover = false;
                Config1.isPushSubscription = false;
                Config1.isPushAllPlaylist = false;
                Config1.ispromotional = false;
                Config1.isPushArtistSingle = false;
                Config1.isPushReferral = false;
                Config1.isPushAllTrackList = false;
                Config1.isPushAboutApp = false;
                Config1.isPushArtisVideo = false;
                Config1.istour = false;
                Config1.isPushSearch = false;
                changeFragment(new HomeActivityNew(), false);
                return;
            }
        }
        // In no-network-offline mode, a back press with a network present starts SplashActivity to
        // reload online without popping anything. It first stops the song if the offline screen is
        // current.
        if (Config1.is_nonetwork_offline) {
            if (Network.HaveNetworkConnection(this)) {
                if (mFragment instanceof OfflineActivity) {
                    PlayerActivity.stopSong(this);
                    PlayerActivity.changePlayPauseButton();
                }
                Intent i = new Intent(BaseFragmentActivity.this,
                        SplashActivity.class);
                startActivity(i);
            } else {
                if (manager.getBackStackEntryCount() > 0) {
                    // A hidden main pane means the player is expanded. It is collapsed along with
                    // the pop so the popped-to fragment is visible.
                    if (Config1.mainRel.getVisibility() == View.GONE) {
                        getSupportActionBar().show();
                        Config1.mainRel.setVisibility(View.VISIBLE);
                        Config1.player_header.setVisibility(View.GONE);
                        Config1.player_bottom_layout.setVisibility(View.GONE);
                        Config1.player_top_layout.setVisibility(View.GONE);
                        Config1.horizontalScrollView_player.setVisibility(View.GONE);
                    }
                    // popBackStack is asynchronous, so the pop runs on a later pass of the main
                    // thread, after this method returns.
                    manager.popBackStack();
                    manager.beginTransaction().commit();
                } else if (isClose()) {
                    super.onBackPressed();
                }
            }
        } else {

            // Online mode: a hidden main pane again means the player fills the screen.
            if (Config1.mainRel.getVisibility() == View.GONE) {
                if (!Config1.isOffline) {
                    // When the queue view is showing, this press only returns to the main player
                    // view, and the player stays expanded.
                    if (Config1.playerbottomlayoutQueue) {
                        PlayerActivity f = (PlayerActivity) getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                        f.showMainPlayerView();
                    } else {
                        Config1.mainRel.setVisibility(View.VISIBLE);
                        getSupportActionBar().show();
                        Config1.player_header.setVisibility(View.GONE);
                        Config1.player_bottom_layout.setVisibility(View.GONE);
                        Config1.player_top_layout.setVisibility(View.GONE);
                        Config1.horizontalScrollView_player.setVisibility(View.GONE);
                        Config1.viewpagerview = false;
                        Config1.relativeLayout_drag_player.setVisibility(View.VISIBLE);
                        // After collapsing, a non-empty back stack re-enters this method, which
                        // now finds the main pane visible and pops one entry, so one press both
                        // collapses and pops. An empty stack only resets the root menu and
                        // toolbar.
                        if (manager.getBackStackEntryCount() != 0) {
                            onBackPressed();
                        } else {
                            invalidateOptionsMenu();
                            setToolbarValue();
                        }
                    }
                } else {
                    // Offline with the player expanded: "appfinish" is stored so the next onCreate
                    // finishes straight away. On API level 10 or lower, a paused SongService is
                    // also stopped and the process ended.
                    if (Config1.isAppFinish) {
                        SharedPreferences preferences = getSharedPreferences(
                                "Setting", MODE_PRIVATE);
                        preferences.edit().putBoolean("appfinish", true)
                                .commit();
                    }
                    if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
                            && Config1.SONG_PAUSED
                            && Config1.isServiceRunning(SongService.class.getName(), this)) {
                        getSharedPreferences("Setting", MODE_PRIVATE).edit()
                                .putBoolean("isRadio", false).commit();
                        stopService(new Intent(this, SongService.class));
                        System.exit(0);

                    }

                    if (isClose()) {
                        super.onBackPressed();
                    }
                }
            } else if (manager.getBackStackEntryCount() > 0) {
                // The count is read before the pop. With 2 entries the screen left is still a
                // stacked one, so the logo is removed. With 1 entry the pop reaches the root and
                // the logo returns.
                if(manager.getBackStackEntryCount() > 1)
                {
                    getSupportActionBar().setIcon(null);
                }
                else
                {
                    getSupportActionBar().setIcon(getDrawable(R.drawable.header_logo));
                }

                manager.popBackStack();
                manager.beginTransaction().commit();


            } else {


                // Root screen with the main pane visible: the menu and toolbar are reset and
                // app_exit is logged on every such press. The activity closes only on a second
                // press within TIME_INTERVAL.
                invalidateOptionsMenu();
                setToolbarValue();
                FlurryAgent.logEvent("app_exit", true);
                if (Config1.isAppFinish) {
                    SharedPreferences preferences = getSharedPreferences(
                            "Setting", MODE_PRIVATE);
                    // apply writes asynchronously, unlike the commit in the offline branch. The
                    // value is only read at the next onCreate.
                    preferences.edit().putBoolean("appfinish", true)
                            .apply();

                }
                // Only on API level 10 or lower, with the song paused and SongService running: the
                // service stops and the process ends without the double-press check.
                if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) && Config1.SONG_PAUSED
                        && Config1.isServiceRunning(SongService.class.getName(), this)) {
                    getSharedPreferences("Setting", MODE_PRIVATE).edit()
                            .putBoolean("isRadio", false).apply();
                    stopService(new Intent(this, SongService.class));
                    System.exit(0);
                }
                if (isClose()) {
                    super.onBackPressed();
                }
            }
        }

    }

    private boolean isClose() {
        // Returns true only for a second press within TIME_INTERVAL. An open drawer is closed and
        // counts as neither press, leaving mBackPressed unchanged. A first press records the time
        // and shows the toast.
        Boolean backPressed = false;
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if ((mBackPressed + TIME_INTERVAL) > System.currentTimeMillis()) {
            backPressed = true;
        } else {
            mBackPressed = System.currentTimeMillis();
            Toast.makeText(getBaseContext(), getString(R.string.press_back_once_again_to_exit), Toast.LENGTH_SHORT).show();
        }
        return backPressed;
    }

    private void moveDrawerToTop() {
        // Moves the window's existing content, toolbar included, into the drawer_content frame of
        // a newly inflated DrawerLayout, then puts that layout in the decor view, so the drawer
        // slides over the toolbar too.
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        DrawerLayout mDrawer = (DrawerLayout) inflater.inflate(
                R.layout.activity_navigation, null);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();

        View child = decor.getChildAt(0);
        decor.removeView(child);
        FrameLayout container = mDrawer.findViewById(R.id.drawer_content);
        // Index 0 places the moved content beneath any views already in drawer_content.
        container.addView(child, 0);
        // The drawer list is padded by the status-bar height because the drawer now starts at the
        // top of the window, under the status bar.
        mDrawer.findViewById(R.id.drawer).setPadding(0,
                getStatusBarHeight(), 0, 0);

        decor.addView(mDrawer);
        // These lookups succeed only after decor.addView, since findViewById searches the window's
        // view tree.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.drawer);
        layout_drawer = findViewById(R.id.rel_layout_drawer);

    }


    @Override
    public void onStart() {

        // The Config1 start hook and the analytics session begin before super.onStart. onStop ends
        // them in the mirrored order before super.onStop.
        new Config1().onStartCustome(BaseFragmentActivity.this);
        FlurryAgent.onStartSession(BaseFragmentActivity.this);
        super.onStart();
    }


    @Override
    public void onStop() {
        FlurryAgent.onEndSession(BaseFragmentActivity.this);
        new Config1().onStopCustome(BaseFragmentActivity.this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On API level 26 and above, the named receivers are unregistered through Config1 after
        // super.onDestroy. An exception from any call skips the rest of the list and is ignored.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            try {
                Config1.unregisterBroadcast(this, "PlayerSongList");
                Config1.unregisterBroadcast(this, "Recoomendation");
                Config1.unregisterBroadcast(this, "NewArtistPage");
                Config1.unregisterBroadcast(this, "Offline");
                Config1.unregisterBroadcast(this, "Favorite");
                Config1.unregisterBroadcast(this, "SongList");
            } catch (Exception e) {

            }
        }
        // ispromotionalScreen is true only after a sign-out with code 174 finished this activity,
        // and false for any other destruction.
        if (logout) {
            Config1.ispromotionalScreen = true;
        } else {
            Config1.ispromotionalScreen = false;
        }
        // Stops the ForegroundService that rateAPPNavg starts, on API level 19 and above only, and
        // clears the flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Config1.isBackground) {
                stopService(new Intent(this, ForegroundService.class));
                Config1.isBackground = false;
            }
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved state carries "IsClose" as true. On recreation onCreate sees a non-null bundle and
        // skips choosing a start fragment.
        outState.putBoolean("IsClose", true);
    }

    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        // Free offline and search return true. The search action only sets b_SearchView and
        // rebuilds the menu, leaving the rest to onCreateOptionsMenu. The notification action
        // opens NotificationActivity and then returns what the superclass returns.
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
		if (id == R.id.action_freeoffline) {
			Fragment offlineFragment = new OfflineActivity();
			changeFragment(offlineFragment, true);
			return true;
		} else if (id == R.id.action_search) {
            b_SearchView = true;
            invalidateOptionsMenu();
            return true;
        } else if (id == R.id.action_notification) {
            Fragment notificationFragment = new NotificationActivity();
            Bundle b = new Bundle();
            b.putBoolean("isNotification", false);
            notificationFragment.setArguments(b);
            changeFragment(notificationFragment, true);

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void uncaughtException(Thread thread, final Throwable e) {
        // Turns "isRadio" off with commit, which writes synchronously, so the value is stored
        // before the process ends. It then stops SongService, forwards the crash to the previous
        // handler and ends the process.
        Intent serv = new Intent(this, SongService.class);
        getSharedPreferences("Setting", MODE_PRIVATE).edit()
                .putBoolean("isRadio", false).commit();
        stopService(serv);
        defaultUEH.uncaughtException(thread, e);
        System.exit(0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 3 comes from the footer's login route for guests. After login, a
            // signed-in user who is not subscribed goes to SubscriptionActivity and a subscribed
            // one gets a toast. A result that leaves a guest, or arrives without a network, does
            // nothing.
            if (requestCode == 3) {
                if (Network.HaveNetworkConnection(this)) {
                    if (!Config1.userId.equals("0")) {
                        if (!Config1.isUserSubscribe()) {
                            Intent subscription = new Intent(this, SubscriptionActivity.class);
                            subscription.putExtra("download_option", "premium");
                            subscription.putExtra("UserId", Config1.userId);
                            startActivity(subscription);
                            Config1.pushActivityTrasaction(this);
                        } else {
                            Toast.makeText(this, getString(R.string.already_premium_user_msg), Toast.LENGTH_LONG).show();

                        }
                    }
                }
            } else if (requestCode == 1 && resultCode == 2) {
                // Result code 2 from SettingsActivity with a changed Config1.languageCode restarts
                // through SplashActivity in no-network-offline mode; an unchanged code does
                // nothing. Any exception in this method is swallowed.
                if (!lastSelectedLanguage.equals(Config1.languageCode)) {
                     lastSelectedLanguage = Config1.languageCode;
                	 Config1.is_nonetwork_offline = true;
                	 Intent i = new Intent(this, SplashActivity.class);
                     startActivity(i);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
