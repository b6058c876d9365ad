/*
 * Drives a player panel MotionLayout between hidden, mini and full scene states and filters
 * touches by the current state. The three suspend transition functions queue on one Mutex. Each
 * one moves through miniState where needed, waits for the target state with awaitState, and then
 * runs its optional callback while still holding the lock. In full or unknown state, touches go
 * straight to MotionLayout. In mini state, only touches inside the view given to
 * setTouchableItemInMiniState count, so that setter must run before the first touch in mini state.
 */
package ru.torbevik.audioplayer.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import motion.awaitState
import ru.torbevik.R

class PlayerMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : MotionLayout(context, attrs, defStyleAttrs) {

    /**
     * Reading this before setTouchableItemInMiniState throws UninitializedPropertyAccessException.
     */
    private lateinit var touchableInMiniStateView: View
    private val mutex = Mutex()

    var onClickInMiniStateViewListener: (() -> Unit)? = null

    /**
     * -1, MotionLayout's unset value, maps to UNKNOWN; any id other than the three scene states
     * throws, so isFullState and onTouchEvent throw too.
     */
    private val motionSceneState
        get() = when (currentState) {
            -1 -> PlayerState.UNKNOWN
            R.id.fullState -> PlayerState.FULL
            R.id.hideState -> PlayerState.HIDE
            R.id.miniState -> PlayerState.MINI
            else -> throw IllegalArgumentException("Unexpected motion scene state = [$currentState]")
        }

    val isFullState: Boolean
        get() = motionSceneState == PlayerState.FULL

    /**
     * Function defines if [ev] should be transferred to Player or not.
     */
    private fun isTouchInTouchableView(ev: MotionEvent): Boolean {
        // The child's edges are relative to this layout, as the event coordinates are; for a view
        // spanning 0..100 horizontally, x = 99.7 truncates to 99 and is inside, while x = 100 is
        // outside because Rect excludes its right edge.
        val rect = Rect(touchableInMiniStateView.left, touchableInMiniStateView.top, touchableInMiniStateView.right, touchableInMiniStateView.bottom)
        return rect.contains(ev.x.toInt(), ev.y.toInt())
    }

    /**
     * [callback] runs under the lock once the transition has finished.
     */
    suspend fun transitionToFullState(callback: (suspend () -> Unit)? = null): Unit? {
        if (mutex.holdsLock(this)) return Unit
        // A second call suspends here until the running transition and its callback have finished.
        return mutex.withLock {
            when {
                isFullState -> {
                    callback?.invoke()
                    // This non-local return leaves the function from inside withLock, which still
                    // releases the lock.
                    return Unit
                }
                // From hidden, the panel first goes to mini, then falls through to the
                // mini-to-full step below.
                motionSceneState == PlayerState.HIDE -> {
                    setTransition(R.id.hideState, R.id.miniState)
                    transitionToEnd()
                    awaitState(this, R.id.miniState)
                }
            }
            setTransition(R.id.miniState, R.id.fullState)
            transitionToEnd()
            awaitState(this, R.id.fullState)
            callback?.invoke()
        }
    }

    /**
     * [callback] runs under the lock once the transition has finished.
     */
    suspend fun transitionToHideState(callback: (suspend () -> Unit)? = null): Unit? {
        if (mutex.holdsLock(this)) return Unit
        return mutex.withLock {
            when {
                motionSceneState == PlayerState.HIDE -> {
                    callback?.invoke()
                    return Unit
                }
                // From full, the panel steps down to mini first, so the mini-to-hide transition
                // below always starts from miniState.
                motionSceneState == PlayerState.FULL -> {
                    setTransition(R.id.fullState, R.id.miniState)
                    transitionToEnd()
                    awaitState(this, R.id.miniState)
                }
            }
            setTransition(R.id.miniState, R.id.hideState)
            transitionToEnd()
            awaitState(this, R.id.hideState)
            transitionToState(R.id.hideState)
            callback?.invoke()
        }
    }

    /**
     * [callback] runs under the lock once the transition has finished.
     */
    suspend fun transitionToMiniState(callback: (suspend () -> Unit)? = null): Unit? {
        if (mutex.holdsLock(this)) return Unit
        return mutex.withLock {
            when {
                motionSceneState == PlayerState.MINI -> {
                    callback?.invoke()
                    return Unit
                }
                // This branch returns early, so the callback runs only once.
                motionSceneState == PlayerState.HIDE -> {
                    setTransition(R.id.hideState, R.id.miniState)
                    transitionToEnd()
                    awaitState(this, R.id.miniState)
                    callback?.invoke()
                    return Unit
                }
                else -> {
                    // This runs the active transition backwards and waits for miniState, so it
                    // reaches mini only when that transition starts at miniState, as the
                    // mini-to-full transition does.
                    transitionToStart()
                    awaitState(this, R.id.miniState)
                }
            }
            callback?.invoke()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (motionSceneState) {
            PlayerState.FULL, PlayerState.UNKNOWN -> super.onTouchEvent(event)
            // In mini state, a touch outside the chosen view is not consumed; an ACTION_UP inside
            // it clicks, and every event inside it still reaches MotionLayout so swipes can move
            // the scene.
            PlayerState.MINI -> {
                if (isTouchInTouchableView(event)) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        performClick()
                    }
                    super.onTouchEvent(event)
                } else false
            }
            else -> false
        }
    }

    /**
     * Both onTouchEvent in mini state and any outside performClick call reach the listener.
     */
    override fun performClick(): Boolean {
        onClickInMiniStateViewListener?.invoke()
        return super.performClick()
    }

    fun setTouchableItemInMiniState(@IdRes id: Int) {
        touchableInMiniStateView = findViewById(id)
    }

}
