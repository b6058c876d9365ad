/*
 * Lets a coroutine wait for a MotionLayout to settle in a given state by turning the layout's
 * transition-completed callback into a resumption. A one-off listener is added and then removed,
 * either when the wanted state is reached or when the waiting coroutine is cancelled.
 */
package motion

import androidx.constraintlayout.motion.widget.MotionLayout
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until [motionLayout] has completed a transition into [stateId]; returns at once if it
 * is already there.
 */
suspend fun awaitState(motionLayout: MotionLayout, stateId: Int) {
    // Checked first because a listener added now would never hear of a transition that has already
    // ended.
    if (motionLayout.currentState == stateId) return
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                // Completions into other states are ignored, and the wait goes on.
                if (currentId == stateId) {
                    motionLayout.removeTransitionListener(this)
                    // isActive keeps a cancelled continuation from being resumed.
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
        }
        motionLayout.addTransitionListener(listener)
        // On cancellation the listener is removed, so it does not outlive the wait.
        continuation.invokeOnCancellation { motionLayout.removeTransitionListener(listener) }
    }
}
