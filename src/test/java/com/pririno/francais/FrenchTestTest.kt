/*
 * Runs the quiz screens end to end. TestPlaceActivity shows the ten questions from
 * SQLiteHelper.getAllTest with a counter and a progress bar, and Next needs a choice before it
 * moves on. After the last question it starts ResultsActivity and finishes. ResultsActivity takes
 * three parallel string lists (question labels, given answers, correct answers) and lists a
 * summary row of correct and wrong counts, then one row per question. Each test ends with back so
 * the results screen is left cleared for the next.
 */
package com.pririno.francais

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririno.francais.frenchTests.ResultsActivity
import com.pririno.francais.frenchTests.TestPlaceActivity
import com.pririno.francais.sqlite.SQLiteHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrenchTestTest {

    /**
     * Reads a text view found by id below this view as a plain String, so it compares with Kotlin
     * strings.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun wholeTestFromTheHomeButtonOpensResultsWithARowPerQuestion() {
        val home = home()
        home.findViewById<View>(R.id.frenchTest).performClick()
        val test = open<TestPlaceActivity>(startedBy(home))
        val screen = test.window.decorView
        val questions = SQLiteHelper(app).getAllTest()
        assertEquals(10, questions.size)
        var correct = 0
        for ((i, question) in questions.withIndex()) {
            assertEquals("Q: ${i + 1} / 10", screen.text(R.id.QuestionNumber))
            assertEquals(i + 1, test.findViewById<ProgressBar>(R.id.progressBar).progress)
            assertEquals(question.question, screen.text(R.id.question))
            // Answers alternate between the first option's card on even indexes and the third
            // option's radio on odd ones, so both input kinds are used. The chosen text is kept to
            // count the expected correct answers.
            val answer = if (i % 2 == 0) {
                test.findViewById<View>(R.id.card_view1).performClick()
                question.first_option
            } else {
                test.findViewById<View>(R.id.option_3Radio).performClick()
                question.third_option
            }
            if (answer == question.correct_option) correct++
            if (i == 9) assertEquals("عرض النتائج", screen.text(R.id.nextBTN))
            test.findViewById<View>(R.id.nextBTN).performClick()
        }
        assertTrue(test.isFinishing)

        val results = open<ResultsActivity>(startedBy(test))
        val list = results.findViewById<RecyclerView>(R.id.ResultsList)
        // Ten questions give 11 rows: row 0 is the summary and rows 1 to 10 are the questions.
        assertEquals(11, list.adapter!!.itemCount)
        // The summary must match the tally made while answering; for example, 4 correct answers
        // give 4 and 10 - 4 = 6.
        assertEquals(correct.toString(), list.row(0).text(R.id.correctAnswerNum))
        assertEquals((10 - correct).toString(), list.row(0).text(R.id.incorrectAnswerNum))
        results.onBackPressed()
    }

    @Test
    fun nextWithoutAChoiceStaysOnTheQuestion() {
        val test = open<TestPlaceActivity>()
        // No option is selected, so Next must leave the counter on question 1.
        test.findViewById<View>(R.id.nextBTN).performClick()
        assertEquals("Q: 1 / 10", test.window.decorView.text(R.id.QuestionNumber))
        test.onBackPressed()
    }

    @Test
    fun resultsCountEveryAnswerDrawEachRowAndBackClearsThem() {
        // Run twice in a row: the second screen must show the same counts, so nothing from the
        // first screen may carry over after back.
        repeat(2) {
            // The answers match at Q1 and Q3 and differ at Q2, giving 2 correct, 1 wrong and 4
            // rows.
            val results = open<ResultsActivity>(Intent(app, ResultsActivity::class.java)
                .putStringArrayListExtra("questionNum", arrayListOf("Q1", "Q2", "Q3"))
                .putStringArrayListExtra("Answers", arrayListOf("a", "x", "c"))
                .putStringArrayListExtra("correctAnswers", arrayListOf("a", "b", "c")))
            val list = results.findViewById<RecyclerView>(R.id.ResultsList)
            assertEquals(4, list.adapter!!.itemCount)
            assertEquals("2", list.row(0).text(R.id.correctAnswerNum))
            assertEquals("1", list.row(0).text(R.id.incorrectAnswerNum))
            assertEquals("a", list.row(1).text(R.id.correctAnswer))
            // A wrong row shows the question label, the given answer and the correct one, while
            // correct rows show only the answer.
            assertEquals("Q2", list.row(2).text(R.id.InmQuestion))
            assertEquals("x", list.row(2).text(R.id.incorrectAnswer))
            assertEquals("b", list.row(2).text(R.id.InmcorrectAnswer))
            assertEquals("c", list.row(3).text(R.id.correctAnswer))
            results.onBackPressed()
        }
    }

    @Test
    fun resultsRecreatedOnRotationKeepOneRowPerQuestion() {
        // recreate() rebuilds the activity as a rotation does. It must still show 3 rows, the
        // summary plus two questions, rather than rows added twice.
        val results = Robolectric.buildActivity(ResultsActivity::class.java, Intent(app, ResultsActivity::class.java)
            .putStringArrayListExtra("questionNum", arrayListOf("Q1", "Q2"))
            .putStringArrayListExtra("Answers", arrayListOf("a", "x"))
            .putStringArrayListExtra("correctAnswers", arrayListOf("a", "b"))).setup().recreate().get()
        val list = results.findViewById<RecyclerView>(R.id.ResultsList)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("1", list.row(0).text(R.id.correctAnswerNum))
        results.onBackPressed()
    }
}
