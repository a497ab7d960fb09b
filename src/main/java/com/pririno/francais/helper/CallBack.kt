/*
 * Splits work done off the main thread from its main-thread follow-up.
 */
package com.pririno.francais.helper

interface CallBack {
    fun backgroundTask(): Boolean?
    fun afterBackgroundTask(result: Boolean?)
}
