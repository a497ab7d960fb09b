/*
 * Tests the launch path. Setting up the splash screen itself throws under this build, so the tests
 * drive its AsyncTask from a plain Activity. On a first run the task copies the database and
 * starts ConsentGDPRActivity; with GDPR_consent stored, it starts MainActivity after a delay. The
 * consent screen shows a privacy summary with one link, opens that link on PPBtn, and on Agree
 * stores consent, opens home and finishes.
 */
package com.pririno.francais

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.pririno.francais.helper.AsyncTask
import com.pririno.francais.sqlite.SQLiteHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /** The splash task leaves the shared database handle open, as for the app's next screens. */
    @After
    fun closeSharedDatabase() {
        // Reflection reaches SQLiteHelper's static db field; closing it after each test keeps a
        // handle opened by the splash task from reaching the next test.
        val db = SQLiteHelper::class.java.getDeclaredField("db").apply { isAccessible = true }
        (db.get(null) as SQLiteDatabase?)?.close()
    }

    @Test
    fun splashScreenRefusesThisBuildsPackage() {
        assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        }
    }

    @Test
    fun firstRunCopiesTheDatabaseAndOpensTheConsentScreen() {
        val splash = open<Activity>()
        AsyncTask(splash).execute()
        assertEquals(ConsentGDPRActivity::class.java.name, startedBy(splash).component?.className)
        // A non-empty file at the database path shows that the copy took place.
        assertTrue(app.getDatabasePath("CategoriesDB.db").length() > 0)
    }

    @Test
    fun storedConsentOpensHomeAfterTheDelay() {
        prefs().edit().putBoolean("GDPR_consent", true).commit()
        val splash = open<Activity>()
        AsyncTask(splash).execute()
        val looper = shadowOf(Looper.getMainLooper())
        // Waits until the task has posted its delayed step to the main looper before the clock is
        // advanced.
        waitFor { looper.nextScheduledTaskTime != Duration.ZERO }
        // After 7000 ms nothing has started; 500 ms more, 7500 ms in all, reaches the delayed
        // start of MainActivity.
        looper.idleFor(Duration.ofMillis(7000))
        assertNull(shadowOf(splash).nextStartedActivity)
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(MainActivity::class.java.name, startedBy(splash).component?.className)
    }

    @Test
    fun consentScreenLinksThePolicyAndAgreeOpensHome() {
        val consent = open<ConsentGDPRActivity>()
        val summary = consent.findViewById<TextView>(R.id.sumPrivacy).text as Spanned
        // The PPLINK placeholder must be gone, leaving exactly one URL span, whose target is what
        // PPBtn must open.
        assertFalse(summary.contains("PPLINK"))
        val policy = summary.getSpans(0, summary.length, URLSpan::class.java).single().url
        // Reading with a default of true still gives false, so GDPR_consent is stored as false
        // before Agree.
        assertFalse(prefs().getBoolean("GDPR_consent", true))

        consent.findViewById<TextView>(R.id.PPBtn).performClick()
        val opened = startedBy(consent)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(policy), opened.data)

        consent.findViewById<TextView>(R.id.AgreeBtn).performClick()
        assertTrue(prefs().getBoolean("GDPR_consent", false))
        assertEquals(MainActivity::class.java.name, startedBy(consent).component?.className)
        assertTrue(consent.isFinishing)
    }
}
