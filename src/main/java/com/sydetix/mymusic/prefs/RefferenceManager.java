package com.sydetix.mymusic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.CreateRequestClass;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the referral code the app was installed with, the state of its report to the server
 * ("PREF_REFFER_STATE_REQUESTING", "PREF_REFFER_STATE_APPLIED", "PREF_REFFER_STATE_REQUESTFAILLED"),
 * whether the user skipped entering a code, and the user's own share link.
 */
public class RefferenceManager {

    private static final String PREFS_NAME = "Refference";
    private static final String PREF_REFFER_DATA = "PREF_REFFER_DATA";
    private static final String PREF_REFFER_STATE = "PREF_REFFER_STATE";
    private static final String PREF_REFFER_SKIPPED = "PREF_REFFER_SKIPPED";
    private static final String STATE_REQUESTING = "PREF_REFFER_STATE_REQUESTING";
    private static final String STATE_APPLIED = "PREF_REFFER_STATE_APPLIED";

    /**
     * The outcome of sendPromoCode.
     */
    public interface PromoCodeApplyCallBackListener {
        /** Code 0; the server's message. */
        void appliedSuccessFully(String message);

        /** Any other code; the code and the server's message. */
        void appliedError(String code, String message);

        /** No reply (network error). */
        void applyFailled();
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The referral code, or "" when there is none. */
    public String getRefferData(Context context) {
        return getPrefs(context).getString(PREF_REFFER_DATA, "");
    }

    public void setRefferData(Context context, String refferData) {
        getPrefs(context).edit().putString(PREF_REFFER_DATA, refferData).commit();
    }

    public void setlRefferDataState(Context context, String state) {
        getPrefs(context).edit().putString(PREF_REFFER_STATE, state).commit();
    }

    /** True while the install report of the referral code has no answer yet. */
    public boolean getRefferDataRequesting(Context context) {
        return STATE_REQUESTING.equals(getPrefs(context).getString(PREF_REFFER_STATE, ""));
    }

    /** True once a referral code was applied. */
    public boolean getRefferDataApplied(Context context) {
        return STATE_APPLIED.equals(getPrefs(context).getString(PREF_REFFER_STATE, ""));
    }

    public void setlRefferDataApplied(Context context, boolean applied) {
        setlRefferDataState(context, applied ? STATE_APPLIED : "");
    }

    /** True once the user skipped entering a code. */
    public boolean getRefferDataSkipped(Context context) {
        return getPrefs(context).getBoolean(PREF_REFFER_SKIPPED, false);
    }

    public void setlRefferDataSkipped(Context context, boolean skipped) {
        getPrefs(context).edit().putBoolean(PREF_REFFER_SKIPPED, skipped).commit();
    }

    /** The stored share link, or "" when none was made yet. */
    public String getShareLink_Data(Context context) {
        return getPrefs(context).getString(Config1.PREF_REFFER__SHARE_LINK, "");
    }

    public void setShareLinkData(Context context, String link) {
        getPrefs(context).edit().putString(Config1.PREF_REFFER__SHARE_LINK, link).commit();
    }

    /**
     * Applies a promo code through the server (evt 95, etype 2) with action = source, and reports
     * the outcome to the listener. No loading dialog is shown, whatever showProgress says.
     */
    public void sendPromoCode(String source, boolean showProgress, String countryCode, String code, final Context context, final PromoCodeApplyCallBackListener listener) {
        Map<String, String> params = CreateRequestClass.CreateMapGetInstallingRequest(countryCode, code, "2");
        params.put("action", source);
        VolleyRequest.RequestJsonToServer(context, params, "RefferenceManager", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String message = response.optString("message");
                    if (code == 0) {
                        listener.appliedSuccessFully(message);
                    } else {
                        listener.appliedError(String.valueOf(code), message);
                    }
                } catch (Exception e) {
                    listener.appliedError("", context.getResources().getString(R.string.unknownMsg));
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                listener.applyFailled();
            }
        });
    }
}
