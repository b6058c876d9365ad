/*
 * Receives device angles from OrientationEventListener at the given rate and maps each one to a
 * quarter-turn sector. The listener is called only when the sector differs from the last one
 * reported. lastOrientation starts null, so the first known angle is always reported. isEnabledFor
 * separately reads the system auto-rotate setting, treating a missing setting as off.
 */
package ru.torbevik.youtube

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.OrientationEventListener

/**
 * Turns the sensor angle into one of four screen orientations and reports each change of
 * orientation (not every angle) to [listener].
 */
class OrientationDetector(
    context: Context,
    rate: Int,
    private val listener: OrientationListener
) : OrientationEventListener(context, rate) {

    enum class ScreenOrientation {
        PORTRAIT, REVERSED_PORTRAIT, LANDSCAPE, REVERSED_LANDSCAPE
    }

    interface OrientationListener {
        fun onOrientationChanged(screenOrientation: ScreenOrientation)
    }

    private var lastOrientation: ScreenOrientation? = null

    override fun onOrientationChanged(orientation: Int) {
        // Unknown readings are ignored and leave lastOrientation unchanged.
        if (orientation == ORIENTATION_UNKNOWN) return
        val screenOrientation = when {
            // Each sector spans 90 degrees centred on a multiple of 90. For example, 30 or 340
            // give PORTRAIT, 100 gives REVERSED_LANDSCAPE, 200 gives REVERSED_PORTRAIT and 270
            // gives LANDSCAPE.
            orientation >= 315 || orientation < 45 -> ScreenOrientation.PORTRAIT
            orientation < 135 -> ScreenOrientation.REVERSED_LANDSCAPE
            orientation < 225 -> ScreenOrientation.REVERSED_PORTRAIT
            else -> ScreenOrientation.LANDSCAPE
        }
        if (screenOrientation != lastOrientation) {
            lastOrientation = screenOrientation
            listener.onOrientationChanged(screenOrientation)
        }
    }

    /** Whether the user lets the screen rotate with the device (system auto-rotate setting). */
    fun isEnabledFor(activity: Activity): Boolean =
        Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
}
