/*
 * Sets an ImageView's drawable from a resource id through AppCompatResources, which also resolves
 * vector drawables on older platforms.
 */
@file:JvmName("ImageViewKt")

package ru.torbevik.ui.common

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

fun ImageView.setImageCompat(@DrawableRes drawableRes: Int) {
  setImageDrawable(AppCompatResources.getDrawable(context, drawableRes))
}
