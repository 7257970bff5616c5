package com.sydetix.mymusic.firebase;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sydetix.mymusic.Config1;

/**
 * Push topics by plan: a device is subscribed to exactly one of "guest", "lite" and "premium", so
 * the server can send a message to the users of one plan.
 */
public class FirebaseUtils {

    public static final String[] TOPICS = {"guest", "lite", "premium"};

    /**
     * Runs in every BaseFragmentActivity.onCreate: the topic follows the current user (guest for
     * userId "0", premium for types "3"/"4" as Config1.isUserSubscribe, otherwise lite).
     */
    public static void resetSubscription() {
        if (Config1.userId.equals("0")) {
            setTopic("guest");
        } else if (Config1.isUserSubscribe()) {
            setTopic("premium");
        } else {
            setTopic("lite");
        }
    }

    /**
     * On sign-out the device keeps only the guests' topic.
     */
    public static void logout() {
        setTopic("guest");
    }

    private static void setTopic(String topic) {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        for (String t : TOPICS) {
            if (t.equals(topic)) {
                firebaseMessaging.subscribeToTopic(t);
            } else {
                firebaseMessaging.unsubscribeFromTopic(t);
            }
        }
    }
}
