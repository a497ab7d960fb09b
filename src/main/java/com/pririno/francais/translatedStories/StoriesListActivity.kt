/*
 * Shows every story in a list. It writes the heading into the toolbar's own Title text view and
 * hides the action bar's built-in title so only that one shows. It turns on the up arrow and fills
 * storiesList with HomePageStoriesAdapter in non-home mode, so all stories are counted.
 */
package com.pririno.francais.translatedStories

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.R

class StoriesListActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_stories_list)

		val toolbar = findViewById<Toolbar>(R.id.MainToolBar)
		toolbar?.findViewById<TextView>(R.id.Title)?.text = "القصص المترجمة"
		setSupportActionBar(toolbar)
		supportActionBar?.apply {
			setDisplayShowTitleEnabled(false)
			setDisplayHomeAsUpEnabled(true)
		}

		findViewById<RecyclerView>(R.id.storiesList)?.apply {
			layoutManager = LinearLayoutManager(this@StoriesListActivity)
			adapter = HomePageStoriesAdapter(this@StoriesListActivity, false)
		}
	}
}
