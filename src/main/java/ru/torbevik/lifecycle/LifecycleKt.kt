package ru.torbevik.lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.v_2
import androidx.lifecycle.w_2

/**
 * Gives a coroutine scope tied to the v_2 receiver by way of w_2.a.
 */
val v_2.viewLifecycleScope: LifecycleCoroutineScope
    get() = w_2.a(this)
