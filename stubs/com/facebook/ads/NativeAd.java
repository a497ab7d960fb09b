// Stand-in for Facebook Audience Network: a load with a config answers "no fill" to its listener,
// a plain loadAd() answers nothing; there is no ad content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {}

    public LoadAdConfig buildLoadAdConfig() { return new LoadAdConfig(); }

    /**
     * Always answers no fill, while the real ad requests one.
     */
    public void loadAd(LoadAdConfig config) { LoadAdConfig.noFill(config, this); }

    public void loadAd() {}

    public void destroy() {}

    public void unregisterView() {}

    public String getAdCallToAction() { return null; }
    public boolean hasCallToAction() { return false; }
    public String getAdvertiserName() { return null; }
    public String getAdSocialContext() { return null; }
    public String getSponsoredTranslation() { return null; }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {}
}
