/*
 * Binds test results to a RecyclerView using three row kinds. Position 0 is always a totals row,
 * and every other row is a correct-answer or incorrect-answer row, chosen by the item's correct
 * flag. getItemViewType decides the kind, and onCreateViewHolder inflates the matching layout into
 * a plain Holder. onBindViewHolder recomputes the kind and fills the text views by id lookup on
 * each bind. Each question's font is picked by whether it contains a lowercase Latin letter.
 */
package com.pririno.francais.frenchTests.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririno.francais.R
import com.pririno.francais.helper.ResultDetails

class ResultsListViewAdapter(private val mCnx: Context, private val mList: ArrayList<ResultDetails>?) : RecyclerView.Adapter<ResultsListViewAdapter.Holder>() {

    /**
     * Only lowercase letters are listed, so a question such as "Je suis" gets the Latin font,
     * while one written only in capitals, like "JE", gets the Arabic font.
     */
    private val alphabet = "abcdefghijklmnopqrstuvwxyz"

    /**
     * Both typefaces are loaded once when the adapter is built and shared by every row, so the
     * font files must be in the assets.
     */
    private val enFontTypeFace = Typeface.createFromAsset(mCnx.assets, "fonts/cairo.ttf")
    private val arFontTypeFace = Typeface.createFromAsset(mCnx.assets, "fonts/droidkufi.ttf")

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val holderItem = holder.itemView
        when {
            getItemViewType(position) == TYPE_INCORRECT_ANSWER -> {
                holderItem.findViewById<TextView>(R.id.InmQuestion).text = mList?.get(position)?.question
                holderItem.findViewById<TextView>(R.id.incorrectAnswer).text = mList?.get(position)?.answer
                holderItem.findViewById<TextView>(R.id.InmcorrectAnswer).text = mList?.get(position)?.correctAnswer
                if (mList?.get(position)?.question?.any { it in alphabet } == true)
                    holderItem.findViewById<TextView>(R.id.InmQuestion).typeface = enFontTypeFace
                else
                    holderItem.findViewById<TextView>(R.id.InmQuestion).typeface = arFontTypeFace
            }
            getItemViewType(position) == TYPE_CORRECT_ANSWER -> {
                holderItem.findViewById<TextView>(R.id.mQuestion).text = mList?.get(position)?.question
                holderItem.findViewById<TextView>(R.id.correctAnswer).text = mList?.get(position)?.answer
                if (mList?.get(position)?.question?.any { it in alphabet } == true)
                    holderItem.findViewById<TextView>(R.id.mQuestion).typeface = enFontTypeFace
                else
                    holderItem.findViewById<TextView>(R.id.mQuestion).typeface = arFontTypeFace
            }
            else -> {
                // This branch is the totals row, so the first list element must carry correctNum
                // and incorrectNum rather than a question.
                holderItem.findViewById<TextView>(R.id.correctAnswerNum).text = mList?.get(position)?.correctNum
                holderItem.findViewById<TextView>(R.id.incorrectAnswerNum).text = mList?.get(position)?.incorrectNum
            }
        }
    }

    /**
     * Every kind uses the same Holder class and only the inflated layout differs, so any unknown
     * view type falls back to the incorrect-answer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder: Holder?
        val layout: View?
        when (viewType) {
            TYPE_TOTAL_RESULT -> {
                layout = LayoutInflater.from(mCnx).inflate(R.layout.total_result_item, parent, false)
                holder = Holder(layout)
            }
            TYPE_CORRECT_ANSWER -> {
                layout = LayoutInflater.from(mCnx).inflate(R.layout.correct_answer_item, parent, false)
                holder = Holder(layout)
            }
            else -> {
                layout = LayoutInflater.from(mCnx).inflate(R.layout.incorrect_answer_item, parent, false)
                holder = Holder(layout)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so the mList reads in binding never run on a null list.
        return mList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {

        var type = TYPE_INCORRECT_ANSWER

        when {
            // Position 0 is tested first, so the first element is treated as totals even if its
            // correct flag is true.
            position == 0 -> type = TYPE_TOTAL_RESULT
            mList?.get(position)?.correct == true -> type = TYPE_CORRECT_ANSWER
        }
        return type
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TYPE_INCORRECT_ANSWER = 0
        private const val TYPE_CORRECT_ANSWER = 1
        /**
         * The value only needs to differ from the other two types.
         */
        private const val TYPE_TOTAL_RESULT = 12
    }
}
