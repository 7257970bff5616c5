/*
 * Follows the offline and save-to-device paths of a song for free and guest users against the test
 * server. The paths covered are the options list, the download service run directly through
 * Robolectric, the offline list in My Music with its delete and retry buttons, the subscription
 * screen that refusals lead to, and the Free offline referral screen. Downloads are checked
 * through three views of the same state: the row status read by status(), the file in the app's
 * files directory, and Config1.offlineRcodeArray with isOngoingDownload. openOffline and firstRow
 * reach the offline list the way a user would and lay it out so its rows exist.
 */
package com.sydetix.mymusic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetix.mymusic.refferral.FreeOfflineFeatureFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownlaodServiceTest {

    /** A free user's "offline" song option: the stub refuses evt 58 (213), the subscription screen opens. */
    @Test
    public void freeUserIsSentToSubscription() throws Exception {
        BaseFragmentActivity home = FavouritActivityTest.signedInHome("9400000002");
        // Reset so values left in Config1 by an earlier test do not affect the option click.
        Config1.isOngoingDownload = false;
        Config1.offlineRcodeArray = new ArrayList<>();
        Intent options = new Intent(home, SongOptionActivity.class)
                .putExtra("SongData", FavouritActivityTest.track("1001").toString());
        SongOptionActivity songOptions = Robolectric.buildActivity(SongOptionActivity.class, options).setup().get();
        int offline = songOptions.options.indexOf("1");
        ((ListView) songOptions.findViewById(R.id.song_option_list)).performItemClick(null, offline, offline);

        // The flag goes back to false once the evt 58 refusal has been handled, which marks when
        // to look for the started screen.
        TestSupport.waitUntil("evt 58", () -> !Config1.isOngoingDownload);
        Intent next = shadowOf(songOptions).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("premium", next.getStringExtra("download_option"));
        // The song's status stays empty, the same value it has after a delete below.
        assertEquals("", status("1001"));
    }

    /**
     * The service as GetOfflineDownloadStatus starts it on code 0 saves the song to its file and its
     * Offline_new row ends "1"; My Music > Offline lists it as downloaded, and its cross deletes row and file.
     */
    @Test
    public void downloadEndsInADoneRowListedOffline() throws Exception {
        BaseFragmentActivity home = FavouritActivityTest.signedInHome("9400000003");
        JSONObject song = FavouritActivityTest.track("1003");
        // The service is started with the extras the option path gives it. The Url points at a
        // media file on the test server, so the download really transfers bytes.
        Intent start = new Intent(home, OfflineDownlaodService.class)
                .putExtra("SongData", song.toString())
                .putExtra("adapter", "fullplayer")
                .putExtra("Url", "http://api.example:8080/media/tone.wav")
                .putExtra("WithAd", "0")
                .putExtra("subCriptionFlag", "1");
        // create and startCommand run the service's lifecycle on the test thread. The transfer
        // itself finishes later, hence the wait on the row's status.
        Robolectric.buildService(OfflineDownlaodService.class, start).create().startCommand(0, 1);
        TestSupport.waitUntil("the download", () -> status("1003").equals("1"));
        // The file is named by rcode with .mp3 in the app's files directory, even though the
        // source here is a .wav.
        File file = new File(home.getFilesDir(), "1003.mp3");
        assertTrue(file.length() > 0);
        assertTrue(Config1.offlineRcodeArray.contains("1003"));
        assertFalse(Config1.isOngoingDownload);
        // The completion notification is posted with the rcode's hashCode as its id.
        Notification done = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("1003".hashCode());
        assertEquals(home.getString(R.string.download_complete), done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        OfflineActivity offline = openOffline(home);
        assertEquals(1, offline.offlineSongs.size());
        assertEquals(song.getString("title"), offline.offlineSongs.get(0).get("title"));
        // The screen's own status map shows the same "1" as the row.
        assertEquals("1", offline.downloadStatus.get("1003"));

        firstRow(offline).findViewById(R.id.mm_row_remove).performClick();
        // Deleting asks for confirmation, and the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("the delete", () -> status("1003").equals(""));
        assertFalse(file.exists());
        assertTrue(offline.offlineSongs.isEmpty());
    }

    /**
     * A download the server fails (404) leaves the row to retry ("3") and no file; the row's retry
     * for a free user is refused (evt 58, 213 through MultiOfflineDownload): subscription, row dropped.
     */
    @Test
    public void failedDownloadIsRetriedFromItsRow() throws Exception {
        BaseFragmentActivity home = FavouritActivityTest.signedInHome("9400000005");
        Config1.isOngoingDownload = false;
        Intent start = new Intent(home, OfflineDownlaodService.class)
                .putExtra("SongData", FavouritActivityTest.track("1004").toString())
                .putExtra("adapter", "fullplayer")
                .putExtra("Url", "http://api.example:8080/media/missing.wav")
                .putExtra("WithAd", "0")
                .putExtra("subCriptionFlag", "1");
        Robolectric.buildService(OfflineDownlaodService.class, start).create().startCommand(0, 1);
        // A 404 from the server leaves status "3", the state the row's retry button acts on.
        TestSupport.waitUntil("the failed download", () -> status("1004").equals("3"));
        assertFalse(new File(home.getFilesDir(), "1004.mp3").exists());
        assertFalse(Config1.isOngoingDownload);
        // The failure toast puts the HTTP status into the mm_download_failed string.
        assertEquals(home.getString(R.string.mm_download_failed, "HTTP 404"), ShadowToast.getTextOfLatestToast());

        OfflineActivity offline = openOffline(home);
        assertEquals("3", offline.downloadStatus.get("1004"));
        // Cleared so the retry's subscription screen is the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        firstRow(offline).findViewById(R.id.mm_row_download).performClick();
        // The refused retry removes the row, so the status goes back to empty.
        TestSupport.waitUntil("evt 58", () -> status("1004").equals(""));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Config1.isOngoingDownload);
        // The offline list drops the song too, not only the stored row.
        assertTrue(offline.offlineSongs.isEmpty());
    }

    /** A song's "save to device" (option 3) opens SaveToDeviceActivity; evt 79 refuses a free user (218): subscription, "both". */
    @Test
    public void saveToDeviceSendsAFreeUserToSubscription() throws Exception {
        BaseFragmentActivity home = FavouritActivityTest.signedInHome("9700000001");
        // Granted so the save screen is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String song = FavouritActivityTest.track("1002").toString();
        SongOptionActivity songOptions = Robolectric.buildActivity(SongOptionActivity.class,
                new Intent(home, SongOptionActivity.class).putExtra("SongData", song)).setup().get();
        int save = songOptions.options.indexOf("3");
        ((ListView) songOptions.findViewById(R.id.song_option_list)).performItemClick(null, save, save);
        Intent start = shadowOf(songOptions).getNextStartedActivity();
        assertEquals(SaveToDeviceActivity.class.getName(), start.getComponent().getClassName());

        SaveToDeviceActivity saveToDevice = Robolectric.buildActivity(SaveToDeviceActivity.class, start).setup().get();
        // The screen finishes itself after the refusal.
        TestSupport.waitUntil("evt 79", saveToDevice::isFinishing);
        Intent next = shadowOf(saveToDevice).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("both", next.getStringExtra("download_option"));
        // The subscription screen receives the same song JSON, unchanged.
        assertEquals(song, next.getStringExtra("SongData"));
    }

    /**
     * Save to device ends without asking the server for a song extra that is not JSON, when a
     * guest backs out of sign-in, and when the server's refusal is read and its OK tapped.
     */
    @Test
    public void saveToDeviceEndsOnABadSongALeftSignInOrARefusalRead() throws Exception {
        Application app = TestSupport.phone();
        TestSupport.startApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Config1.userId = "0";
        // Cleared so the null check below proves the bad song started nothing.
        shadowOf(app).clearNextStartedActivities();
        // "not a song" does not parse as JSON, and the screen finishes during setup without a
        // request or another screen.
        SaveToDeviceActivity bad = Robolectric.buildActivity(SaveToDeviceActivity.class,
                new Intent(app, SaveToDeviceActivity.class).putExtra("SongData", "not a song")).setup().get();
        assertTrue(bad.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        SaveToDeviceActivity guest = Robolectric.buildActivity(SaveToDeviceActivity.class, new Intent(app, SaveToDeviceActivity.class)
                .putExtra("SongData", FavouritActivityTest.track("1002").toString())).setup().get();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity_New.class.getName(), login.getComponent().getClassName());
        // A cancelled sign-in result is what makes the guest's screen finish.
        shadowOf(guest).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(guest.isFinishing());
        assertNull(shadowOf(guest).getNextStartedActivity());

        // Signs a user in, so the third case is not a guest.
        FavouritActivityTest.signedInHome("9700000003");
        // An rcode the server does not know, so evt 79 refuses it with its not-available message.
        JSONObject missing = FavouritActivityTest.track("1002").put("rcode", "9999");
        SaveToDeviceActivity refused = Robolectric.buildActivity(SaveToDeviceActivity.class,
                new Intent(app, SaveToDeviceActivity.class).putExtra("SongData", missing.toString())).setup().get();
        TestSupport.waitUntil("evt 79", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("This song is not available.", ((TextView) alert.findViewById(R.id.alert_message)).getText().toString());
        // The screen stays open while the alert is shown and finishes only after OK is tapped.
        assertFalse(refused.isFinishing());
        alert.findViewById(R.id.alert_button_positive).performClick();
        assertTrue(refused.isFinishing());
    }

    /** A referral push opens Free offline: evt 331's credits (one friend applied the code) and messages; invite shares the code. */
    @Test
    public void freeOfflineShowsTheCreditsAndInvitesWithThePromoCode() throws Exception {
        FavouritActivityTest.signedInHome("9700000002");
        // Read after sign-in; the friend's request below applies this code.
        String code = Config1.promoCode;
        Map<String, String> friend = CreateRequestClass.CreateMapRequest("95");   // a friend's device applies it
        friend.put("userid", "0");
        // A device id other than the test phone's, with user id "0", applies the code the way a
        // friend would.
        friend.put("devid", "friend-of-9700000002");
        friend.put("promocode", code);
        // Code 0 means the server took the code, which gives the one credit checked below.
        assertEquals(0, TestSupport.call(friend).getInt("code"));

        Config1.isPushReferral = true;   // as SplashActivity sets it for a REFERRAL notification
        BaseFragmentActivity home = Robolectric.buildActivity(BaseFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)).setup().get();
        // With isPushReferral set, home opens the Free offline fragment first in its left pane.
        FreeOfflineFeatureFragment free = (FreeOfflineFeatureFragment) FavouritActivityTest.shown(home);
        TestSupport.waitUntil("evt 331", () -> free.textMessage1.getText().toString().equals("Invite friends with your promo code " + code + "."));
        assertEquals("Total credits: 1", free.textTotal.getText().toString());
        assertEquals("Available credits: 1", free.textAvailable.getText().toString());
        assertEquals("Used credits: 0", free.textUsed.getText().toString());
        assertEquals("You earn 1 free offline download for each friend who applies it.", free.textMessage2.getText().toString());

        free.getView().findViewById(R.id.mm_invite).performClick();
        // The invite starts a chooser, and the actual send intent is inside its EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must hold the code and end with a /v/ path built from it.
        assertTrue(text, text.contains("promo code : " + code + " ") && text.endsWith("/v/" + code));
        home.onBackPressed();
        TestSupport.settle(300);
        // Going back from Free offline returns to the home fragment and clears the referral flag.
        assertTrue(FavouritActivityTest.shown(home) instanceof HomeActivityNew);
        assertFalse(Config1.isPushReferral);
    }

    /** My Music > Offline, as the drawer opens it. */
    static OfflineActivity openOffline(BaseFragmentActivity home) {
        ExpandableListView drawer = home.findViewById(R.id.drawer);
        drawer.expandGroup(1);
        // Group 1 child 0 is Offline, next to Favourite at child 1.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        TestSupport.waitUntil("the offline screen", () -> FavouritActivityTest.shown(home) instanceof OfflineActivity);
        // Gives the list time to load its rows after the fragment appears.
        TestSupport.settle(200);
        return (OfflineActivity) FavouritActivityTest.shown(home);
    }

    static View firstRow(OfflineActivity offline) {
        // The list is not attached to a window, so it is measured and laid out by hand; otherwise
        // it has no child views.
        offline.listOffline.measure(0, 0);
        offline.listOffline.layout(0, 0, 480, 2000);
        return offline.listOffline.getChildAt(0);
    }

    /**
     * Reads a song's download status through the app's own lookup. In these tests "" means no
     * download, "1" a finished one and "3" a failed one.
     */
    static String status(String rcode) {
        return com.sydetix.mymusic.util.OfflineDownloadStatus.downloadStatusbyRcode(RuntimeEnvironment.getApplication(), rcode);
    }
}
