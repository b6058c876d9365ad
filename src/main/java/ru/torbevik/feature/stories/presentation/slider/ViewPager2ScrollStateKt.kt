/*
 * Turns a pager's scroll-state changes into a Flow that emits the current state first, and removes
 * the callback when collection stops.
 */
package ru.torbevik.feature.stories.presentation.slider

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun ViewPager2.watchScrollState(): Flow<Int> = channelFlow {
    val listener = ScrollStateListener(this)
    trySend(scrollState)
    registerOnPageChangeCallback(listener)
    awaitClose { unregisterOnPageChangeCallback(listener) }
}
