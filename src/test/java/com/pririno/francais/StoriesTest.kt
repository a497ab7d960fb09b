/*
 * Tests the stories flow. The home stories row previews three stories with both titles, the full
 * list screen shows all four, and a tapped row opens StoryActivity with that story. assertShows
 * finds a story's string resources by the name pattern story<n>_<part>, so position p must show
 * story p + 1.
 */
package com.pririno.francais

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.translatedStories.StoriesListActivity
import com.pririno.francais.translatedStories.StoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoriesTest {

    /** Taps the row at [position] of [list] and opens the story screen that it starts. */
    private fun openStory(list: RecyclerView, position: Int): StoryActivity {
        // The started intent is read from the list's hosting activity and must target
        // StoryActivity before that screen is opened from it.
        list.row(position).performClick()
        val opened = startedBy(list.context as android.app.Activity)
        assertEquals(StoryActivity::class.java.name, opened.component?.className)
        return open(opened)
    }

    private fun assertShows(story: StoryActivity, number: Int) {
        val res = story.resources
        // Resource names are built from the number; for example, 2 gives story2_title_ar,
        // story2_fr and story2_ar.
        fun text(name: String) = res.getString(res.getIdentifier("story${number}_$name", "string", app.packageName))
        assertEquals(text("title_ar"), story.findViewById<TextView>(R.id.Title).text)
        assertEquals(text("fr"), story.findViewById<TextView>(R.id.storyFr).text)
        assertEquals(text("ar"), story.findViewById<TextView>(R.id.storyAr).text)
    }

    @Test
    fun homeRowAndStoriesListOpenTheirStories() {
        val home = home()
        val row = home.findViewById<RecyclerView>(R.id.storiesRow)
        assertEquals(3, row.adapter!!.itemCount)
        assertEquals("Au marché", row.row(0).findViewById<TextView>(R.id.storyTitleFr).text)
        assertEquals("في السوق", row.row(0).findViewById<TextView>(R.id.storyTitleAr).text)
        // Position 1 opens story 2, and on the list screen position 3 opens story 4, so the row
        // index reaches StoryActivity unchanged.
        assertShows(openStory(row, 1), 2)

        home.findViewById<View>(R.id.more_stories).performClick()
        val list = open<StoriesListActivity>(startedBy(home)).findViewById<RecyclerView>(R.id.storiesList)
        assertEquals(4, list.adapter!!.itemCount)
        assertShows(openStory(list, 3), 4)
    }
}
