/*
 * Shows a screen where the user types French text and hears it spoken. It sets up the toolbar with
 * a fixed title and an up arrow, starts both ad SDKs, loads a native ad into the banner and native
 * containers, and wires the button to speak the field. The speaker is built on a background thread
 * and stored in a local variable that the click listener captures.
 */
package com.pririno.francais

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.MobileAds
import com.pririno.francais.ads.NativeAdLoader
import com.pririno.francais.helper.TextToSpeak

import kotlinx.android.synthetic.main.activity_text_to_speech.*

class TextToSpeechActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_to_speech)

        setSupportActionBar(MainToolBar)

        // Until the thread assigns it, the safe call in the listener skips speaking.
        var tts: TextToSpeak? = null
        Thread(Runnable {
            tts = TextToSpeak(this)
        }).start()

        val title = MainToolBar.findViewById<TextView>(R.id.Title)
        title.text = "الناطق الفرنسي"
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        MobileAds.initialize(this)
        AudienceNetworkAds.initialize(this)

        val bannerContainer = findViewById<ViewGroup>(R.id.banner_container)
        val nativeAdContainer = findViewById<NativeAdLayout>(R.id.native_container_fan)
        NativeAdLoader(this, bannerContainer, nativeAdContainer).loadFanNativeAd()

        btn_speech?.setOnClickListener {
            if (edt_text?.text.toString().isEmpty()) {
                edt_text?.error = "المرجو الا تترك الحقل فارغ"
                return@setOnClickListener
            } else {
                tts?.toSpeech(edt_text?.text.toString())
            }
        }
    }
}
