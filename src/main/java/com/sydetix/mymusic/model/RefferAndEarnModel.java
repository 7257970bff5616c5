package com.sydetix.mymusic.model;

import org.json.JSONObject;

/**
 * The refer-and-earn reply (evt 238). A missing key reads as "".
 */
public class RefferAndEarnModel {

    private final String shareMessage;
    private final String bannerUrl;
    private final String msg;
    private final String tncTitle;
    private final String tncMessage;

    public RefferAndEarnModel(JSONObject response) {
        shareMessage = response.optString("shareMessage");
        bannerUrl = response.optString("bannerUrl");
        msg = response.optString("msg");
        tncTitle = response.optString("tncTitle");
        tncMessage = response.optString("tncMessage");
    }

    /** A format pattern: the first %s takes the promo code, the second the invite link. */
    public String getShareMessage() {
        return shareMessage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getTncTitle() {
        return tncTitle;
    }

    public String getTncMessage() {
        return tncMessage;
    }
}
