/*
 * Robolectric tests for ad loading: the native-ad fallback on the alphabet screen, the
 * interstitial loader's retry cap and press counter, and the cached EEA consent check. The loaders
 * keep static counters, which the tests reset by reflection before a scenario so that earlier
 * tests in the same process do not shift the counts. Idling the main looper runs the queued
 * fallback steps. The final isIdle checks show that each chain ends instead of rescheduling
 * itself.
 */
package com.pririno.francais

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.pririno.francais.ads.ConsentUpdateInfoAdmob
import com.pririno.francais.ads.InterstitialAdLoader
import com.pririno.francais.ads.NativeAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /** The loaders' counters are shared by the whole process; each test starts them as a new process does. */
    private fun counter(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Read and written with a null receiver, so these are static fields: loads counts interstitial
     * load attempts, and admobLast reads isAdmobAd after the last attempt.
     */
    private val loads = counter(InterstitialAdLoader::class.java, "count")
    private val admobLast = counter(InterstitialAdLoader::class.java, "isAdmobAd")

    @Test
    fun nativeAdFallsBackThroughBothNetworksToTheBannersAndStops() {
        counter(NativeAdLoader::class.java, "loadCount").set(null, 0)
        val screen = open<AlphabetsActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        // No Facebook native layout remains, and the AdMob slot holds a banner with the banner
        // unit id, so both native networks were tried before the banner.
        assertNull(screen.findViewById<ViewGroup>(R.id.nativeAdLayoutFacebook))
        val banner = screen.findViewById<ViewGroup>(R.id.nativeAdLayoutAdmob).getChildAt(0) as AdView
        assertEquals(screen.getString(R.string.admob_banner_ad), banner.adUnitId)
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    @Test
    fun interstitialFallbackStopsAfterThreeLoads() {
        loads.set(null, 0)
        InterstitialAdLoader(open<Activity>()).loadAdmobAd()
        shadowOf(Looper.getMainLooper()).idle()
        // Starting from AdMob, the chain stops after three loads, with AdMob as the last one
        // tried.
        assertEquals(3, loads.get(null))
        assertEquals(true, admobLast.get(null))
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    @Test
    fun interstitialCounterLoadsFanAtFiveAdmobAtTenAndPausesWhileAnAdIsLoaded() {
        val loader = InterstitialAdLoader(open<Activity>())
        // Four presses only advance the stored AdCount. The fifth triggers one load with isAdmobAd
        // false.
        repeat(4) { loader.adCount() }
        assertEquals(4, prefs().getInt("AdCount", 0))
        loads.set(null, 0)
        loader.adCount()
        assertEquals(1, loads.get(null))
        assertEquals(false, admobLast.get(null))

        // While loadedAd is true, a press neither loads nor advances the count, so AdCount stays
        // at 5.
        InterstitialAdLoader.loadedAd = true
        loader.adCount()
        assertEquals(5, prefs().getInt("AdCount", 0))
        InterstitialAdLoader.loadedAd = false

        // Five more presses bring the count to ten, where it wraps to 0 and an AdMob load follows;
        // loads reads 1 again.
        repeat(5) { loader.adCount() }
        assertEquals(0, prefs().getInt("AdCount", 0))
        assertEquals(1, loads.get(null))
        assertEquals(true, admobLast.get(null))
    }

    @Test
    fun consentCheckIsCachedOnceMade() {
        val consent = ConsentUpdateInfoAdmob(app)
        // The first check answers true and stores isChecked. After that the stored isUserFromEEA
        // is read, so overwriting it with false flips the answer without a new check.
        assertTrue(consent.checkEEA())
        assertTrue(prefs().getBoolean("isChecked", false))
        prefs().edit().putBoolean("isUserFromEEA", false).commit()
        assertFalse(consent.checkEEA())
    }
}
