// Stand-in for Crashlytics on Fabric (not served here; retired): Crashlytics, a kit that reports
// nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
