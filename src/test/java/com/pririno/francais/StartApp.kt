package com.pririno.francais

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.helper.AsyncTask
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start, run by the README's start command (not by the test command). The splash screen's
 * package check refuses this build, so the start goes on behind it as the splash screen would:
 * the splash task, the consent screen it opens on a first run, Agree, then the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        AsyncTask(splash).execute()
        val consent = Robolectric.buildActivity(ConsentGDPRActivity::class.java, startedBy(splash)).setup().get()
        consent.findViewById<View>(R.id.AgreeBtn).performClick()
        val home = Robolectric.buildActivity(MainActivity::class.java, startedBy(consent)).setup().get()

        println("Word of the day: " + home.findViewById<TextView>(R.id.grWord).text +
                " = " + home.findViewById<TextView>(R.id.ar_word).text)
        println("Categories: " + texts(home.findViewById(R.id.categoriesRow), R.id.categoryName))
        println("Alphabet: " + texts(home.findViewById(R.id.alphabetRow), R.id.alphabetChar))
    }

    /** Binds every row of the list through its adapter and reads the text view [id] of each. */
    private fun texts(list: RecyclerView, id: Int): String {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).joinToString(", ") {
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(id).text
        }
    }

    /** Waits for the intent that [activity] starts, from whichever thread it starts it. */
    private fun startedBy(activity: Activity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no activity started by " + activity.javaClass.simpleName)
    }
}
