/*
 * Lists the word entries for the category table chosen in CategoryContentActivity, then requests a
 * native ad with loadAdmobNativeAd. onViewCreated loads rows through SQLiteHelper.getWordsFromDB
 * and hands them to ContentCategoriesAdapter before binding the RecyclerView. The list and the
 * table name are held in the companion object and shared by every instance.
 */
package com.pririno.francais.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.CategoryContentActivity
import com.pririno.francais.R
import com.pririno.francais.adapters.ContentCategoriesAdapter
import com.pririno.francais.ads.NativeAdLoader
import com.pririno.francais.helper.Category
import com.pririno.francais.sqlite.SQLiteHelper
import java.util.ArrayList

class WordsFragment : Fragment() {
    private var adapter: ContentCategoriesAdapter? = null
    private var mDataBase: SQLiteHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_words, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failure in any of these steps is only printed. The adapter stays null and the list is
        // bound with no adapter, so it shows no rows.
        try {
            mDataBase = SQLiteHelper(context)
            TableName = CategoryContentActivity.getTableName()
            mList = mDataBase?.getWordsFromDB(TableName)
            adapter = ContentCategoriesAdapter(context, mList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val wordsList = view.findViewById<RecyclerView>(R.id.wordsListView)
        wordsList?.layoutManager = LinearLayoutManager(activity)
        wordsList?.adapter = adapter

        NativeAdLoader(
            context, view.findViewById(R.id.nativeAdContainer),
            view.findViewById(R.id.natvieAdLayout2)
        ).loadAdmobNativeAd()
    }

    companion object {
        private var mList: ArrayList<Category>? = null
        private var TableName: String? = null
        /**
         * Takes no arguments, because the table is read from CategoryContentActivity.getTableName
         * when the view is created.
         */
        fun newInstance(): WordsFragment {
            return WordsFragment()
        }
    }
}
