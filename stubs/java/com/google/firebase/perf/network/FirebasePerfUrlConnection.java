// Stand-in for Firebase Performance Monitoring (not served here): FirebasePerfUrlConnection. No
// measuring happens; each call goes to the real URLConnection/URL unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
