/*
 * Shows a two-step rating prompt as a bottom sheet. The first positive tap swaps the title for the
 * rating text and relabels both buttons, and the second tap calls Helper.rateApp and closes the
 * dialog. The step count lives in the shared companion counter, so both click listeners and the
 * setCanceledOnTouchOutside override read and write the same value.
 */
package com.pririno.francais.dialogs

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pririno.francais.R
import com.pririno.francais.helper.Helper

class RateAppDialog(context: Context, private val preferences: SharedPreferences?) :
    BottomSheetDialog(context) {

    /**
     * Clears the step count before delegating, so whichever call reaches here first, such as the
     * one in onCreate, puts the flow back at step zero.
     */
    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        positiveButtonCount = 0
        super.setCanceledOnTouchOutside(cancel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)

        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setBackgroundColor(
            ContextCompat.getColor(
                context, android.R.color.transparent
            )
        )
        setContentView(R.layout.dialog_rate_app)

        // First tap swaps the title for the rating text, second tap rates the app
        findViewById<AppCompatButton>(R.id.positiveButton)?.setOnClickListener {
            // Goes from 0 to 1 on the first tap and from 1 to 2 on the second, and the second tap
            // closes the dialog.
            positiveButtonCount = positiveButtonCount?.plus(1)
            if (positiveButtonCount == 2) {
                Helper.rateApp(context, preferences)
                cancel()
            } else if (positiveButtonCount == 1) {
                Animations.hide(findViewById(R.id.dialogTitle))
                findViewById<TextView>(R.id.dialogTitle).visibility = View.GONE
                findViewById<TextView>(R.id.dialogText).visibility = View.VISIBLE
                Animations.show(findViewById(R.id.dialogText))
                findViewById<AppCompatButton>(R.id.positiveButton).text = "حسناً"
                findViewById<AppCompatButton>(R.id.negativeButton).text = "ليس الان"
            }
        }

        findViewById<AppCompatButton>(R.id.negativeButton)?.setOnClickListener {
            // Declining writes isRated as true only before any positive tap. After the first
            // positive tap it just cancels and leaves preferences untouched, and a null
            // preferences writes nothing.
            if (positiveButtonCount == 0) {
                preferences?.edit()?.putBoolean("isRated", true)?.apply()
            }
            cancel()
        }
    }

    private companion object {
        /**
         * Shared across all instances and reset in setCanceledOnTouchOutside, which onCreate calls,
         * so each new dialog starts from the first step.
         */
        var positiveButtonCount: Int? = 0
    }

}
