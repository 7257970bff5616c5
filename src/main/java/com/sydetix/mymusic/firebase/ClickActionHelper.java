package com.sydetix.mymusic.firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sydetix.mymusic.BaseFragmentActivity;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.FeedbackActivity;
import com.sydetix.mymusic.LoginActivity_New;
import com.sydetix.mymusic.MyAccountActivity;
import com.sydetix.mymusic.MyProfileActivity;
import com.sydetix.mymusic.RefferAndEarnActivity;
import com.sydetix.mymusic.SettingsActivity;
import com.sydetix.mymusic.SubscriptionActivity;
import com.sydetix.mymusic.SystemNotificationPopUp;

/**
 * Opens the screen a tapped push names in its "screen" field (any letter case), with home
 * (BaseFragmentActivity) beneath it so Back lands there:
 * system → SystemNotificationPopUp showing the push's "notification" text; subscription →
 * SubscriptionActivity (MyAccountActivity for a paying user); account → MyAccountActivity;
 * profile → MyProfileActivity; settings → SettingsActivity; feedback → FeedbackActivity;
 * refer → RefferAndEarnActivity; login → LoginActivity_New; any other value → home only.
 * A guest (userId "0") gets the login screen instead of subscription, account, profile, feedback
 * and refer.
 */
public class ClickActionHelper {

    public static void startActivity(Bundle extras, Activity activity) {
        String screen = extras.getString("screen", "").toLowerCase();
        boolean isGuest = Config1.userId.equals("0");
        Intent target = null;
        switch (screen) {
            case "system":
                target = new Intent(activity, SystemNotificationPopUp.class);
                target.putExtra("Notification", extras.getString("notification", ""));
                break;
            case "subscription":
                if (Config1.isUserSubscribe()) {
                    target = new Intent(activity, MyAccountActivity.class);
                } else {
                    target = new Intent(activity, SubscriptionActivity.class);
                    target.putExtra("download_option", "premium");
                    target.putExtra("UserId", Config1.userId);
                }
                break;
            case "account":
                target = new Intent(activity, MyAccountActivity.class);
                break;
            case "profile":
                target = new Intent(activity, MyProfileActivity.class);
                break;
            case "settings":
                target = new Intent(activity, SettingsActivity.class);
                break;
            case "feedback":
                target = new Intent(activity, FeedbackActivity.class);
                break;
            case "refer":
                target = new Intent(activity, RefferAndEarnActivity.class);
                break;
            case "login":
                target = new Intent(activity, LoginActivity_New.class);
                break;
            default:
                break;
        }
        if (isGuest && target != null && !screen.equals("system") && !screen.equals("settings")) {
            target = new Intent(activity, LoginActivity_New.class);
        }

        Intent home = new Intent(activity, BaseFragmentActivity.class);
        if (target == null) {
            activity.startActivity(home);
        } else {
            activity.startActivities(new Intent[]{home, target});
        }
        Config1.pushActivityTrasaction(activity);
    }
}
