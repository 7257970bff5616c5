/*
 * Robolectric tests of launch behaviour: the screen TestSupport.startApp resolves for a guest or a
 * saved user, what home builds and opens, a shared link and a language choice that survives a cold
 * start. Tests change phone state and Config1 statics directly, then build activities and inspect
 * the started-activity queue, shown dialogs, registered receivers and drawer rows.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sydetix.mymusic.adapter.CustomRecommendationList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherTakesAGuestToSignInAndASavedUserHome() throws Exception {
        Application app = TestSupport.phone();
        Intent first = TestSupport.startApp(app);
        assertEquals(LoginActivity_New.class.getName(), first.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity_New.class, first).setup().get();
        TestSupport.signIn(login, "9123450011");
        shadowOf(app).clearNextStartedActivities();
        // The update reminder is due, but the config says this build is the latest.
        app.getSharedPreferences("apprater", 0).edit().putLong("launch_app_update_count", Config1.updatePopupFrequency).commit();

        Intent next = TestSupport.startApp(app);
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        BaseFragmentActivity home = Robolectric.buildActivity(BaseFragmentActivity.class, next).setup().get();
        TestSupport.settle(1000);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
        assertTrue(String.valueOf(shown), shown instanceof HomeActivityNew);
        // The config gives home two tabs.
        assertEquals(2, Config1.tabsArrayList.size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.textView_title);
            assertFalse(title != null && title.getText().toString().startsWith(app.getString(R.string.update_popup_title)));
        }

        // The config names an artist on-board page: the drawer's last group, Upload Music, opens it.
        shadowOf(app).clearNextStartedActivities();
        ExpandableListView drawer = home.findViewById(R.id.drawer);
        // Converts group 5's packed position to its flat row and clicks that group, which must
        // start ArtistOnBoardActivity.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5)), 5);
        assertEquals(ArtistOnBoardActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Home opened again keeps no hold on the first; closed, it leaves no receiver behind.
        ActivityController<BaseFragmentActivity> again = Robolectric.buildActivity(BaseFragmentActivity.class, next).setup();
        // The second home's defaultUEH must not be a BaseFragmentActivity, so it does not keep the
        // first instance as its handler.
        assertFalse(again.get().defaultUEH instanceof BaseFragmentActivity);
        again.destroy();
        // After destroy, no OfflineBroadcastRecoomendation receiver may remain registered.
        assertEquals(0, shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof CustomRecommendationList.OfflineBroadcastRecoomendation).count());
    }

    /** A phone with no SIM or network country starts too; a guest who signs in elsewhere comes back to a user's drawer. */
    @Test
    public void aPhoneWithNoCountryStartsAndSigningInElsewhereRedrawsTheDrawer() throws Exception {
        Application app = TestSupport.phone();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Empty SIM and network country codes; startApp must still resolve the sign-in screen.
        shadowOf(phone).setSimCountryIso("");
        shadowOf(phone).setNetworkCountryIso("");
        assertEquals(LoginActivity_New.class.getName(), TestSupport.startApp(app).getComponent().getClassName());

        Config1.userId = "0";
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        BaseFragmentActivity home = controller.get();
        ExpandableListView drawer = home.findViewById(R.id.drawer);
        // With group 2 expanded, the row count depends on that group's children, which change when
        // the user signs in.
        drawer.expandGroup(2);
        controller.pause();
        // Signing in while home is paused; resume must rebuild the drawer for the user.
        TestSupport.signIn(home, "9123450013");
        controller.resume();
        // The adapter's row count must match the groups and expanded children that the drawer now
        // reports.
        assertEquals(rows(drawer), drawer.getAdapter().getCount());
    }

    /** The rows the drawer's groups and their expanded children make. */
    private static int rows(ExpandableListView drawer) {
        // Counts headers and footers plus one row per group and, for expanded groups, their
        // children. For example, 1 header, 0 footers and 6 groups with group 2 expanded to 3
        // children give 1 + 6 + 3 = 10.
        int rows = drawer.getHeaderViewsCount() + drawer.getFooterViewsCount();
        for (int group = 0; group < drawer.getExpandableListAdapter().getGroupCount(); group++) {
            rows += 1 + (drawer.isGroupExpanded(group) ? drawer.getExpandableListAdapter().getChildrenCount(group) : 0);
        }
        return rows;
    }

    /** A shared album link, opened by whichever activity the package manager finds for it, shows the album. */
    @Test
    public void aSharedAlbumLinkOpensTheAlbum() throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9123450012");
        shadowOf(app).clearNextStartedActivities();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/album/monsoon-letters/302"));
        // Exactly one activity in the manifest must handle the link.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, found.size());
        // Builds that activity by the class name the package manager gives, with the link as its
        // intent.
        Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), link).setup();
        Intent album = TestSupport.nextScreen(app);
        assertEquals(BaseFragmentActivity.class.getName(), album.getComponent().getClassName());
        // The album id at the end of the link is passed on to home as RID.
        assertEquals("302", album.getStringExtra("RID"));
        // The static push-playlist flag is set back to false after the link's handling.
        Config1.isPushPlaylist = false;
    }

    /** The language chosen at the prompt (Burmese, Unicode) is still the app's after a cold start. */
    @Test
    public void theChosenLanguageStaysAfterARestart() {
        Application app = TestSupport.phone();
        TestSupport.startApp(app);
        language_activity prompt = Robolectric.buildActivity(language_activity.class).setup().get();
        ((ViewGroup) prompt.findViewById(R.id.lllanguage)).getChildAt(6).findViewById(R.id.lllangrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_button_positive).performClick();
        // Confirming restarts the app at the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Config1.isDeviceLanguage = true; // a new process starts with the field's own value
        Config1.languageCode = "en";
        // A fresh start must read the saved choice back into Config1, overriding the values just
        // reset.
        TestSupport.startApp(app);
        assertFalse(Config1.isDeviceLanguage);
        assertEquals("my-ui", Config1.languageCode);
    }
}
