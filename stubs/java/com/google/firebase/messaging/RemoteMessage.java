// Stand-in for Firebase Cloud Messaging (not served here): RemoteMessage, only the members the app
// calls. No FCM connection delivers messages here, so getData() is empty.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public Map<String, String> getData() {
        return new HashMap<String, String>();
    }
}
