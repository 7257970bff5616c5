// Stand-in for the Fabric SDK (not served here; retired): Kit, the base of Crashlytics.
package io.fabric.sdk.android;

public abstract class Kit {
}
