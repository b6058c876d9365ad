/*
 * One call turns it on or off; each implementation defines the effect.
 */
package navigation

/**
 * Something the reader's navigation can switch on and off.
 */
interface NavigationHandler {
    fun setEnabled(enabled: Boolean)
}
