package com.sydetix.mymusic.refferral;

import android.app.Activity;
import android.content.Intent;

import com.sydetix.mymusic.BaseFragmentActivity;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.SubscriptionActivity;

/**
 * Where a user goes once login (and the referral step) is done.
 */
public class ContinueLoginRefferal {

    /**
     * Without play flags, the home screen starts as a new task and gets the extras activity was
     * started with (a shared item or push the user wanted before logging in). When a play asked
     * for the login (loginPlay or subscriptionPlay), the user goes back to the home screen below,
     * and the result is RESULT_OK. With subscriptionPlay a user who is not subscribed is also
     * taken to the subscription screen, which plays the song after a purchase. activity finishes.
     */
    public void continueLoging(Activity activity, boolean subscriptionPlay, boolean loginPlay) {
        Intent home = new Intent(activity, BaseFragmentActivity.class);
        if (subscriptionPlay || loginPlay) {
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.setResult(Activity.RESULT_OK);
        } else {
            home.putExtras(activity.getIntent());
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (subscriptionPlay && !Config1.isUserSubscribe()) {
            Intent subscription = new Intent(activity, SubscriptionActivity.class);
            subscription.putExtra("download_option", "premium");
            subscription.putExtra("UserId", Config1.userId);
            subscription.putExtra("issubscriptionPlaydirect", true);
            activity.startActivities(new Intent[]{home, subscription});
        } else {
            activity.startActivity(home);
        }
        Config1.pushActivityTrasaction(activity);
        activity.finish();
    }
}
