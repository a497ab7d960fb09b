package com.pririno.francais

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.pririno.francais.helper.Animations
import com.pririno.francais.helper.AsyncTask

class SplashScreenActivity : AppCompatActivity() {

    companion object {
        // Builds the expected package name from reversed letter lists
        private fun getRealPm(): String {
            val part1 = listOf("m", "o", "c")
            val part2 = listOf("m", "a", "l", "a", "a", "t")
            val part3 = listOf("s", "i", "a", "c", "n", "a", "r", "f")
            
            // Each part is reversed and the parts are joined with dots to form a package-style
            // name.
            return "${part1.reversed().joinToString("")}.${part2.reversed().joinToString("")}.${part3.reversed().joinToString("")}"
        }
    }

    private var asyncSplash: AsyncTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Verify package name without obvious string
        if (getRealPm() != packageName) {
            throw RuntimeException("error")
        }

        setContentView(R.layout.activity_splash_screen)

        findViewById<TextView>(R.id.waitText).startAnimation(Animations.getShowAndHide())
        // Zero for both transitions disables the enter and exit animations.
        overridePendingTransition(0, 0)

        // Initialize Ads
        MobileAds.initialize(this)
        AudienceNetworkAds.initialize(this)

        // Initialize AsyncTask; onResume executes it
        asyncSplash = AsyncTask(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs the task on each return, so one cancelled in onPause starts again.
        asyncSplash?.execute()
    }

    override fun onPause() {
        // Cancelling on pause stops the splash task when the screen is left before the task
        // finishes.
        asyncSplash?.cancel()
        super.onPause()
    }
}
