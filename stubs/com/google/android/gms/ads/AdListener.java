// Stand-in for Google Mobile Ads: no-op load callbacks; the LoadAdError form passes on to the int form.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdFailedToLoad(LoadAdError error) { onAdFailedToLoad(error.getCode()); }
}
