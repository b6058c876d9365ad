package ru.torbevik.lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Gives a coroutine scope tied to the LifecycleOwner receiver by way of lifecycleScope.
 */
val LifecycleOwner.viewLifecycleScope: LifecycleCoroutineScope
    get() = this.lifecycleScope

/**
 * The same scope, for callers that ask for it as a function.
 */
fun LifecycleOwner.viewLifecycleScope(): LifecycleCoroutineScope = viewLifecycleScope
