package com.sydetix.mymusic.util;

import android.app.Application;

import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    @Test
    public void theSavedLoginIsReadBackOnTheNextStartUntilLogout() {
        Application app = TestSupport.phone();
        new PrefsManager(app).saveLoggedIn("a@b.example", "4321", "1042", "MYM1042", "Ma Hla", "2", "", "959100000005",
                "2", false, false, 30, "0", "No plays left");
        Config1.userId = "0"; // a new process
        Config1.number = "";
        Config1.subscriptionUserType = "1";
        Config1.setInformation(app);
        assertEquals("1042", Config1.userId);
        assertEquals(2, Config1.userType);
        assertEquals("959100000005", Config1.number);
        assertEquals("MYM1042", Config1.promoCode);
        assertEquals("Ma Hla", Config1.userName);
        assertEquals("2", Config1.subscriptionUserType);

        new PrefsManager(app).saveLoggedOut();
        Config1.setInformation(app);
        assertEquals("0", Config1.userId);
        assertEquals(1, Config1.userType);
        assertEquals("", Config1.number);
        assertEquals("1", Config1.subscriptionUserType);
    }
}
