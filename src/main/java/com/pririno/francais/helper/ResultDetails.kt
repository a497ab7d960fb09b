/*
 * One answered question: the given and correct answers, whether it was right, and counts kept as
 * strings.
 */
package com.pririno.francais.helper

data class ResultDetails(
    val question: String?,
    val answer: String?,
    val correctAnswer: String?,
    val correct: Boolean?,
    val correctNum: String?,
    val incorrectNum: String?
)
