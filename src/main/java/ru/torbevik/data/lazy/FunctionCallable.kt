/*
 * Adapts a Kotlin function to java.util.concurrent.Callable and invokes it on each call().
 */
package ru.torbevik.data.lazy

import java.util.concurrent.Callable

internal class FunctionCallable<T>(private val function: () -> T) : Callable<T> {
    override fun call() = function()
}
