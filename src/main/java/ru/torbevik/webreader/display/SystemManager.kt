/*
 * Applies display settings to one activity: window brightness through its layout attributes, and
 * orientation either locked to the current screen position or left free. setBrightness clamps the
 * value to 1..255 before applyBrightness turns it into the 0..1 fraction the window expects.
 * setOrientation asks computeOrientation for the orientation constant that matches the current
 * rotation and the display's natural shape. The object keeps no state of its own, so each call
 * reads the activity's window or display again.
 */
package ru.torbevik.webreader.display

import android.app.Activity
import android.content.pm.ActivityInfo
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

object SystemManager {

    /**
     * Keeps the value in 1..255, so 0 becomes 1 and 300 becomes 255, and the window never gets a
     * brightness of exactly zero from here.
     */
    private fun clampBrightness(brightness: Int): Int {
        return min(max(brightness, 1), 255)
    }

    private fun applyBrightness(activity: Activity, brightness: Int, auto: Boolean) {
        Timber.d("SystemManager: applyBrightness:" + brightness)
        with(activity.window) {
            val layoutParams = attributes
            // With auto on, the brightness value is ignored and the window follows the system
            // setting; otherwise, for example, 128 becomes 128 / 255f, about 0.50.
            layoutParams.screenBrightness = if (auto) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else brightness / 255f
            // Assigning back through the attributes setter is what makes the window apply the
            // changed brightness.
            attributes = layoutParams
        }
    }

    /**
     * Picks the constant that locks the screen where it is now, using the pixel sizes to tell
     * whether rotation 0 is a portrait or a landscape position on this device.
     */
    private fun computeOrientation(activity: Activity): Int {
        val windowManager = activity.windowManager
        val rotation = windowManager.defaultDisplay.rotation
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // the first branch covers devices whose natural orientation is portrait
        return if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            when (rotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> {
                    Timber.e(Exception("Unknown screen orientation. Defaulting to portrait. Rotation = $rotation"))
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        } else {
            // Reached on devices whose natural orientation is landscape, where rotation 0 is
            // landscape and rotation 90 is portrait, for example a wide tablet turned upright.
            when (rotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> {
                    Timber.e(Exception("Unknown screen orientation. Defaulting to portrait. Rotation = $rotation"))
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
    }

    fun setBrightness(activity: Activity, brightness: Int, auto: Boolean) {
        applyBrightness(activity, clampBrightness(brightness), auto)
    }

    fun setOrientation(activity: Activity, auto: Boolean) {
        val calculated = computeOrientation(activity)
        Timber.d("SystemManager: setOrientation:$calculated")
        // UNSPECIFIED hands rotation back to the system; the computed value is still worked out
        // and logged even in that case.
        activity.requestedOrientation = if (auto) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else calculated
    }

}
