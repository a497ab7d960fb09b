/*
 * Runs a three-option multiple-choice test over every question returned by
 * SQLiteHelper.getAllTest, showing one question at a time. The question list, the current index
 * count and three answer lists live in the companion object, so they are shared state that
 * outlives any single activity instance. Each Next press with an option checked goes through
 * saveResults, advances count, then either calls nextQuestion or, after the last question, sends
 * copies of the answer lists to ResultsActivity and finishes. Ad SDKs are initialised and ads
 * requested in onCreate before the questions are loaded.
 */
package com.pririno.francais.frenchTests

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.MobileAds
import com.pririno.francais.R
import com.pririno.francais.ads.InterstitialAdLoader
import com.pririno.francais.ads.NativeAdLoader
import com.pririno.francais.helper.QuestionDetails
import com.pririno.francais.sqlite.SQLiteHelper

class TestPlaceActivity : AppCompatActivity() {

    private var mInterstitialAd: InterstitialAdLoader? = null
    companion object {
        private const val alphabet = "abcdefghijklmnopqrstuvwxyz"
        private var allTestQuestions: ArrayList<QuestionDetails>? = ArrayList<QuestionDetails>()
        /**
         * Zero-based index of the question on screen. It advances only when Next is pressed with
         * an option checked.
         */
        private var count = 0
        /**
         * Set from the loaded list size in onCreate. While it is null, the Next handler treats it
         * as 0.
         */
        private var questionsNumber: Int? = null
        /**
         * questionNum, Answers and correctAnswers are parallel lists. saveResults appends to all
         * three in the same branch, so the entries at one index describe one question.
         */
        private val questionNum = ArrayList<String?>()
        private val Answers = ArrayList<String?>()
        private val correctAnswers = ArrayList<String?>()
        /**
         * Resets every companion field, so that a later test starts at index 0 with empty lists.
         */
        fun clean() {
            questionNum?.clear()
            Answers?.clear()
            correctAnswers?.clear()
            allTestQuestions?.clear()
            count = 0
            questionsNumber = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_place)

        MobileAds.initialize(this)
        AudienceNetworkAds.initialize(this)
        setupNativeAd()
        loadInterstitialAd()

        // nextQuestion reads the question at count. count starts from 0 only because clean resets
        // it on finishing and on back press.
        allTestQuestions = SQLiteHelper(this).getAllTest()
        questionsNumber = allTestQuestions?.size
        nextQuestion()

        val radio1 = findViewById<RadioButton>(R.id.option_1Radio)
        // Each radio goes through its optionNselected helper, which unchecks the other two and
        // highlights its card. The button is then checked again.
        radio1?.setOnClickListener {
            option1selected()
            findViewById<RadioButton>(R.id.option_1Radio)?.isChecked = true
        }

        val radio2 = findViewById<RadioButton>(R.id.option_2Radio)
        radio2?.setOnClickListener {
            option2selected()
            findViewById<RadioButton>(R.id.option_2Radio)?.isChecked = true
        }

        val radio3 = findViewById<RadioButton>(R.id.option_3Radio)
        radio3?.setOnClickListener {
            option3selected()
            findViewById<RadioButton>(R.id.option_3Radio)?.isChecked = true
        }

        val nextBtn = findViewById<AppCompatButton>(R.id.nextBTN)
        nextBtn?.setOnClickListener {
            // Next is ignored until one of the three options is checked.
            if ((findViewById<RadioButton>(R.id.option_1Radio)?.isChecked == true)
                || (findViewById<RadioButton>(R.id.option_2Radio)?.isChecked == true)
                || (findViewById<RadioButton>(R.id.option_3Radio)?.isChecked == true)) {
                // If saveResults throws, the stack trace is printed and count still advances, so
                // that question has no entry in the result lists.
                try {
                    saveResults()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ++count

                // Example with 10 questions: answering the 9th makes count 9, which equals 10 - 1,
                // so the button is relabelled while the 10th is shown. Answering the 10th makes
                // count 10, which equals questionsNumber and opens the results.
                if (count == (questionsNumber ?: 0) - 1)
                    findViewById<AppCompatButton>(R.id.nextBTN)?.text = "عرض النتائج"

                if (count < (questionsNumber ?: 0))
                    nextQuestion()
                else if (count == (questionsNumber ?: 0)){
                    val resultsIntent = Intent(this, ResultsActivity::class.java)
                    resultsIntent.putExtra("Answers", ArrayList(Answers))
                    resultsIntent.putExtra("questionNum", ArrayList(questionNum))
                    resultsIntent.putExtra("correctAnswers", ArrayList(correctAnswers))
                    startActivity(resultsIntent)
                    showAd()
                    // The answer lists are companion-object state that outlives this activity, so
                    // copies go into the intent and they are cleared before finishing; otherwise
                    // the next test would append to old answers.
                    clean()
                    finish()
                }
            }
        }
    }

    /**
     * Checks the radios in order and records the text of the first checked option, together with
     * the question and its correct option. Only one radio can be checked, because selecting one
     * clears the others.
     */
    private fun saveResults() {
        if (findViewById<RadioButton>(R.id.option_1Radio)?.isChecked == true) {
            Answers?.add(allTestQuestions?.get(count)?.first_option)
            questionNum?.add(allTestQuestions?.get(count)?.question)
            correctAnswers?.add(allTestQuestions?.get(count)?.correct_option)

        } else if (findViewById<RadioButton>(R.id.option_2Radio)?.isChecked == true) {
            Answers?.add(allTestQuestions?.get(count)?.second_option)
            questionNum?.add(allTestQuestions?.get(count)?.question)
            correctAnswers?.add(allTestQuestions?.get(count)?.correct_option)

        } else if (findViewById<RadioButton>(R.id.option_3Radio)?.isChecked == true) {
            Answers?.add(allTestQuestions?.get(count)?.third_option)
            questionNum?.add(allTestQuestions?.get(count)?.question)
            correctAnswers?.add(allTestQuestions?.get(count)?.correct_option)
        }
    }

    /**
     * Resets the selection, then fills the number label, the question and the three options for
     * index count. The label is 1-based, e.g. "Q: 3 / 10" at count 2.
     */
    private fun nextQuestion() {
        clearRadioGroup()
        val totalCount = count + 1

        // The bar's value is the 1-based question number. Its maximum is not set here.
        findViewById<ProgressBar>(R.id.progressBar)?.progress = totalCount

        val total = allTestQuestions?.size
        findViewById<TextView>(R.id.QuestionNumber)?.text = "Q: $totalCount / $total"

        findViewById<TextView>(R.id.question)?.text = allTestQuestions?.get(count)?.question ?: ""
        findViewById<TextView>(R.id.option1)?.text = allTestQuestions?.get(count)?.first_option
        findViewById<TextView>(R.id.option2)?.text = allTestQuestions?.get(count)?.second_option
        findViewById<TextView>(R.id.option3)?.text = allTestQuestions?.get(count)?.third_option

        // The question font depends on whether its text contains any lowercase Latin letter.
        if (allTestQuestions?.get(count)?.question?.any { it in alphabet } == true

        )
            findViewById<TextView>(R.id.question)?.typeface = Typeface.createFromAsset(assets, "fonts/cairo.ttf")
        else
            findViewById<TextView>(R.id.question)?.typeface = Typeface.createFromAsset(assets, "fonts/droidkufi.ttf")

    }

    /**
     * Tapping a card has the same effect as tapping its radio button. Ids other than the three
     * cards do nothing.
     */
    fun onClickOption(view: View) {

        when (view.id) {
            R.id.card_view1 -> {
                option1selected()
                findViewById<RadioButton>(R.id.option_1Radio)?.isChecked = true
            }
            R.id.card_view2 -> {
                option2selected()
                findViewById<RadioButton>(R.id.option_2Radio)?.isChecked = true
            }
            R.id.card_view3 -> {
                option3selected()
                findViewById<RadioButton>(R.id.option_3Radio)?.isChecked = true
            }
        }
    }

    /**
     * Greys all three cards and unchecks all three radios. Every selection helper and every new
     * question starts from this state.
     */
    private fun clearRadioGroup() {
        findViewById<LinearLayout>(R.id.card_view_layout1)?.setBackgroundResource(R.color.grey)
        findViewById<LinearLayout>(R.id.card_view_layout2)?.setBackgroundResource(R.color.grey)
        findViewById<LinearLayout>(R.id.card_view_layout3)?.setBackgroundResource(R.color.grey)
        findViewById<RadioButton>(R.id.option_1Radio)?.isChecked = false
        findViewById<RadioButton>(R.id.option_2Radio)?.isChecked = false
        findViewById<RadioButton>(R.id.option_3Radio)?.isChecked = false
    }

    /**
     * The clear-then-set order is what keeps exactly one option highlighted and checked.
     */
    private fun option1selected() {
        clearRadioGroup()
        findViewById<RadioButton>(R.id.option_1Radio)?.isChecked = true
        findViewById<LinearLayout>(R.id.card_view_layout1)?.setBackgroundResource(R.color.itemSelectedGrey)
    }

    private fun option2selected() {
        clearRadioGroup()
        findViewById<RadioButton>(R.id.option_2Radio)?.isChecked = true
        findViewById<LinearLayout>(R.id.card_view_layout2)?.setBackgroundResource(R.color.itemSelectedGrey)
    }

    private fun option3selected() {
        clearRadioGroup()
        findViewById<RadioButton>(R.id.option_3Radio)?.isChecked = true
        findViewById<LinearLayout>(R.id.card_view_layout3)?.setBackgroundResource(R.color.itemSelectedGrey)
    }

    private fun setupNativeAd() {
        NativeAdLoader(
            this,
            findViewById<ViewGroup>(R.id.native_ad_container),
            findViewById<NativeAdLayout>(R.id.native_banner_ad_container)
        ).loadAdmobNativeAd()
    }

    /**
     * The loader is kept in mInterstitialAd so that showAd can display the ad after the last
     * question.
     */
    private fun loadInterstitialAd() {
        mInterstitialAd = InterstitialAdLoader(this).newInstance()
        mInterstitialAd?.loadAdmobAd()
    }

    /**
     * Clears the shared state before leaving, so that reopening the test starts again from the
     * first question with empty answer lists.
     */
    override fun onBackPressed() {
        clean()
        super.onBackPressed()
    }

    /**
     * Any exception from showing the ad is caught, so clean and finish still run after the results
     * screen starts.
     */
    private fun showAd() {
        try {
            mInterstitialAd?.show()
        } catch (e: Exception) {
            e.stackTrace
        }
    }

}
