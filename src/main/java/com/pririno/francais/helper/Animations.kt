/*
 * Builds a fade that pulses a view between half and full opacity every 300 ms, reversing
 * indefinitely until cleared.
 */
package com.pririno.francais.helper

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class Animations {

    companion object {

        fun getShowAndHide(): Animation {
            val fade = AlphaAnimation(0.5f, 1.0f)
            fade.duration = 300
            fade.repeatCount = Animation.INFINITE
            fade.repeatMode = Animation.REVERSE
            return fade
        }
    }
}
