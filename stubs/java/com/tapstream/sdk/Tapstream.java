// Stand-in for the Tapstream SDK (not served here): Tapstream. No tracking service is reached;
// fired events are only logged.
package com.tapstream.sdk;

import android.app.Application;
import android.util.Log;

public class Tapstream {

    private static Tapstream instance;

    private Tapstream() {
    }

    public static synchronized void create(Application application, Config config) {
        if (instance == null) {
            instance = new Tapstream();
        }
    }

    // Events fired before create() are logged the same way
    public static synchronized Tapstream getInstance() {
        if (instance == null) {
            instance = new Tapstream();
        }
        return instance;
    }

    public void fireEvent(Event event) {
        Log.d("Tapstream", "event " + event.getName());
    }
}
