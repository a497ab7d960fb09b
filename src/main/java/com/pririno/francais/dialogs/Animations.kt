package com.pririno.francais.dialogs

import android.view.View
import android.view.animation.AlphaAnimation

class Animations {
    companion object {
        private const val duration = 300L

        /**
         * Hides the view before fading in, so it cannot show at full opacity before the animation
         * starts; it is made visible once the fade has started, and fillAfter keeps it at alpha 1
         * once the 300 ms fade ends.
         */
        fun show(view: View?) {
            view ?: return
            view.visibility = View.INVISIBLE
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.duration = duration
            fadeIn.fillAfter = true
            view.startAnimation(fadeIn)
            view.visibility = View.VISIBLE
        }

        fun hide(view: View?) {
            view ?: return
            // Fades from 1 to 0; visibility is not changed here, so callers hide the view
            // themselves.
            val fadeOut = AlphaAnimation(1f, 0f)
            fadeOut.duration = duration
            fadeOut.fillBefore = true
            view.startAnimation(fadeOut)
        }
    }
}
