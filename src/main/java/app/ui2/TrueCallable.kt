/*
 * Always returns true, letting each observed pre-draw continue drawing.
 */
package app.ui2

import java.util.concurrent.Callable

internal object TrueCallable : Callable<Boolean> {
    override fun call(): Boolean = true
}
