package com.pririno.francais

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.helper.AsyncTask
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
        val consent = open<ConsentGDPRActivity>(startedBy(splash))
        consent.findViewById<View>(R.id.AgreeBtn).performClick()
        // Home is opened from the intent that Agree starts, as a real launch would open it.
        val home = open<MainActivity>(startedBy(consent))

        println("Word of the day: " + home.findViewById<TextView>(R.id.grWord).text +
                " = " + home.findViewById<TextView>(R.id.ar_word).text)
        // Prints the rows in adapter order as the start command's output.
        println("Categories: " + texts(home.findViewById(R.id.categoriesRow), R.id.categoryName))
        println("Alphabet: " + texts(home.findViewById(R.id.alphabetRow), R.id.alphabetChar))
    }

    /** Binds every row of the list through its adapter and reads the text view [id] of each. */
    private fun texts(list: RecyclerView, id: Int): String {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).joinToString(", ") {
            // Creating and binding each holder directly reads every row, not only those laid out
            // on screen.
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(id).text
        }
    }
}
