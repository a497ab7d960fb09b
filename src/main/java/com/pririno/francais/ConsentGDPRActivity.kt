package com.pririno.francais

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.edit
import androidx.core.text.HtmlCompat

class ConsentGDPRActivity : AppCompatActivity() {
    private var preferences: SharedPreferences? = null
    private val privacyPolicyUrl = "https://app-privacy.example/privacy-policy"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent_gdpr)

        // The preferences file is named after the package, for example "com.pririno.francais.data".
        preferences = getSharedPreferences("${packageName}.data", Context.MODE_PRIVATE)
        // Every time this screen opens, a true or missing flag is written as false. Only the agree
        // button sets it back to true.
        if (preferences?.getBoolean("GDPR_consent", true) == true) {
            preferences?.edit {putBoolean("GDPR_consent", false)  }
        }

        val summary = findViewById<TextView>(R.id.sumPrivacy)
        // The layout text holds the placeholder PPLINK, which is swapped for an HTML link.
        // fromHtml parses it in legacy mode.
        val text = summary.text.toString().replace(
            "PPLINK",
            " for more information please read <a href='$privacyPolicyUrl'>Privacy policy</a>."
        )
        summary.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) // replace the text to show this part as a link

        // make the summary clickable and handle the click on the link
        summary.isClickable = true
        // Without LinkMovementMethod, the anchor is drawn but taps on it do nothing.
        summary.movementMethod = LinkMovementMethod.getInstance()

        findViewById<AppCompatButton>(R.id.AgreeBtn).setOnClickListener {
            preferences?.edit { putBoolean("GDPR_consent", true) }
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing keeps the consent screen out of the back stack.
            finish()
        }

        findViewById<AppCompatButton>(R.id.PPBtn).setOnClickListener {
            // Opens the policy in an external viewer, outside this app.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)))
        }
    }
}
