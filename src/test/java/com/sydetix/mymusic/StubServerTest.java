package com.sydetix.mymusic;

import android.app.Application;

import com.sydetix.mymusic.model.CountryInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One test per group of stub evts the app's jobs rest on, sent as the app's callers build them. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    @Before
    public void guest() {
        TestSupport.phone();
        Config1.DialingCode = "95"; // as the splash sets it from evt 2
        Config1.userId = "0";
        Config1.subscriptionUserType = "1";
    }

    @Test
    public void configGivesEverythingTheSplashReads() throws Exception {
        JSONObject root = TestSupport.call(CreateRequestClass.CreateMapGetOcidRequest("mm", "1", "1.0"));
        assertEquals(0, root.getInt("code"));
        Application app = RuntimeEnvironment.getApplication();
        CountryInfo info = Robolectric.buildActivity(SplashActivity.class).get().setCountryApiInfoData(app, root);
        // a missing key stops the copy: the last key, the tabs and the audio qualities come after all others
        assertEquals("true", info.getIsPromoCodeScreen());
        assertEquals(2, Config1.tabsArrayList.size());
        assertTrue(Config1.tabsArrayList.get(0).getJSONArray("containers").length() > 0);
        assertEquals("pcm", app.getSharedPreferences("audioQualityConfiguration", 0).getString("lowcodec", null));
    }

    @Test
    public void loginAcceptsOnlyTheCodeSentBySms() throws Exception {
        String number = "9100000001";
        assertEquals(0, TestSupport.call(otpRequest(number)).getInt("code"));
        String otp = TestSupport.otp(number);
        assertEquals(102, TestSupport.call(loginRequest(number, otp + "0")).getInt("code"));
        JSONObject root = TestSupport.call(loginRequest(number, otp));
        assertEquals(0, root.getInt("code"));
        assertEquals("959100000001", root.getJSONObject("userinfo").getString("msisdn"));
    }

    @Test
    public void catalogueListsFilterAndPage() throws Exception {
        Map<String, String> search = CreateRequestClass.CreateMapRequest("9");
        search.put("etype", "tracks");
        search.put("search", "rain");
        search.put("start", "0");
        search.put("limit", "31");
        assertEquals(List.of("1003"), rcodes(TestSupport.call(search).getJSONArray("tracks")));

        List<String> album = new ArrayList<>();
        for (String start : new String[]{"0", "2"}) {
            Map<String, String> songs = CreateRequestClass.CreateMapRequest("13");
            songs.put("albumid", "301");
            songs.put("start", start);
            songs.put("limit", "2");
            album.addAll(rcodes(TestSupport.call(songs).getJSONArray("tracks")));
        }
        assertEquals(List.of("1001", "1002", "1009"), album);

        Map<String, String> seeAll = CreateRequestClass.CreateMapRequest("205");
        seeAll.put("etype", "album");
        seeAll.put("start", "0");
        seeAll.put("limit", "31");
        JSONArray albums = TestSupport.call(seeAll).getJSONArray("allItemList");
        assertEquals(4, albums.length());
        assertEquals("1", albums.getJSONObject(0).getString("itemTypeId"));

        Map<String, String> container = CreateRequestClass.CreateMapRequest("202");
        container.put("id", "702");
        JSONObject artists = TestSupport.call(container);
        assertEquals("Top Artists", artists.getString("containerTitle"));
        assertEquals("201", artists.getJSONArray("containerItemList").getJSONObject(0).getString("resourceId"));
    }

    @Test
    public void favouritesAndFollowsAreKeptPerUser() throws Exception {
        signIn("9100000002");
        Map<String, String> add = CreateRequestClass.CreateMapRequest("37");
        add.put("trackid", "1004");
        assertEquals(141, TestSupport.call(add).getInt("code"));
        assertEquals("1004", rcodes(favourites()).get(0));
        Map<String, String> remove = CreateRequestClass.CreateMapRequest("38");
        remove.put("trackid", "1004");
        assertEquals(144, TestSupport.call(remove).getInt("code"));
        assertFalse(rcodes(favourites()).contains("1004"));

        assertEquals(321, TestSupport.call(follow("follow")).getInt("code"));
        assertEquals(322, TestSupport.call(follow("unfollow")).getInt("code"));
    }

    @Test
    public void savingSongsSendsANonPayingUserToSubscription() throws Exception {
        signIn("9100000003");
        Map<String, String> offline = CreateRequestClass.CreateMapRequest("58");
        offline.put("trackid", "1001");
        offline.put("limit", "0");
        int code = TestSupport.call(offline).getInt("code");
        // Config1.GetOfflineDownloadStatus opens SubscriptionActivity for 211..220 except 212
        assertTrue(String.valueOf(code), code >= 211 && code <= 220 && code != 212);
        Map<String, String> device = CreateRequestClass.CreateMapRequest("79");
        device.put("trackid", "1001");
        code = TestSupport.call(device).getInt("code");
        assertTrue(String.valueOf(code), code == 218 || code == 219); // SaveToDeviceActivity
    }

    private static Map<String, String> otpRequest(String number) {
        Map<String, String> params = CreateRequestClass.CreateMapRequest("71"); // as LoginActivity_New
        params.put("etype", "5");
        params.put("msisdn", Config1.createValidNumber(number));
        params.put("op", "airtel");
        params.put("opid", "1");
        return params;
    }

    private static Map<String, String> loginRequest(String number, String passwd) {
        Map<String, String> params = CreateRequestClass.CreateMapRequest("1"); // as LoginApi.login
        params.put("etype", "login");
        params.put("msisdn", Config1.createValidNumber(number));
        params.put("passwd", passwd);
        params.put("uname", "");
        params.put("gender", "1");
        params.put("via", "1");
        return params;
    }

    private static void signIn(String number) throws Exception {
        TestSupport.call(otpRequest(number));
        JSONObject root = TestSupport.call(loginRequest(number, TestSupport.otp(number)));
        Config1.userId = root.getJSONObject("userinfo").getString("userid");
    }

    private static JSONArray favourites() throws Exception {
        Map<String, String> params = CreateRequestClass.CreateMapRequest("36"); // as FavouritActivity
        params.put("start", "0");
        params.put("limit", "1000");
        return TestSupport.call(params).getJSONArray("tracks");
    }

    private static Map<String, String> follow(String etype) {
        Map<String, String> params = CreateRequestClass.CreateMapRequest("204"); // as ArtistHeaderView
        params.put("artistid", "203");
        params.put("etype", etype);
        return params;
    }

    private static List<String> rcodes(JSONArray tracks) throws Exception {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tracks.length(); i++) {
            list.add(tracks.getJSONObject(i).getString("rcode"));
        }
        return list;
    }
}
