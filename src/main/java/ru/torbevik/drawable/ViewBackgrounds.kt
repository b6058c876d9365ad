/*
 * Sets a view's background from the resource named by a styled attribute. It tries the resource as
 * a drawable first, then as a color. If neither fits, it only logs and leaves the background as it
 * was.
 */
package ru.torbevik.drawable

import timber.log.Timber

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

fun View.setBackgroundFromAttributes(
    typedArray: TypedArray,
    context: Context,
    @StyleableRes attributeId: Int
) {
    // -1 is the sentinel for an attribute that is unset or not a resource reference, and returning
    // leaves the background unchanged.
    val resId = typedArray.getResourceId(attributeId, -1)
    if (resId == -1) return

    val drawable = AppCompatResources.getDrawable(context, resId)
    if (drawable != null) {
        ViewCompat.setBackground(this, drawable)
    } else {
        Timber.w("Resource ${resId} is not drawable resource")
        // This is the color fallback. A NotFoundException is caught and only logged, and the view
        // keeps its current background.
        try {
            @ColorInt val colorInt: Int = ContextCompat.getColor(context, resId)
            setBackgroundColor(colorInt)

        } catch (exception: Resources.NotFoundException) {
            Timber.w("Resource ${resId} is not color resource")
            Timber.e(IllegalArgumentException("Attribute ${attributeId} resource type is not drawable or color"))
        }
    }
}
