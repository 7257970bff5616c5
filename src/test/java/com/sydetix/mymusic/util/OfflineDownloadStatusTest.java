package com.sydetix.mymusic.util;

import android.app.Application;

import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.CreateRequestClass;
import com.sydetix.mymusic.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadStatusTest {

    @Test
    public void statusFollowsADownloadFromStartToDone() throws Exception {
        Application app = TestSupport.phone();
        TestSupport.startApp(app); // the splash adds the downloadStatus column
        assertEquals("", OfflineDownloadStatus.downloadStatusbyRcode(app, "1008")); // not downloaded

        Map<String, String> params = CreateRequestClass.CreateMapRequest("11");
        params.put("trackid", "1008");
        JSONObject song = TestSupport.call(params).getJSONArray("tracks").getJSONObject(0);
        song.put(Config1.TAG_SubCription, "0"); // as OfflineDownlaodService
        song.put(Config1.TAG_dounloadUrl, song.getString("stream"));
        song.put(Config1.TAG_secretKey, "-");
        song.put(Config1.TAG_secretKeyIV, "-");
        Config1.insertDataOffline(app, song, "Offline_new", "1", "0", "2");
        assertEquals("2", OfflineDownloadStatus.downloadStatusbyRcode(app, "1008"));
        assertFalse(Config1.isOfflineRecords(app)); // still downloading

        OfflineDownloadStatus.updateTableStatus(app, "1", "1008");
        assertEquals("1", OfflineDownloadStatus.downloadStatusbyRcode(app, "1008"));
        assertTrue(Config1.isOfflineRecords(app));
    }
}
