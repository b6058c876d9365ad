package activityviews

import android.app.Activity
import android.view.View

/** Views of an activity's window. */
object ActivityViews {

    /** The window's top view, which the system bars are laid over. */
    fun rootView(activity: Activity): View = activity.window.decorView
}
