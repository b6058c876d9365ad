package ru.torbevik.ui.splash

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * Callback that calls [callback] when the drawable animation ends.
 */
internal class AnimationEndCallback(
    private val callback: () -> Unit
) : Animatable2Compat.AnimationCallback() {

    /**
     * The callback runs after the superclass handler, once for each animation end reported to this
     * instance.
     */
    override fun onAnimationEnd(drawable: Drawable?) {
        super.onAnimationEnd(drawable)
        callback.invoke()
    }
}
