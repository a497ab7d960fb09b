/*
 * Holds shared model types: a Word joining a category name with Arabic and French text, and a
 * fixed list of the 26 Latin capital letters A to Z.
 */
package com.pririno.francais.helper

class Objects {
    data class Word(
        val categoryName: String?,
        val arTranslate: String?,
        val frTranslate: String?
    )

    companion object {
        val alphabets: List<String> = listOf(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S",
            "T", "U", "V", "W", "X", "Y", "Z"
        )
    }
}
