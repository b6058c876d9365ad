/*
 * Ties YandexMetrica session tracking to activity focus when registered as Application activity
 * callbacks. A paused activity pauses the session and a resumed one resumes it, while every other
 * lifecycle event is ignored.
 */
package ru.torbevik.util.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yandex.metrica.YandexMetrica

class MetricaActivityCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * When switching activities, Android pauses the old one before resuming the new, so the
     * session pauses then resumes.
     */
    override fun onActivityPaused(activity: Activity) {
        // YandexMetrica: pause session
        YandexMetrica.pauseSession(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // YandexMetrica: resume session
        YandexMetrica.resumeSession(activity)
    }

    /**
     * Creation, destruction, start, stop and state saving are not reported.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit
}
