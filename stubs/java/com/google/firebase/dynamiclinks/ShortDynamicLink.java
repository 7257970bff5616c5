// Stand-in for Firebase Dynamic Links (not served here): ShortDynamicLink. No shortening service
// exists, so the "short" link is the long link the builder was given.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();
}
