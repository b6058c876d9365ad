/*
 * The two result kinds; the factories return the base type, so callers need not name either
 * subclass.
 */
package ru.torbevik.result

sealed class Result<out T> {
    companion object {
        fun <T> success(value: T): Result<T> = SuccessResult(value)
        fun <T> failure(throwable: Throwable): Result<T> = FailureResult(throwable)
    }
}
