/*
 * Toggles immersive full-screen by rewriting the window decor view's system UI flags and hiding or
 * showing the caller-supplied views with it. The two public methods are inverses that keep no
 * state, so calling either one twice just reapplies the same flags and visibility.
 */
package ru.torbevik.youtube

import android.view.View
import androidx.fragment.app.FragmentActivity

/** Управляет режимом полноэкранного показа контента на устройстве. */
public class FullscreenController(
    private val context: FragmentActivity,
    private vararg val views: View,
) {
    /** Включает полноэкранный режим. */
    public fun enterFullscreen(): Unit =
        with(context.window.decorView) {
            applyImmersiveFlags()
            views.forEach { view ->
                view.visibility = View.GONE
                view.invalidate()
            }
        }

    /** Отключает полноэкранный режим. */
    public fun exitFullscreen(): Unit =
        with(context.window.decorView) {
            applyStableFlags()
            views.forEach { view ->
                view.visibility = View.VISIBLE
                view.invalidate()
            }
        }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving full-screen, and the
     * LAYOUT flags let content draw under the hidden bars.
     */
    private fun View.applyImmersiveFlags() {
        systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun View.applyStableFlags() {
        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
