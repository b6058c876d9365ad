/*
 * Sets a ConstraintLayout child's match-constraint width as a fraction of its parent.
 */
@file:JvmName("ConstraintLayoutKt")

package ru.torbevik.feature.stories.presentation.one

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

fun View.setConstraintLayoutWidthPercent(percent: Float) {
  // Throws ClassCastException unless the view has ConstraintLayout params.
  val params = layoutParams as ConstraintLayout.LayoutParams

  if (percent == 0F) {
    // Zero is replaced by a tiny positive percent
    params.matchConstraintPercentWidth = 0.001F
  } else {
    params.matchConstraintPercentWidth = percent
  }

  // Reassigning the params makes the view lay out again.
  layoutParams = params
}
