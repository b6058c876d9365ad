/*
 * Formats every message as tag, colon, message and passes it to Timber, with the level set by the
 * method. Debug is used for log with a message alone or with a tag, and for d and debug. Info is
 * used for logInfo and info, warning for logWarning and logThrowable, and error for the rest.
 * Methods without a tag use LOG, so log("x") logs "LOG: x" at debug level. A null message appears
 * as the text null, and the short aliases only forward to the named methods.
 */
package u.a.a.a.logging

import timber.log.Timber

object AppLogger {

    @JvmStatic
    fun log(message: String) {
        logDebugWithTag("LOG", message)
    }

    @JvmStatic
    fun logDebugWithTag(tag: String, message: String) {
        Timber.d("$tag: $message")
    }

    @JvmStatic
    fun logInfoWithTag(tag: String, message: String?, throwable: Throwable?) {
        Timber.i(throwable, "$tag: $message")
    }

    @JvmStatic
    fun logWarningWithTag(tag: String, message: String?, throwable: Throwable?) {
        Timber.w(throwable, "$tag: $message")
    }

    @JvmStatic
    @JvmOverloads
    fun logWithTag(tag: String, message: String?, throwable: Throwable? = null) {
        Timber.e(throwable, "$tag: $message")
    }

    @JvmStatic
    fun logInfo(message: String?) {
        logInfoWithTag("LOG", message, null)
    }

    @JvmStatic
    fun logWarning(message: String?, throwable: Throwable?) {
        logWarningWithTag("LOG", message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(message: String?, throwable: Throwable? = null) {
        logWithTag("LOG", message, throwable)
    }

    @JvmStatic
    fun logTagged(tag: String, message: String?) {
        logWithTag(tag, message)
    }

    @JvmStatic
    fun logErrorMessage(message: String?) {
        logError(message)
    }

    @JvmStatic
    fun logThrowableError(throwable: Throwable?) {
        // Only the throwable is passed, so no tag or message text is added here.
        Timber.e(throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        // The throwable's own message becomes the text, so a throwable without one logs "LOG:
        // null" at warning level.
        logWarning(throwable.message, throwable)
    }

    // The names below are the ones callers use for the methods above.

    @JvmStatic
    fun log(tag: String, message: String?) {
        // toString turns a null message into "null", because logDebugWithTag takes a non-null
        // String.
        logDebugWithTag(tag, message.toString())
    }

    @JvmStatic
    fun log(message: String?, throwable: Throwable?) {
        logError(message, throwable)
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        logThrowableError(throwable)
    }

    @JvmStatic
    fun d(message: String) {
        log(message)
    }

    @JvmStatic
    fun debug(message: String) {
        log(message)
    }

    @JvmStatic
    fun info(message: String?) {
        logInfo(message)
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        logThrowableError(throwable)
    }

    @JvmStatic
    fun e(message: String?, throwable: Throwable?) {
        logError(message, throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        logThrowableError(throwable)
    }

    @JvmStatic
    fun error(message: String?, throwable: Throwable?) {
        logError(message, throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        logThrowableError(throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        logThrowableError(throwable)
    }
}
