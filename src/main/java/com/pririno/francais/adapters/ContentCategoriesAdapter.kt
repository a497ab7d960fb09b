/*
 * Shows pairs of Arabic and French phrases for a category and speaks the French text when a row is
 * tapped, using one TextToSpeak created in init.
 */
package com.pririno.francais.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririno.francais.R
import com.pririno.francais.helper.Category
import com.pririno.francais.helper.TextToSpeak

class ContentCategoriesAdapter(val context: Context?, val item: ArrayList<Category>?) : RecyclerView.Adapter<ContentCategoriesAdapter.Holder>() {
    private var tts: TextToSpeak? = null

    init {
        // Created once per adapter rather than once per row.
        tts = TextToSpeak(context)
    }

    override fun getItemCount(): Int {
        return item?.size ?: 0
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.ARText).text = item?.get(position)?.arTranslate
        itemView.findViewById<TextView>(R.id.FRText).text = item?.get(position)?.frTranslate
        // The listener reads the item at its bound position again at tap time, so it speaks the
        // list's current entry at that index.
        itemView.setOnClickListener { v ->
            if (tts != null) {
                tts?.toSpeech(item?.get(position)?.frTranslate.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(context).inflate(R.layout.content_category_item, parent, false)
        return Holder(v)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
