package shapes

/**
 * Drawable state sets used by state-list backgrounds.
 */
object DrawableStates {

    /** The state of a control that is switched on (activated). */
    fun activeState(): IntArray = intArrayOf(android.R.attr.state_activated)
}
