package com.pririno.francais

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.helper.TextToSpeak
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app: Application get() = RuntimeEnvironment.getApplication()

/** The preferences file that the app's classes share. */
fun prefs(): SharedPreferences = app.getSharedPreferences(app.packageName + ".data", Context.MODE_PRIVATE)

/** Runs the main looper until [condition] holds, giving the app's background threads time to post. */
fun waitFor(condition: () -> Boolean) {
    // 200 rounds with 25 ms sleeps give background threads about five seconds before the assertion
    // fails.
    repeat(200) {
        // Work posted to the main looper runs only when it is idled here, so idling comes before
        // each check.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not reached")
}

/** The intent that [activity] starts, from whichever thread it starts it. */
fun startedBy(activity: Activity): Intent {
    var intent: Intent? = null
    // nextStartedActivity removes the intent it returns, so the closure keeps it for the return.
    waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
    return intent!!
}

/** Creates, starts and shows the activity as the system does for [intent]. */
inline fun <reified T : Activity> open(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

/** Opens the home screen once the thread it starts has scheduled the reminder and stored its preferences. */
fun home(intent: Intent? = null): MainActivity {
    val home = open<MainActivity>(intent)
    // The flag reads true until it is stored as false, so an unset preference also keeps waiting.
    waitFor { !prefs().getBoolean("FirstOpen", true) }
    return home
}

/** Lets [activity]'s animations run to their end, drawing its window frame by frame as a screen would. */
fun settle(activity: Activity) {
    // A 1x1 bitmap is enough, since drawing only drives the animations and no pixels are checked.
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    // 40 frames of 20 ms move the clock 800 ms, so a longer animation would not finish.
    repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        activity.window.decorView.draw(canvas)
    }
}

/** The row at [position] of the list, scrolled to and laid out by the list itself. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    // The !! below fails if the row is still not laid out after these 100 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Waits until the TextToSpeak held by [owner] has spoken [text]. */
fun assertSpoken(owner: Any, text: String) {
    // Only the owner's own declared fields are searched, and first throws if none has type
    // TextToSpeak.
    val speaker = owner.javaClass.declaredFields.first { it.type == TextToSpeak::class.java }
        .apply { isAccessible = true }.get(owner)
    val tts = TextToSpeak::class.java.getDeclaredField("tts").apply { isAccessible = true }.get(speaker)
    waitFor { shadowOf(tts as TextToSpeech).lastSpokenText == text }
}
