/*
 * Gives ViewPager2 a stacked look: outgoing pages fade and sink slightly, and all other pages are
 * reset.
 */
package ru.torbevik.feature.stories.presentation.slider

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class StackPageTransformer : ViewPager2.PageTransformer {

  override fun transformPage(page: View, position: Float) {
    when {
      position < 0 -> {

        page.alpha = 1.2f - abs(position)
        page.translationY = page.height * .04f * -position
        // Offsets the pager's own scroll so the page stays put while the next one covers it.
        page.translationX = -position * page.width

      }
      position >= 0f -> {
        page.alpha = 1f
        page.scaleX = 1f
        page.scaleY = 1f
        page.translationX = 0f
        page.translationY = 0f
      }
    }
  }
}
