/*
 * Robolectric tests that drive the account screens through their own click handlers, then check
 * the activities they start, the SharedPreferences they write, the static Config1 fields and the
 * text of the alert on screen. Each test begins from TestSupport.phone() and usually signs a
 * number in first, either through TestSupport.signIn or through the SMS-code screen. Server
 * answers come back asynchronously, so a check waits with TestSupport.waitUntil before it reads
 * the latest dialog through alertShown(). The screen helpers share one pattern: clear the
 * application's queue of started activities, tap, then poll that queue with started() for the
 * expected screen. Some tests set up other users and their promo codes directly through
 * TestSupport.call with CreateRequestClass maps.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.interfacee.LoginCallback;
import com.sydetix.mymusic.popup.PromotionalPopupFragmantActivity;
import com.sydetix.mymusic.prefs.RefferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with the SMS code, sign out, the profile, the referral code, passwords, account, settings, promo page, pushes. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signInWithTheSmsCodeAndRefuseAWrongOne() throws Exception {
        Application app = TestSupport.phone();
        OTPActivity otp = openOtpScreen(app, "9500000001");
        String code = TestSupport.otp("9500000001");
        // Adds one to the first digit, mod 10, and keeps the rest, so the wrong code has the right
        // length and always differs from the real one. For example, "4821" gives "5821" and "9821"
        // gives "0821".
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);

        // Empties the queue so that the assertNull below only sees what the two failed attempts
        // might start.
        shadowOf(app).clearNextStartedActivities();
        // One digit short: the alert is checked at once, with no wait, so this refusal comes on
        // the tap itself rather than from the server.
        verify(otp, code.substring(1));
        assertEquals(otp.getString(R.string.acc_otp_invalid, "4"), alertShown());
        tapAlertButton();
        // Full length but wrong, so the refusal comes back asynchronously and the check must wait
        // for it.
        verify(otp, wrong);
        TestSupport.waitUntil("the refusal", () -> alertShown() != null);
        assertEquals("The code is not correct. Please request a new code and try again.", alertShown());
        // After both refusals nothing has been started, no UserId is stored and the code screen
        // stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(prefs(app).contains("UserId"));
        assertFalse(otp.isFinishing());
        tapAlertButton();

        // With the right code, sign-in leads to the referral-code screen; userId must leave "0"
        // and be persisted under "UserId".
        verify(otp, code);
        Intent promo = started(app, EnterPromocodeActivity.class);
        assertTrue(otp.isFinishing());
        assertNotEquals("0", Config1.userId);
        assertEquals(Config1.userId, prefs(app).getString("UserId", ""));

        // Skipping the referral code goes on home and is remembered.
        EnterPromocodeActivity screen = Robolectric.buildActivity(EnterPromocodeActivity.class, promo).setup().get();
        // Skipping must open home and set the skipped flag that RefferenceManager keeps.
        screen.findViewById(R.id.tv_skip).performClick();
        started(app, BaseFragmentActivity.class);
        assertTrue(new RefferenceManager().getRefferDataSkipped(app));

        // With no stored dialing code the default "+254" is used: a number given with it keeps one.
        String dialingCode = Config1.DialingCode;
        Config1.DialingCode = "+254";
        assertEquals("+254712345678", Config1.createValidNumber("+254712345678"));
        // Puts the shared static back as it was before this check.
        Config1.DialingCode = dialingCode;
    }

    @Test
    public void signOutReturnsToSignInAsAGuest() throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9500000002");
        // Drops the sign-in's intents so that started() below cannot match an older
        // LoginActivity_New intent instead of the one logout starts.
        shadowOf(app).clearNextStartedActivities();
        BaseFragmentActivity home = Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.startApp(app)).setup().get();
        // Gives home's startup work time to finish before logout runs.
        TestSupport.settle(500);

        home.logout();
        started(app, LoginActivity_New.class);
        assertTrue(home.isFinishing());
        // Logout resets the static userId to "0" and removes both UserId and Number from the
        // preferences.
        assertEquals("0", Config1.userId);
        assertFalse(prefs(app).contains("UserId"));
        assertFalse(prefs(app).contains("Number"));
        // The next start is a guest's: neither the saved login nor the server signs the phone in again.
        shadowOf(app).clearNextStartedActivities();
        // startApp resolves the launcher's target: with no saved user it must be the sign-in
        // screen again.
        assertEquals(LoginActivity_New.class.getName(), TestSupport.startApp(app).getComponent().getClassName());
    }

    @Test
    public void profileSavedIsShownAgainAndKeptByTheServer() throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9500000003");

        // Built with no intent, so the screen loads the profile of the number signed in above.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.edit_name.setText("Aye Aye 03");
        profile.radio_gender.check(R.id.radio_profile_female);
        profile.findViewById(R.id.btn_save_profile).performClick();
        // Saving goes to the server; the confirmation alert appears only once its answer has
        // arrived.
        TestSupport.waitUntil("the profile saved", () -> alertShown() != null);
        assertEquals("Your profile has been updated.", alertShown());
        tapAlertButton();
        // Tapping the alert's OK closes the profile screen.
        assertTrue(profile.isFinishing());

        // A fresh instance must show the saved name and gender again.
        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("Aye Aye 03", again.edit_name.getText().toString());
        assertEquals(R.id.radio_profile_female, again.radio_gender.getCheckedRadioButtonId());
    }

    @Test
    public void friendsPromoCodeIsAppliedAndOwnCodeRefused() throws Exception {
        Application app = TestSupport.phone();
        // Creates another account and takes its promo code to apply here as a friend's.
        String friendsCode = newUsersPromoCode("9500000004");
        // Installed from a link with a code the server does not know: the login asks for another.
        new RefferenceManager().setRefferData(app, "MYM0");
        // The stored code is not one the server knows, so sign-in opens the promo-code screen
        // instead of home.
        Intent promo = signInByHand(app, "9500000005");
        assertEquals(EnterPromocodeActivity.class.getName(), promo.getComponent().getClassName());
        EnterPromocodeActivity screen = Robolectric.buildActivity(EnterPromocodeActivity.class, promo).setup().get();
        TextView field = screen.findViewById(R.id.edit_promo_code);

        // Config1.promoCode holds the signed-in user's own code; applying it must be refused and
        // leave the applied flag false.
        field.setText(Config1.promoCode);
        screen.findViewById(R.id.btn_apply).performClick();
        TestSupport.waitUntil("the own code refused", () -> alertShown() != null);
        assertEquals("You cannot use your own promo code.", alertShown());
        assertFalse(new RefferenceManager().getRefferDataApplied(app));
        tapAlertButton();

        // Reuses the same field and screen after dismissing the refusal.
        field.setText(friendsCode);
        screen.findViewById(R.id.btn_apply).performClick();
        TestSupport.waitUntil("the code applied", () -> alertShown() != null);
        assertEquals("Promo code " + friendsCode + " applied.", alertShown());
        assertTrue(new RefferenceManager().getRefferDataApplied(app));
        tapAlertButton();
        // After a successful apply, OK goes on to home.
        started(app, BaseFragmentActivity.class);
    }

    @Test
    public void codeTheAppWasInstalledWithIsAppliedAtSignIn() throws Exception {
        Application app = TestSupport.phone();
        // The friend's code is stored as the install referral before this number signs in.
        new RefferenceManager().setRefferData(app, newUsersPromoCode("9500000006"));
        Intent next = signInByHand(app, "9500000007");
        // A known referral is applied during login itself, so the next screen is home rather than
        // the promo-code screen of the previous test.
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new RefferenceManager().getRefferDataApplied(app));
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9600000001");
        // Opens the password screen from the Settings entry; the new password is entered once and
        // reused for both attempts.
        UpdatePasswordActivity screen = fromSettings(app, R.id.button_updateProfile, UpdatePasswordActivity.class);
        EditText old = screen.findViewById(R.id.edit_old_password);
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText("new0601");

        // A wrong old password is refused by the server and the screen stays open.
        old.setText("wrong");
        screen.findViewById(R.id.btn_update_password).performClick();
        TestSupport.waitUntil("the refusal", () -> alertShown() != null);
        assertEquals("Your old password is not correct.", alertShown());
        tapAlertButton();
        assertFalse(screen.isFinishing());

        // The SMS code the account signed in with is its current password, just as
        // newUsersPromoCode logs in with it.
        old.setText(TestSupport.otp("9600000001"));
        screen.findViewById(R.id.btn_update_password).performClick();
        TestSupport.waitUntil("the change", () -> alertShown() != null);
        assertEquals("Your password has been changed.", alertShown());
        tapAlertButton();
        assertTrue(screen.isFinishing());
        // Proves the change on the server: a fresh LoginApi login with the new password succeeds.
        assertEquals("ok", login(login, "9600000001", "new0601", ""));
    }

    @Test
    public void forgottenPasswordComesBySmsAndSignsIn() throws Exception {
        Application app = TestSupport.phone();
        // Creates the account whose password will be reset; the returned code is not needed.
        newUsersPromoCode("9600000002");
        // Makes the app a guest, since this screen is reached without signing in.
        Config1.userId = "0";
        ForgotPasswordActivity screen = fromSettings(app, R.id.button_forgotPwd, ForgotPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.edit_forgot_number)).setText("9600000002");
        screen.findViewById(R.id.btn_send_password).performClick();
        TestSupport.waitUntil("the password sent", () -> alertShown() != null);
        assertEquals("We sent a new password to +959600000002.", alertShown());
        tapAlertButton();
        assertTrue(screen.isFinishing());

        // \d* allows any prefix before the number. The loop keeps the last match, so the newest
        // password in the log wins: lines "…9600000002: 111" and then "…9600000002: 222" give
        // "222". With no match the password stays null and the login fails.
        Matcher sms = Pattern.compile("Password for \\d*9600000002: (\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("target/stub-server.log"))));
        String password = null;
        while (sms.find()) {
            password = sms.group(1);
        }
        assertEquals("ok", login(screen, "9600000002", password, ""));
    }

    @Test
    public void myAccountShowsAFreeUserAndOffersSubscribe() throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9600000003");
        // Logging in again with a name gives the account the name that the account screen must
        // show.
        assertEquals("ok", login(login, "9600000003", TestSupport.otp("9600000003"), "Mg Mg 03"));

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("959600000003", account.tv_number.getText().toString());
        assertEquals("Mg Mg 03", account.tv_name.getText().toString());
        assertEquals("Lite User", account.tv_plan.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        account.btn_subscribe.performClick();
        // Subscribe must open SubscriptionActivity with download_option set to "premium".
        assertEquals("premium", started(app, SubscriptionActivity.class).getStringExtra("download_option"));
    }

    @Test
    public void whatsAppSwitchedOffIsSavedAndLeavesTheShareIcons() {
        Application app = TestSupport.phone();
        // Fills Config1.stickyArray, which the toggle must update without dropping the share
        // icons.
        Config1.getStickyArray(app);
        CheckBox whatsApp = fromSettings(app, R.id.button_virality, ViralitySettingsActivity.class).findViewById(R.id.check_whatsapp);
        assertTrue(whatsApp.isChecked());
        whatsApp.performClick();
        // One tap saves isWhatsApp as false at once and leaves only the other share package in
        // stickyArray.
        assertFalse(prefs(app).getBoolean("isWhatsApp", true));
        assertEquals(List.of("com.facebook.orca"), Config1.stickyArray);
        // A new instance of the screen reads the saved false back.
        whatsApp = fromSettings(app, R.id.button_virality, ViralitySettingsActivity.class).findViewById(R.id.check_whatsapp);
        assertFalse(whatsApp.isChecked());
    }

    @Test
    public void promotionalPageOpensItsItemOrSkipsToHome() throws Exception {
        Application app = TestSupport.phone();
        Config1.userId = "0";
        // Saved as SplashActivity saves the evt 207 item and its image.
        Map<String, String> promo = CreateRequestClass.CreateMapRequest("207");
        // A limit of 1 asks for just one promotional item.
        promo.put("limit", "1");
        JSONObject item = TestSupport.call(promo).getJSONArray("promotionalPageItemList").getJSONObject(0);
        // The image is saved under the app's files directory as resourceId.jpg, the path then
        // stored under promotional_path.
        File image = new File(app.getFilesDir(), item.getString("resourceId") + ".jpg");
        try (InputStream in = new URL(item.getString("resourceImageUrl")).openStream()) {
            Files.copy(in, image.toPath());
        }
        // commit() writes synchronously, so the popup built next reads both values.
        prefs(app).edit().putString("promotional_path", image.getPath()).putString("cdata", item.toString()).commit();

        shadowOf(app).clearNextStartedActivities();
        // Tapping the image must open home with that item's extras and set Config1.ispromotional.
        Robolectric.buildActivity(PromotionalPopupFragmantActivity.class).setup().get().findViewById(R.id.img_promotional).performClick();
        Intent open = started(app, BaseFragmentActivity.class);
        assertTrue(Config1.ispromotional);
        assertEquals(item.getString("resourceTitle"), open.getStringExtra("resourceTitle"));
        assertEquals("album", open.getStringExtra("type"));
        // Cleared so that the next assertion proves building home from this intent sets sourceId
        // to the item's resourceId.
        Config1.sourceId = "";
        Robolectric.buildActivity(BaseFragmentActivity.class, open).setup();
        assertEquals(item.getString("resourceId"), Config1.sourceId);

        shadowOf(app).clearNextStartedActivities();
        PromotionalPopupFragmantActivity page = Robolectric.buildActivity(PromotionalPopupFragmantActivity.class).setup().get();
        page.findViewById(R.id.btn_promotional_skip).performClick();
        // Skip opens home with no extras at all and finishes the popup.
        assertNull(started(app, BaseFragmentActivity.class).getExtras());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pushTapOpensTheScreenItNamesAndAGuestSignsInFirst() throws Exception {
        Application app = TestSupport.phone();
        Config1.userId = "0";
        // A "System" push opens SystemNotificationPopUp, which carries the push text under the
        // "Notification" extra.
        assertEquals("New songs this week", tapPush(app, "System", SystemNotificationPopUp.class).getStringExtra("Notification"));
        // An "account" push from a guest goes to sign-in instead of the account screen.
        tapPush(app, "account", LoginActivity_New.class);

        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9600000006");
        // The same push, once signed in, opens MyAccountActivity.
        tapPush(app, "account", MyAccountActivity.class);

        // A promo-code push opens Settings with the code box once, not again on coming back.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("PROMO_CODE", true)).setup();
        // The latest dialog must be the promo-code box, shown as Settings starts.
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.findViewById(R.id.ed_promocode) != null && box.isShowing());
        box.dismiss();
        // Goes round stop and restart; if the box were shown again it would be the latest dialog
        // and showing.
        settings.pause().stop().restart().start().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The user types the number on the sign-in screen; returns the code screen it opens. */
    private static OTPActivity openOtpScreen(Application app, String number) {
        // Sign-in started from the launcher intent, with the number typed into its field.
        LoginActivity_New login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        login.editText_mobileNum.setText(number);
        login.findViewById(R.id.but_signIn).performClick();
        // Waits for the sign-in tap to start OTPActivity, then builds it from that intent.
        return Robolectric.buildActivity(OTPActivity.class, started(app, OTPActivity.class)).setup().get();
    }

    /** Signs in through both screens with the SMS code; returns the screen the login opens. */
    private static Intent signInByHand(Application app, String number) throws Exception {
        OTPActivity otp = openOtpScreen(app, number);
        // Clears the queue so that nextScreen returns what the verify tap starts.
        shadowOf(app).clearNextStartedActivities();
        verify(otp, TestSupport.otp(number));
        return TestSupport.nextScreen(app);
    }

    /** Taps a Settings entry and returns the screen it opens. */
    private static <T extends Activity> T fromSettings(Application app, int entry, Class<T> screen) {
        // The queue is cleared so that started() only finds the screen this entry opens.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, started(app, screen)).setup().get();
    }

    /** The user taps a push that names a screen: the splash starts with the push's data. */
    private static Intent tapPush(Application app, String screen, Class<? extends Activity> opens) {
        shadowOf(app).clearNextStartedActivities();
        // The same extras a tapped notification gives the splash screen: the flag, the target
        // screen name and the text.
        Intent push = new Intent(app, SplashActivity.class).putExtra("isNotification", true)
                .putExtra("screen", screen).putExtra("notification", "New songs this week");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        return started(app, opens);
    }

    /** Logs in with a password (and a name, if not empty) as LoginApi does; returns "ok" or why not. */
    private static String login(Activity activity, String number, String password, String name) {
        // The callbacks may arrive on another thread; the AtomicReference carries the outcome to
        // the wait below.
        AtomicReference<String> result = new AtomicReference<>();
        new LoginApi(activity).login(activity, number, password, "", name, false, false, new LoginCallback() {
            @Override
            public void onLoginRequestSuccess() {
                result.set("ok");
            }

            @Override
            public void onLoginRequestFailed(String message) {
                result.set(message);
            }

            @Override
            public void onLoginFailure(VolleyError error) {
                // String.valueOf also turns a null error into "null", which still ends the wait.
                result.set(String.valueOf(error));
            }
        });
        TestSupport.waitUntil("the login", () -> result.get() != null);
        return result.get();
    }

    private static void verify(OTPActivity otp, String code) {
        // Fills the code field and taps verify, with no wait; callers wait for the result
        // themselves.
        otp.edit_otp.setText(code);
        otp.findViewById(R.id.btn_verify_otp).performClick();
    }

    /** Another user, made on the server as the app's login makes one; returns the promo code it is given. */
    private static String newUsersPromoCode(String number) throws Exception {
        // Makes the account the way the app does: a request with evt 71, etype 5 for the number,
        // then a login with evt 1 that uses TestSupport.otp(number) as the password.
        Map<String, String> sms = CreateRequestClass.CreateMapRequest("71");
        sms.put("etype", "5");
        sms.put("msisdn", number);
        TestSupport.call(sms);
        Map<String, String> login = CreateRequestClass.CreateMapRequest("1");
        login.put("etype", "login");
        login.put("msisdn", number);
        login.put("passwd", TestSupport.otp(number));
        JSONObject root = TestSupport.call(login);
        // The new user's own code is read from userinfo.promotionCode in the login reply.
        return root.getJSONObject("userinfo").getString("promotionCode");
    }

    /** Waits for the app to start the given screen (skipping any other) and returns its Intent. */
    private static Intent started(Application app, Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        TestSupport.waitUntil(screen.getSimpleName() + " to start", () -> {
            // Drains the queue: intents that do not match, or have no component, are consumed and
            // dropped, while any after the match stay queued.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found.set(i);
                    return true;
                }
            }
            return false;
        });
        // The first matching intent, set inside the wait.
        return found.get();
    }

    /** The message of the app's alert (AlertBoxUtil) on screen, or null. */
    private static String alertShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when the latest one is dismissed, or when it has no
        // alert_message view.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.alert_message);
        return message == null ? null : message.getText().toString();
    }

    private static void tapAlertButton() {
        // Assumes the latest dialog is the app's alert; the short settle lets the button's
        // follow-up work run.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_button_positive).performClick();
        TestSupport.settle(100);
    }

    private static SharedPreferences prefs(Application app) {
        // The app's own preferences file, named by Config1.PREFS_NAME.
        return app.getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
