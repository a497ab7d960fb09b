// Stand-in for Facebook Audience Network: initialize does nothing (no ad network here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, while the real one starts the SDK.
     */
    public static void initialize(Context context) {}
}
