// Stand-in for Facebook Audience Network: an empty banner view; a load with a config answers
// "no fill" to its listener, a plain loadAd() answers nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) { super(context); }

    public LoadAdConfig buildLoadAdConfig() { return new LoadAdConfig(); }

    /**
     * Never loads, unlike the real view.
     */
    public void loadAd(LoadAdConfig config) { LoadAdConfig.noFill(config, this); }

    public void loadAd() {}
}
