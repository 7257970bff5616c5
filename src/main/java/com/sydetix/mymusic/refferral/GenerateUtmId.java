package com.sydetix.mymusic.refferral;

import android.content.Context;
import android.net.Uri;

/**
 * Reads the campaign id that a campaign link carries.
 */
public class GenerateUtmId {

    public GenerateUtmId(Context context) {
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
