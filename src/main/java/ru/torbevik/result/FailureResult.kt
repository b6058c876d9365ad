package ru.torbevik.result

/**
 * The throwable is a plain constructor parameter, so it is not kept as a property.
 */
class FailureResult<out T>(throwable: Throwable) : Result<T>()
