package ru.torbevik.result

/**
 * The throwable is kept as a property so callers can read the cause of the failure.
 */
class FailureResult<out T>(val throwable: Throwable) : Result<T>()
