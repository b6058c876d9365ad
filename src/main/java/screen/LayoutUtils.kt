package screen

import android.content.res.Resources

/**
 * Layout facts of the screen the reader runs on.
 */
object LayoutUtils {

    /**
     * Wide enough for two text columns: at least 600 dp across in the current orientation.
     */
    @JvmStatic
    fun isWideScreen(resources: Resources): Boolean = resources.configuration.screenWidthDp >= 600
}
