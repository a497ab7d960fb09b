/*
 * Loads a banner or medium-rectangle ad into the given container and switches between AdMob and
 * Facebook on failure. An AdMob banner failure calls loadFbBannerAd, and a Facebook error calls
 * loadAdmobBannerAd; the rectangle loaders work the same way with each other. All four methods
 * share adCount, so one instance makes at most three load attempts in total. Each load clears the
 * container before adding its new view, and the rectangle variants also hide or show the
 * container.
 */
package com.pririno.francais.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize.BANNER_HEIGHT_50
import com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.pririno.francais.R

class BannerAdLoader(val context: Context?,
                     val container: ViewGroup?) {

    /**
     * Counts load attempts across all four methods and is never reset. For example, AdMob fails
     * (1), Facebook fails (2), AdMob fails (3), and the next Facebook call sees 3 > 2 and stops.
     */
    private var adCount = 0

    fun loadAdmobBannerAd() {
        if (adCount <= 2) {
            adCount++
            val admobBannerAd = AdView(context)
            admobBannerAd.adUnitId = context?.getString(R.string.admob_banner_ad)
            admobBannerAd.adSize = AdSize.SMART_BANNER
            // The request comes from ConsentUpdateInfoAdmob, which builds a plain AdRequest.
            val adRequest = ConsentUpdateInfoAdmob(context).adRequest()
            admobBannerAd.loadAd(adRequest)
            // Removing the old views first keeps only one ad view in the container.
            container?.removeAllViews()
            container?.addView(admobBannerAd)
            admobBannerAd.adListener = object : AdListener() {
                override fun onAdLoaded() {}

                // Falls back to the Facebook banner; adCount bounds this back-and-forth.
                override fun onAdFailedToLoad(p0: Int) { loadFbBannerAd() }
            }
        }
    }

    fun loadFbBannerAd() {
        if (adCount <= 2) {
            adCount++
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
            val adView = com.facebook.ads.AdView(context, context?.getString(R.string.facebook_banner_ad), BANNER_HEIGHT_50)

            // Set a listener to get notified on changes or when the user interact with the ad.
            val adListener = object : com.facebook.ads.AdListener {
                override fun onError(ad: Ad, adError: AdError) { loadAdmobBannerAd() }

                override fun onLoggingImpression(ad: Ad) {}

                override fun onAdClicked(ad: Ad) {}

                override fun onAdLoaded(ad: Ad) {}
            }

            // Request an ad
            val loadAdConfig = adView.buildLoadAdConfig()?.withAdListener(adListener)?.build()
            // If the config builder yields null, loadAd runs without the listener, so an error
            // then triggers no AdMob fallback.
            if (loadAdConfig != null) adView.loadAd(loadAdConfig) else adView.loadAd()

            container?.removeAllViews()
            container?.addView(adView)
        }
    }

    fun loadFbRectangleAd() {
        if (adCount <= 2) {
            adCount++
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
            val adView = com.facebook.ads.AdView(context, context?.getString(R.string.facebook_medium_rectangle_ad), RECTANGLE_HEIGHT_250)

            // Set a listener to get notified on changes or when the user interact with the ad.
            val adListener = object : com.facebook.ads.AdListener {
                // Hides the empty slot before trying the AdMob rectangle; a later successful load
                // makes it visible again.
                override fun onError(ad: Ad, adError: AdError) {
                    container?.visibility = View.GONE
                    loadAdmobRectangleAd()
                }

                override fun onLoggingImpression(ad: Ad) {}

                override fun onAdClicked(ad: Ad) {}

                override fun onAdLoaded(ad: Ad) {
                    container?.visibility = View.VISIBLE
                }
            }

            // Request an ad
            val loadAdConfig = adView.buildLoadAdConfig()?.withAdListener(adListener)?.build()
            if (loadAdConfig != null) adView.loadAd(loadAdConfig) else adView.loadAd()

            container?.removeAllViews()
            container?.addView(adView)
        }
    }

    fun loadAdmobRectangleAd() {
        if (adCount <= 2) {
            adCount++
            val admobBannerAd = AdView(context)
            // This uses the same ad unit string as the banner, but with the MEDIUM_RECTANGLE size.
            admobBannerAd.adUnitId = context?.getString(R.string.admob_banner_ad)
            admobBannerAd.adSize = AdSize.MEDIUM_RECTANGLE
            admobBannerAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    container?.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(p0: Int) {
                    container?.visibility = View.GONE
                    loadFbRectangleAd()
                }
            }

            val adRequest = ConsentUpdateInfoAdmob(context).adRequest()
            admobBannerAd.loadAd(adRequest)
            container?.removeAllViews()
            container?.addView(admobBannerAd)
        }
    }
}
