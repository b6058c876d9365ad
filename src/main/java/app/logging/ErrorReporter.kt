/*
 * Every alias routes to one of two AppLogger calls, with or without a message, so callers written
 * against different names all end in the same log. Only the three-argument logError takes a tag
 * and goes to AppLogger.logWithTag.
 */
package app.logging

import u.a.a.a.logging.AppLogger

/**
 * Reports caught errors. They go to the error log (Timber.e), whose trees send them on to crash
 * reporting; nothing is rethrown.
 */
object ErrorReporter {

    @JvmStatic
    fun report(throwable: Throwable) {
        AppLogger.logThrowableError(throwable)
    }

    @JvmStatic
    fun report(message: String?, throwable: Throwable?) {
        AppLogger.logError(message, throwable)
    }

    /**
     * The aliases below only forward to report, so changing report changes all of them.
     */
    @JvmStatic
    fun reportError(throwable: Throwable) {
        report(throwable)
    }

    @JvmStatic
    fun reportError(message: String?, throwable: Throwable?) {
        report(message, throwable)
    }

    @JvmStatic
    fun reportException(throwable: Throwable) {
        report(throwable)
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        report(throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        report(throwable)
    }

    @JvmStatic
    fun logError(message: String?, throwable: Throwable?) {
        report(message, throwable)
    }

    @JvmStatic
    fun logError(tag: String, message: String?, throwable: Throwable?) {
        AppLogger.logWithTag(tag, message, throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        report(throwable)
    }
}
