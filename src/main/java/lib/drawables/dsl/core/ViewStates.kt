// Drawable DSL of the app (lib.drawables.dsl): builders for GradientDrawable and view states.
package lib.drawables.dsl.core

/** State sets for StateListDrawable.addState. */
object ViewStates {
    /**
     * Each call returns a new one-element array. A negated attribute id matches when that state is
     * off, so disabled() matches views that are not enabled. StateListDrawable uses the first set
     * that matches, so add specific sets before an empty one.
     */
    @JvmStatic fun pressed(): IntArray = intArrayOf(android.R.attr.state_pressed)
    @JvmStatic fun disabled(): IntArray = intArrayOf(-android.R.attr.state_enabled)
    @JvmStatic fun selected(): IntArray = intArrayOf(android.R.attr.state_selected)
    @JvmStatic fun checked(): IntArray = intArrayOf(android.R.attr.state_checked)
    @JvmStatic fun unchecked(): IntArray = intArrayOf(-android.R.attr.state_checked)
}
