/*
 * Loads one interstitial ad at a time from either AdMob or the Facebook ad SDK and shows whichever
 * network was tried last. adCount increments a counter stored in shared preferences and triggers a
 * load at 5 (Facebook) or at 10 (AdMob, after which the counter resets). A failed load falls back
 * to the other network, and the companion counter count limits how long that chain runs. The
 * companion flags loadedAd and isAdmobAd are shared by every instance, and show reads isAdmobAd to
 * choose which ad to display.
 */
package com.pririno.francais.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.pririno.francais.R

class InterstitialAdLoader(val context: Context?){
    /**
     * Null when context is null, and then every counter step in adCount and load is skipped.
     */
    private val prefs: SharedPreferences? = context?.getSharedPreferences(context.packageName+".data", Context.MODE_PRIVATE)
    private var admobInterstitialAd: InterstitialAd? = null
    private var fbInterstitialAd : com.facebook.ads.InterstitialAd? = null
    private var instance: InterstitialAdLoader? = null

    companion object{
        private var isAdmobAd: Boolean = false
        var loadedAd: Boolean = false
        /**
         * Load attempts since the last trigger from adCount, counting fallbacks too; the listeners
         * stop falling back once it passes 2.
         */
        private var count = 0
    }

    fun newInstance(): InterstitialAdLoader? {
        if(instance == null){
            instance = InterstitialAdLoader(context)
        }
        return instance
    }

    fun isLoadedAd(): Boolean{
        return loadedAd
    }

    // Counts calls; on the 5th a Facebook ad is loaded, on the 10th an AdMob ad and the counter resets.
    fun adCount(){
        // While an ad is loaded, calls are not counted, so the counter pauses until show clears
        // loadedAd.
        if(!loadedAd) {
            if (prefs != null) {
                prefs.edit()?.putInt("AdCount", prefs.getInt("AdCount", 0) + 1)?.apply()
            }
            if(prefs?.getInt("AdCount", 0) == 5 || prefs?.getInt("AdCount", 0) == 10) {
                // Resets the fallback budget, so each trigger allows up to three attempts:
                // Facebook (1), then AdMob (2), then Facebook (3), after which the chain stops.
                count = 0
                load()
            }
        }
    }


    private fun load(){
        val adCount = prefs?.getInt("AdCount", 0)
        when(adCount){
            5 -> loadFanAd()
            10 -> {
                loadAdmobAd()
                // Resetting after the 10th call repeats the cycle, so calls 5 and 15 load Facebook
                // and calls 10 and 20 load AdMob.
                prefs?.edit()?.putInt("AdCount", 0)?.apply()
            }
        }
    }


    fun loadAdmobAd(){
        isAdmobAd = true
        count++
        try {
            if (context != null) {
                admobInterstitialAd = InterstitialAd(context)
            }
            admobInterstitialAd?.adUnitId = context?.getString(R.string.admob_interstitial_ad)
            admobInterstitialAd?.adListener = object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    loadedAd = false
                    // Fallback to Facebook runs only while this trigger has used two or fewer
                    // attempts.
                    if(count<=2){
                        loadFanAd()
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadedAd = true
                }
            }
            (context as? Activity)?.runOnUiThread {
                admobInterstitialAd?.loadAd(ConsentUpdateInfoAdmob(context).adRequest())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun loadFanAd(){
        isAdmobAd = false
        count++
        val testDeviceID: String = "3765f4fb-2711-4c68-a371-86511d6bc382"
        AdSettings.addTestDevice(testDeviceID)
        try {
            if(context != null) {
                (context as? Activity)?.runOnUiThread {
                    fbInterstitialAd = com.facebook.ads.InterstitialAd(context, context.getString(R.string.facebook_interstitial_ad))
                }
            }
            val adListener = object : InterstitialAdListener {
                override fun onAdLoaded(p0: Ad?) {
                    loadedAd = true
                }

                override fun onAdClicked(p0: Ad?) {

                }

                override fun onInterstitialDisplayed(p0: Ad?) {

                }

                override fun onInterstitialDismissed(p0: Ad?) {

                }

                override fun onError(p0: Ad?, p1: AdError?) {
                    // The failed ad is destroyed before the fallback to AdMob is attempted.
                    fbInterstitialAd?.destroy()
                    loadedAd = false
                    if(count<=2){
                        loadAdmobAd()
                    }
                }

                override fun onLoggingImpression(p0: Ad?) {

                }

            }
            (context as? Activity)?.runOnUiThread {
                val loadConfig = fbInterstitialAd?.buildLoadAdConfig()?.withAdListener(adListener)?.build()
                fbInterstitialAd?.loadAd(loadConfig)
            }

        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun show(){
        try {
            // The network is chosen by the last load attempt, not by which ad actually succeeded.
            if (isAdmobAd) {
                if (admobInterstitialAd?.isLoaded != null) {
                    if (admobInterstitialAd?.isLoaded == true) {
                        admobInterstitialAd?.show()
                    }
                }
            } else {
                if (fbInterstitialAd != null) {
                    if (fbInterstitialAd?.isAdLoaded == true) {
                        fbInterstitialAd?.show()
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Cleared whether or not an ad was shown, which lets adCount resume counting.
        loadedAd = false
    }

    fun onDestroy(){
        // Only the Facebook ad is released here; the AdMob ad object is left as it is.
        fbInterstitialAd?.destroy()
    }

}
