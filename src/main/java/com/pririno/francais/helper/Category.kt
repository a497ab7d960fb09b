/*
 * Holds a category key with its Arabic and French translations, all nullable.
 */
package com.pririno.francais.helper

data class Category(val categoryName: String?, val arTranslate: String?, val frTranslate: String?)
