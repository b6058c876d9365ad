/*
 * Base activity that, unless a subclass overrides isAuthRequired() to return false, gets an
 * AuthStateObserver from Koin and adds it to its own lifecycle in onCreate.
 */
package ru.torbevik.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import org.koin.android.ext.android.inject

open class AuthStateTrackingActivity : AppCompatActivity() {

    /**
     * Lazy, so the observer is only resolved when it is actually attached.
     */
    private val authObserver = inject<AuthStateObserver>()

    protected open fun isAuthRequired(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAuthRequired()) {
            lifecycle.addObserver(authObserver.value)
        }
    }

    interface AuthStateObserver : LifecycleObserver
}
