/*
 * Loads drawable resources through AppCompatResources and returns null when the context is missing
 * or the id is 0. The setters change one side of a TextView's compound drawables: each reads the
 * current four-slot array (left, top, right, bottom) and writes it back with one slot replaced, so
 * id 0 clears only that side.
 */
package ru.torbevik.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Compound drawables of text views, loaded through AppCompat so vector drawables work too.
 * The id 0 means no drawable.
 */
object TextViewDrawables {

    /**
     * Without a context (a fragment that is not attached) there is no drawable either.
     */
    @JvmStatic
    fun getDrawable(context: Context?, @DrawableRes drawableRes: Int): Drawable? =
        if (context == null || drawableRes == 0) null else AppCompatResources.getDrawable(context, drawableRes)

    /**
     * Sets the drawable above the text; the other sides keep theirs.
     */
    @JvmStatic
    fun setDrawableTop(view: TextView, @DrawableRes drawableRes: Int) {
        // Index 1 is the top slot; slots 0, 2 and 3 are passed back as they are.
        val drawables = view.compoundDrawables
        // With intrinsic bounds, the new drawable is drawn at its own size.
        view.setCompoundDrawablesWithIntrinsicBounds(
            drawables[0], getDrawable(view.context, drawableRes), drawables[2], drawables[3]
        )
    }

    /**
     * Sets the drawable right of the text; the other sides keep theirs.
     */
    @JvmStatic
    fun setDrawableRight(view: TextView, @DrawableRes drawableRes: Int) {
        // Index 2 is the right slot; the others are passed back as they are.
        val drawables = view.compoundDrawables
        view.setCompoundDrawablesWithIntrinsicBounds(
            drawables[0], drawables[1], getDrawable(view.context, drawableRes), drawables[3]
        )
    }
}
