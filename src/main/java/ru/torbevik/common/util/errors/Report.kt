package ru.torbevik.common.util.errors

import app.logging.ErrorReporter

/**
 * Sends this error to the error reporter.
 */
fun Throwable.report() {
    ErrorReporter.report(this)
}
