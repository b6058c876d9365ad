/*
 * Functional interface, so a lambda can supply a PendingIntent for a Context.
 */
package ru.galtezo.audioplayer.intent

import android.app.PendingIntent
import android.content.Context

fun interface PendingIntentProvider {

    fun createPendingIntent(context: Context): PendingIntent

}
