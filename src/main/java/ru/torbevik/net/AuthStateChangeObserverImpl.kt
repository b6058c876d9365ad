/*
 * While its lifecycle owner is started, listens for unauthorized events from AuthStateGateway;
 * each event clears user data and relaunches the app at the splash screen. onStart must run before
 * onStop, because job is only assigned in onStart and reading an unassigned lateinit property
 * throws.
 */
package ru.torbevik.net

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torbevik.MyBookApplication
import ru.torbevik.base.AuthStateTrackingActivity
import ru.torbevik.ui.splash.SplashScreenActivity

class AuthStateChangeObserverImpl(
    private val context: Context,
    private val authStateGateway: AuthStateGateway
) : AuthStateTrackingActivity.AuthStateObserver {
    private lateinit var job: Job
    private val scope = MainScope()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        job = scope.launch {
            // Each start opens a fresh subscription, and consumeAsFlow cancels that channel when
            // the collecting coroutine is cancelled, so onStop also releases it.
            authStateGateway.getEvents().consumeAsFlow().collect {
                withContext(Dispatchers.Main) {
                    // clear user data
                    MyBookApplication.getInstance().clearUserData()

                    val intent = Intent(context, SplashScreenActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so the user cannot
                    // navigate back to screens that were showing user data.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        job.cancel()
    }
}
