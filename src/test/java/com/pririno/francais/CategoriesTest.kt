/*
 * Tests the categories grid and a category's content screen. A tapped grid row must start
 * CategoryContentActivity with the category id and its Arabic name as extras; the content helper
 * passes the same extras directly to open that screen. The content screen gets a words tab, plus
 * an examples tab when the category has examples. Word rows are spoken on tap, and the up item
 * finishes the activity.
 */
package com.pririno.francais

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    /**
     * Both extras are supplied: CategoryName picks the category's data, and ArCategoryName is the
     * text expected on the first tab.
     */
    private fun content(id: String, arabic: String) = open<CategoryContentActivity>(
        Intent(app, CategoryContentActivity::class.java).putExtra("CategoryName", id).putExtra("ArCategoryName", arabic)
    )

    /**
     * Reads text view id from every row, from position 0 to itemCount - 1, in adapter order.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun categoriesScreenIsAThreeColumnGridOfTheThirtyThatOpensOne() {
        val screen = open<CategoriesActivity>()
        val grid = screen.findViewById<RecyclerView>(R.id.CategoriesGridView)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(30, grid.adapter!!.itemCount)
        // Position 15 holds the alwan category; the same row is tapped, so the started intent must
        // carry that id and that Arabic name.
        assertEquals("الالوان", grid.row(15).findViewById<TextView>(R.id.categoryName).text)

        grid.row(15).performClick()
        val opened = startedBy(screen)
        assertEquals(CategoryContentActivity::class.java.name, opened.component?.className)
        assertEquals("alwan", opened.getStringExtra("CategoryName"))
        assertEquals("الالوان", opened.getStringExtra("ArCategoryName"))
    }

    @Test
    fun categoryContentListsWordsAndExamplesSpeaksARowAndGoesBackWithUp() {
        val screen = content("alwan", "الالوان")
        val tabs = screen.findViewById<TabLayout>(R.id.ContentTabLayout)
        // alwan has examples, so it gets both tabs, and the first tab's custom view carries the
        // Arabic category name.
        assertEquals(2, tabs.tabCount)
        assertEquals("الالوان", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.Tabtitle).text)

        val words = screen.findViewById<RecyclerView>(R.id.wordsListView)
        assertEquals(10, words.adapter!!.itemCount)
        assertEquals("rouge", words.row(0).findViewById<TextView>(R.id.FRText).text)
        assertEquals("أحمر", words.row(0).findViewById<TextView>(R.id.ARText).text)
        words.row(0).performClick()
        assertSpoken(words.adapter!!, "rouge")

        val examples = screen.findViewById<RecyclerView>(R.id.examplesListView)
        // The examples are compared as an ordered list, so their row order matters as well as
        // their text.
        assertEquals(listOf("La voiture est rouge.", "Le ciel est bleu.", "J'aime le vert.", "Le lait est blanc."), texts(examples, R.id.FRText))

        // The up arrow arrives as the android.R.id.home menu item, and handling it must finish the
        // screen.
        screen.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun categoriesWithoutExamplesGetOneTab() {
        val screen = content("ar9am", "الارقام")
        // ar9am is one of the categories without examples, so only the words tab exists and the
        // words list stays visible.
        assertEquals(1, screen.findViewById<TabLayout>(R.id.ContentTabLayout).tabCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.wordsListView).visibility)
    }
}
