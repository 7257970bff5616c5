package com.sydetix.mymusic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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

        Intent next = TestSupport.startApp(app);
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        BaseFragmentActivity home = Robolectric.buildActivity(BaseFragmentActivity.class, next).setup().get();
        TestSupport.settle(1000);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
        assertTrue(String.valueOf(shown), shown instanceof HomeActivityNew);
        assertEquals(2, Config1.tabsArrayList.size());

        // The config names an artist on-board page: the drawer's last group, Upload Music, opens it.
        shadowOf(app).clearNextStartedActivities();
        ExpandableListView drawer = home.findViewById(R.id.drawer);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5)), 5);
        assertEquals(ArtistOnBoardActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
