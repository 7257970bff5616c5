package com.sydetix.mymusic.json.internal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReadWriteJsonFileUtilsTest {

    @Test
    public void cachedRepliesAreReplacedReadBackAndDeletedTogether() {
        ReadWriteJsonFileUtils cache = new ReadWriteJsonFileUtils(RuntimeEnvironment.getApplication());
        assertNull(cache.readJsonFileData("SeeAll", "album_")); // nothing cached: AllAlbumFragment asks the server
        cache.createJsonFileData("SeeAll", "album_", "[{\"resourceTitle\":\"Golden Evening\"}]");
        cache.createJsonFileData("SeeAll", "album_", "[{\"resourceTitle\":\"Monsoon Letters \u1019\u103c\u1014\u103a\u1019\u102c\"}]");
        cache.createJsonFileData("SongList", "albumid_301_mm", "[]");
        assertEquals("[{\"resourceTitle\":\"Monsoon Letters \u1019\u103c\u1014\u103a\u1019\u102c\"}]", cache.readJsonFileData("SeeAll", "album_"));

        cache.deleteFile(); // BaseFragmentActivity.restartApp
        assertNull(cache.readJsonFileData("SeeAll", "album_"));
        assertNull(cache.readJsonFileData("SongList", "albumid_301_mm"));
    }
}
