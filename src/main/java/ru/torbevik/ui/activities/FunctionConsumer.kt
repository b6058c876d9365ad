/*
 * Adapts a Kotlin lambda to RxJava's Consumer by calling the lambda with each value.
 */
package ru.torbevik.ui.activities

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
