/*
 * Converts between booleans and visibility: false maps to GONE, and isVisible is true only for
 * VISIBLE, not INVISIBLE.
 */
@file:JvmName("ViewVisibilityKt")
@file:JvmMultifileClass

package ru.torbevik.ui.common

import android.view.View

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setVisible(visible: Boolean) {
  visibility = visibilityFromBoolean(visible)
}

fun visibilityFromBoolean(visible: Boolean): Int {
  return if (visible) View.VISIBLE else View.GONE
}
