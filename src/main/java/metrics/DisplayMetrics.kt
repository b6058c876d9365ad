/*
 * Gives the display's pixels-per-dp factor from the given resources.
 */
package metrics

import android.content.res.Resources

fun displayDensity(resources: Resources): Float = resources.displayMetrics.density
