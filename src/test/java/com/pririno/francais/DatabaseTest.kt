/*
 * Checks the bundled category database through SQLiteHelper. Every id in the categories array must
 * have at least four fully translated words, and only the five listed ids may lack examples. A
 * random word must turn up within five tries, and the test must have ten questions, each with its
 * correct answer among the three options. A corrupt local copy must be replaced, and
 * Categories.getCategory must match by Arabic name or id.
 */
package com.pririno.francais

import com.pririno.francais.helper.Categories
import com.pririno.francais.sqlite.SQLiteHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    /**
     * These five ids must return no examples; every other id in the array must return at least
     * one.
     */
    private val withoutExamples = listOf("al3ibarat", "ar9am", "dama2ir", "zaman_mosta9bal", "zaman_madi")

    @Test
    fun everyCategoryHasWordsTheTwentyFiveHaveExamplesAndTheTestHasTenQuestions() {
        val db = SQLiteHelper(app)
        for (id in app.resources.getStringArray(R.array.categories)) {
            // each read closes the shared handle, so every call reopens it
            val words = db.getWordsFromDB(id)
            assertTrue(id, words.size >= 4 && words.all { !it.frTranslate.isNullOrBlank() && !it.arTranslate.isNullOrBlank() })
            assertEquals(id, id in withoutExamples, db.getExamplesFromDB(id).isEmpty())
        }
        // getRandomWord may return null, so up to five tries are allowed before the assertion
        // fails.
        assertNotNull((1..5).firstNotNullOfOrNull { db.getRandomWord() })
        val questions = db.getAllTest()
        assertEquals(10, questions.size)
        assertTrue(questions.all { it.correct_option in listOf(it.first_option, it.second_option, it.third_option) })
    }

    @Test
    fun aLocalCopyThatFailsToOpenIsReplacedByTheBundledOne() {
        val file = app.getDatabasePath("CategoriesDB.db")
        file.parentFile!!.mkdirs()
        // Plain text at the database path makes opening it fail, which must lead to the bundled
        // copy being used, still with 10 questions.
        file.writeText("not a database")
        assertEquals(10, SQLiteHelper(app).getAllTest().size)
    }

    @Test
    fun categoriesAreFoundByArabicNameOrIdOnly() {
        assertEquals(Categories.Category("الالوان", "alwan"), Categories.getCategory("الالوان"))
        assertEquals(Categories.Category("عبارات شائعة", "al3ibarat"), Categories.getCategory("al3ibarat"))
        // Neither an English word nor null matches any category.
        assertNull(Categories.getCategory("colours"))
        assertNull(Categories.getCategory(null))
    }
}
