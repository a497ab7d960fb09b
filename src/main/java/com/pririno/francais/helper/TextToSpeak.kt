/*
 * Speaks French text through the Android TextToSpeech engine. Building an instance creates the
 * engine with this object as its init listener. The engine then calls onInit, which sets a slow
 * rate and the French locale on a background thread. toSpeech starts its own thread and does not
 * wait for onInit to finish.
 */
package com.pririno.francais.helper

import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.tts.TextToSpeech
import java.util.Locale

class TextToSpeak(private val context: Context?) : TextToSpeech.OnInitListener {

    companion object{
        /**
         * Below the engine's normal rate of 1.0, so speech plays slower than the default.
         */
        private const val defaultSpeechRate = 0.65f
    }

    /**
     * Passing `this` makes the engine call onInit once it has bound; this happens after
     * construction, not during it.
     */
    private val tts: TextToSpeech = TextToSpeech(context,this)

    /**
     * Any status other than SUCCESS leaves the engine unconfigured; exceptions are only printed.
     */
    override fun onInit(status: Int) {
        val thread = object : Runnable{
            override fun run() {
                try {
                    if (status == TextToSpeech.SUCCESS) {
                        tts?.setSpeechRate(defaultSpeechRate)
                        tts?.setLanguage(Locale.FRENCH)
                        val result = tts?.setLanguage(Locale.FRENCH)
                        // Only these two results prompt an install; any other result keeps the
                        // French locale as set.
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            // French voice data is missing: ask the engine to install it
                            val intent = Intent()
                            intent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                            // With a null context no install screen opens and the setLanguage
                            // retry runs anyway.
                            context?.startActivity(intent)
                            tts?.setLanguage(Locale.FRENCH)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        Thread(thread).start()
    }

    fun toSpeech(text: String?){
        val thread = object : Runnable{
            override fun run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // QUEUE_FLUSH drops whatever is playing or queued, so each call replaces
                        // the previous utterance.
                        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
                    } else {
                        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        Thread(thread).start()
    }

}
