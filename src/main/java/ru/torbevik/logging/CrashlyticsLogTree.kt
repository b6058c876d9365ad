/*
 * Timber tree that adds each log line to the Crashlytics log with a short level prefix. Attached
 * throwables are also recorded in Crashlytics and reported to AppMetrica.
 */
package ru.torbevik.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.metrica.YandexMetrica
import java.util.concurrent.CancellationException
import org.koin.core.KoinComponent
import org.koin.core.get
import timber.log.Timber

internal class CrashlyticsLogTree : Timber.Tree(), KoinComponent {

    /**
     * Resolved from Koin on the first log call, without synchronization.
     */
    private val crashlytics by lazy(LazyThreadSafetyMode.NONE) { get<FirebaseCrashlytics>() }

    /**
     * Log.ERROR gives "E". An unknown priority such as 42 gives "42".
     */
    private fun levelName(priority: Int): String = when (priority) {
        Log.ASSERT -> "WTF"
        Log.ERROR -> "E"
        Log.WARN -> "W"
        Log.INFO -> "I"
        Log.DEBUG -> "D"
        Log.VERBOSE -> "V"
        else -> priority.toString()
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Drops the whole entry, message included, when the throwable or its direct cause is a
        // cancellation. Deeper nesting is still reported.
        if (t is CancellationException) return
        if (t?.cause is CancellationException) return
        val msg = "${levelName(priority)}: $message"
        crashlytics.log(msg)
        if (t != null) {
            crashlytics.recordException(t)
            YandexMetrica.reportError(msg, t)
        }
    }
}
