// Stand-in for Facebook Audience Network: a load answers "no fill" to the config's listener;
// never loaded, show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {}

    public LoadAdConfig buildLoadAdConfig() { return new LoadAdConfig(); }

    public void loadAd(LoadAdConfig config) { LoadAdConfig.noFill(config, this); }

    /**
     * Always false, unlike the real ad.
     */
    public boolean isAdLoaded() { return false; }

    public void show() {}

    public void destroy() {}
}
