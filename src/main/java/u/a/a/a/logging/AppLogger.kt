package u.a.a.a.logging

/**
 * Every call writes "TAG: message". The untagged methods use the tag LOG.
 */
object AppLogger {

    @JvmStatic
    fun log(message: String) {
        logDebugWithTag("LOG", message)
    }

    @JvmStatic
    fun logDebugWithTag(tag: String, message: String) {
        y.a.a.d("$tag: $message")
    }

    /**
     * A null message appears as the literal text null after the tag.
     */
    @JvmStatic
    fun logInfoWithTag(tag: String, message: String?, throwable: Throwable?) {
        y.a.a.i(throwable, "$tag: $message")
    }

    @JvmStatic
    fun logWarningWithTag(tag: String, message: String?, throwable: Throwable?) {
        y.a.a.f(throwable, "$tag: $message")
    }

    @JvmStatic
    fun logWithTag(tag: String, message: String?, throwable: Throwable? = null) {
        y.a.a.c(throwable, "$tag: $message")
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

    /**
     * Only the throwable is passed on, with no tag or message.
     */
    @JvmStatic
    fun logThrowableError(throwable: Throwable?) {
        y.a.a.e(throwable)
    }

    /**
     * throwable.message may be null, and logWarning accepts that.
     */
    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        logWarning(throwable.message, throwable)
    }
}
