/*
 * One multiple-choice question: its text, three option texts and its correct_option value.
 */
package com.pririno.francais.helper

data class QuestionDetails(
    val question: String?,
    val first_option: String?,
    val second_option: String?,
    val third_option: String?,
    val correct_option: String?
)
