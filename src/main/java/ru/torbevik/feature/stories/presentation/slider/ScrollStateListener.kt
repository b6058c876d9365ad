/*
 * Forwards every ViewPager2 scroll-state change to the given send channel without suspending.
 */
package ru.torbevik.feature.stories.presentation.slider

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.channels.SendChannel

class ScrollStateListener(private val channel: SendChannel<Int>) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        channel.trySend(state)
    }
}
