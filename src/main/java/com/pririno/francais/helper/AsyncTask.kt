/*
 * Runs splash-screen startup work. A background thread checks the database and consent state, and
 * the result is then posted to the main thread. If consent is not needed or was given, it loads an
 * interstitial and, after 7.5 s, opens MainActivity, showing the ad only if it loaded by then.
 * Otherwise it opens the consent screen at once. In both cases it finishes the context when that
 * context is a SplashScreenActivity. cancel only has an effect after execute and before navigation
 * happens.
 */
package com.pririno.francais.helper

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.pririno.francais.ConsentGDPRActivity
import com.pririno.francais.MainActivity
import com.pririno.francais.SplashScreenActivity
import com.pririno.francais.ads.ConsentUpdateInfoAdmob
import com.pririno.francais.ads.InterstitialAdLoader
import com.pririno.francais.sqlite.SQLiteHelper

class AsyncTask(val context: Context): CallBack {

    private val consentUpdateInfoAdmob = ConsentUpdateInfoAdmob(context)
    private var mAsyncTask: AsyncTaskHelper? = null
    private var interstitialAd: InterstitialAdLoader? = null
    private var handler: Handler? = null
    /**
     * Set once navigation has started, after which cancel does nothing.
     */
    private var taskEnded = false

    fun cancel(){
        // Before execute, mAsyncTask and handler are null, so this call changes nothing.
        if (!taskEnded) {
            mAsyncTask?.cancel()
            handler?.removeCallbacksAndMessages(null)
        }
    }

    fun execute(){
        mAsyncTask = AsyncTaskHelper(this)
        mAsyncTask?.start()
    }


    override fun backgroundTask(): Boolean? {
        SQLiteHelper(context).checkDb()
        // Outside the EEA this returns true. Inside it, the stored GDPR_consent flag is returned,
        // and it defaults to false when never saved, which leads to the consent screen.
        return consentUpdateInfoAdmob.checkEEA().let { if (it) context.getSharedPreferences("${context.packageName}.data", Context.MODE_PRIVATE).getBoolean("GDPR_consent", false) else true }
     }


    override fun afterBackgroundTask(result: Boolean?) {
        val activity = (context as? SplashScreenActivity)
        if (result == true) {
            interstitialAd = InterstitialAdLoader(context)
            interstitialAd?.loadAdmobAd()

            handler = Handler(Looper.getMainLooper())
            // The ad is checked only when this delay ends, so an ad that loads later is never
            // shown.
            handler?.postDelayed({
                context.startActivity(Intent(context, MainActivity::class.java))
                if (interstitialAd?.isLoadedAd() == true)
                    interstitialAd?.show()

                taskEnded = true
                activity?.finish()
            }, 7500)
        } else {
            context.startActivity(Intent(context, ConsentGDPRActivity::class.java))
            taskEnded = true
            activity?.finish()
        }
    }

    class AsyncTaskHelper (private val callBack: CallBack?) {

        private var isCanceled = false
        fun cancel() {
            isCanceled = true
        }

        fun start() {
            try {
                // backgroundTask runs on this new thread, and cancelling only skips the
                // main-thread follow-up; the database and consent checks still run.
                Thread {
                    val result = callBack?.backgroundTask()
                    Handler(Looper.getMainLooper()).post {
                        if (isCanceled)
                            return@post
                        callBack?.afterBackgroundTask(result)
                    }
                }.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
