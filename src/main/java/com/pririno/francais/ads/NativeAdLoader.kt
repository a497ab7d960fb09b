/*
 * Loads one native ad into two containers, trying the Facebook Audience Network and AdMob in turn
 * and falling back to a banner after repeated failures. Each load call raises a counter held in
 * the companion object, so every instance shares it. When one network fails, the other is tried
 * while the counter is at most 2; after that, replaceWithBannerAd removes the native views and
 * loads a banner into the AdMob container. A successful load sets the counter back to zero. The
 * current ad objects are kept in fields so they can be destroyed when replaced, on error, or in
 * onDestroy, which the owner should call.
 */
package com.pririno.francais.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.pririno.francais.R

class NativeAdLoader(
    val context: Context?,
    private val admobAdContainer: ViewGroup?,
    private val fanAdContainer: NativeAdLayout?
) {
    /**
     * Set only in inflateAdmobAd, so the destroy in onAdFailedToLoad releases the last shown AdMob
     * ad, not the request that failed.
     */
    private var admobNativeAd: UnifiedNativeAd? = null
    /**
     * Holds the latest Facebook request; onAdLoaded compares the callback's ad against it.
     */
    private var fanNativeAd: NativeAd? = null

    fun loadFanNativeAd() {
        loadCount++
        fanNativeAd = NativeAd(context, context?.getString(R.string.facebook_native_ad))
        AdSettings.addTestDevice("aa5f1eae-74fa-4d0a-b990-7fd045c8acb2") // Fan test device

        val listener = object : NativeAdListener {
            override fun onAdClicked(p0: Ad?) {
            }

            override fun onMediaDownloaded(p0: Ad?) {
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                fanNativeAd?.destroy()
                fanAdContainer?.removeAllViews()
                fanAdContainer?.visibility = View.INVISIBLE
                // Starting from 0, Facebook makes the count 1, AdMob makes it 2, and Facebook
                // again makes it 3. The next failure sees 3 > 2 and switches to a banner, so three
                // native attempts run before the fallback.
                if (loadCount <= 2) {
                    loadAdmobNativeAd()
                } else {
                    replaceWithBannerAd()
                }

            }

            override fun onAdLoaded(p0: Ad?) {
                // Ignores a load callback that belongs to an ad other than the most recent
                // request.
                if (fanNativeAd != p0) {
                    return
                }
                inflateFanAd(fanNativeAd)
                // Resetting only after the ad is shown gives the next failure chain its full
                // number of retries.
                loadCount = 0
            }

            override fun onLoggingImpression(p0: Ad?) {
            }

        }

        fanNativeAd?.loadAd(fanNativeAd?.buildLoadAdConfig()?.withAdListener(listener)?.build())
    }

    /**
     * Unregisters first so views from an earlier registration stop tracking the ad. The layout is
     * inflated without attaching and then added by hand, so each call appends another ad view to
     * the container.
     */
    private fun inflateFanAd(nativeAd: NativeAd?) {
        nativeAd?.unregisterView()
        val inflater = LayoutInflater.from(context)
        val adView = inflater.inflate(
            R.layout.native_fan_ad_unit,
            fanAdContainer,
            false
        ) as LinearLayout?
        fanAdContainer?.visibility = View.VISIBLE
        fanAdContainer?.addView(adView)
        // Add the AdOptionsView
        val adChoicesContainer: RelativeLayout? = adView?.findViewById(R.id.ad_choices_container)
        // The AdOptionsView is inserted at index 0 after the holder is cleared, so repeated
        // inflation never stacks two copies.
        val adOptionsView = AdOptionsView(context, nativeAd, fanAdContainer)
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: AdIconView? = adView?.findViewById(R.id.native_icon_view)
        val nativeAdTitle: TextView? = adView?.findViewById(R.id.native_ad_title)
        val nativeAdSocialContext: TextView? = adView?.findViewById(R.id.native_ad_social_context)
        val nativeAdCallToAction: Button? = adView?.findViewById(R.id.native_ad_call_to_action)
        val sponsoredLabel: TextView? = adView?.findViewById(R.id.native_ad_sponsored_label)

        //Set the Text.
        nativeAdCallToAction?.text = nativeAd?.adCallToAction
        nativeAdCallToAction?.visibility =
            if (nativeAd != null && nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle?.text = nativeAd?.advertiserName
        nativeAdSocialContext?.text = nativeAd?.adSocialContext
        sponsoredLabel?.text = nativeAd?.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        // Clicks are registered only when both views are found; otherwise the list stays empty and
        // only the ad view and icon are passed.
        if (nativeAdTitle != null && nativeAdCallToAction != null) {
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
        }

        // Register the ad view for interaction
        nativeAd?.registerViewForInteraction(
            adView,
            nativeAdIcon,
            clickableViews
        )
    }

    fun loadAdmobNativeAd() {
        loadCount++
        val builder = AdLoader.Builder(context, context?.getString(R.string.admob_native_ad))
        // Runs for each ad AdMob delivers. The assets are bound before the container is cleared
        // and the new view is added, so the old ad stays visible until the new one is ready.
        builder.forUnifiedNativeAd { nativeAd ->
            val adView = LayoutInflater.from(context).inflate(
                R.layout.native_admob_ad,
                admobAdContainer,
                false
            ) as UnifiedNativeAdView
            inflateAdmobAd(nativeAd, adView)
            admobAdContainer?.removeAllViews()
            admobAdContainer?.visibility = View.VISIBLE
            admobAdContainer?.addView(adView)

        }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                admobNativeAd?.destroy()
                admobAdContainer?.removeAllViews()
                admobAdContainer?.visibility = View.INVISIBLE
                if (loadCount <= 2) {
                    loadFanNativeAd()
                } else {
                    replaceWithBannerAd()
                }
            }

            // The container is also made visible in the native-ad callback; here the counter is
            // reset so a later failure starts counting from zero.
            override fun onAdLoaded() {
                super.onAdLoaded()
                admobAdContainer?.visibility = View.VISIBLE
                loadCount = 0
            }
        }).build()

        // The request itself is built by ConsentUpdateInfoAdmob for this context.
        adLoader?.loadAd(ConsentUpdateInfoAdmob(context).adRequest())
    }

    private fun inflateAdmobAd(
        nativeAd: UnifiedNativeAd?,
        adView: UnifiedNativeAdView?
    ) {
        // Destroys the previous ad before replacing it, so only one AdMob ad object is held at a
        // time.
        admobNativeAd?.destroy()
        admobNativeAd = nativeAd
        // Set the ad asset views.
        adView?.headlineView = adView?.findViewById(R.id.admob_native_ad_headline)
        adView?.callToActionView = adView?.findViewById(R.id.admob_native_ad_call_to_action)
        adView?.iconView = adView?.findViewById(R.id.admob_native_ad_app_icon)
        adView?.priceView = adView?.findViewById(R.id.admob_native_ad_price)
        adView?.starRatingView = adView?.findViewById(R.id.admob_native_ad_stars)
        adView?.storeView = adView?.findViewById(R.id.admob_native_ad_store)
        adView?.advertiserView = adView?.findViewById(R.id.admob_native_ad_advertiser)

        // A missing headline leaves the text view as inflated rather than hiding it.
        if (nativeAd?.headline != null) {
            (adView?.headlineView as TextView).text = nativeAd.headline
        }

        // Hide the views of assets the ad doesn't have.
        if (nativeAd?.callToAction == null) {
            // A missing call to action or advertiser uses INVISIBLE and keeps its layout space. A
            // missing icon, price, store or rating uses GONE and collapses its space.
            adView?.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView?.callToActionView?.visibility = View.VISIBLE
            (adView?.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd?.icon == null) {
            adView?.iconView?.visibility = View.GONE
        } else {
            (adView?.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView?.iconView?.visibility = View.VISIBLE
        }
        if (nativeAd?.price == null) {
            adView?.priceView?.visibility = View.GONE
        } else {
            adView?.priceView?.visibility = View.VISIBLE
            (adView?.priceView as TextView).text = nativeAd.price
        }
        if (nativeAd?.store == null) {
            adView?.storeView?.visibility = View.GONE
        } else {
            adView?.storeView?.visibility = View.VISIBLE
            (adView?.storeView as TextView).text = nativeAd.store
        }
        if (nativeAd?.starRating == null) {
            adView?.starRatingView?.visibility = View.GONE
        } else {
            (adView?.starRatingView as RatingBar)
                    .rating = nativeAd.starRating.toFloat()
            adView?.starRatingView?.visibility = View.VISIBLE
        }
        if (nativeAd?.advertiser == null) {
            adView?.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView?.advertiserView as TextView).text = nativeAd.advertiser
            adView?.advertiserView?.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.

        adView?.setNativeAd(nativeAd)
    }

    /**
     * Releases both networks' ads; the fields are not cleared.
     */
    fun onDestroy() {
        admobNativeAd?.destroy()
        fanNativeAd?.destroy()
    }

    /**
     * Detaches the Facebook container from its parent entirely but only empties the AdMob
     * container, which is then reused to host the banner.
     */
    fun replaceWithBannerAd() {
        //empty the fan native view, then remove it from its parent
        fanAdContainer?.removeAllViews()
        (fanAdContainer?.parent as ViewGroup?)?.removeView(fanAdContainer)
        //remove the admob views
        admobAdContainer?.removeAllViews()
        //load banner ad
        BannerAdLoader(context, admobAdContainer).loadAdmobBannerAd()
    }

    companion object {
        /**
         * Being in the companion object, the count carries over across instances and screens until
         * a successful load resets it.
         */
        private var loadCount = 0
    }


}
