/*
 * Opens the notifications list from home's menu and follows two taps through the splash, the way a
 * push would arrive. The first notification leads to home with an album id. The fourth, a system
 * message, makes the rebuilt home start the pop-up with its text. The Config1 push flags that the
 * first path sets are reset so they do not carry into the second.
 */
package com.sydetix.mymusic;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * The menu's notifications list evt 57; a tapped one goes through the splash as a push, to its
     * album, and a "system" one shows its text over home.
     */
    @Test
    public void aTappedNotificationOpensAsAPush() throws Exception {
        BaseFragmentActivity home = FavouritActivityTest.signedInHome("9400000004");
        shadowOf(home).clickMenuItem(R.id.action_notification);
        TestSupport.waitUntil("the notifications screen", () -> FavouritActivityTest.shown(home) instanceof NotificationActivity);
        NotificationActivity notifications = (NotificationActivity) FavouritActivityTest.shown(home);
        // The server returns five notifications and the list fills after the screen opens, so the
        // test waits for them.
        TestSupport.waitUntil("evt 57", () -> notifications.notifications.size() == 5);
        assertEquals("Golden Evening", notifications.notifications.get(0).getString("title"));

        notifications.listNotification.performItemClick(null, 0, 0);
        Intent push = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), push.getComponent().getClassName());
        assertTrue(push.getBooleanExtra("isNotification", false));
        // The tap passes the notification's id, here "8", on to the splash.
        assertEquals("8", push.getStringExtra("id"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        // The splash routes the push to home, carrying the album's RID.
        Intent album = TestSupport.nextScreen(app);
        assertEquals(BaseFragmentActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("301", album.getStringExtra("RID"));
        Config1.isPushPlayer = false;
        Config1.isPushPlaylist = false;

        notifications.listNotification.performItemClick(null, 3, 3);
        Robolectric.buildActivity(SplashActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Home must be built from the splash's intent for it to start the pop-up.
        BaseFragmentActivity again = Robolectric.buildActivity(BaseFragmentActivity.class, TestSupport.nextScreen(app)).setup().get();
        Intent popUp = shadowOf(again).getNextStartedActivity();
        assertEquals(SystemNotificationPopUp.class.getName(), popUp.getComponent().getClassName());
        assertEquals("Welcome to My Music.", popUp.getStringExtra("Notification"));
    }
}
