/*
 * install only wraps the activity, and nothing is registered until setOnExitListener is called.
 * Each ViewProvider pairs the splash view with the action that takes it off the window.
 */
package splashscreen

import android.app.Activity
import android.os.Build
import android.view.View
import android.window.SplashScreenView
import androidx.annotation.RequiresApi

/**
 * The launch splash of an activity. From API 31 the system shows it and hands its view over when
 * the first frame is ready; below that there is no system splash, so the exit listener gets an
 * empty view as soon as it is set.
 */
class SplashScreenCompat private constructor(private val activity: Activity) {

    /** The splash view being taken away; [remove] takes it off the window. */
    class ViewProvider(val view: View, private val onRemove: () -> Unit) {
        /**
         * On API 31 and later this calls SplashScreenView.remove; for the empty fallback view it
         * does nothing.
         */
        fun remove() = onRemove()
    }

    fun setOnExitListener(listener: (ViewProvider) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setSystemExitListener(listener)
        } else {
            // The listener runs synchronously here, before setOnExitListener returns.
            listener(ViewProvider(View(activity)) {})
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun setSystemExitListener(listener: (ViewProvider) -> Unit) {
        // Once an exit listener is set, the splash view is handed to this code, which must remove
        // it or it stays over the activity.
        activity.splashScreen.setOnExitAnimationListener { splashScreenView: SplashScreenView ->
            listener(ViewProvider(splashScreenView) { splashScreenView.remove() })
        }
    }

    companion object {
        /** Call before the activity's super.onCreate. */
        fun install(activity: Activity): SplashScreenCompat = SplashScreenCompat(activity)
    }
}
