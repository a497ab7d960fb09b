// Stand-in for Facebook Audience Network: the load config (and its builder) that buildLoadAdConfig()
// returns; a load with it answers "no fill" (1001) to its listener on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig {
    private AdListener adListener;

    public LoadAdConfig withAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public LoadAdConfig build() { return this; }

    static void noFill(LoadAdConfig config, Ad ad) {
        if (config != null && config.adListener != null) {
            AdListener listener = config.adListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, new AdError(1001)));
        }
    }
}
