/*
 * Tests the home screen, MainActivity. It covers the phrase of the day read from the al3ibarat
 * table, with listen and copy, and the categories row. It checks that each home button opens its
 * screen while advancing the stored AdCount, and that the drawer opens and closes. It also covers
 * the rate sheet shown on back, with helpers that press back and reuse an earlier sheet, and the
 * daily reminder alarm and notification that lead to a category screen.
 */
package com.pririno.francais

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.dialogs.RateAppDialog
import com.pririno.francais.frenchTests.TestPlaceActivity
import com.pririno.francais.helper.Categories
import com.pririno.francais.helper.NotificationReceiver
import com.pririno.francais.translatedStories.StoriesListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun wordOfTheDayIsAPhraseOfTheDatabaseToListenToAndCopy() {
        // rowid 0 of the random pick matches no phrase and shows the fixed greeting instead
        val home = (1..5).map { home() }.first { it.findViewById<TextView>(R.id.grWord).text != "Merhaba Hoşgeldiniz" }
        val french = home.findViewById<TextView>(R.id.grWord).text.toString()
        val arabic = home.findViewById<TextView>(R.id.ar_word).text.toString()
        // The phrase is checked against the copied database file, opened read-only: exactly one
        // al3ibarat row must hold this French and Arabic pair.
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("CategoriesDB.db").path, null, SQLiteDatabase.OPEN_READONLY)
        db.rawQuery("SELECT * FROM al3ibarat WHERE fr = ? AND ar = ?", arrayOf(french, arabic)).use { assertEquals(1, it.count) }
        db.close()

        home.findViewById<View>(R.id.listen).performClick()
        assertSpoken(home, french)
        home.findViewById<View>(R.id.copy).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The copied text is the French phrase, a newline, then the Arabic one.
        assertEquals("$french\n$arabic", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("تم نسخ الكلمة", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun categoryRowShowsTheThirtyCategoriesAndOpensOne() {
        val row = home().findViewById<RecyclerView>(R.id.categoriesRow)
        // The home row holds all 30 categories, the same count as the categories grid.
        assertEquals(30, row.adapter!!.itemCount)
        val first = row.row(0)
        assertEquals("الضمائر", first.findViewById<TextView>(R.id.categoryName).text)
        assertNotNull(first.findViewById<AppCompatImageView>(R.id.image).drawable)

        first.performClick()
        // The row's context is the hosting MainActivity, whose started intent is read back.
        val opened = startedBy(row.context as MainActivity)
        assertEquals(CategoryContentActivity::class.java.name, opened.component?.className)
        assertEquals("dama2ir", opened.getStringExtra("CategoryName"))
        assertEquals("الضمائر", opened.getStringExtra("ArCategoryName"))
    }

    @Test
    fun homeButtonsOpenTheirScreensAndAdvanceTheAdCounter() {
        val home = home()
        // Each button maps to the activity class it must start; show_all_phrases opens the content
        // screen with the al3ibarat category.
        val screens = mapOf(
            R.id.frenchTest to TestPlaceActivity::class.java, R.id.more_categories to CategoriesActivity::class.java,
            R.id.more_stories to StoriesListActivity::class.java, R.id.show_all to AlphabetsActivity::class.java,
            R.id.show_all_phrases to CategoryContentActivity::class.java, R.id.txt_to_speech to TextToSpeechActivity::class.java
        )
        for ((button, screen) in screens) {
            val count = prefs().getInt("AdCount", 0)
            home.findViewById<View>(button).performClick()
            val opened = startedBy(home)
            assertEquals(screen.name, opened.component?.className)
            // Every press advances AdCount by one and wraps at 10, so a count of 9 becomes 0.
            assertEquals((count + 1) % 10, prefs().getInt("AdCount", 0))
            if (button == R.id.show_all_phrases) assertEquals("al3ibarat", opened.getStringExtra("CategoryName"))
        }
    }

    @Test
    fun drawerTogglesFromTheToolbarAndEachRowActsThenCloses() {
        val home = home()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The toolbar's drawer toggle is reached as the first ImageButton child of the toolbar
        // rather than by an id.
        val menuButton = home.findViewById<Toolbar>(R.id.MainToolBar).let { bar ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }
        }
        menuButton.performClick()
        settle(home)
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        menuButton.performClick()
        settle(home)
        assertFalse(drawer.isDrawerVisible(Gravity.START))

        val menu = home.findViewById<RecyclerView>(R.id.drawerMenu)
        // The drawer rows in order are the app's store page, sharing through a chooser, mail, the
        // developer's store page and the privacy policy. Each expected value is compared with the
        // intent's data string, except the chooser, which is checked by action and by the shared
        // text.
        val expected = listOf("market://details?id=" + app.packageName, Intent.ACTION_CHOOSER, "mailto:contact@developer.example",
            "market://dev?id=YOUR_DEVELOPER_ID", "https://privacy.example/policy")
        for ((position, what) in expected.withIndex()) {
            // Every row closes the drawer after acting, so the drawer is reopened before each tap.
            menuButton.performClick()
            settle(home)
            menu.row(position).performClick()
            val opened = startedBy(home)
            if (what == Intent.ACTION_CHOOSER) {
                assertEquals(what, opened.action)
                val shared = opened.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(home.getString(R.string.share_text), shared.getStringExtra(Intent.EXTRA_TEXT))
            } else {
                assertEquals(what, opened.dataString)
            }
            settle(home)
            assertFalse(drawer.isDrawerVisible(Gravity.START))
        }
    }

    /** Presses back on [home] and returns the rate sheet it shows. */
    private fun rateSheet(home: MainActivity): RateAppDialog {
        home.onBackPressed()
        return ShadowDialog.getLatestDialog() as RateAppDialog
    }

    /** Opens a home screen after an earlier one of the same run, whose rate sheet took one "نعم" and was cancelled. */
    private fun homeAfterAnEarlierSheet(): MainActivity {
        val earlier = home()
        // The earlier sheet takes one positive press and is cancelled, and its screen then exits
        // on the next back. The sheets tested after this helper start with that history.
        rateSheet(earlier).apply { findViewById<View>(R.id.positiveButton)!!.performClick() }.cancel()
        earlier.onBackPressed()
        assertTrue(earlier.isFinishing)
        return home()
    }

    @Test
    fun backShowsTheRateSheetThenASecondBackExits() {
        val home = home()
        // On a fresh home, the first back only shows the sheet and the screen stays; a second back
        // finishes it.
        assertTrue(rateSheet(home).isShowing)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun rateSheetPositiveSwapsTheTextThenRates() {
        val home = homeAfterAnEarlierSheet()
        val sheet = rateSheet(home)
        val positive = sheet.findViewById<TextView>(R.id.positiveButton)!!
        // The first positive press hides the title, shows the body text and relabels the button
        // without storing isRated. The second press stores isRated and opens the app's store page.
        positive.performClick()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.dialogTitle)!!.visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.dialogText)!!.visibility)
        assertEquals("حسناً", positive.text)
        assertFalse(prefs().getBoolean("isRated", false))

        positive.performClick()
        assertTrue(prefs().getBoolean("isRated", false))
        assertEquals("market://details?id=" + app.packageName, startedBy(home).dataString)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun rateSheetNegativeFirstStoresRated() {
        val home = homeAfterAnEarlierSheet()
        val sheet = rateSheet(home)
        // The negative button stores isRated at once and dismisses the sheet.
        sheet.findViewById<View>(R.id.negativeButton)!!.performClick()
        assertTrue(prefs().getBoolean("isRated", false))
        assertFalse(sheet.isShowing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun dailyReminderIsScheduledPostedAndOpensACategory() {
        home()
        // Opening home schedules exactly one alarm: RTC_WAKEUP, repeating daily, firing at 12:45
        // local time, and delivering a broadcast to NotificationReceiver.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(45, at.get(Calendar.MINUTE))
        val broadcast = shadowOf(alarm.operation).savedIntent
        assertEquals(NotificationReceiver::class.java.name, broadcast.component?.className)

        // The receiver is called directly with the alarm's saved intent and must post notification
        // id 1.
        NotificationReceiver().onReceive(app, broadcast)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("تعلم كلمات جديدة", shadowOf(notification).contentTitle)

        // The notification's content intent reopens home, which starts a category's content
        // screen. Its extras must agree with what Categories.getCategory returns for that id.
        val reminder = home(shadowOf(notification.contentIntent).savedIntent)
        val opened = startedBy(reminder)
        assertEquals(CategoryContentActivity::class.java.name, opened.component?.className)
        val category = Categories.getCategory(opened.getStringExtra("CategoryName"))!!
        assertEquals(category.arCategoryName, opened.getStringExtra("ArCategoryName"))
    }
}
