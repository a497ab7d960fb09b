/*
 * Works out once whether the request location is in the EEA or unknown, using the consent SDK, and
 * caches the answer in the private preferences file named after the package plus ".data".
 * adRequest builds the plain request that BannerAdLoader loads.
 */
package com.pririno.francais.ads

import android.content.Context
import android.content.SharedPreferences

import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.AdRequest

class ConsentUpdateInfoAdmob(private val context: Context?) {
    private val prefs: SharedPreferences? = context?.getSharedPreferences(context.packageName + ".data", Context.MODE_PRIVATE)

    /**
     * this function check if user from the europian union and saves it to Shared Preferences
     */
    fun checkEEA(): Boolean {
        // Later calls read the cached answer once isChecked is set. If context is null, prefs is
        // null and the result is false.
        return if (prefs?.getBoolean("isChecked", false) == true) {
            prefs?.getBoolean("isUserFromEEA", false) ?: false
        } else {
            val isUserFromEEA = context?.let { ConsentInformation.getInstance(it) }?.isRequestLocationInEeaOrUnknown ?: false
            prefs?.edit()?.putBoolean("isUserFromEEA", isUserFromEEA)?.apply()
            // isChecked is written only after the answer has been stored.
            prefs?.edit()?.putBoolean("isChecked", true)?.apply()
            isUserFromEEA
        }

    }

    fun adRequest(): AdRequest {
        return AdRequest.Builder().build()
    }
}
