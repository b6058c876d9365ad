package ru.torbevik.ui.activities

import l.a.a0.g_2

internal class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : g_2<T> {
    override fun accept(t: T) {
        function(t)
    }
}
