package com.pririno.francais.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.pririno.francais.fragments.ExamplesFragment
import com.pririno.francais.fragments.WordsFragment

/**
 * PagerAdapter class to bind fragment titles and content fragments
 *
 */
class FragmentsAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Both fields live in the companion, so every FragmentsAdapter instance shares one title list
     * and one table name.
     */
    companion object {
        // table name
        private var TABLE_NAME: String? = null
        // arrayList of title
        private var fragmentsTitleList: ArrayList<String>? = ArrayList()
    }

    init {
        // Clearing here resets the shared list, so creating a second adapter empties the titles of
        // any earlier one.
        fragmentsTitleList?.clear()
    }

    /**
     * add a title to adapter and set the table name
     *
     * @param title fragment title
     * @param tableName table name
     */
    fun addFragment (title: String?, tableName: String?) {
        if (title != null && tableName != null) {
            fragmentsTitleList?.add(title)
            // Only the last non-null table name is kept; each call overwrites the previous one.
            TABLE_NAME = tableName
        }
    }


    override fun getPageTitle(position: Int): CharSequence {
        return fragmentsTitleList?.get(position) ?: ""
    }

    override fun getItem(position: Int): Fragment {
        // Position 0 always gives WordsFragment; every other position gives ExamplesFragment.
        return if (position == 0)
            WordsFragment.newInstance()
        else
            ExamplesFragment.newInstance()

    }

    override fun getCount(): Int {
        // The page count follows the number of titles added, not the number of fragment types in
        // getItem.
        return fragmentsTitleList?.size ?: 0
    }
}
