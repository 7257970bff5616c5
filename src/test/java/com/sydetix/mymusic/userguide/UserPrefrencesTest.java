/*
 * Two Robolectric tests of the user guides. The first calls Config1.tour twice for the swipe guide
 * on a bare Activity and checks the application's record of started activities: UserGuideActivity
 * on the first call, nothing on the second. The second starts the app through TestSupport, opens
 * the home screen, clicks the first child of drawer group 3, then builds UserGuideActivity from
 * the Intent that click started and checks its first image.
 */
package com.sydetix.mymusic.userguide;

import android.app.Activity;
import android.app.Application;
import android.widget.ExpandableListView;

import com.sydetix.mymusic.BaseFragmentActivity;

import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPrefrencesTest {

    @Test
    public void eachGuideShowsOnlyTheFirstTime() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Config1.tour(screen, "swipe", 1);
        assertEquals(UserGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Config1.tour(screen, "swipe", 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(UserPrefrences.userGuidePrefs(app, "SongListFragment")); // another guide is still to come
    }

    /** Drawer > Tour (a guest's More group) opens the swipe guide on its first image. */
    @Test
    public void tourFromTheDrawerShowsTheFirstSwipeImage() {
        Application app = TestSupport.phone();
        TestSupport.startApp(app);
        BaseFragmentActivity home = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Drops the activities the splash and home screen started, so the next started activity
        // read below is the one the drawer click made.
        shadowOf(app).clearNextStartedActivities();
        ExpandableListView drawer = home.findViewById(R.id.drawer);
        // A child of a collapsed group has no flat position, so without this expand
        // getFlatListPosition would give -1 and the click would miss.
        drawer.expandGroup(3);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0)), 0);
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(R.drawable.tour_swipe_1, shadowOf(guide.img_userscreen.getDrawable()).getCreatedFromResId());
    }
}
