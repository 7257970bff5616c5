package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.sydetix.mymusic.prefs.RefferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: sign in with the SMS code, sign out, the profile, the referral code. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signInWithTheSmsCodeAndRefuseAWrongOne() throws Exception {
        Application app = TestSupport.phone();
        OTPActivity otp = openOtpScreen(app, "9500000001");
        String code = TestSupport.otp("9500000001");
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);

        shadowOf(app).clearNextStartedActivities();
        verify(otp, code.substring(1));
        assertEquals(otp.getString(R.string.acc_otp_invalid, "4"), alertShown());
        tapAlertButton();
        verify(otp, wrong);
        TestSupport.waitUntil("the refusal", () -> alertShown() != null);
        assertEquals("The code is not correct. Please request a new code and try again.", alertShown());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(prefs(app).contains("UserId"));
        assertFalse(otp.isFinishing());
        tapAlertButton();

        verify(otp, code);
        Intent promo = started(app, EnterPromocodeActivity.class);
        assertTrue(otp.isFinishing());
        assertNotEquals("0", Config1.userId);
        assertEquals(Config1.userId, prefs(app).getString("UserId", ""));

        // Skipping the referral code goes on home and is remembered.
        EnterPromocodeActivity screen = Robolectric.buildActivity(EnterPromocodeActivity.class, promo).setup().get();
        screen.findViewById(R.id.tv_skip).performClick();
        started(app, BaseFragmentActivity.class);
        assertTrue(new RefferenceManager().getRefferDataSkipped(app));
    }

    @Test
    public void signOutReturnsToSignInAsAGuest() throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9500000002");
        shadowOf(app).clearNextStartedActivities();
        BaseFragmentActivity home = Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.startApp(app)).setup().get();
        TestSupport.settle(500);

        home.logout();
        started(app, LoginActivity_New.class);
        assertTrue(home.isFinishing());
        assertEquals("0", Config1.userId);
        assertFalse(prefs(app).contains("UserId"));
        assertFalse(prefs(app).contains("Number"));
        // The next start is a guest's: neither the saved login nor the server signs the phone in again.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(LoginActivity_New.class.getName(), TestSupport.startApp(app).getComponent().getClassName());
    }

    @Test
    public void profileSavedIsShownAgainAndKeptByTheServer() throws Exception {
        Application app = TestSupport.phone();
        Activity login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        TestSupport.signIn(login, "9500000003");

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.edit_name.setText("Aye Aye 03");
        profile.radio_gender.check(R.id.radio_profile_female);
        profile.findViewById(R.id.btn_save_profile).performClick();
        TestSupport.waitUntil("the profile saved", () -> alertShown() != null);
        assertEquals("Your profile has been updated.", alertShown());
        tapAlertButton();
        assertTrue(profile.isFinishing());

        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("Aye Aye 03", again.edit_name.getText().toString());
        assertEquals(R.id.radio_profile_female, again.radio_gender.getCheckedRadioButtonId());

        // Signed out and in again, the profile comes from the server's userinfo.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.startApp(app)).setup().get().logout();
        started(app, LoginActivity_New.class);
        assertEquals("", Config1.userName);
        signInByHand(app, "9500000003");
        assertEquals("Aye Aye 03", Config1.userName);
        assertEquals("2", Config1.userGender);
    }

    @Test
    public void friendsPromoCodeIsAppliedAndOwnCodeRefused() throws Exception {
        Application app = TestSupport.phone();
        String friendsCode = newUsersPromoCode("9500000004");
        // Installed from a link with a code the server does not know: the login asks for another.
        new RefferenceManager().setRefferData(app, "MYM0");
        Intent promo = signInByHand(app, "9500000005");
        assertEquals(EnterPromocodeActivity.class.getName(), promo.getComponent().getClassName());
        EnterPromocodeActivity screen = Robolectric.buildActivity(EnterPromocodeActivity.class, promo).setup().get();
        TextView field = screen.findViewById(R.id.edit_promo_code);

        field.setText(Config1.promoCode);
        screen.findViewById(R.id.btn_apply).performClick();
        TestSupport.waitUntil("the own code refused", () -> alertShown() != null);
        assertEquals("You cannot use your own promo code.", alertShown());
        assertFalse(new RefferenceManager().getRefferDataApplied(app));
        tapAlertButton();

        field.setText(friendsCode);
        screen.findViewById(R.id.btn_apply).performClick();
        TestSupport.waitUntil("the code applied", () -> alertShown() != null);
        assertEquals("Promo code " + friendsCode + " applied.", alertShown());
        assertTrue(new RefferenceManager().getRefferDataApplied(app));
        tapAlertButton();
        started(app, BaseFragmentActivity.class);
    }

    @Test
    public void codeTheAppWasInstalledWithIsAppliedAtSignIn() throws Exception {
        Application app = TestSupport.phone();
        new RefferenceManager().setRefferData(app, newUsersPromoCode("9500000006"));
        Intent next = signInByHand(app, "9500000007");
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new RefferenceManager().getRefferDataApplied(app));
    }

    /** The user types the number on the sign-in screen; returns the code screen it opens. */
    private static OTPActivity openOtpScreen(Application app, String number) {
        LoginActivity_New login = Robolectric.buildActivity(LoginActivity_New.class, TestSupport.startApp(app)).setup().get();
        login.editText_mobileNum.setText(number);
        login.findViewById(R.id.but_signIn).performClick();
        return Robolectric.buildActivity(OTPActivity.class, started(app, OTPActivity.class)).setup().get();
    }

    /** Signs in through both screens with the SMS code; returns the screen the login opens. */
    private static Intent signInByHand(Application app, String number) throws Exception {
        OTPActivity otp = openOtpScreen(app, number);
        shadowOf(app).clearNextStartedActivities();
        verify(otp, TestSupport.otp(number));
        AtomicReference<Intent> next = new AtomicReference<>();
        TestSupport.waitUntil("the screen after the login", () -> {
            next.set(shadowOf(app).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    private static void verify(OTPActivity otp, String code) {
        otp.edit_otp.setText(code);
        otp.findViewById(R.id.btn_verify_otp).performClick();
    }

    /** Another user, made on the server as the app's login makes one; returns the promo code it is given. */
    private static String newUsersPromoCode(String number) throws Exception {
        Map<String, String> sms = CreateRequestClass.CreateMapRequest("71");
        sms.put("etype", "5");
        sms.put("msisdn", number);
        TestSupport.call(sms);
        Map<String, String> login = CreateRequestClass.CreateMapRequest("1");
        login.put("etype", "login");
        login.put("msisdn", number);
        login.put("passwd", TestSupport.otp(number));
        JSONObject root = TestSupport.call(login);
        return root.getJSONObject("userinfo").getString("promotionCode");
    }

    /** Waits for the app to start the given screen (skipping any other) and returns its Intent. */
    private static Intent started(Application app, Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        TestSupport.waitUntil(screen.getSimpleName() + " to start", () -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found.set(i);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** The message of the app's alert (AlertBoxUtil) on screen, or null. */
    private static String alertShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.alert_message);
        return message == null ? null : message.getText().toString();
    }

    private static void tapAlertButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_button_positive).performClick();
        TestSupport.settle(100);
    }

    private static SharedPreferences prefs(Application app) {
        return app.getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
