/*
 * A failure and a success holding null both give null here.
 */
package ru.torbevik.result

fun <T> Result<T>.getOrNull() = if (this is SuccessResult<T>) value else null
