package com.sydetix.mymusic.refferral;

import android.content.Context;
import android.net.Uri;

/**
 * Reads the campaign id that a campaign link carries.
 */
public class GenerateUtmId {

    private final Context mContext;

    public GenerateUtmId(Context context) {
        mContext = context;
    }

    /**
     * The link's utm_campaign value, or null when it has none.
     */
    public String generateUtmId(Uri uri) {
        String campaign = uri.getQueryParameter("utm_campaign");
        if (campaign == null || campaign.length() == 0) {
            return null;
        }
        return campaign;
    }
}
