/*
 * Displays one story chosen by the "StoryIndex" extra, looking the entry up in
 * HomePageStoriesAdapter.stories. It puts the Arabic title in the toolbar's Title view in place of
 * the action bar title. It then fills the French title and both full texts from that entry's
 * string resources.
 */
package com.pririno.francais.translatedStories

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pririno.francais.R

class StoryActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_story)

		// "StoryIndex" is the row position sent by HomePageStoriesAdapter.
		val story = HomePageStoriesAdapter.stories[intent?.getIntExtra("StoryIndex", 0) ?: 0]
		val toolbar = findViewById<Toolbar>(R.id.MainToolBar)
		toolbar?.findViewById<TextView>(R.id.Title)?.setText(story.TitleStoryAR)
		setSupportActionBar(toolbar)
		supportActionBar?.apply {
			setDisplayShowTitleEnabled(false)
			setDisplayHomeAsUpEnabled(true)
		}

		findViewById<TextView>(R.id.storyTitleFr)?.setText(story.TitleStoryFR)
		findViewById<TextView>(R.id.storyFr)?.setText(story.FRFullStory)
		findViewById<TextView>(R.id.storyAr)?.setText(story.ARFullStory)
	}
}
