/*
 * Reads vocabulary, examples, test questions and a random phrase from a prebuilt SQLite file
 * shipped in the app's assets. Each query method calls checkDb, which opens the shared handle and
 * copies the file from assets if it is absent. The method then runs a raw query, maps rows to
 * model objects and closes the handle in finally, so the next call reopens it. The handle sits in
 * the companion object, so all instances share it. The open-helper callbacks are empty because the
 * schema comes from the copied file.
 */
package com.pririno.francais.sqlite

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pririno.francais.helper.Category
import com.pririno.francais.helper.Objects
import com.pririno.francais.helper.QuestionDetails
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.random.Random

class SQLiteHelper(private val mCnx: Context?) :
    SQLiteOpenHelper(mCnx, DB_NAME, null, 1) {

    companion object {
        private const val DB_NAME = "CategoriesDB.db"
        /**
         * Null until the first checkDb; every query method closes it when done.
         */
        private var db: SQLiteDatabase? = null
    }

    /**
     * Reopens when the handle is null or closed, which after any earlier query is always the case.
     */
    fun checkDb() {
        if (db?.isOpen != true) {
            db = openDatabase()
        }
    }

    /**
     * On first launch the file is missing and gets copied. If opening fails, the local file is
     * deleted, recopied and opened once more. A second failure returns null, and the query methods
     * then return empty results or null, because db?.rawQuery yields no cursor.
     */
    private fun openDatabase(): SQLiteDatabase? {
        var db: SQLiteDatabase? = null
        val dbFile = mCnx?.getDatabasePath(DB_NAME)
        if (dbFile != null) {
            if (!dbFile.exists()) {
                try {
                    copyDatabase(dbFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        try {
            db = SQLiteDatabase.openDatabase(
                dbFile?.path!!, null,
                SQLiteDatabase.OPEN_READWRITE
            )
        } catch (e: Exception) {
            // Opening failed: replace the local copy with the bundled one and retry
            try {
                deleteCurrentDb()
                copyDatabase(dbFile)
                db = SQLiteDatabase.openDatabase(
                    dbFile?.path!!, null,
                    SQLiteDatabase.OPEN_READWRITE
                )
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return db
    }

    // Copies the database bundled in the assets to the given file
    @Throws(IOException::class)
    private fun copyDatabase(dbFile: File?) {
        if (dbFile != null) {
            // The asset carries the same name as the database file.
            val iS = mCnx?.assets?.open(DB_NAME)
            val oS = FileOutputStream(dbFile)
            val buffer = ByteArray(1024)
            // read returns -1 at end of stream, which ends the loop.
            var length = iS?.read(buffer)!!
            while (length > 0) {
                oS.write(buffer, 0, length)
                length = iS.read(buffer)
            }
            oS.flush()
            oS.close()
            iS.close()
        }
    }

    private fun deleteCurrentDb() {
        val dbFile = mCnx?.getDatabasePath(DB_NAME)
        if (dbFile != null) {
            if (dbFile.exists()) {
                mCnx?.deleteDatabase(DB_NAME)
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    /**
     * Column 0 holds French and column 1 Arabic. Rows missing either value are skipped, and
     * categoryName stays null. tableName is inserted into the SQL text as given.
     */
    fun getWordsFromDB(tableName: String?): ArrayList<Category> {
        val wordsList = ArrayList<Category>()
        checkDb()
        try {
            val q = "SELECT * FROM $tableName"
            val cursor: Cursor? = db?.rawQuery(q, null)
            while (cursor != null && cursor.moveToNext()) {
                val wordInFrench = cursor.getString(0)
                val wordInArabic = cursor.getString(1)
                if (wordInFrench != null && wordInArabic != null) {
                    wordsList.add(
                        Category(
                            categoryName = null,
                            arTranslate = wordInArabic,
                            frTranslate = wordInFrench
                        )
                    )
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing here is why checkDb must run at the start of every query method.
            if (db != null && db!!.isOpen) {
                db?.close()
            }
        }
        return wordsList
    }

    /**
     * Reads the same tables as getWordsFromDB, so rows without an example are dropped even when
     * they have a word.
     */
    fun getExamplesFromDB(tableName: String?): ArrayList<Category> {
        val wordsList = ArrayList<Category>()
        checkDb()
        try {
            val q = "SELECT * FROM $tableName"
            val cursor: Cursor? = db?.rawQuery(q, null)
            while (cursor != null && cursor.moveToNext()) {
                // Examples sit in columns 2 and 3 of the same tables, French before Arabic as
                // with words.
                val wordInFrench = cursor.getString(2)
                val wordInArabic = cursor.getString(3)
                if (wordInFrench != null && wordInArabic != null) {
                    wordsList.add(
                        Category(
                            categoryName = null,
                            arTranslate = wordInArabic,
                            frTranslate = wordInFrench
                        )
                    )
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null && db!!.isOpen) {
                db?.close()
            }
        }
        return wordsList
    }
    /**
     * Columns are read in a fixed order: question, three options, then the correct option. Unlike
     * the word methods, null values are passed through.
     */
    fun getAllTest(): ArrayList<QuestionDetails> {
        val list = ArrayList<QuestionDetails>()
        checkDb()
        try {
            val cursor: Cursor? = db?.rawQuery("SELECT * FROM testA1", null)
            while (cursor != null && cursor.moveToNext()) {
                val question = cursor.getString(0)
                val op1 = cursor.getString(1)
                val op2 = cursor.getString(2)
                val op3 = cursor.getString(3)
                val correctOption = cursor.getString(4)
                list.add(QuestionDetails(question, op1, op2, op3, correctOption))
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null && db!!.isOpen) {
                db?.close()
            }
        }
        return list
    }

    fun getRandomWord(): Objects.Word? {
        var word: Objects.Word? = null
        checkDb()
        try {
            // The upper bound is exclusive, giving rowids 0 to 74; for example, rand 12 selects
            // the row whose rowid is 12.
            val rand = Random.nextInt(0, 75)
            val cursor: Cursor? = db?.rawQuery("SELECT * FROM al3ibarat WHERE rowid = $rand ", null)
            if (cursor != null) {
                // If no row has that rowid, the count is 0 and the method returns null.
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    val frenchWord = cursor.getString(0)
                    val arabicWord = cursor.getString(1)
                    word = Objects.Word(
                        categoryName = null,
                        arTranslate = arabicWord,
                        frTranslate = frenchWord
                    )
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null && db!!.isOpen) {
                db?.close()
            }
        }
        return word
    }

}
