package com.sydetix.mymusic.userguide;

import android.app.Activity;
import android.app.Application;

import com.sydetix.mymusic.Config1;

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
}
