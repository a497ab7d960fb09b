/*
 * Groups four Int values for one story: its Arabic and French full text and its Arabic and French
 * titles.
 */
package com.pririno.francais.helper

data class StoriesArray(var ARFullStory:Int,var FRFullStory:Int,var TitleStoryAR:Int,var TitleStoryFR:Int)
