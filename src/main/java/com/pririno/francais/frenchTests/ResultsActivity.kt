/*
 * Shows the outcome of a French test. Three parallel string lists from the launching intent are
 * compared index by index into ResultDetails rows, and a summary row with the correct and
 * incorrect counts is placed first. onCreate sets up the toolbar and ads, then reads the intent,
 * builds the rows and binds them to a RecyclerView through ResultsListViewAdapter. All this data
 * sits in the companion object and is shared between instances, and clear() empties it when the
 * user presses back.
 */
package com.pririno.francais.frenchTests

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.pririno.francais.R
import com.pririno.francais.ads.NativeAdLoader
import com.pririno.francais.frenchTests.adapter.ResultsListViewAdapter
import com.pririno.francais.helper.ResultDetails
import java.util.ArrayList

class ResultsActivity : AppCompatActivity() {

    private var adapter: ResultsListViewAdapter? = null

    /**
     * Order matters: the intent lists must be read before processResults builds resultsList, and
     * resultsList must be built before the adapter is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_results)
        setupToolbar()
        setupNativeAd()
        getIntentData()
        processResults()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // The divider is added only when the drawable resolves; otherwise the list is shown
        // without separators.
        val drawable = ContextCompat.getDrawable(this, R.drawable.drawer_divider)
        if (drawable != null) {
            val dividerItemDecoration =
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(drawable)
            findViewById<RecyclerView>(R.id.ResultsList)?.addItemDecoration(dividerItemDecoration)
        }
        findViewById<RecyclerView>(R.id.ResultsList)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.ResultsList)?.layoutManager = LinearLayoutManager(this)
        // The adapter receives the companion resultsList itself, so that list must already hold
        // the summary row and answer rows built by processResults.
        adapter = ResultsListViewAdapter(this, resultsList)
        findViewById<RecyclerView>(R.id.ResultsList)?.adapter = adapter
    }

    private fun processResults() {
        // A recreated screen runs this again, so the rows and counts start empty each time.
        resultsList.clear()
        mCorrectAnswers = 0
        mIncorrectAnswers = 0
        // One row per answered question; for 5 questions it compares indices 0 to 4.
        val questionNumSize = questionNum?.size ?: 0
        for (i in 0 until questionNumSize) {
            // Answers and correctAnswers need at least as many entries as questionNum, since each
            // is read at index i. A row counts as correct when the two strings are equal.
            isCorrect = (Answers?.get(i) == correctAnswers?.get(i))
            if (isCorrect == true) {
                mCorrectAnswers++
            } else {
                mIncorrectAnswers++
            }
            resultsList.add(
                ResultDetails(
                    questionNum?.get(i), Answers?.get(i), correctAnswers?.get(i), isCorrect,
                    null, null
                )
            )
        }
        // For example, 5 questions with 3 matches give counts of 3 and 2. Inserting the summary at
        // index 0 then makes 6 rows with the summary first. With no questionNum extra, the list
        // holds only a summary of 0 and 0.
        resultsList.add(
            0, ResultDetails(
                null, null, null, null,
                mCorrectAnswers.toString(), mIncorrectAnswers.toString()
            )
        )
    }

    private fun getIntentData() {
        // getStringArrayListExtra gives null for a missing key. The null-safe reads in
        // processResults treat that as no questions.
        questionNum = intent.getStringArrayListExtra("questionNum")
        Answers = intent.getStringArrayListExtra("Answers")
        correctAnswers = intent.getStringArrayListExtra("correctAnswers")
    }

    private fun setupToolbar() {
        val mainToolBar = findViewById<Toolbar>(R.id.MainToolBar)
        mainToolBar?.findViewById<TextView>(R.id.Title)?.text = "نتائج الاختبار"
        setSupportActionBar(mainToolBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupNativeAd() {
        // Both ad SDKs are initialized here before NativeAdLoader requests an AdMob native ad into
        // the container views.
        MobileAds.initialize(this)
        AudienceNetworkAds.initialize(this)
        NativeAdLoader(
            this,
            findViewById(R.id.nativeAdContainer),
            findViewById(R.id.natvieAdLayout2)
        ).loadAdmobNativeAd()
    }

    override fun onBackPressed() {
        // Empties the shared lists and counts so they are not kept after the user leaves with
        // back. The adapter reference is dropped along with them.
        clear()
        adapter = null
        super.onBackPressed()
    }

    /**
     * Shared across instances; processResults starts the rows and counts afresh, and clear() empties
     * them when the screen is left with back.
     */
    companion object {
        private var questionNum: ArrayList<String>? = ArrayList()
        private var Answers: ArrayList<String>? = ArrayList()
        private var correctAnswers: ArrayList<String>? = ArrayList()
        private var mCorrectAnswers = 0
        private var mIncorrectAnswers = 0
        private var isCorrect: Boolean? = null
        private val resultsList = ArrayList<ResultDetails>()

        /**
         * Clears the lists in place rather than replacing them, so the objects stored by
         * getIntentData and the list handed to the adapter are emptied too.
         */
        fun clear() {
            questionNum?.clear()
            Answers?.clear()
            correctAnswers?.clear()
            resultsList.clear()
            isCorrect = null
            mCorrectAnswers = 0
            mIncorrectAnswers = 0
        }
    }
}
