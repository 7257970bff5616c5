package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.interfacee.LoginCallback;
import com.sydetix.mymusic.prefs.RefferenceManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that run the app against the stub server (stubs/with-server.sh starts it):
 * the phone's identity, waiting for the app's requests, and the one-time password that the stub
 * prints in target/stub-server.log as its SMS.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** A phone with a SIM from Myanmar and an ANDROID_ID, as the app expects of a device. */
    public static Application phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimCountryIso("mm");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return app;
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for the given time of the app's clock. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends params through the app's VolleyRequest and returns the reply's root. */
    public static JSONObject call(Map<String, String> params) {
        AtomicReference<Object> reply = new AtomicReference<>();
        VolleyRequest.RequestJsonToServer(RuntimeEnvironment.getApplication(), params, "test", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                reply.set(result);
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                reply.set(volleyError);
            }
        });
        waitUntil("evt " + params.get("evt"), () -> reply.get() != null);
        if (!(reply.get() instanceof JSONObject)) {
            fail("evt " + params.get("evt") + " failed: " + reply.get());
        }
        return (JSONObject) reply.get();
    }

    /** The last one-time password the stub sent by "SMS" to a number ending in these digits. */
    public static String otp(String number) throws Exception {
        String code = null;
        List<String> log = Files.readAllLines(Paths.get("target/stub-server.log"));
        for (String line : log) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("OTP for \\+?\\d*" + number + ": (\\d+)").matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        if (code == null) {
            fail("no OTP in the stub's log for " + number);
        }
        return code;
    }

    /** Starts the app as the launcher does and returns the screen it opens after the splash. */
    public static Intent startApp(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return nextScreen(app);
    }

    /** Waits for the app to start another screen and returns its Intent. */
    public static Intent nextScreen(Application app) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitUntil("the next screen", () -> {
            next.set(shadowOf(app).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /**
     * Signs a number in as LoginActivity_New and OTPActivity do: evt 71 sends the one-time password,
     * LoginApi logs in with it. The referral step is marked skipped, as a user who skipped it has.
     */
    public static void signIn(Activity activity, String number) throws Exception {
        new RefferenceManager().setlRefferDataSkipped(activity, true);
        Map<String, String> otpRequest = CreateRequestClass.CreateMapRequest("71");
        otpRequest.put("etype", "5");
        otpRequest.put("msisdn", Config1.createValidNumber(number));
        otpRequest.put("op", "airtel");
        otpRequest.put("opid", "1");
        assertEquals(0, call(otpRequest).getInt("code"));
        AtomicReference<String> result = new AtomicReference<>();
        new LoginApi(activity).login(activity, number, otp(number), "", "", false, false, new LoginCallback() {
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
                result.set(String.valueOf(error));
            }
        });
        waitUntil("the login", () -> result.get() != null);
        assertEquals("ok", result.get());
    }
}
