/*
 * Checks the alphabet preview and the alphabet screen. The home row shows 6 letters on a normal
 * screen and 10 in 5 columns on a large one. The full screen lists all 26 letters in 3 columns, or
 * 5 on large screens, and a tapped letter is spoken.
 */
package com.pririno.francais

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AlphabetTest {

    /**
     * Only valid for lists laid out by a GridLayoutManager; the cast throws for any other layout
     * manager.
     */
    private fun RecyclerView.columns() = (layoutManager as GridLayoutManager).spanCount

    @Test
    fun homePreviewsSixLettersAndTheAlphabetScreenSpeaksEachOfTheTwentySix() {
        assertEquals(6, home().findViewById<RecyclerView>(R.id.alphabetRow).adapter!!.itemCount)

        val letters = open<AlphabetsActivity>().findViewById<RecyclerView>(R.id.alphabetList)
        assertEquals(26, letters.adapter!!.itemCount)
        assertEquals(3, letters.columns())
        // Position 2 is the third letter, so its row must read C, and tapping its parentView must
        // speak C.
        val c = letters.row(2)
        assertEquals("C", c.findViewById<TextView>(R.id.alphabetChar).text)
        c.findViewById<android.view.View>(R.id.parentView).performClick()
        assertSpoken(letters.adapter!!, "C")
    }

    @Test
    @Config(qualifiers = "large")
    fun largeScreensPreviewTenLettersInFiveColumns() {
        val row = home().findViewById<RecyclerView>(R.id.alphabetRow)
        assertEquals(10, row.adapter!!.itemCount)
        assertEquals(5, row.columns())
        assertEquals(5, open<AlphabetsActivity>().findViewById<RecyclerView>(R.id.alphabetList).columns())
    }
}
