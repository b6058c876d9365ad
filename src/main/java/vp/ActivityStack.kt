/*
 * Appends a name on each create and, on each destroy, removes the last entry with that name. Every
 * access locks the list, and callers get a copy rather than the live list.
 */
package vp

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the simple class names of the activities that are open (created and not yet destroyed),
 * oldest first. It has to be registered with Application.registerActivityLifecycleCallbacks.
 */
class ActivityStack : Application.ActivityLifecycleCallbacks {

    private val names = mutableListOf<String>()

    fun openedActivityNames(): List<String> = synchronized(names) { names.toList() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(names) { names.add(activity.javaClass.simpleName) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Names are not unique, so the last match is removed: with A, B, A open, destroying either
        // A leaves A, B. A name that is not found is ignored.
        synchronized(names) { names.lastIndexOf(activity.javaClass.simpleName).takeIf { it >= 0 }?.let { names.removeAt(it) } }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
