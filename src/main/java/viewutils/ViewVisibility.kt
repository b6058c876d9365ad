/*
 * JvmStatic lets Java call these on the class itself; setVisibleAnimated changes visibility only
 * at the ends of a fade.
 */
package viewutils

import android.view.View
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.common.visibleOrGoneIf

/** Showing and hiding of views. */
object ViewVisibility {

    /** Visible or invisible; an invisible view keeps its place in the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.setVisible(visible)
    }

    /** Visible or gone; a gone view takes no place in the layout. */
    @JvmStatic
    fun setShown(view: View, shown: Boolean) {
        view.visibleOrGoneIf(shown)
    }

    /** Like [setVisible], fading the view in or out. */
    @JvmStatic
    fun setVisibleAnimated(view: View, visible: Boolean) {
        // Cancelling a running fade also skips its end action, so an earlier hide cannot make the
        // view invisible after this call shows it.
        view.animate().cancel()
        if (visible) {
            if (view.visibility != View.VISIBLE) {
                // A hidden view starts from alpha 0; a visible one fades up from its current
                // alpha.
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f)
        } else if (view.visibility == View.VISIBLE) {
            view.animate().alpha(0f).withEndAction { view.visibility = View.INVISIBLE }
        }
    }
}
