/*
 * Builds the parameter maps that the app's screens send to the server. Each method creates a new
 * HashMap and fills it from static Config1 fields and its own arguments. Values are read at call
 * time, so Config1 must already hold them. Callers may add more keys to the returned map, as
 * FeedbackActivity does before handing it to VolleyRequest.
 */
package com.sydetix.mymusic;

import java.util.HashMap;
import java.util.Map;

public class CreateRequestClass {

    /**
     * Fixed values here are evt "95" and apiversion "1". The app version comes from
     * Config1.AppVersion, and referralCode is stored under promocode. HashMap allows null values,
     * so a null argument becomes a null entry rather than an error.
     */
    public static Map<String, String> CreateMapGetInstallingRequest(String countryCode, String referralCode, String ext) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("lang", Config1.languageCode);
        params.put("ccode", countryCode);
        params.put("src", "1");
        params.put("os", Config1.OS_NAME);
        params.put("osv", Config1.myVersion);
        params.put("evt", "95");
        params.put("model", Config1.myDeviceModel);
        params.put("devid", Config1.myDeviceId);
        params.put("promocode", referralCode);
        params.put("appv", Config1.AppVersion);
        params.put("apiversion", "1");
        params.put("devpin", Config1.RId);
        params.put("etype", ext);
        params.put("userid", Config1.userId);

        params.put("usertype", Config1.subscriptionUserType);
        params.put("utm_compaignId", Config1.utm_compaignId);
        return params;
    }

    /**
     * Unlike the installing map, evt and apiversion are both "2", the app version comes from
     * mAppV, and the referral value is read from Config1.ReferredValue instead of an argument.
     */
    public static Map<String, String> CreateMapGetOcidRequest(String countryCode, String ext, String mAppV) {

        Map<String, String> params = new HashMap<>();
        params.put("ccode", countryCode);
        params.put("src", "1");
        params.put("evt", "2");
        params.put("os", Config1.OS_NAME);
        params.put("osv", Config1.myVersion);
        params.put("model", Config1.myDeviceModel);
        params.put("appv", mAppV);
        params.put("devid", Config1.myDeviceId);
        params.put("devpin", Config1.RId);
        params.put("etype", ext);
        params.put("apiversion", "2");
        params.put("referral", Config1.ReferredValue);
        params.put("lang", Config1.languageCode);
        params.put("usertype", Config1.subscriptionUserType);
        params.put("userid", Config1.userId);
        params.put("utm_compaignId", Config1.utm_compaignId);
        return params;
    }

    /**
     * Base map for most other calls. It adds ocid and udevid but has no ccode or apiversion key.
     */
    public static Map<String, String> CreateMapRequest(String ext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("src", "1");
        params.put("ocid", Config1.OCID);
        params.put("udevid", Config1.userdevid);
        params.put("os", Config1.OS_NAME);
        params.put("osv", Config1.myVersion);
        params.put("model", Config1.myDeviceModel);
        params.put("devid", Config1.myDeviceId);
        params.put("appv", Config1.AppVersion);
        params.put("devpin", Config1.RId);
        params.put("userid", Config1.userId);


        // evt is added only for a non-empty ext, so passing "" leaves the key out. ext must not be
        // null, because equals is called on it.
        if (!ext.equals("")) {
            params.put("evt", ext);
        }
        params.put("usertype", Config1.subscriptionUserType);
        params.put("lang", Config1.languageCode);
        params.put("utm_compaignId", Config1.utm_compaignId);
        return params;
    }

    /**
     * Holds only these four keys, with no src, os, app version or evt.
     */
    public static Map<String, String> createFcmRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", Config1.userId);
        params.put("devid", Config1.myDeviceId);
        params.put("msisdn", Config1.number);
        params.put("devpin", Config1.RId);
        return params;
    }

}
