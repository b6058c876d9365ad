/*
 * Carries the value; getOrNull reads it when the result succeeded.
 */
package ru.torbevik.result

class SuccessResult<out T>(val value: T) : Result<T>()
