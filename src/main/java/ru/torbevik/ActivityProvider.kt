/*
 * Interface whose implementers keep the current activity in a property; the default setter only
 * assigns it, so no lifecycle tracking happens here.
 */
package ru.torbevik

import android.app.Activity

/**
 * Holds the activity that is currently resumed (null while none is), so that code without an
 * activity of its own can start screens from it.
 */
interface ActivityProvider {

    var activity: Activity?

    fun setCurrentActivity(activity: Activity?) {
        this.activity = activity
    }
}
