/*
 * Both functions change only the given activity's window. One sets the requested orientation; the
 * other writes the brightness into the window attributes.
 */
package screen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager

/**
 * Window settings the reader controls: rotation and brightness.
 */
object ScreenSettings {

    /**
     * Allowed follows the sensor; not allowed locks the orientation the screen has now.
     */
    fun setAutoRotate(activity: Activity, allowed: Boolean) {
        activity.requestedOrientation = if (allowed) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    /**
     * level is 0..100; with useSystem the window follows the system brightness.
     */
    fun setBrightness(activity: Activity, level: Int, useSystem: Boolean) {
        val params = activity.window.attributes
        params.screenBrightness = if (useSystem) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            // Levels are clamped first, so 0 gives 0.01 rather than 0, 150 gives 1.0 and 50 gives
            // 0.5.
            level.coerceIn(1, 100) / 100f
        }
        // The attributes must be set back on the window for the new brightness to take effect.
        activity.window.attributes = params
    }
}
