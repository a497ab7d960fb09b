/*
 * Opens screens outside the app from a caller-supplied Context: a store listing for rating, a
 * developer page, a share chooser, a privacy page and an email draft, each through an implicit
 * ACTION_VIEW or ACTION_SEND intent. Every entry point sits on the companion object, so callers
 * need no instance. rateApp runs on the calling thread and also records a flag in
 * SharedPreferences. The other launchers each start a new Thread and send any failure to
 * errorMessage. The store launchers try a market: URI first and fall back to a web URI when that
 * start throws.
 */
package com.pririno.francais.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import com.pririno.francais.R

class Helper {


    companion object {

        private const val privacyPolicyUrl = "https://privacy.example/policy"


        fun rateApp(context: Context?, preferences: SharedPreferences?) {
            // The flag is written before any launch is tried, so it is set even when no store app
            // or browser opens; a null preferences skips the write.
            preferences?.edit()?.putBoolean("isRated", true)?.apply()
            // A device with no handler for market: URIs makes startActivity throw
            // ActivityNotFoundException, which sends control to the web store address below.
            try {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.packageName)
                    )
                )
            } catch (e: Exception) {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                    )
                )

            }
        }

        fun gotoPrivacyPolicy(context: Context?) {
            // Each helper below starts a new thread, so the caller returns before the intent is
            // launched.
            Thread {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl))
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    errorMessage(context, e)
                }
            }.start()
        }

        fun gotoStore(context: Context?) {
            Thread {
                try {
                    // Writes the companion field uri, which rate also writes; the value is read
                    // back straight away by Uri.parse on the same thread.
                    uri = "market://dev?id=YOUR_DEVELOPER_ID"
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(uri)
                    )
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    // Reached only when the market: launch throws; if the web address fails too,
                    // the error ends in errorMessage.
                    try {
                        uri = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uri)
                        )
                        context?.startActivity(intent)
                    } catch (e: Exception) {
                        errorMessage(context, e)
                    }
                }
            }.start()
        }

        fun share(context: Context?) {
            Thread {
                try {
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, context?.getString(R.string.share_text))
                    // The chooser title is a fixed Arabic string and the shared text comes from
                    // the share_text resource; with a null context the extra is null and the
                    // launch is skipped.
                    context?.startActivity(Intent.createChooser(sharingIntent, "شارك عن طريق :"))
                } catch (e: Exception) {
                    errorMessage(context, e)
                }
            }.start()
        }

        fun rate(context: Context?) {
            Thread {
                try {
                    // With a null context the template turns the package name into the text null,
                    // and the safe call then skips startActivity.
                    uri = "market://details?id=${context?.packageName}"
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(uri)
                    )
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    try {
                        uri = "https://play.google.com/store/apps/details?id=${context?.packageName}"
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uri)
                        )
                        context?.startActivity(intent)
                    } catch (e: Exception) {
                        errorMessage(context, e)
                    }
                }
            }.start()
        }

        fun contactUs(context: Context?) {
            Thread {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mailto:contact@developer.example")
                    )
                    // A mailto: URI opened with ACTION_VIEW, carrying a fixed Arabic subject in
                    // EXTRA_SUBJECT.
                    intent.putExtra(Intent.EXTRA_SUBJECT, "تعلم الفرنسية ببساطة")
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    errorMessage(context, e)
                }
            }.start()
        }


        /**
         * Holds the last URI built by gotoStore or rate; only those two write it, and each reads
         * it back at once.
         */
        private var uri: String? = null

        /**
         * Callers reach this from worker threads, so the toast is posted through runOnUiThread; a
         * Context that is not an Activity gets only the logged stack trace. The outer catch keeps
         * a failure while reporting from escaping the thread.
         */
        internal fun errorMessage(context: Context?, e: Exception) {
            try {
                e.printStackTrace()
                if (context is Activity)
                    context.runOnUiThread {
                        Toast.makeText(context, "حدث خطأ", Toast.LENGTH_LONG).show()
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


}
