/*
 * Binds the fixed list of bilingual stories to a RecyclerView, showing the French and Arabic
 * titles on each row; tapping a row starts StoryActivity with the row position as "StoryIndex".
 * The companion list is what both this adapter and StoryActivity index into, so a row's position
 * and the story shown after the tap are the same entry. With isHomePage true (the default) only a
 * fixed number of rows is counted; otherwise every story is.
 */
package com.pririno.francais.translatedStories

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririno.francais.R
import com.pririno.francais.helper.StoriesArray

/**
 * Both parameters are nullable; a null isHomePage counts as the full list, since getItemCount
 * compares it with true.
 */
class HomePageStoriesAdapter(private val context: Context?, private val isHomePage: Boolean? = true) :
    RecyclerView.Adapter<HomePageStoriesAdapter.Holder>() {

    companion object {
        /**
         * Order matters: an entry's index here is the value sent as StoryIndex, so inserting or
         * reordering entries changes which story each row opens.
         */
        val stories = listOf(
            StoriesArray(R.string.story1_ar, R.string.story1_fr, R.string.story1_title_ar, R.string.story1_title_fr),
            StoriesArray(R.string.story2_ar, R.string.story2_fr, R.string.story2_title_ar, R.string.story2_title_fr),
            StoriesArray(R.string.story3_ar, R.string.story3_fr, R.string.story3_title_ar, R.string.story3_title_fr),
            StoriesArray(R.string.story4_ar, R.string.story4_fr, R.string.story4_title_ar, R.string.story4_title_fr)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(context).inflate(R.layout.story_item, parent, false)
        return Holder(v)
    }

    // The home page shows a preview of the first 3 stories.
    override fun getItemCount(): Int {
        // With four stories, the home preview has 3 rows and the list screen has 4. The fixed 3
        // stays in range only while the list holds at least three entries, because
        // onBindViewHolder indexes stories by position.
        return if (isHomePage == true) 3 else stories.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemView = holder.itemView
        val story = stories[position]
        itemView?.findViewById<TextView>(R.id.storyTitleFr)?.setText(story.TitleStoryFR)
        itemView?.findViewById<TextView>(R.id.storyTitleAr)?.setText(story.TitleStoryAR)
        itemView?.setOnClickListener {
            val intent = Intent(context, StoryActivity::class.java)
            // The position is captured when the row is bound. The list is read-only, so the
            // captured position still names the tapped story.
            intent.putExtra("StoryIndex", position)
            context?.startActivity(intent)
        }
    }

    class Holder(v: View) : RecyclerView.ViewHolder(v) {}
}
