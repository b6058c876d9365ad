/*
 * Visibility and background helpers for View. The three condition helpers differ only in the state
 * each branch picks, and goneOrVisibleIf is the exact inverse of visibleOrGoneIf. Both files named
 * ViewVisibilityKt with JvmMultifileClass compile into one Java facade class.
 */
@file:JvmName("ViewVisibilityKt")
@file:JvmMultifileClass

package ru.torbevik.ui.common

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.appcompat.content.res.AppCompatResources

fun View.goneOrVisibleIf(condition: Boolean) {
  visibility = if (condition) {
    View.GONE
  } else {
    View.VISIBLE
  }
}

fun View.setBackgroundColorValue(@ColorInt color: Int) {
  ViewCompat.setBackground(this, ColorDrawable(color))
}

fun View.setBackgroundCompat(@DrawableRes drawableRes: Int) {
  background = AppCompatResources.getDrawable(context, drawableRes)
}

fun View.visibleOrGoneIf(condition: Boolean) {
  visibility = if (condition) {
    View.VISIBLE
  } else {
    View.GONE
  }
}

fun View.visibleOrInvisibleIf(condition: Boolean) {
  visibility = if (condition) {
    View.VISIBLE
  } else {
    View.INVISIBLE
  }
}
