package com.sydetix.mymusic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydetix.mymusic.Config1;

/**
 * Keeps the signed-in user in the "Setting" preferences, under the keys Config1.setInformation
 * reads back on the next start.
 */
public class PrefsManager {

    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user returned by the login reply and copies it into the Config1 fields the app
     * reads from then on. userTypeId is the subscription user type the server gives.
     */
    public void saveLoggedIn(String email, String password, String userId, String promotionCode, String name,
                             String gender, String image, String msisdn, String userTypeId, Boolean isFBLogin,
                             Boolean isGPlusLogin, int playCounter, String popUpAction, String popUpMsg) {
        prefs.edit()
                .putString("EmailId", email)
                .putString("Password", password)
                .putString("UserId", userId)
                .putString("PromoCode", promotionCode)
                .putString("UserName", name)
                .putString("Gender", gender)
                .putString("UserImage", image)
                .putString("Number", msisdn)
                .putString("subscriptionUserType", userTypeId)
                .putBoolean("isFBLogin", isFBLogin)
                .putBoolean("isGPlusLogin", isGPlusLogin)
                .putInt("playCounter", playCounter)
                .putString("popUpAction", popUpAction)
                .putString("popUpMsg", popUpMsg)
                .commit();

        Config1.emailId = email;
        Config1.permanentPassword = password;
        Config1.userId = userId;
        Config1.promoCode = promotionCode;
        Config1.userName = name;
        Config1.userGender = gender;
        Config1.userImage = image;
        Config1.number = msisdn;
        Config1.subscriptionUserType = userTypeId;
        Config1.isFBLogin = isFBLogin;
        Config1.isGPlusLogin = isGPlusLogin;
        Config1.playCounter = playCounter;
        Config1.popUpAction = popUpAction;
        Config1.popUpMsg = popUpMsg;
        Config1.setCustomeDimensionValue();
    }

    /**
     * Removes the keys saveLoggedIn wrote, so the next start is a guest start. The caller resets
     * the Config1 fields.
     */
    public void saveLoggedOut() {
        prefs.edit()
                .remove("EmailId")
                .remove("Password")
                .remove("UserId")
                .remove("PromoCode")
                .remove("UserName")
                .remove("Gender")
                .remove("UserImage")
                .remove("Number")
                .remove("subscriptionUserType")
                .remove("isFBLogin")
                .remove("isGPlusLogin")
                .remove("playCounter")
                .remove("popUpAction")
                .remove("popUpMsg")
                .commit();
    }

    /**
     * The stored text under key, or "NA" when there is none (Config1.ReferredValue's default).
     */
    public String getSavedValue(String key) {
        return prefs.getString(key, "NA");
    }
}
