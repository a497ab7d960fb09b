/*
 * Opens the text-to-speech screen under Robolectric and captures its engine's shadow, then checks
 * that tapping speak with an empty field shows an error and speaks nothing, and that typed French
 * is spoken as typed.
 */
package com.pririno.francais

import android.speech.tts.TextToSpeech
import android.widget.EditText
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {

    @Test
    fun typedFrenchIsSpokenAndAnEmptyFieldGetsAnError() {
        val screen = open<TextToSpeechActivity>()
        var tts: TextToSpeech? = null
        // The engine may appear only after setup returns, so the test polls for it.
        waitFor { tts = ShadowTextToSpeech.getLastTextToSpeechInstance(); tts != null }
        val field = screen.findViewById<EditText>(R.id.edt_text)

        screen.findViewById<View>(R.id.btn_speech).performClick()
        assertEquals("المرجو الا تترك الحقل فارغ", field.error)
        // Gives any background speak call time to land before asserting silence.
        Thread.sleep(200)
        assertNull(shadowOf(tts).lastSpokenText)

        field.setText("Je parle français")
        screen.findViewById<View>(R.id.btn_speech).performClick()
        waitFor { shadowOf(tts).lastSpokenText == "Je parle français" }
    }
}
