/*
 * Lists alphabet letters from Objects.alphabets in a RecyclerView and speaks a letter when its row
 * is tapped, using one TextToSpeak that the adapter creates at construction.
 */
package com.pririno.francais.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririno.francais.R
import com.pririno.francais.helper.Objects
import com.pririno.francais.helper.TextToSpeak

class AlphabetAdapter(private val context: Context?, private val isHomePage: Boolean?, private val isLargeLayout: Boolean?) :
    RecyclerView.Adapter<AlphabetAdapter.Holder>() {

    private companion object {
        private val alphabets = Objects.alphabets
    }

    private val tts: TextToSpeak? = TextToSpeak(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(context).inflate(R.layout.alphabet_item, parent, false)
        return Holder(v)
    }

    override fun getItemCount(): Int {
        // On the home page the count is fixed at 10 or 6, so only the first letters show, whatever
        // the list size; elsewhere it is the full list, or 0 when the list is null.
        return if (isHomePage == true)
            if (isLargeLayout == true) 10 else 6
        else
            alphabets?.size ?: 0
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemView = holder.itemView
        itemView?.findViewById<TextView>(R.id.alphabetChar)?.text = alphabets?.get(position)
        // position is captured at bind time and reused to pick the spoken letter.
        itemView?.findViewById<RelativeLayout>(R.id.parentView)?.setOnClickListener { v ->
            tts?.toSpeech(alphabets?.get(position))
        }
    }

    class Holder(v: View) : RecyclerView.ViewHolder(v) {}
}
