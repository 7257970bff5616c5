// Stand-in for the Fabric SDK (not served here; retired): Fabric.with starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
